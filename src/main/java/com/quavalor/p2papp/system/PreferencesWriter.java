package com.quavalor.p2papp.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of a versioned SharedPreferences file: the constructor runs the subclass's
 * initPreferenceChanges, which migrates the stored values and records the new version.
 */
public abstract class PreferencesWriter {

	private static final String KEY_VERSION = "version";

	protected Context mContext;
	private final SharedPreferences mPreferences;

	public PreferencesWriter(Context context, String fileName) {
		mContext = context;
		mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		initPreferenceChanges();
	}

	protected abstract void initPreferenceChanges();

	/** @return the stored version, 0 for a file never versioned */
	protected int getVersion() {
		return mPreferences.getInt(KEY_VERSION, 0);
	}

	protected boolean updateVersion(int version) {
		return mPreferences.edit().putInt(KEY_VERSION, version).commit();
	}

	protected String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	protected boolean updateValue(String key, String value) {
		return mPreferences.edit().putString(key, value).commit();
	}
}

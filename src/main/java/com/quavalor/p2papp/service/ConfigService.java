/*
 * Keeps two first-start flags as booleans in the private "config" preferences file; each reader
 * returns true until a setter has written its key, and the setters write synchronously with
 * commit.
 */
package com.quavalor.p2papp.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ConfigService {
	private static final String CONFIG_FILE_NAME = "config";
	private static final String CONFIG_FILE_NAME_1 = "config1";
	private static final String ISFIRSTSTART = "IsFristStart";
	private static final String ISFIRSTSTART_1 = "IsFristStart1";

	/**
	 * Every accessor goes through this, so all the flags share the one "config" file, opened in
	 * private mode.
	 */
	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isFirstStart(Context context) {
		SharedPreferences preferences = getSharedPreferences(context);
		return preferences.getBoolean(ISFIRSTSTART, true);
	}

	public static void setNotFirstStart(Context context) {
		SharedPreferences preferences = getSharedPreferences(context);
		Editor editor = preferences.edit();
		editor.putBoolean(ISFIRSTSTART, false);
		// commit writes on the calling thread before returning, so a call to isFirstStart made
		// right after this returns false.
		editor.commit();
	}
	public static boolean isFirstStart1(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(ISFIRSTSTART_1, true);
    }
    
    
    public static void setNotFirstStart1(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean(ISFIRSTSTART_1, false);
        editor.commit();
    }
    /**
     * Writes true back to ISFIRSTSTART_1, so isFirstStart1 reports true again; ISFIRSTSTART is
     * left unchanged.
     */
    public static void setNotFirstStart2(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putBoolean(ISFIRSTSTART_1, true);
        editor.commit();
    }
	
}

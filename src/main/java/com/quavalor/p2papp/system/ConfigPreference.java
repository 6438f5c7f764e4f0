/*
 * Wraps the "config" preferences file and stores a user id and a group id, each defaulting to an
 * empty string. The parent class is given the file name and calls initPreferenceChanges to migrate
 * old data. A stored version of 0 clears the older "setting" file, then version 1 is written so
 * the migration is not repeated.
 */
package com.quavalor.p2papp.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地系统配置preference文件，持久
 *
 */
public class ConfigPreference extends PreferencesWriter {
	// TODO 更新initPreferenceChanges时这个值要改变
	private final static int VERSION = 1;

	// ~key field
	private final static String KEY_UID = "new_uid";
	private final static String KEY_NEW_GID = "new_gid";

	// ~value field
    private final static String DEFAULT_GID = "";
	private final static String DEFAULT_UID = "";
	private final static String DEFAULT_STRING = "";

	/**
	 * 保存本地配置信息，配置默认field
	 */
	private static final String FILE_NAME = "config";

	public ConfigPreference(Context context) {
		super(context, FILE_NAME);
	}

	@Override
	protected void initPreferenceChanges() {
		// Migration is keyed on the stored version; only version 0 has a step, and other outdated
		// versions are simply bumped to the current one.
		int version = this.getVersion();
		if (version == 0) {
			this.changeFromVersion0();
		}

		if (version != VERSION) {
			// Writing the new version after migrating means the clear of "setting" runs once per
			// install.
			this.updateVersion(VERSION);
		}
	}

	/**
	 * 从版本0升级，处理preference的变更
	 */
	@SuppressLint("InlinedApi")
	private void changeFromVersion0() {
		// ~ 删除配置项 setting
		SharedPreferences sharePreferences_old = mContext.getSharedPreferences("setting",
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		// commit writes synchronously, so the old data is gone before this method returns.
		sharePreferences_old.edit().clear().commit();
	}

	/**
	 * 获取用Id
	 * 
	 * @return
	 */
	public String getUid() {
		// Returns "" when no uid has been stored.
		return this.getString(KEY_UID, DEFAULT_UID);
	}

	/**
	 * 更新本地用Id
	 * 
	 * @param uid
	 * @return
	 */
	public boolean updateUid(String uid) {
		return this.updateValue(KEY_UID, uid);
	}

    /**
     * 获取群Id
     *
     * @return
     */
    public String getGid() {
        return this.getString(KEY_NEW_GID, DEFAULT_GID);
    }

    /**
     * 更新本地群Id
     *
     * @param gid
     * @return
     */
    public boolean updateGid(String gid) {
        return this.updateValue(KEY_NEW_GID, gid);
    }
}

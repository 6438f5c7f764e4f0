/*
 * Static helpers that read and update the stored uid and gid without the caller holding a
 * preference object. Each call builds a new ConfigPreference over the "config" file, uses it once
 * and drops it, so no state is cached between calls.
 */
package com.quavalor.p2papp.system;

import android.content.Context;

/**
 * 系统持久配置工具类，本地的配置文件操作这里
 *
 */
public final class PreferenceTools {

	@SuppressWarnings("unused")
	private static final String TAG = PreferenceTools.class.getSimpleName();

	/**
	 * 更新配置的Uid
	 * 
	 * @param context
	 * @param uid
	 */
	public static boolean updateUid(Context context, String uid) {
		ConfigPreference sp = new ConfigPreference(context);
		// The boolean comes straight from ConfigPreference.updateValue and is passed through
		// unchanged.
		boolean success = sp.updateUid(uid);

		return success;
	}

	/**
	 * 获取配置的Uid
	 * 
	 * @param context
	 */
	public static String getUid(Context context) {
		ConfigPreference sp = new ConfigPreference(context);
		String uid = sp.getUid();

		return uid;
	}

	/**
	 * 获取配置的Gid
	 * 
	 * @param context
	 */
	public static String getGid(Context context) {
		ConfigPreference sp = new ConfigPreference(context);
		// The local is named uid, but it holds the group id read under the gid key.
		String uid = sp.getGid();

		return uid;
	}

    /**
     * 更新配置的Gid
     * @param context
     * @param gid
     * @return
     */
    public static boolean updateGid(Context context, String gid) {
        ConfigPreference sp = new ConfigPreference(context);
        boolean success = sp.updateGid(gid);

        return success;
    }
}

package com.quavalor.p2papp.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;

/**
 * Gesture lock data in preferences "saved_PWD". The pattern is stored under the key
 * "loginname,loginPwd" of its user (Activity_setting reads that key): the logged-in user, or
 * else the user last saved by saveGestureData / saveLockPattern, whose name and password the
 * splash screen uses to log in again.
 */
public class LockPatternService {

	private static final String FILE = "saved_PWD";
	private static final String KEY_USER_NAME = "gestureUserName";
	private static final String KEY_USER_PASSWORD = "gestureUserPassword";
	private static final String KEY_PHONE = "gesturePhoneNumber";
	private static final String KEY_ERROR_NUM = "gestureErrorNum";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/** Key of the pattern: "loginname,loginPwd" of the logged-in or else the saved user. */
	private static String patternKey(Context context) {
		ZKBCApplication app = ZKBCApplication.getInstance();
		if (app != null && app.isHasLogin()) {
			UserP2P user = app.getP2pUser();
			return user.getLoginname() + "," + user.getLoginPwd();
		}
		return getUserName(context) + "," + getUserPassword(context);
	}

	/** @return the stored pattern, or null when none is set */
	public static String getLockPattern(Context context) {
		return prefs(context).getString(patternKey(context), null);
	}

	/** Stores the pattern for the logged-in user and remembers that user for the next start. */
	public static void saveLockPattern(Context context, String pattern) {
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		if (user != null) {
			saveGestureData(context, user);
		}
		prefs(context).edit().putString(patternKey(context), pattern).commit();
	}

	public static void clearLockPattern(Context context) {
		prefs(context).edit().remove(patternKey(context)).commit();
	}

	public static int getSturePasswordNum(Context context) {
		return prefs(context).getInt(KEY_ERROR_NUM, 0);
	}

	public static void saveSturePasswordNum(Context context, int num) {
		prefs(context).edit().putInt(KEY_ERROR_NUM, num).commit();
	}

	/** Remembers the user whose gesture lock guards the app. */
	public static void saveGestureData(Context context, UserP2P user) {
		prefs(context).edit().putString(KEY_USER_NAME, user.getLoginname())
				.putString(KEY_USER_PASSWORD, user.getLoginPwd())
				.putString(KEY_PHONE, user.getPhonenumber() == null ? "" : user.getPhonenumber()).commit();
	}

	public static String getUserName(Context context) {
		return prefs(context).getString(KEY_USER_NAME, "");
	}

	public static String getUserPassword(Context context) {
		return prefs(context).getString(KEY_USER_PASSWORD, "");
	}

	public static String getPhoneNumber(Context context) {
		return prefs(context).getString(KEY_PHONE, "");
	}

	/** The user object carries no photo, so the default picture is always shown. */
	public static String getUserPhoto(Context context) {
		return "";
	}

	public static void LoginOut(Context context) {
		ZKBCApplication.getInstance().clearSession();
	}
}

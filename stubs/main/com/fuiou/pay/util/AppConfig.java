// Stand-in for the Fuiou pay SDK (not served); plain billing stand-in written from this app's calls.
// It answers unpaid: a key reads "" until a caller's own setData stores an answer (kept in SharedPreferences).
package com.fuiou.pay.util;

import android.content.Context;

public class AppConfig {

	private static final String PREFS = "fuiou_pay";

	public static String getData(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setData(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}

// Stand-in for the Sohu common toolbox (not served); small working replacement written from this app's calls.
package com.android.sohu.sdk.common.toolbox;

import android.util.Log;

/** Logs through android.util.Log while debug mode is on. */
public class LogUtils {

	private static boolean debugMode = false;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void d(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (debugMode) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}

// Stand-in for the JPush push service (not served); plain stand-in written from this app's calls: no pushes.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context ctx) {
	}

	public static void onResume(Context ctx) {
	}

	public static void onPause(Context ctx) {
	}

	public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
	}

	public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
	}
}

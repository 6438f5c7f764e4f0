// Stand-in for the JPush push service (not served); plain stand-in written from this app's calls: no pushes, it keeps what it is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

	public static boolean debugMode;
	public static Context context;
	/** True between onResume and onPause. */
	public static boolean resumed;
	public static CustomPushNotificationBuilder defaultBuilder;
	public static final Map<Integer, CustomPushNotificationBuilder> builders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void onResume(Context ctx) {
		resumed = true;
	}

	public static void onPause(Context ctx) {
		resumed = false;
	}

	public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder builder) {
		defaultBuilder = builder;
	}

	public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
		builders.put(id, builder);
	}
}

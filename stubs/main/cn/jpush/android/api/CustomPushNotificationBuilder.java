// Stand-in for the JPush push service (not served); plain stand-in written from this app's calls: it only holds the notification look it is given.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public int statusBarDrawable;
	public int layoutIconDrawable;
	public int notificationFlags;

	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
	}
}

// Stand-in for the JPush push service (not served); plain stand-in written from this app's calls: it only keeps the notification look it is given.
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder {

	public final Context context;
	public final int layout;
	public final int iconId;
	public final int titleId;
	public final int textId;
	public int statusBarDrawable;
	public int layoutIconDrawable;
	public int notificationFlags;

	public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
		this.context = context;
		this.layout = layout;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}
}

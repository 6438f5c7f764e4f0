// Stand-in for ShareSDK (not served); plain stand-in for the share service, written from this app's calls.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** Nothing to set up: OnekeyShare hands shares to Android's own chooser. */
	public static void initSDK(Context context) {
	}
}

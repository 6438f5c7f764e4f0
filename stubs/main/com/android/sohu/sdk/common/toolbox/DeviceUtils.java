// Stand-in for the Sohu common toolbox (not served); small working replacement written from this app's calls.
package com.android.sohu.sdk.common.toolbox;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

	/** A device id: the ANDROID_ID, or fifteen zeros when the device has none. */
	public static String getImei(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "000000000000000";
	}
}

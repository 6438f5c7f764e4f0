// Stand-in for the Sohu common toolbox (not served); small working replacement written from this app's calls.
package com.android.sohu.sdk.common.toolbox;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/** The package name the app registered; kept for reference only. */
	public static String packageName;

	public static void initToast(String pkg) {
		packageName = pkg;
	}

	/** Shows text as a long toast. */
	public static void ToastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}

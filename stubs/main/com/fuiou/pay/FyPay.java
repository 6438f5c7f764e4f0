// Stand-in for the Fuiou pay SDK (not served); plain billing stand-in written from this app's calls: it takes no payment.
package com.fuiou.pay;

import android.app.Activity;

public class FyPay {

	public static Activity activity;

	public static void init(Activity a) {
		activity = a;
	}
}

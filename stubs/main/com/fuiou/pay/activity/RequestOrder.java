// Stand-in for the Fuiou pay SDK (not served); plain billing stand-in written from this app's calls: it sends no order.
package com.fuiou.pay.activity;

import android.app.Activity;

public class RequestOrder {

	public final Activity activity;

	public RequestOrder(Activity activity) {
		this.activity = activity;
	}
}

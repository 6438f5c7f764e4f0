package com.quavalor.p2papp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Keeps {@link #isNotConnetion} current while a receiver for connectivity changes is registered
 * (from checkNetWork until notRun).
 */
public class CheckNetWorkUtil {

	public static boolean isNotConnetion = false;

	private static CheckNetWorkUtil instance;
	private Context appContext;
	private BroadcastReceiver receiver;

	public static CheckNetWorkUtil getInstance() {
		if (instance == null) {
			instance = new CheckNetWorkUtil();
		}
		return instance;
	}

	public static boolean checkWeatherNetworkOk(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void checkNetWork(Context context) {
		isNotConnetion = !checkWeatherNetworkOk(context);
		if (receiver != null) {
			return;
		}
		appContext = context.getApplicationContext();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				isNotConnetion = !checkWeatherNetworkOk(c);
			}
		};
		appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void notRun() {
		if (receiver != null) {
			try {
				appContext.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// not registered any more
			}
			receiver = null;
		}
	}
}

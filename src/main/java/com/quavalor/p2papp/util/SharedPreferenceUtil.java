/*
 * Stores and reads int values in the private "savedContants" preferences file. The file is opened
 * through the application instance on first use and cached in a static field.
 */
package com.quavalor.p2papp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalor.p2papp.system.ZKBCApplication;

public class SharedPreferenceUtil {

	private static SharedPreferences sharedPreferences;
	
	public static void putInt(String key, int value){
		if(sharedPreferences==null){
			sharedPreferences = ZKBCApplication.getInstance().getSharedPreferences("savedContants", Context.MODE_PRIVATE);
		}
		// commit writes synchronously on the calling thread.
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public static int getInt(String key){
		if(sharedPreferences==null){
			sharedPreferences = ZKBCApplication.getInstance().getSharedPreferences("savedContants", Context.MODE_PRIVATE);
		}
		// Keys that were never written read as 0.
		return sharedPreferences.getInt(key, 0);
	}
}

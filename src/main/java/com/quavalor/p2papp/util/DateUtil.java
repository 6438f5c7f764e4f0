package com.quavalor.p2papp.util;

public class DateUtil {

	/** "19900909" gives "1990-09-09"; shorter text is returned unchanged. */
	public static String formatDate(String yyyyMMdd) {
		if (yyyyMMdd == null || yyyyMMdd.length() < 8) {
			return yyyyMMdd;
		}
		return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8);
	}
}

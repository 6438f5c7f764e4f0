/*
 * Accepts an ID only if its pattern, its birth date and its check digit all pass; each failure
 * returns false instead of throwing.
 */
package com.quavalor.p2papp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks an 18-digit PRC resident ID number: format, birth date and check digit. */
public class IDCardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CODES = "10X98765432";

	public static boolean verify(String id) {
		if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Strict parsing rejects an impossible month or day instead of rolling it over into the
		// next one.
		format.setLenient(false);
		try {
			Date birth = format.parse(id.substring(6, 14));
			if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum modulo 11 picks the expected check character from CODES; uppercasing
		// the last character lets a lowercase x match.
		return CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}

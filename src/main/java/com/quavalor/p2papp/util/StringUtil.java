package com.quavalor.p2papp.util;

import java.util.UUID;

public class StringUtil {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/** 32-character random id (a UUID without dashes). */
	public static String getUUId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The integer part of a number text: "5000." and "5000.00" give "5000", "10000" stays. */
	public static String rawIntStr2IntStr(String str) {
		if (str == null) {
			return "";
		}
		str = str.trim();
		int point = str.indexOf('.');
		return point < 0 ? str : str.substring(0, point);
	}

	/** Keeps the first {@code front} and last {@code back} characters and stars the rest. */
	private static String mask(String str, int front, int back) {
		if (str == null || str.length() <= front + back) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, front));
		for (int i = front; i < str.length() - back; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(str.length() - back)).toString();
	}

	public static String blurBankCardNo(String cardNo) {
		return mask(cardNo, 4, 4);
	}

	public static String blurIdCardNo(String idCardNo) {
		return mask(idCardNo, 4, 4);
	}

	public static String blurPhoneNo(String phoneNo) {
		return mask(phoneNo, 3, 4);
	}

	/** "zhangsan@qq.com" gives "z*******@qq.com". */
	public static String blurMail(String mail) {
		if (mail == null || mail.indexOf('@') < 1) {
			return mail;
		}
		int at = mail.indexOf('@');
		return mask(mail.substring(0, at), 1, 0) + mail.substring(at);
	}

	/** A positive-looking decimal without sign or leading zeros; the caller checks the decimals. */
	public static boolean isLegalAmount(String amount) {
		return amount != null && amount.matches("^(0|[1-9]\\d*)(\\.\\d+)?$");
	}

	public static boolean isLegalBankCardNo(String cardNo) {
		return cardNo != null && cardNo.trim().matches("^\\d{15,19}$");
	}

	/** 15-digit or 18-digit (last may be X) PRC ID number format. */
	public static boolean isLegalIdNum(String idNum) {
		return idNum != null && idNum.matches("^(\\d{15}|\\d{17}[\\dXx])$");
	}

	public static boolean isLegalMailAddress(String mail) {
		return mail != null && mail.trim().matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** Chinese mobile number: 11 digits starting with 13-19. */
	public static boolean isLegalPhoneNum(String phone) {
		return phone != null && phone.trim().matches("^1[3-9]\\d{9}$");
	}
}

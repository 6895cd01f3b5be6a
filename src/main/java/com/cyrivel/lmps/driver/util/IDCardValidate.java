package com.cyrivel.lmps.driver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number: 18 characters (17 digits and a check digit or X), a
 * real birth date, and the check digit.
 */
public class IDCardValidate {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECKS = "10X98765432";

	/**
	 * null when the number is valid, else the message that says what is wrong; ParseException when
	 * the birth date cannot be read.
	 */
	public static String validateIDCard(String id) throws ParseException {
		if (id == null || !id.matches("\\d{17}[\\dXx]")) {
			return "身份证号码应为18位，前17位为数字";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		Date birth = format.parse(id.substring(6, 14));
		if (birth.after(new Date()) || !format.format(birth).equals(id.substring(6, 14))) {
			return "身份证生日无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECKS.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
			return "身份证无效，不是合法的身份证号码";
		}
		return null;
	}
}

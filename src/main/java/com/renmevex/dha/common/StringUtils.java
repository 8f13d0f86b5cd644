package com.renmevex.dha.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Joins the non-empty values with "|" into one line, e.g. "学校|本科|计算机".
	 */
	public static String get(Object... values) {
		StringBuilder sb = new StringBuilder();
		for (Object value : values) {
			if (value != null && value.toString().length() > 0) {
				if (sb.length() > 0) {
					sb.append("|");
				}
				sb.append(value);
			}
		}
		return sb.toString();
	}

	/**
	 * Year and month as yyyy-MM, e.g. 2015 and 3 give "2015-03".
	 */
	public static String getYear(int year, int month) {
		return String.format("%d-%02d", year, month);
	}

	/**
	 * A date as yyyy-MM-dd; null gives "".
	 */
	public static String getDateString(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd")
				.format(date);
	}
}

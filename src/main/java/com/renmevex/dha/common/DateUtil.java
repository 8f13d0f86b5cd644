package com.renmevex.dha.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public static String dateTime2String(Date date) {
		return new SimpleDateFormat(DATE_TIME).format(date);
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss; null when the text does not parse.
	 */
	public static Date stringToDateTime(String str) {
		try {
			return new SimpleDateFormat(DATE_TIME).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 今天，yyyy-MM-dd
	 */
	public static String getFormatToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * How long ago a yyyy-MM-dd HH:mm:ss time was: 刚刚, N分钟前, N小时前, N天前 (under 30 days),
	 * else its date. Text that does not parse comes back as it is.
	 */
	public static String getDateForSurplus(String time) {
		Date date = stringToDateTime(time);
		if (date == null) {
			return time;
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return minutes / 60 + "小时前";
		} else if (minutes < 60 * 24 * 30) {
			return minutes / (60 * 24) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}

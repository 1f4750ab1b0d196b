/*
 * Works on millisecond timestamps in the device's default time zone. It finds midnight of the same
 * day, formats date strings, and builds a coarse Chinese "time ago" label.
 */
package com.ixsatix.hibitat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class TimeUtils {

	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 获取当天零点的毫秒数
	 */
	public static long getFirstSecondByDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Zeroing the four fields keeps the date; e.g. 14:35:12.500 on a day becomes 00:00:00.000
		// of that day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 日期，如2015-06-01
	 */
	public static String getDateFormat3(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/**
	 * 日期和时间，如2015-06-01 08:00
	 */
	public static String getDateFormat4(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 距现在多久之前，如5分钟前、3小时前、2天前
	 */
	public static String TimeDistance(long time) {
		// Integer division truncates: 59 minutes gives 59分钟前 and 90 minutes gives 1小时前. A time up
		// to a minute ahead gives 0分钟前, and further ahead a negative count.
		long distance = System.currentTimeMillis() - time;
		if (distance < HOUR) {
			return distance / MINUTE + "分钟前";
		} else if (distance < DAY) {
			return distance / HOUR + "小时前";
		} else {
			return distance / DAY + "天前";
		}
	}
}

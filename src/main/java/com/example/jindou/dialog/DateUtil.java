/*
 * Static helpers that supply ten year strings and twelve zero-padded month strings for a
 * year-month wheel. Also formats dates as yyyy-MM-dd or date-time, using Locale.US digits.
 */
package com.example.jindou.dialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：年月选择器的年份与月份，日期格式化
 */
public class DateUtil {

	/**
	 * 年份：今年之前四年到今年之后五年
	 */
	public static String[] getYearNumbers() {
		// With current year Y the list runs Y-4 through Y+5, so index 4 is this year; it is
		// recomputed on each call.
		int first = Calendar.getInstance().get(Calendar.YEAR) - 4;
		String[] years = new String[10];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(first + i);
		}
		return years;
	}

	/**
	 * 月份："01"到"12"
	 */
	public static String[] getMonthNumbers() {
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = String.format(Locale.US, "%02d", i + 1);
		}
		return months;
	}

	/**
	 * 两天后的日期，如2026-12-14
	 */
	public static String formatDateAfterTwoDays(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add rolls over month and year ends; for example, the 30th of a 31-day month
		// becomes the 1st of the next.
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
	}
}

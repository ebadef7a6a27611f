/*
 * Helpers for "yyyy/MM/dd" date strings: a day difference, today's date in that form, and a strict
 * validity check.
 */
package com.example.hoan;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyDate {

		/**
		 * Reads the fields at fixed offsets 0-4, 5-7 and 8-10, so the separator characters are not
		 * checked. It builds local-midnight dates, with the month minus one because
		 * GregorianCalendar months start at 0. The millisecond gap is divided by 86,400,000,
		 * truncating toward zero. The result is positive when ds1 is later, so "2019/04/25" and
		 * "2019/04/20" give 5.
		 */
		public static int date_diff (String ds1, String ds2 ){
				// date文字列（YYYY/MM/DD）間の差
				int year1 = Integer.parseInt(ds1.substring(0, 4));
				int mont1 = Integer.parseInt(ds1.substring(5, 7));
				int date1 = Integer.parseInt(ds1.substring(8, 10));
				int year2 = Integer.parseInt(ds2.substring(0, 4));
				int mont2 = Integer.parseInt(ds2.substring(5, 7));
				int date2 = Integer.parseInt(ds2.substring(8, 10));

				Date d1 = new GregorianCalendar(year1, mont1 - 1, date1).getTime();
				Date d2 = new GregorianCalendar(year2, mont2 - 1, date2).getTime();
				long diff = d1.getTime() - d2.getTime();
				return (int) (diff / (24 * 60 * 60 * 1000));
		}

		public static String getToday() {
				// 今日の日付を2019/04/25の様に取り出す
				final Date date = new Date(); // 現在の時間
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd"); // 表示形式
				final String nowDate = sdf.format(date); // nowDateに表示形式を適用
				return nowDate;
		}

		public static boolean checkDate(String date) {
				// The length test only requires ten characters. The real check parses with the
				// default-locale date format with leniency off, and any parse exception gives
				// false.
				if (date == null || date.length() != "yyyy/MM/dd".length()) {
						return false;
				}
				final DateFormat df = DateFormat.getDateInstance();
				df.setLenient(false);
				try {
						df.parse(date);
						return true;
				} catch (Exception e) {
						return false;
				}
		}
}

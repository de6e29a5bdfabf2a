package com.brivavan.engine.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * 简单的日期格式化器.
 * 
 */
public class SimpleDateFormat {

	/**
	 * 格式化年月日时分秒
	 */
	public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 时区
	 */
	private TimeZone zone = TimeZone.getDefault();
	
	/**
	 * 格式
	 */
	private String format;

	/**
	 * 使用格式对象 初始化日期格式化器
	 * 
	 * @param format
	 */
	public SimpleDateFormat(String format) {
		this.format = format;
	}

	/**
	 * 将指定日期对象格式化为字符串
	 * 
	 * @param date
	 * @return
	 */
	public String format(Date date) {
		// Any format other than FORMAT_YYYYMMDDHHMMSS returns the Date's GMT string.
		String tmpString = date.toGMTString();
		if (format.equalsIgnoreCase(FORMAT_YYYYMMDDHHMMSS)) {
			// A copy whose local fields read the zone's clock; the caller's Date is unchanged.
			date = shift(date, TimeZone.getDefault(), zone);
			int year = date.getYear() + 1900;
			int month = date.getMonth() + 1;
			int day = date.getDate();
			int hour2 = date.getHours();
			int minute = date.getMinutes();
			int second = date.getSeconds();
			
			// Every field below 10 gets a leading zero, for example month 3 becomes "03".
			tmpString = year + "-" + ((month < 10) ? ("0" + month) : month)
					+ "-" + ((day < 10) ? ("0" + day) : day) + " "
					+ ((hour2 < 10) ? ("0" + hour2) : hour2) + ":"
					+ ((minute < 10) ? ("0" + minute) : minute) + ":"
					+ ((second < 10) ? ("0" + second) : second);
		}
		return tmpString;
	}

	/**
	 * 以指定格式解析字符串为日期对象
	 * 
	 * @param string
	 * @return
	 */
	public Date parse(String string) throws Exception {
		String tmpString = "";
		try {
			// The input must use fixed positions, as in FORMAT_YYYYMMDDHHMMSS. A string that is
			// too short or holds digits that do not parse ends up returning null after the stack
			// trace is printed.
			int year = Integer.parseInt(string.substring(0, 4)) - 1900;// Date的年份从1900起算
			int month = Integer.parseInt(string.substring(5, 7)) - 1;// Date的月份从0起算
			int day = Integer.parseInt(string.substring(8, 10));
			int hour2 = Integer.parseInt(string.substring(11, 13));
			int minute = Integer.parseInt(string.substring(14, 16));
			int second = Integer.parseInt(string.substring(17, 19));
			tmpString = year + "-" + month + "-" + day + " " + hour2 + ":"
					+ minute + ":" + second;
			// Starting from the parsed day, so no month rolls over, the time fields are set one at
			// a time. Date normalises out-of-range values, so hour 25 rolls into the next day.
			Date date = new Date(year, month, day);
			date.setHours(hour2);
			date.setMinutes(minute);
			date.setSeconds(second);
			// The fields are the zone's clock; Date reads them on the default zone's.
			return shift(date, zone, TimeZone.getDefault());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Moves a time from one zone's clock to another's: the result lies the to zone's offset less
	 * the from zone's (minutes and daylight time included) from the given date.
	 */
	private static Date shift(Date date, TimeZone from, TimeZone to) {
		return new Date(date.getTime() + to.getOffset(date.getTime()) - from.getOffset(date.getTime()));
	}

	/**
	 * 设置时区
	 * 
	 * @param zone
	 */
	public void setTimeZone(TimeZone zone) {
		this.zone = zone;
	}
}

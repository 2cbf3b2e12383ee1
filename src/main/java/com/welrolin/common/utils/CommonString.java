/*
 * Static helpers for strings, numbers and dates with no shared state. Each date method builds its
 * own SimpleDateFormat with Locale.CHINA on every call. Number formatting goes through
 * DecimalFormat and arithmetic through BigDecimal. Phone checks use regular expressions, and the
 * carrier check tests its three number-range patterns in a fixed order.
 */
package com.welrolin.common.utils;

import android.util.Base64;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 字符串, 数字和日期的工具方法
 */
public class CommonString {

	/**
	 * 各运营商的手机号段
	 */
	private static final String MOBILE_PATTERN = "^1(3[4-9]|4[7]|5[0-27-9]|7[28]|8[2-478]|9[58])\\d{8}$";
	private static final String UNICOM_PATTERN = "^1(3[0-2]|4[5]|5[56]|6[6]|7[156]|8[56])\\d{8}$";
	private static final String TELECOM_PATTERN = "^1(33|49|53|7[37]|8[019]|9[139])\\d{8}$";

	/**
	 * Shared by getPresentTime and getTimeDifference, so times written by one can be parsed by the
	 * other.
	 */
	private static final String PRESENT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * null, 空串或只有空白字符
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null或空串
	 */
	public static boolean isEmptypString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 保留两位小数, 如 3 -> "3.00"
	 */
	public static String getTowDouble(Double value) {
		// DecimalFormat rounds half-even and null counts as zero, so 12.3456 gives "12.35" and
		// null gives "0.00".
		return new DecimalFormat("0.00").format(value == null ? 0d : value);
	}

	/**
	 * 数字串保留两位小数, 如 "3" -> "3.00"; 空串按0
	 */
	public static String getTowDouble(String value) {
		// Text that is not a number throws NumberFormatException from parseDouble.
		return getTowDouble(isBlank(value) ? 0d : Double.parseDouble(value));
	}

	/**
	 * 保留四位小数, 如 0.5 -> "0.5000"
	 */
	public static String getFourDouble(Double value) {
		return new DecimalFormat("0.0000").format(value == null ? 0d : value);
	}

	/**
	 * 把inFormat格式的日期串date转成outFormat格式
	 */
	public static String getFormatDateStr(String outFormat, String date, String inFormat)
			throws ParseException {
		Date d = new SimpleDateFormat(inFormat, Locale.CHINA).parse(date);
		return new SimpleDateFormat(outFormat, Locale.CHINA).format(d);
	}

	/**
	 * 把inFormat格式的日期串date加上months个月, 再按outFormat格式输出
	 */
	public static String getFormatDateStrByMonth(String outFormat, String date, String inFormat,
			int months) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat(inFormat, Locale.CHINA).parse(date));
		// Calendar clamps the day of month, so the 31st moved into a 30-day month lands on the
		// 30th.
		calendar.add(Calendar.MONTH, months);
		return new SimpleDateFormat(outFormat, Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * 当前日期按format格式输出
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
	}

	/**
	 * 毫秒时间戳按format格式输出
	 */
	public static String getTime(long millis, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 按format格式解析日期串
	 */
	public static Date getDate(String date, String format) throws ParseException {
		return new SimpleDateFormat(format, Locale.CHINA).parse(date);
	}

	/**
	 * 日期按format格式输出
	 */
	public static String getDate2String(Date date, String format) {
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 数组转成每个元素映射到自身的HashMap; null为空的HashMap
	 */
	public static HashMap<String, String> StringArray2HashMap(String[] array) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (array != null) {
			for (String item : array) {
				map.put(item, item);
			}
		}
		return map;
	}

	/**
	 * HashMap的键用空格连成一个字符串; null或空的HashMap为空串
	 */
	public static String HashMap2StringSplit(HashMap<String, String> map) {
		StringBuilder builder = new StringBuilder();
		if (map != null) {
			// Keys come out in HashMap iteration order, not insertion order, so the order of words
			// in the result is not fixed.
			for (String key : map.keySet()) {
				if (builder.length() > 0) {
					builder.append(' ');
				}
				builder.append(key);
			}
		}
		return builder.toString();
	}

	/**
	 * 月份的显示文字, 如 3 -> "3月"
	 */
	public static String getMonth(int month) {
		return month + "月";
	}

	/**
	 * 发送给服务器前编码手机号(Base64)
	 */
	public static String encodeTelNo(String tel) {
		// NO_WRAP keeps the encoded string on one line with no trailing newline.
		return Base64.encodeToString(tel.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * 是否为11位手机号
	 */
	public static boolean validateMobileNO(String mobile) {
		// Only the shape is checked: a leading 1, a second digit from 3 to 9, then nine more
		// digits, eleven in all.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 是否为邮箱地址
	 */
	public static boolean emailFormat(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static String[] listToArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 按号段判断手机号的运营商, 返回对应的名称(移动cm, 联通cu, 电信ct); 都不匹配时返回空串
	 */
	public static String matchesPhoneNumber(String tel, String cm, String cu, String ct) {
		// Patterns are tried mobile, then unicom, then telecom, and the first match wins. A
		// well-formed number outside every range still returns the empty string.
		if (tel == null) {
			return "";
		}
		if (tel.matches(MOBILE_PATTERN)) {
			return cm;
		} else if (tel.matches(UNICOM_PATTERN)) {
			return cu;
		} else if (tel.matches(TELECOM_PATTERN)) {
			return ct;
		}
		return "";
	}

	/**
	 * 时间按"yyyy-MM-dd HH:mm:ss"输出
	 */
	public static String getPresentTime(Date date) {
		return new SimpleDateFormat(PRESENT_TIME_FORMAT, Locale.CHINA).format(date);
	}

	/**
	 * 两个getPresentTime时间相差的秒数: later - earlier
	 */
	public static String getTimeDifference(String later, String earlier) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(PRESENT_TIME_FORMAT, Locale.CHINA);
			// Integer division by 1000 truncates toward zero. If later is actually the earlier
			// time the result is negative, so 10:00:00 minus 10:00:05 on the same day gives "-5".
			long diff = format.parse(later).getTime() - format.parse(earlier).getTime();
			return String.valueOf(diff / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable time gives "0", the same result as two equal times.
			return "0";
		}
	}

	public static Double add(double v1, double v2) {
		// BigDecimal.valueOf goes through each double's shortest decimal form, so 0.1 plus 0.2
		// yields 0.3 rather than 0.30000000000000004.
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static Double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}

	public static Double mul(double v1, double v2) {
		return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
	}

	/**
	 * 去掉小数点及其后面的部分, 如 "12.0" -> "12"
	 */
	public static String replaceDotLastString(String str) {
		int dot = str.indexOf('.');
		// The fraction is cut off, not rounded, so "12.9" gives "12".
		return dot < 0 ? str : str.substring(0, dot);
	}

	/**
	 * 去掉没有意义的小数, 如 "5.0" -> "5", "12.50" -> "12.5"
	 */
	public static String getStringNoDecimal(String str) {
		// Strings without a dot return unchanged, because stripping trailing zeros would turn
		// "100" into "1".
		if (str.indexOf('.') < 0) {
			return str;
		}
		// Trailing zeros go first and then a dot left at the end, so "5.0" becomes "5." and then
		// "5".
		return str.replaceAll("0+$", "").replaceAll("\\.$", "");
	}

	/**
	 * 是否为含非零数字的数字串; 小数部分 "0" 为false, "5" 为true
	 */
	public static boolean isNumeric(String str) {
		// Accepts digits only, with at least one nonzero digit. "", "0" and "00" are false, "05"
		// is true, and any sign or dot makes it false.
		return str != null && str.matches("\\d*[1-9]\\d*");
	}

	/**
	 * 全角字符转半角
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// Full-width forms U+FF01 to U+FF5E map onto ASCII 0x21 to 0x7E by subtracting
				// 65248 (0xFEE0), so the full-width digit one U+FF11 becomes '1'. U+3000, handled
				// above, is the ideographic space.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}

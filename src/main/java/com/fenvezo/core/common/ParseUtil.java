package com.fenvezo.core.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文本转数值：解析失败或为空时返回缺省值；按格式串舍入。
 */
public final class ParseUtil {

	public static double toDouble(String value, double defaultValue) {
		if (isEmpty(value)) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static Float toFloat(String value, float defaultValue) {
		// Parses as a double first and then narrows, so a value beyond float range becomes
		// infinity: "1e40" gives Float.POSITIVE_INFINITY rather than the default.
		return Float.valueOf((float) toDouble(value, defaultValue));
	}

	public static Integer toInt(String value, int defaultValue) {
		if (isEmpty(value)) {
			return Integer.valueOf(defaultValue);
		}
		try {
			// Integer.valueOf rejects decimals and values outside the int range, so "3.5" and
			// "3000000000" both yield the default.
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return Integer.valueOf(defaultValue);
		}
	}

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static double round(double value, String pattern) {
		// Locale.ROOT symbols keep the decimal separator a dot, which parseDouble can read back.
		// For example, round(2.34567, "0.00") formats to "2.35" and returns 2.35.
		return Double.parseDouble(new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
	}

	/** 比较数值与v：大于返回1，相等返回0，小于返回-1 */
	public static int compare(String value, int v) {
		// Empty or unparsable text defaults to v itself, so compare("abc", 5) returns 0.
		return Double.compare(toDouble(value, v), v);
	}

	public static String asString(Object value) {
		return value == null ? null : value.toString();
	}

	public static Float parse(String value, float defaultValue) {
		return toFloat(value, defaultValue);
	}

	public static Integer parse(String value, Integer defaultValue) {
		// defaultValue is unboxed before parsing, so a null default throws NullPointerException
		// even when value parses.
		return toInt(value, defaultValue.intValue());
	}

	public static float parseFloat(String value, float defaultValue) {
		return toFloat(value, defaultValue).floatValue();
	}

	public static double roundDouble(double value, String pattern) {
		return round(value, pattern);
	}

	public static int parseIntOrDefault(String value, int defaultValue) {
		return toInt(value, defaultValue).intValue();
	}

	public static Integer toInteger(String value, int defaultValue) {
		return toInt(value, defaultValue);
	}

	public static int parseInt(String value, int defaultValue) {
		return toInt(value, defaultValue).intValue();
	}

	public static int parseInteger(String value, int defaultValue) {
		return toInt(value, defaultValue).intValue();
	}

	public static int parseOrDefault(String value, Integer defaultValue) {
		// Same unboxing as parse(String, Integer): a null default throws before value is examined.
		return toInt(value, defaultValue.intValue()).intValue();
	}

	public static float parseOrDefault(String value, float defaultValue) {
		return parseFloat(value, defaultValue);
	}

	public static Float orDefault(String value, float defaultValue) {
		return toFloat(value, defaultValue);
	}
}

/*
 * Rounds doubles through CalcUtil.roundTo4 and returns the result as a Double, float or String,
 * and hands out a random code from CalcUtil.generateUuid. Every format-style method returns
 * exactly what format returns.
 */
package com.telveRex.core.service;

import com.fenvezo.core.common.CalcUtil;

/**
 * 数值舍入与格式化（保留4位小数），以及32位随机编码
 */
public final class UUIDUtil {

	public static Double round(double value) {
		return Double.valueOf(CalcUtil.roundTo4(value));
	}

	public static String format(double value) {
		// String.valueOf prints the double's shortest form, so trailing zeros drop: a rounded 1.5
		// prints "1.5". Very small or very large magnitudes switch to exponent notation.
		return String.valueOf(CalcUtil.roundTo4(value));
	}

	public static String formatDouble(double value) {
		return format(value);
	}

	public static String formatNumber(double value) {
		return format(value);
	}

	public static String formatFloat(double value) {
		return format(value);
	}

	public static String formatValue(double value) {
		return format(value);
	}

	public static String formatPrecise(double value) {
		return format(value);
	}

	public static float toFloat(double value) {
		// Rounds in double first and then narrows, so the float may not hold the rounded decimal
		// exactly.
		return (float) CalcUtil.roundTo4(value);
	}

	public static float roundToFloat(double value) {
		return toFloat(value);
	}

	public static Double roundValue(double value) {
		return round(value);
	}

	public static String getRandomCode32() {
		return CalcUtil.generateUuid();
	}
}

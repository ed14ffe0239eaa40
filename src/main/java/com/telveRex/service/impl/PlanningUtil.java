/*
 * Static helpers for planning screens: lists of year strings around the current year, loose blank
 * and number checks on text, and rounding of doubles, floats and numeric strings through
 * DecimalFormat. Every DecimalFormat here uses Locale.ROOT, so output always uses '.' as the
 * decimal separator and Double.parseDouble can read it back. The singleton instance holds no
 * state, and every public method is static.
 */
package com.telveRex.service.impl;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlanningUtil implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final PlanningUtil instance = new PlanningUtil();
	private PlanningUtil() {};

	public static PlanningUtil getInstance() {
		return instance;
	}


	/**
	 * 获取年份数组
	 * 
	 * @return
	 */
	public static String[] getYearArray() {

		// Returns 100 years, from 50 before the current year to 49 after it: if the current year
		// is Y, entry 0 is Y-50 and entry 99 is Y+49.
		String[] sgArr = null;
		sgArr = new String[100];
		Calendar c = Calendar.getInstance();
		int fir = c.get(Calendar.YEAR);
		int jishu = fir - 50;
		for (int i = 0; i < 100; i++) {
			sgArr[i] = jishu + i + "";
		}

		return sgArr;
	}
	/**
	 * 获取起始年份数组
	 * 
	 * @return
	 */
	public static String[] getStartYearArray() {

		// Returns 50 years that end at the current year, with entry 0 Y-49 and entry 49 Y;
		// getCurentYearArray builds the same list.
		String[] sgArr = null;
		sgArr = new String[50];
		Calendar c = Calendar.getInstance();
		int fir = c.get(Calendar.YEAR);
		int jishu = fir - 49;
		for (int i = 0; i <= 49; i++) {
			sgArr[i] = jishu + i + "";
		}

		return sgArr;
	}
	/**
	 * 获取年份数组
	 * 
	 * @return
	 */
	public static String[] getCurentYearArray() {

		String[] sgArr = null;
		sgArr = new String[50];
		Calendar c = Calendar.getInstance();
		int fir = c.get(Calendar.YEAR);
		int jishu = fir - 49;
		for (int i = 0; i < 50; i++) {
			sgArr[i] = jishu + i + "";
		}
		
		return sgArr;
	}

	/**
	 * 获取年份数组
	 * 
	 * @return
	 */
	private static String[] setSgArrSignal(String sysYear) {
		// Returns the given year and the four years before it with the 年 suffix, newest first: for
		// Y the entries run Y年, then Y-1年, down to Y-4年. A non-numeric year throws
		// NumberFormatException.
		String[] s2 = new String[5];

		int kiennianNa = Integer.parseInt(sysYear);
		for (int i = 5; i > 0; i--) {
			s2[i - 1] = (kiennianNa - i + 1) + "年";
		}
		return s2;

	}

	/**
	 * Treats null, an empty toString and "null" (after trimming) as blank; whitespace-only text
	 * such as "  " counts as not blank because only the "null" check trims.
	 */
	public static boolean isBlank(Object value) {
		if (value == null)
			return true;
		if ("".equals(value.toString()))
			return true;
		if ("null".equals(value.toString().trim()))
			return true;
		return false;
	}

	private static boolean isNumber(String str) {
		str = (str == null) ? "" : str.trim();
		// Accepts unsigned integers, unsigned decimals with digits on both sides of the point, and
		// negative integers, so "12", "1.5" and "-3" pass while "-1.5", ".5" and "+2" fail.
		// matches() tests the whole string, so each branch has to cover all of it.
		Pattern pattern = Pattern.compile("^\\d+$|^\\d+\\.\\d+$|-\\d+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	private static boolean isInteger(String str) {
		str = (str == null) ? "" : str.trim();
		Pattern pattern = Pattern.compile("^\\d+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	private static boolean isDecimal(String str) {
		str = (str == null) ? "" : str.trim();
		Pattern pattern = Pattern.compile("^\\d+\\.\\d+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public static double roundDouble(double value) {
		// Keeps at most four decimals, using DecimalFormat's default half-even rounding: 3.14159
		// becomes 3.1416 and 2.50000 becomes 2.5. Infinity and NaN return 0.
		DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.ROOT));
		if(Double.isInfinite(value)|| Double.isNaN(value)){
			return 0;
		}
		return Double.parseDouble(df.format(value));
	}

	/**
	 * Builds a pattern with as many fraction digits as the string has characters, so the input's
	 * own precision is never cut: "2.5" gives "#.###" and returns 2.5. A null or non-numeric
	 * string throws from Double.parseDouble, while "Infinity" and "NaN" return 0.
	 */
	public static double roundString(String value) {
		Double tempValue = Double.parseDouble(value);
		if(Double.isInfinite(tempValue)|| Double.isNaN(tempValue)){
			return 0;
		}
		int count=value.length();
		StringBuffer sb=new StringBuffer();
		sb.append("#.");
		for (int i = 0; i < count; i++) {
			sb.append("#");
		}
		DecimalFormat df = new DecimalFormat(sb.toString(), DecimalFormatSymbols.getInstance(Locale.ROOT));
		return Double.parseDouble(df.format(tempValue));
	}
	public static double roundFloat(float value) {
		if(Float.isInfinite(value)|| Float.isNaN(value)){
			return 0;
		}
		// Sizes the pattern from the float's shortest printed text, so the result has the float's
		// printed digits and not its binary widening: 0.1f prints as "0.1", gives "#.###", and
		// returns 0.1 instead of 0.10000000149011612.
		int count=String.valueOf(value).length();
		StringBuffer sb=new StringBuffer();
		sb.append("#.");
		for (int i = 0; i < count; i++) {
			sb.append("#");
		}
		DecimalFormat df = new DecimalFormat(sb.toString(), DecimalFormatSymbols.getInstance(Locale.ROOT));
		return Double.parseDouble(df.format(value));
	}

	/**
	 * Blank or non-numeric text gives 0.
	 */
	public static double parseDouble(String value) {
		// Trims before delegating, and any exception from roundString, including the one a null
		// value causes, becomes 0.
		try {
			return roundString(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double toDouble(float value) {
		return roundFloat(value);
	}
}

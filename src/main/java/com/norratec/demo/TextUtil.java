package com.norratec.demo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtil {
	
	public TextUtil() {
		super();
	}

	@Override
	public String toString() {
		return "QWE";
	}

	/**
	 * Shortens a station name. Null gives "", seven exact names have fixed results, and otherwise
	 * the result depends on how many characters are not Latin letters or digits.
	 */
	private static String mapStationName(String name) {
		String emptyResult = "";
		if(name != null && name.indexOf("牡二AE") >= 0) {
			System.out.println("");
		}
		if(name != null) {
			String    initial = "";
			if(name.equals("干河口20")) {
				return "干河口东变";
			}

			if(name.equals("干河口21")) {
				return "干河口西变";
			}

			if(name.equals("干河口22")) {
				return "干河口北变";
			}

			if(name.equals("牡二A厂")) {
				return "牡二AE";
			}

			if(name.equals("牡二B厂")) {
				return "牡二BE";
			}

			if(name.equals("大庆A厂")) {
				return "大庆AE";
			}

			if(name.equals("大庆B厂")) {
				return "大庆BE";
			}

			List<Integer> asciiPositions = new ArrayList<Integer>();
			int asciiCount = 0;
			int index = 0;
			// collects every character that is neither a Latin letter nor a digit
			String otherChars;
			for(otherChars = initial; index < name.length(); ++index) {
				String ch = name.substring(index, index + 1);
				// On a single character this matches one letter or one digit.
				Pattern pattern = Pattern.compile("([A-Za-z]*|[0-9]*)");
				Matcher matcher = pattern.matcher(((CharSequence) ch));
				if((matcher.matches()) == true) {
					asciiPositions.add(Integer.valueOf(index));
					++asciiCount;
				}
				else {
					StringBuilder builder = new StringBuilder();
					builder.append(otherChars).append(name.substring(index, index + 1));
					otherChars = builder.toString();
				}
			}

			// With three or more other characters, only the first three of them are kept and
			// letters and digits are dropped.
			if(name.length() - asciiCount >= 3) {
				return otherChars.substring(0, 3);
			}

			if(name.length() > 3 + asciiCount / 2) {
				// Subtraction binds tighter than the shift, so the end is other + ((3 - other) <<
				// 1) = 6 - other. With 2 other characters and 4 letters or digits, the first 4
				// characters are kept.
				return name.substring(0, otherChars.length() + (3 - otherChars.length() << 1));
			}

			// Two other characters and no letters or digits give length 2 <= 2, so the suffix is
			// appended.
			if(name.length() <= 2 + asciiCount / 2) {
				name += "站";
			}

			return name;
		}

		return emptyResult;
	}

	/**
	 * Also true for the empty string; a mix such as "A1" is false.
	 */
	private static boolean isAlphanumeric(final String text) {
		Pattern pattern = Pattern.compile("([A-Za-z]*|[0-9]*)");
		Matcher matcher = pattern.matcher(((CharSequence) text));
		if(!matcher.matches()) {
			return false;
		}

		return true;
	}

	private static void printSamples() {
		System.out.println(Math.exp(2.0));
		// The array is never filled, so ten zeros follow e squared.
		double[] samples = new double[10];
		int index = 0;
		int count = 10;
		while(true) {
			if(index >= count) {
				break;
			}
			else {
				System.out.println(samples[index]);
				++index;
			}
		}
	}
	
	/**
	 * Writes s into carr from 1-based column b to column e inclusive; cells past a shorter s keep
	 * their old content. A longer s is cut to the field width, and the last kept digit is raised
	 * by one, carrying into earlier digits, when the next digit is 5 or more: "3.146" in a
	 * four-wide field gives "3.15". A
	 * kept trailing '.' becomes a space instead.
	 */
	private static char[] roundDecimalInto(final String s, final int b, final int e, char[] carr) {
		if(s != null) {
			char[] noDotNumber = s.toCharArray();
			int len = e - b + 1;
			
			if(noDotNumber.length <= len) {
				for(int i = 0;i < noDotNumber.length;++i) {
					carr[b + i - 1] = noDotNumber[i];
				}
			}else {
				for(int i = 0;i < len;++i) {
					if(i == len - 1) {
						int next = noDotNumber[i + 1] == '.' ? i + 2 : i + 1;
						int digit = next < noDotNumber.length ? Integer.parseInt(String.valueOf(noDotNumber[next])) : 0;
						
						if(digit >= 5) {
							if(noDotNumber[i] != '.') {
								carr[b + i - 1] = noDotNumber[i];
								roundUpDigits(carr, b - 1, b + i - 1);
							}else {
								carr[b + i - 1] = ' ';		
							}
						}else {
							carr[b + i - 1] = noDotNumber[i];
						}
					}else {
						carr[b + i - 1] = noDotNumber[i];
					}
				}
			}
		}

		return carr;
	}

	private static void roundUpDigits(char[] carr, final int from, final int to) {
		int k = to;
		while(k >= from && (carr[k] == '9' || carr[k] == '.')) {
			--k;
		}
		if(k < from || !Character.isDigit(carr[k])) {
			return;
		}
		++carr[k];
		for(++k; k <= to; ++k) {
			if(carr[k] != '.') {
				carr[k] = '0';
			}
		}
	}
}

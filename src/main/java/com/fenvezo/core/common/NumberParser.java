/*
 * Parses text to a float by delegating straight to ParseUtil.parseFloat.
 */
package com.fenvezo.core.common;

/**
 * 文本转数值，交由ParseUtil处理
 */
public final class NumberParser {

	public static float parseFloat(String value, float defaultValue) {
		return ParseUtil.parseFloat(value, defaultValue);
	}
}

/*
 * Checks that ParseUtil's conversions return the given default for unparsable, null or blank text,
 * trim surrounding spaces, and round 3.14159 with pattern #.# to 3.1.
 */
package com.fenvezo.core.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParseUtilTest {

	@Test
	public void badOrEmptyTextGivesTheDefault() {
		assertEquals(2.5f, ParseUtil.toFloat("abc", 2.5f), 0f);
		assertEquals(7, ParseUtil.toInt(null, 7).intValue());
		assertEquals(-1.0, ParseUtil.toDouble("  ", -1.0), 0.0);
		assertEquals(12.25, ParseUtil.toDouble(" 12.25 ", 0), 0.0);
		assertEquals(3.1, ParseUtil.round(3.14159, "#.#"), 0.0);
	}
}

/*
 * Checks that Tools.getFileEncoding reports "GBK" and "UTF-8" for two temporary files holding the
 * same Chinese text written in those two encodings.
 */
package com.telveRex.service.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ToolsTest {

	@Test
	public void tellsGbkFromUtf8() throws Exception {
		File gbk = File.createTempFile("gbk", ".txt");
		File utf8 = File.createTempFile("utf8", ".txt");
		Files.write(gbk.toPath(), "<线路> 母线 电压".getBytes("GBK"));
		Files.write(utf8.toPath(), "<线路> 母线 电压".getBytes("UTF-8"));
		assertEquals("GBK", Tools.getFileEncoding(gbk));
		assertEquals("UTF-8", Tools.getFileEncoding(utf8));
	}
}

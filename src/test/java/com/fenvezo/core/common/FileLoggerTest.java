/*
 * Checks that FileLogger writes to whatever path setLogFilePath last set and that readLogs returns
 * what was written. The path is static state shared with other tests, so each test restores the
 * previous value in finally.
 */
package com.fenvezo.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class FileLoggerTest {

	@Test
	public void writesAndReadsBackItsLog() throws Exception {
		// createTempFile reserves a unique name and delete frees it, so neither dir nor its sub
		// folder exists when the first entry is logged.
		File dir = File.createTempFile("log", "");
		dir.delete();
		String old = FileLogger.getLogFilePath();
		FileLogger.setLogFilePath(new File(dir, "sub/temp_log.txt").getPath());
		try {
			FileLogger.log("潮流计算开始", LogLevel.INFO);
			FileLogger.log("计算结束", LogLevel.ERROR);
			TheoCalcLogList logs = FileLogger.readLogs(LogLevel.INFO);
			assertEquals(2, logs.getLogList().size());
			assertTrue(((TheoCalcLog) logs.getLogList().get(0)).getLogInfo().contains("潮流计算开始"));
		} finally {
			FileLogger.setLogFilePath(old);
		}
	}

	@Test
	public void aPathWithoutParentFolderDoesNotThrow() {
		String old = FileLogger.getLogFilePath();
		File f = new File("FileLoggerTest_log.txt");
		FileLogger.setLogFilePath(f.getName());
		try {
			FileLogger.log("x", LogLevel.WARN);
			assertTrue(f.exists());
		} finally {
			f.delete();
			FileLogger.setLogFilePath(old);
		}
	}
}

/*
 * Appends log records as lines to one text file and reads them back as a list. The file path and
 * the record type are static, so setLogFilePath and setLogType affect every later call. log wraps
 * the message in a TheoCalcLog with the current type and the given level, creates any missing
 * directories and the file, and appends the record's text plus CRLF in UTF-8. readLogs wraps each
 * line of the file in a record, using the encoding that Tools.getFileEncode reports. Exceptions
 * are printed, never thrown.
 */
package com.fenvezo.core.common;

import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;

/**
 * <p>Title: 文件记录类</p>
 *
 * <p>Description: 
 * 本类提供了日志文件的追加写入，以及按行读取到列表容器的功能。
 * </p>
 */
public final class FileLogger implements Serializable {
	private static final long serialVersionUID = 1L;

	// 默认记录日志文件路径
	private static String logFilePath = "D:\\Algorithm\\temp_log.txt";

	// 默认的日志所属的主程序
	private static TheoCalcType logType;

	/**
	 * 定义各条记录之间的分割符
	 */
	public static  String marker = "@s";

	/**
	 * 将日志信息写入日志文件
	 * @param log TheoCalcLog 日志记录
	 */
	private static void writeLog(TheoCalcLog log) {
		// Same steps as log, but for a record the caller has already built.
		File file = new File(logFilePath);
		// 判断文件路径是否存在，如果不存在，则新建路径
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// 判断文件是否存在，如果不存在，则在新建文件夹中新建一个文本文件
		if (!file.exists()) {
			try {
				// A failure here is only printed; the append below still runs.
				file.createNewFile();
				System.out.println(logFilePath + "文本文件创建成功");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		try {
			// Append mode keeps the existing lines, and each record is terminated with CRLF.
			OutputStreamWriter ow = new OutputStreamWriter(new FileOutputStream(logFilePath,
					true), "UTF-8");
			StringBuffer sb = new StringBuffer();
			sb.append(log.getLogInfo()).append("\r\n");
			ow.write(sb.toString());
			ow.flush();
			ow.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 直接向日志文件中添加一条记录
	 * @param message String
	 * @param level LogLevel
	 */
	public static void log(String message, LogLevel level) {
		// 定义默认的日志记录目标与所属主程序
		TheoCalcLog logger = new TheoCalcLog(message, logType, level);
		File file = new File(logFilePath);
		// 判断文件路径是否存在，如果不存在，则新建路径
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// 判断文件是否存在，如果不存在，则在新建文件夹中新建一个文本文件
		if (!file.exists()) {
			try {
				file.createNewFile();
				System.out.println(logFilePath + "文本文件创建成功");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// try-with-resources closes the writer even when the write fails; the explicit close
		// inside the block is then repeated, which has no effect on a closed writer.
		try (OutputStreamWriter ow = new OutputStreamWriter(new FileOutputStream(logFilePath,
					true), "UTF-8")) {
			StringBuffer sb = new StringBuffer();
			sb.append(logger.getLogInfo()).append("\r\n");
			ow.write(sb.toString());
			ow.flush();
			ow.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 获得日志记录文件保存的列表容器，文件中的每一行作为一条记录读入。
	 */
	public static TheoCalcLogList readLogs(LogLevel level) {
		TheoCalcLogList result = new TheoCalcLogList();
		File file = new File(logFilePath);

		// 判断文件是否存在，如果不存在，则新建一个文本文件
		if (!file.exists()) {
			try {
				file.createNewFile();
				System.out.println(logFilePath + "文本文件创建成功");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		String strFileEncode;
		try {
			// The encoding is detected from the file rather than assumed to be the UTF-8 that log
			// writes.
			strFileEncode = Tools.getFileEncode(file);
			try (FileInputStream fis = new FileInputStream(logFilePath);
					InputStreamReader isr = new InputStreamReader(fis, strFileEncode);
					BufferedReader br = new BufferedReader(isr)) {
				String str = null;
				str = br.readLine();
				while (str != null) {
					// Every line gets the current logType and the level passed in, whatever level
					// the line's own text may show.
					result.addLog(new TheoCalcLog(str, logType, level));
					str = br.readLine();
				}
				br.close();
				isr.close();
				fis.close();
				return result;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// On any read failure the list holds whatever lines were added before the error.
		return result;
	}

	/**
	 * @return String
	 */
	public static String getLogFilePath() {
		return logFilePath;
	}

	/**
	 * @param logFilePath String
	 */
	public static void setLogFilePath(String logFilePath) {
		// Static, so this redirects all later writes and reads.
		FileLogger.logFilePath = logFilePath;
	}

	/**
	 * @return TheoCalcType
	 */
	private static TheoCalcType getLogType() {
		return logType;
	}

	/**
	 * @param logType TheoCalcType
	 */
	public static void setLogType(TheoCalcType logType) {
		FileLogger.logType = logType;
	}

}

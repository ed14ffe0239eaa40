/*
 * Guesses a text file's charset after reading the whole file into memory. A UTF-8 byte-order mark
 * or a strict UTF-8 decode that throws no error gives UTF-8. Anything else, including a failed
 * read, gives GBK. The four other methods all return getFileEncoding's answer.
 */
package com.telveRex.service.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * 判断文本文件的编码：带BOM或能按UTF-8完整解码的为UTF-8，否则为GBK
 */
public class Tools {

	public static String getFileEncoding(File file) {
		byte[] data;
		try {
			InputStream in = new FileInputStream(file);
			try {
				data = in.readAllBytes();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A missing or unreadable file is not reported to the caller and simply yields GBK.
			return "GBK";
		}
		// The three bytes checked are the UTF-8 byte-order mark, which settles the answer without
		// decoding the rest.
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
			return "UTF-8";
		}
		try {
			// REPORT makes any invalid sequence throw instead of being replaced, so one bad byte
			// sends the file to GBK. Pure ASCII decodes cleanly and counts as UTF-8.
			StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return "GBK";
		}
	}

	public static String getFileEncode(File file) {
		return getFileEncoding(file);
	}

	public static String detectCharset(File file) {
		return getFileEncoding(file);
	}

	public static String getFileCharset(File file) {
		return getFileEncoding(file);
	}

	public static String getEncoding(File file) {
		return getFileEncoding(file);
	}
}

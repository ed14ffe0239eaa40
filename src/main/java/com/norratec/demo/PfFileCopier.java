/*
 * Copies a GB2312 text file into a second file line by line, rewriting every line ending as CRLF
 * and appending to the target rather than replacing it; both methods do the same thing with the
 * same fixed paths.
 */
package com.norratec.demo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final  class PfFileCopier {

	private static void copyPfFile() {
		try {
			String inFileName = "F:\\CimeFile\\main\\pffile.dat";
			String outFileName = "F:\\CimeFile\\main\\pffile2.dat";
			try (FileInputStream fileInputStream = new FileInputStream(inFileName);
					InputStreamReader reader = new InputStreamReader(fileInputStream,
							"gb2312");
					BufferedReader br = new BufferedReader(reader)) {

			String line = br.readLine();
			// The whole input is held in memory before anything is written.
			StringBuilder buffer = new StringBuilder();
			// Every line gets "\r\n", so LF and CRLF input both come out as CRLF, and a last line
			// without a break gains one.
			while (line != null) {
				buffer.append(line + "\r\n");
				line = br.readLine(); // 一次读入一行，直到读入null为文件结束
			}

			// Append mode (true), so each run adds another copy to the end of the output file.
			try (OutputStreamWriter fp = new OutputStreamWriter(new FileOutputStream(
					outFileName, true), "gb2312")) {
			fp.write(buffer.toString());
			fp.flush();
			fp.close();
			}
			br.close();
			reader.close();
			fileInputStream.close();
			}
		} catch (Exception e) {
			// Failures are printed only; the caller never sees an exception.
			e.printStackTrace();
		}

	}

	/**
	 * Same read, CRLF rewrite and append as copyPfFile.
	 */
	private static void copyPfFileDuplicate() {
		try {
			String inFileName = "F:\\CimeFile\\main\\pffile.dat";
			String outFileName = "F:\\CimeFile\\main\\pffile2.dat";
			try (FileInputStream inputStream = new FileInputStream(inFileName);
					InputStreamReader reader = new InputStreamReader(inputStream,
							"gb2312");
					BufferedReader br = new BufferedReader(reader)) {

			String line = br.readLine();
			StringBuilder buffer = new StringBuilder();
			while (line != null) {
				buffer.append(line + "\r\n");
				line = br.readLine(); // 一次读入一行，直到读入null为文件结束
			}

			try (OutputStreamWriter writer = new OutputStreamWriter(
					new FileOutputStream(outFileName, true), "gb2312")) {
			writer.write(buffer.toString());
			writer.flush();
			writer.close();
			}
			br.close();
			reader.close();
			inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}

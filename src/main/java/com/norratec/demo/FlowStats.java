/*
 * Scans a tab-separated text file for blocks opened by FlowNode, FlowLine and FlowTransformer tags
 * and tallies small values from the marked rows of line and transformer blocks. Each of the two
 * methods runs the same pass: a section code set by tag lines picks the counter pair, rows
 * containing '#' have their fifth tab field parsed and echoed with a running number, and four
 * totals are printed at the end. Any exception, such as a missing file or a marked row with fewer
 * than five fields, is printed and ends the pass before the totals.
 */
package com.norratec.demo;

import com.fenvezo.core.common.NumberParser;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class FlowStats {
	public FlowStats() {
		super();
	}

	/**
	 * Prints one value line per marked row, then the totals as
	 * lineZero@transformerZero@lineSmall@transformerSmall@, with a trailing '@'.
	 */
	private static void summarizeFlowFile(final String path) {
		try (FileInputStream stream = new FileInputStream(path)) {
			File file = new File(path);
			InputStreamReader reader = new InputStreamReader(stream, Tools.detectCharset(file));
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = bufferedReader.readLine();
			int lineZeroCount = 0;
			int lineSmallCount = 0;
			int transformerZeroCount = 0;
			int transformerSmallCount = 0;
			int printedCount = 0;
			// code of the block currently being read: 8 node, 19 line, 13 transformer, 0 none
			int section = 0;
			while(true) {
				if(line == null) {
					break;
				}
				
				// Tag checks run before the switch, so a tag line is itself handled under its new
				// section; only the closing transformer tag returns to 0, so rows after a line
				// block still count as line rows until another tag appears.
				if(line.trim().indexOf("<FlowNode>") >= 0) {
					section = 8;
				}else if(line.trim().indexOf("<FlowLine>") >= 0) {
					section = 19;
				}else if(line.trim().indexOf("<FlowTransformer>") >= 0) {
					section = 13;
				}else if(line.trim().indexOf("</FlowTransformer>") >= 0) {
					section = 0;
				}
				
				// Sections 8 and 0 have no case here, so node rows and rows outside any block are
				// read but never counted.
				switch(section) {
				case 13:
					if(line.contains("#")) {
						float value = NumberParser.parseFloat(line.split("\t")[4], 100f);
						++printedCount;
						System.out.println(value + "@@@" + printedCount);
						// A zero also passes the 0.1 test below, so the small count includes
						// zeros: values 0, 0.05 and 0.3 give a zero count of 1 and a small count
						// of 2.
						if(Math.abs(value) == 0f) {
							
							++transformerZeroCount;
						}

						if(Math.abs(value) <= 0.1f) {
							
							++transformerSmallCount;
						}
					}

					break;
				case 19:
					if(line.contains("#")) {
						float value = NumberParser.parseFloat(line.split("\t")[4], 100f);
						++printedCount;
						System.out.println(value + "@@@" + printedCount);
						if(Math.abs(value) == 0f) {
							
							++lineZeroCount;
						}

						if(Math.abs(value) <= 0.1f) {
							
							++lineSmallCount;
						}
					}

					break;
				}
				
				line = bufferedReader.readLine();
			}

			StringBuilder builder = new StringBuilder();
			builder.append(lineZeroCount).append("@").append(transformerZeroCount).append("@").append(lineSmallCount).append("@").append(transformerSmallCount).append("@");
			System.out.println(builder.toString());
			bufferedReader.close();
			reader.close();
			stream.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same scan as summarizeFlowFile on the fixed path below instead of a parameter.
	 */
	private static void summarizeFlowTestFile() {
		String path = "E:\\test\\dd\\1440489481575合成.txt";

		try (FileInputStream stream = new FileInputStream(path)) {
			File file = new File(path);
			InputStreamReader reader = new InputStreamReader(stream, Tools.detectCharset(file));
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = bufferedReader.readLine();
			int lineZeroCount = 0;
			int lineSmallCount = 0;
			int transformerZeroCount = 0;
			int transformerSmallCount = 0;
			int printedCount = 0;
			// code of the block currently being read: 8 node, 19 line, 13 transformer, 0 none
			int section = 0;
			while(true) {
				if(line == null) {
					break;
				}
				
				if(line.trim().indexOf("<FlowNode>") >= 0) {
					section = 8;
				}else if(line.trim().indexOf("<FlowLine>") >= 0) {
					section = 19;
				}else if(line.trim().indexOf("<FlowTransformer>") >= 0) {
					section = 13;
				}else if(line.trim().indexOf("</FlowTransformer>") >= 0) {
					section = 0;
				}
				
				switch(section) {
				case 13:
					if(line.contains("#")) {
						float value = NumberParser.parseFloat(line.split("\t")[4], 100f);
						++printedCount;
						System.out.println(value + "@@@" + printedCount);
						if(Math.abs(value) == 0f) {
							
							++transformerZeroCount;
						}

						if(Math.abs(value) <= 0.1f) {
							
							++transformerSmallCount;
						}
					}

					break;
				case 19:
					if(line.contains("#")) {
						float value = NumberParser.parseFloat(line.split("\t")[4], 100f);
						++printedCount;
						System.out.println(value + "@@@" + printedCount);
						if(Math.abs(value) == 0f) {
							
							++lineZeroCount;
						}

						if(Math.abs(value) <= 0.1f) {
							
							++lineSmallCount;
						}
					}

					break;
				}
				
				line = bufferedReader.readLine();
			}

			StringBuilder builder = new StringBuilder();
			builder.append(lineZeroCount).append("@").append(transformerZeroCount).append("@").append(lineSmallCount).append("@").append(transformerSmallCount).append("@");
			System.out.println(builder.toString());
			bufferedReader.close();
			reader.close();
			stream.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * Summarizes a GBK text file whose rows containing '#' carry tab-separated numbers, printing how
 * the sixth and seventh fields and the percent deviation of the fourth field from the fifth spread
 * over the bounds 0.01, 0.1, 1 and 10. Both methods run the same pass, one on a given path and one
 * on a fixed path. Counters are kept cumulatively while reading and turned into disjoint ranges
 * only when printed, so four lines come out: the two field distributions, the deviation
 * distribution and the number of marked rows. Any exception, such as a short row, is printed and
 * skips all output.
 */
package com.norratec.demo;

import com.fenvezo.core.common.NumberParser;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class LineStats {
	/**
	 * Reads the given path; a marked row needs at least seven tab fields, since fields 3 to 6 are
	 * read.
	 */
	private static void summarizeFile(final String path) {
		try (FileInputStream stream = new FileInputStream(path)) {
			File file = new File(path);
			// the detected charset is not used; the file is always read as GBK
			Tools.detectCharset(file);
			InputStreamReader reader = new InputStreamReader(stream, "GBK");
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = bufferedReader.readLine();
			int firstUpTo001 = 0;
			int secondUpTo001 = 0;
			int firstUpTo01 = 0;
			int secondUpTo01 = 0;
			int firstUpTo1 = 0;
			int secondUpTo1 = 0;
			int firstUpTo10 = 0;
			int secondUpTo10 = 0;
			int firstOver10 = 0;
			int secondOver10 = 0;
			int deviationUpTo001 = 0;
			int deviationUpTo01 = 0;
			int deviationUpTo1 = 0;
			int deviationUpTo10 = 0;
			int deviationOver10 = 0;
			int markedLines = 0;
			while(true) {
				if(line == null) {
					break;
				}else if(line.contains("#")){
					++markedLines;
					String[] fields = line.split("\t");
					float first = NumberParser.parseFloat(fields[5], 100f);
					float second = NumberParser.parseFloat(fields[6], 100f);
					// Each bound is tested on its own, so a value counts in every bound at or
					// above it; there is no abs here, so a negative value counts even in the 0.01
					// bound.
					if(((double) first) <= 0.01) {
						++firstUpTo001;
					}
					if(((double) second) <= 0.01) {
						++secondUpTo001;
					}
					
					if(((double) first) <= 0.1) {
						++firstUpTo01;
					}
					
					if(((double) second) <= 0.1) {
						++secondUpTo01;
					}
					
					if(first <= 1.0f) {
						++firstUpTo1;
					}
					
					if(second <= 1.0f) {
						++secondUpTo1;
					}
					
					if(first <= 10.0f) {
						++firstUpTo10;
					}

					if(second <= 10.0f) {
						++secondUpTo10;
					}
					
					// The over-10 counts are the only disjoint ones; together with the at-most-10
					// count they cover every value except NaN, which fails both tests.
					if(first > 10.0f) {
						++firstOver10;
						
					}
					if(second > 10.0f) {
						++secondOver10;
					}
					
					float measured = NumberParser.parseFloat(fields[3], 100f);
					float reference = NumberParser.parseFloat(fields[4], 100f);
					// relative deviation of column 3 from column 4, in percent, without its sign
					float deviation = Math.abs((measured - reference) / reference * 100f); 
					// Measured 101 against reference 100 gives 1, counted in the 1 and 10 bounds;
					// a zero reference makes the float division give Infinity, counted over 10, or
					// NaN when both are zero, counted nowhere.
					if(deviation <= 0.01) {
						++deviationUpTo001;
					}
					
					if(deviation <= 0.1) {
						++deviationUpTo01;
					}
					
					if(deviation <= 1.0f) {
						++deviationUpTo1;
					}
					
					if(deviation <= 10.0f) {
						++deviationUpTo10;
					}
					
					if(deviation > 10.0f) {
						++deviationOver10;
					}
				}
				
				line = bufferedReader.readLine();
			}
			
			StringBuilder builder = new StringBuilder(); 
			// Differences of neighbouring cumulative counts give one count per range: values
			// 0.005, 0.05, 0.5, 5 and 50 give cumulative counts 1, 2, 3, 4 with one over 10,
			// printed as 1@1@1@1@1.
			builder.append(firstUpTo001).append("@").append(firstUpTo01 - firstUpTo001).append("@").append(firstUpTo1 - firstUpTo01).append("@").append(firstUpTo10 - firstUpTo1).append("@").append(firstOver10);
			System.out.println(builder.toString());
			builder = new StringBuilder();
			builder.append(secondUpTo001).append("@").append(secondUpTo01 - secondUpTo001).append("@").append(secondUpTo1 - secondUpTo01).append("@").append(secondUpTo10 - secondUpTo1).append("@").append(secondOver10);
			System.out.println(builder.toString());
			builder = new StringBuilder();
			builder.append(deviationUpTo001).append("@").append(deviationUpTo01 - deviationUpTo001).append("@").append(deviationUpTo1 - deviationUpTo01).append("@").append(deviationUpTo10 - deviationUpTo1).append("@").append(deviationOver10);
			System.out.println(builder.toString());
			// Counts every row containing '#', so it equals the sum of the five printed ranges of
			// each line unless some value was NaN.
			System.out.println(markedLines);
			
			bufferedReader.close();
			reader.close();
			stream.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pass as summarizeFile on the fixed path below, written with a plain while condition
	 * instead of a break.
	 */
	private static void summarizeTestFile() {
		String path = "E:\\test\\gd\\1440486572826\u5408\u6210.txt";

		try (FileInputStream stream = new FileInputStream(path)) {
			File file = new File(path);
			// the detected charset is not used; the file is always read as GBK
			Tools.detectCharset(file);
			InputStreamReader reader = new InputStreamReader(stream, "GBK");
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = bufferedReader.readLine();
			int firstUpTo001 = 0;
			int secondUpTo001 = 0;
			int firstUpTo01 = 0;
			int secondUpTo01 = 0;
			int firstUpTo1 = 0;
			int secondUpTo1 = 0;
			int firstUpTo10 = 0;
			int secondUpTo10 = 0;
			int firstOver10 = 0;
			int secondOver10 = 0;
			int deviationUpTo001 = 0;
			int deviationUpTo01 = 0;
			int deviationUpTo1 = 0;
			int deviationUpTo10 = 0;
			int deviationOver10 = 0;
			int markedLines = 0;
			
			while (line != null) {
				if (line.contains("#")) {
					++markedLines;
					String[] fields = line.split("\t");
					float first = NumberParser.parseFloat(fields[5], 100f);
					float second = NumberParser.parseFloat(fields[6], 100f);
					if (((double) first) <= 0.01) {
						++firstUpTo001;
					}
					if (((double) second) <= 0.01) {
						++secondUpTo001;
					}

					if (((double) first) <= 0.1) {
						++firstUpTo01;
					}

					if (((double) second) <= 0.1) {
						++secondUpTo01;
					}

					if (first <= 1.0f) {
						++firstUpTo1;
					}

					if (second <= 1.0f) {
						++secondUpTo1;
					}

					if (first <= 10.0f) {
						++firstUpTo10;
					}

					if (second <= 10.0f) {
						++secondUpTo10;
					}

					if (first > 10.0f) {
						++firstOver10;
					}
					if (second > 10.0f) {
						++secondOver10;
					}

					float measured = NumberParser.parseFloat(fields[3], 100f);
					float reference = NumberParser.parseFloat(fields[4], 100f);
					// relative deviation of column 3 from column 4, in percent, without its sign
					float deviation = Math.abs((measured - reference) / reference * 100f);
					if (deviation <= 0.01) {
						++deviationUpTo001;
					}

					if (deviation <= 0.1) {
						++deviationUpTo01;
					}

					if (deviation <= 1.0f) {
						++deviationUpTo1;
					}

					if (deviation <= 10.0f) {
						++deviationUpTo10;
					}

					if (deviation > 10.0f) {
						++deviationOver10;
					}
				}

				line = bufferedReader.readLine();
			}

			StringBuilder builder = new StringBuilder();
			builder.append(firstUpTo001).append("@").append(firstUpTo01 - firstUpTo001).append("@").append(firstUpTo1 - firstUpTo01).append("@").append(firstUpTo10 - firstUpTo1)
					.append("@").append(firstOver10);
			// Each summary line has exactly five '@'-separated numbers with no trailing '@',
			// unlike the flow totals.
			System.out.println(builder.toString());
			builder = new StringBuilder();
			builder.append(secondUpTo001).append("@").append(secondUpTo01 - secondUpTo001).append("@").append(secondUpTo1 - secondUpTo01).append("@").append(secondUpTo10 - secondUpTo1)
					.append("@").append(secondOver10);
			System.out.println(builder.toString());
			builder = new StringBuilder();
			builder.append(deviationUpTo001).append("@").append(deviationUpTo01 - deviationUpTo001).append("@").append(deviationUpTo1 - deviationUpTo01).append("@").append(deviationUpTo10 - deviationUpTo1)
					.append("@").append(deviationOver10);
			System.out.println(builder.toString());
			System.out.println(markedLines);

			bufferedReader.close();
			reader.close();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

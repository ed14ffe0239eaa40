/*
 * Builds a tab-separated line-flow comparison report from three text inputs. The ACline sections
 * of a .QS file are parsed into lineRecords, keyed by normalized end-station names and a mapped
 * voltage. A BPA FlowLine file fills bpaValues. Each FlowLine row of a cl file is then matched
 * against both maps and written, with percentage deviations, to a new GBK file. Both maps must be
 * filled before mergeReports runs, and findMatchingRecord marks record sets as visited so parallel
 * lines of one station pair are taken in turn.
 */
package com.norratec.demo;

import com.fenvezo.core.common.ParseUtil;
import com.telveRex.service.impl.Tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State lives in three maps filled in order. voltageLevelMap maps an ACline voltage code to the
 * voltage text put in keys. bpaValues maps BPA name columns to four strings ordered begin MW,
 * begin MVar, end MW, end MVar. lineRecords maps "name1@name2@voltage" to a map that holds one or
 * more sets of six entries.
 */
public final class FlowReportGenerator {

	private String outputDir;
	/**
	 * CRLF ends every output line, whatever the platform separator is.
	 */
	private String lineSeparator = "\r\n";
	/**
	 * 电压等级对应表
	 */
	private Map voltageLevelMap = new HashMap();
	/**
	 * BPA线路潮流记录
	 */
	private Map bpaValues = new HashMap();
	/**
	 * 线路起止站、功率值
	 */
	private HashMap lineRecords = new HashMap();

	/**
	 *  ACLine线路功率数据开始列 
	 */
	private int valueStartIndex = 9;

	/**
	 * Runs the whole pipeline on fixed local paths. It fills voltageLevelMap, parses the ACline
	 * file inline with the same steps as loadAclineFile, then loads the BPA flows and writes the
	 * merged report.
	 */
	private static void buildReport() {

		FlowReportGenerator telveRex = new FlowReportGenerator();
		String bpaDir = "E:\\test\\gd\\bpa.txt";
		String aclineFile = "E:\\test\\gd\\GD_20141124_2010.QS";
		String clName = "E:\\test\\gd\\cl.txt";
		String outputDir = "E:\\test\\gd\\";

		// Same nine entries as initVoltageLevelMap. For example, code "500" becomes "525" inside
		// every lineRecords key, so a cl row matches only if its column 11 reads 525 before the
		// first dot.
		telveRex.voltageLevelMap.put("10", "10");
		telveRex.voltageLevelMap.put("110", "110");
		telveRex.voltageLevelMap.put("330", "363");
		telveRex.voltageLevelMap.put("750", "800");
		telveRex.voltageLevelMap.put("220", "230");
		telveRex.voltageLevelMap.put("500", "525");
		telveRex.voltageLevelMap.put("35", "35");
		telveRex.voltageLevelMap.put("60", "66");
		telveRex.voltageLevelMap.put("1000", "1000");

		BufferedReader bufferreader = null;
		try {

			// 读取文本文件
			FileInputStream fileinput = new FileInputStream(aclineFile);
			// The charset comes from Tools.getFileEncoding applied to the same file, not a fixed
			// encoding.
			InputStreamReader InputStream = new InputStreamReader(fileinput, Tools.getFileEncoding(new File(aclineFile)));
			bufferreader = new BufferedReader(InputStream);
			// 标识是否到ACLine段
			int i = 0;
			String line = "";
			line = bufferreader.readLine();
			int j = 0;
			while (line != null) {
				// 获取ACLine段
				if (line.trim().indexOf("<ACline::") >= 0) {
					// 19 means inside a section. The opening line is checked for rows in the same
					// pass, while the closing line resets to 0 first and is therefore skipped.
					i = 19;
				} else if (line.trim().indexOf("</ACline::") >= 0) {
					i = 0;
				}
				switch (i) {
					case 19:
						if (line.contains("#")) {
							// 去除多余的空格
							String tempStr = line.replace("#", "");
							String regex = "\\s{1,}";
							Pattern p = Pattern.compile(regex);
							// Each whitespace run becomes one comma before splitting. A leading
							// run leaves an empty first token, which the compaction loop below
							// drops.
							String[] leftValue = p.matcher(tempStr).replaceAll(",").split(",");
							// 每段的数组
							String[] stationValue = new String[30];
							// Non-empty tokens are packed from index 0 upward into a 30-slot
							// array. A row with more tokens throws, and the catch then ends the
							// whole build.
							int n = 0;
							for (int m = 0; m < leftValue.length; m++) {
								if (!leftValue[m].trim().equals("")) {
									stationValue[n] = leftValue[m];
									n++;
								}
							}
							// 起止站
							String s1 = stationValue[7];
							// Keeps the text between the first and second dot of token 7, so
							// "x.NAME.y" gives "NAME". A token with no second dot makes substring
							// throw.
							s1 = s1.substring(s1.indexOf(".") + 1);
							s1 = s1.substring(0, s1.indexOf("."));
							String s2 = stationValue[8];
							s2 = s2.substring(s2.indexOf(".") + 1);
							s2 = s2.substring(0, s2.indexOf("."));
							if (s1.contains("包钢83") || s2.contains("包钢83")) {
								System.out.println(s2);
							}
							// 潮流值 从需要开始的列开始
							String bmw = stationValue[telveRex.valueStartIndex].equals("''") ? "0" : String.valueOf(ParseUtil.round(Double.parseDouble(stationValue[telveRex.valueStartIndex]), "#.#"));
							String bmvar = stationValue[telveRex.valueStartIndex + 1].equals("''") ? "0" : String.valueOf(ParseUtil.round(Double.parseDouble(stationValue[telveRex.valueStartIndex + 1]), "#.#"));
							String emw = stationValue[telveRex.valueStartIndex + 2].equals("''") ? "0" : String.valueOf(ParseUtil.round(Double.parseDouble(stationValue[telveRex.valueStartIndex + 2]), "#.#"));
							String emvar = stationValue[telveRex.valueStartIndex + 3].equals("''") ? "0" : String.valueOf(ParseUtil.round(Double.parseDouble(stationValue[telveRex.valueStartIndex + 3]), "#.#"));

							String s3 = telveRex.normalizeStationName(s1);
							String s4 = telveRex.normalizeStationName(s2);
							// Token 2 is the voltage code. A code missing from the table yields
							// null, and the key then ends in "@null".
							String vol = (String) telveRex.voltageLevelMap.get(stationValue[2]);
							// Both orientations are checked so that A-B and B-A rows share one
							// record map. A new map is always stored under key, the s3-first form.
							String key = s3 + "@" + s4 + "@" + vol;
							String tempkey = s4 + "@" + s3 + "@" + vol;
							if (key.contains("凤仪站")) {
								System.out.println(key + "---------" + bmw + "--" + bmvar + "--" + emw + "--" + emvar);
							}
							HashMap tem = new HashMap();
							if (telveRex.lineRecords.containsKey(key)) {
								tem = (HashMap) telveRex.lineRecords.get(key);
								// Each set has six entries, and Mark stored with a null value
								// still counts toward size. So size/6 is the number of sets
								// already present: the second row of a pair gets suffix 1 (size
								// 6), the third gets suffix 2 (size 12).
								int count = tem.size() / 6;
								tem.put("BeginMW" + count, bmw);
								tem.put("BeginMVar" + count, bmvar);
								tem.put("EndMW" + count, emw);
								tem.put("EndMVar" + count, emvar);
								tem.put("Visit" + count, "false");
								tem.put("Mark" + count, null);
							} else if (telveRex.lineRecords.containsKey(tempkey)) {
								tem = (HashMap) telveRex.lineRecords.get(tempkey);
								int count = tem.size() / 6;
								tem.put("BeginMW" + count, bmw);
								tem.put("BeginMVar" + count, bmvar);
								tem.put("EndMW" + count, emw);
								tem.put("EndMVar" + count, emvar);
								tem.put("Visit" + count, "false");
								tem.put("Mark" + count, null);
							} else {
								// The first set of a pair uses unsuffixed names, and every reader
								// treats index 0 as the empty suffix.
								tem = new HashMap();
								tem.put("BeginMW", bmw);
								tem.put("BeginMVar", bmvar);
								tem.put("EndMW", emw);
								tem.put("EndMVar", emvar);
								tem.put("Visit", "false");
								tem.put("Mark", null);
								telveRex.lineRecords.put(key, tem);
							}
							// 两端投产标识
							String fstFlag = stationValue[13];
							String secFlag = stationValue[14];

							// Only prints; the two flags do not change what is stored.
							if ("1".equals(fstFlag) || "1".equals(secFlag)) {
								System.out.println(key + "---------" + fstFlag + "--" + secFlag + "--" + (++j));
							}

						}
						break;
					default:
						break;
				}
				line = bufferreader.readLine();
			}
			InputStream.close();
			fileinput.close();
			bufferreader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips loadFlowLines and mergeReports, so a failing ACline parse
			// produces no report.
			return;
		} finally {
			if (bufferreader != null) {
				try {
					bufferreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// bpaDir holds the BPA file path itself, not a folder.
		telveRex.loadFlowLines(bpaDir);

		// The empty suffix adds nothing after the ID in unmatched rows, and those rows are not
		// written anyway.
		telveRex.mergeReports(clName, outputDir, "");
	}
	
	/**
	 *  输出ACline未用到数据，保存成文本文件
	 * @param bpaDir
	 */
	private void writeUnvisitedRecords(String bpaDir) {
		// 创建文本
		long time = System.currentTimeMillis();
		// The file name is the given path, a backslash, the current millisecond time and a fixed
		// suffix, so each run creates a new file.
		String newfile = bpaDir + "\\" + time + "（少）.txt";
		File cl = new File(newfile);
		if (!cl.exists()) {
			try {
				cl.createNewFile();
				System.out.println(newfile + "文本文件创建成功");

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		BufferedWriter bufferedWriter = null;
		try {
			bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(cl), "GBK"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		try {
			// Lists every set whose Visit is still "false", meaning ACline rows no cl row
			// consumed. That meaning holds only when this runs after mergeReports.
			for (String key : (Set<String>) this.lineRecords.keySet()) {
				HashMap tem = (HashMap) this.lineRecords.get(key);
				int count = tem.size() / 6;
				String tempb = "Visit";
				String fb = "BeginMW";
				String fe = "EndMW";
				String tb = "BeginMVar";
				String te = "EndMVar";
				for (int i = 0; i < count; i++) {
					String sb = tempb;
					String sf = fb;
					String ss = fe;
					String st = tb;
					String se = te;

					// Set 0 uses bare names and set i uses names ending in i, the same scheme the
					// loaders write.
					if (i > 0) {
						sb += i;
						sf += i;
						ss += i;
						st += i;
						se += i;
					}
					if (((String) tem.get(sb)).equals("false")) {
						String beginMw = (String) tem.get(sf);
						String endMw = (String) tem.get(ss);
						String beginMvar = (String) tem.get(st);
						String endMvar = (String) tem.get(se);
						// Writes begin MW, end MW, begin MVar, end MVar joined by dashes. Minus
						// signs share the dash, so "A@B@525:50.0--48.0-10.0-9.0" means begin 50
						// and end -48.
						bufferedWriter.write(key + ":" + beginMw + "-" + endMw + "-" + beginMvar + "-" + endMvar);
						bufferedWriter.write(this.lineSeparator);
					}

				}
			}

			bufferedWriter.flush();
			bufferedWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载bpa文本中潮流数据
	 * 
	 * @param bpaFile
	 */
	private void loadFlowLines(String bpaFile) {
		// Holds one row's values in the order mergeReports reads them: begin MW, begin MVar, end
		// MW, end MVar.
		ArrayList lineValue;
		BufferedReader bufferreader = null;
		// 读取bpa文本文件
		try {
			FileInputStream fileinput = new FileInputStream(bpaFile);
			InputStreamReader InputStream = new InputStreamReader(fileinput, Tools.getFileEncoding(new File(bpaFile)));
			bufferreader = new BufferedReader(InputStream);
			int i = 0;
			String line = "";
			line = bufferreader.readLine();
			while (line != null) {
				// 获取FlowLine段
				if (line.trim().indexOf("<FlowLine>") >= 0) {
					// The section starts at a line containing <FlowLine> and ends at one
					// containing </FlowLine>. Only lines with '#' inside it are rows.
					i = 19;
				} else if (line.trim().indexOf("</FlowLine>") >= 0) {
					i = 0;
				}
				switch (i) {
					case 19:
						if (line.contains("#")) {
							// Tab-separated with fixed positions: columns 1 and 2 are the names,
							// and 14 to 17 are begin MW, begin MVar, end MW and end MVar.
							String[] lineStr = line.split("\t");
							String st1 = lineStr[1];
							String st2 = lineStr[2];
							String fbMw = lineStr[14];
							String fbMvar = lineStr[15];
							String febMw = lineStr[16];
							String febMvar = lineStr[17];
							if (st1.equals("白银7520" + " " + "靖远电20")) {
								System.out.println();
							}
							// Puts the end with the larger MW on the begin side. For example,
							// begin -50 and end 48 become begin 48 and end -50, with the MVar pair
							// swapped alongside. mergeReports orients cl rows the same way, so
							// values compare end for end.
							if (Float.parseFloat(fbMw) < Float.parseFloat(febMw)) {
								String temp = fbMw;
								fbMw = febMw;
								febMw = temp;
								temp = fbMvar;
								fbMvar = febMvar;
								febMvar = temp;
							}
							lineValue = new ArrayList();
							lineValue.add(fbMw);
							lineValue.add(fbMvar);
							lineValue.add(febMw);
							lineValue.add(febMvar);
							
							System.out.println("bpa=" + st1 + st2 + "-----" + fbMw + "--" + fbMvar + "--" + febMw + "--" + febMvar);
							// The key is the two name columns joined with no separator. A later
							// row with the same pair overwrites the earlier one.
							bpaValues.put(st1 + st2, lineValue);
						}
						break;
					default:
						break;
				}
				line = bufferreader.readLine();
			}
			bufferreader.close();
			InputStream.close();
			fileinput.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferreader != null) {
				try {
					bufferreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 在cl文件基础上添加BPA潮流值、百分比
	 * 
	 * @param clFile
	 * @param outfile
	 * @param str
	 */
	private void mergeReports(String clFile, String outfile, String str) {
		// On success both streams are closed again in finally. A second close of a BufferedWriter
		// or BufferedReader has no effect.
		BufferedReader bufferReader = null;
		BufferedWriter bufferedWriter = null;
		try {

			FileInputStream fileInput = new FileInputStream(clFile);
			InputStreamReader Inputstream = new InputStreamReader(fileInput, Tools
				.getFileEncoding(new File(clFile)));
			bufferReader = new BufferedReader(Inputstream);// 创建文本读输入流
			String Line = bufferReader.readLine();

			// 创建文本
			long time = System.currentTimeMillis();
			// The report goes into outfile with the millisecond time in its name, so repeated runs
			// write separate files.
			String newfile = outfile + "\\" + time + "合成.txt";
			File cl = new File(newfile);
			if (!cl.exists()) {
				try {
					cl.createNewFile();
					System.out.println(newfile + "文本文件创建成功");

				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			try {
				bufferedWriter = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(cl), "GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// Header block: section tag, column codes, Chinese column labels and units. Each data
			// row below must keep the same 23 columns in this order.
			bufferedWriter.write("<FlowLine>" + this.lineSeparator);
			bufferedWriter
				.write("@Num\tID\tCBMW\tBMW\tBBMW\tBMWPER\tBBMWPER\tflag\tCBMVAR\tBMVAR\tBBMVAR\tBMVARPER\tBBMVARPER\tCEMW\tEMW\tBEMW\tEMWPER\tBEMWPER\tCEMVAR\tEMVAR\tBEMVAR\tEMVARPER\tBEMVARPER"
					+ this.lineSeparator);
			bufferedWriter
				.write("//标识\tID\t首端有功测量值\t首端有功\tB首端有功\t百分比\tB百分比\tFlag\t首端无功测量值\t首端无功\tB首端无功\t百分比\tB百分比\t末端有功测量值\t末端有功\tB末端有功\t百分比\tB百分比\t末端无功测量值\t末端无功\tB末端无功\t百分比\tB百分比"
					+ this.lineSeparator);
			bufferedWriter.write("$-\t-\tMW\tMW\tMW\t%\t%\t-\tMVar\tMVar\tMVar\t%\t%\tMW\tMW\tMW\t%\t%\tMVar\tMVar\tMVar\t%\t%"
					+ this.lineSeparator);

			int i = 0;
			int num = 0;
			while (Line != null) {

				// Markers here must equal the trimmed line exactly. The section runs until
				// <FlowTransformer>, not until a closing FlowLine tag.
				if (Line.trim().equals("<FlowLine>")) {
					i = 19;
				} else if (Line.trim().equals("<FlowTransformer>")) {
					i = 0;
				}
				switch (i) {
					case 19:
						if (Line.contains("#")) {
							// cl columns used: 1 is the ID, 2 the line set, 7 and 8 the station
							// names, 11 the voltage, and 14 to 17 begin/end MW and MVar.
							String[] ArrLine = Line.split("\t");
							if(ArrLine[7].indexOf("T东山")>=0){
								System.out.println("");
							}
							String s1 = normalizeStationName(ArrLine[7]);
							String s2 = normalizeStationName(ArrLine[8]);
							String ID = ArrLine[1];
							String lineset = ArrLine[2];
							// 潮流值
							String Sbmw = String.valueOf(ParseUtil.round(
								Double.parseDouble(ArrLine[14]), "#.#"));
							String Sbmvar = String.valueOf(ParseUtil.round(Double
								.parseDouble(ArrLine[15]), "#.#"));
							String Ebmw = String.valueOf(ParseUtil.round(Double
								.parseDouble(ArrLine[16]), "#.#"));
							String Ebmvar = String.valueOf(ParseUtil.round(Double
								.parseDouble(ArrLine[17]), "#.#"));
							// Keeps the text before the first dot, so "525.00" gives "525" to
							// match the mapped voltage in lineRecords keys. A value without a dot
							// throws, and the outer catch ends the report.
							String voltage = ArrLine[11].substring(0, ArrLine[11].indexOf("."));

							if(ID.contains("T接线")){
								System.out.println();
							}
							// Same orientation as loadFlowLines: the larger MW becomes the begin
							// side, so cl and BPA values line up.
							if (Float.parseFloat(Sbmw) < Float.parseFloat(Ebmw)) {
								String temp = Sbmw;
								Sbmw = Ebmw;
								Ebmw = temp;

								temp = Sbmvar;
								Sbmvar = Ebmvar;
								Ebmvar = temp;
							}

							ArrayList bpaVlaue = null;
							// BPA程序潮流
							String bSbmw = null;
							String bSbmvar = null;
							String bEbmw = null;
							String bEbmvar = null;
							// With no BPA entry the four b-values stay null. percentDifference
							// then returns 0 for them, and the row prints "null" in the BPA
							// columns.
							if ((bpaVlaue = (ArrayList) this.bpaValues.get(ID + "@" + lineset)) != null) {

								bSbmw = (String) bpaVlaue.get(0);
								bSbmvar = (String) bpaVlaue.get(1);
								bEbmw = (String) bpaVlaue.get(2);
								bEbmvar = (String) bpaVlaue.get(3);

							}

							HashMap temVlaue;
							String mark = "";
							// Matching marks a record set as visited, so several cl rows for one
							// pair take different parallel sets. The cl begin MW steers which set
							// is chosen and how it is oriented.
							if ((temVlaue = findMatchingRecord(s1, s2, Sbmw, Ebmw, voltage)) != null) {
								if (temVlaue.get("Mark") != null && !((String) temVlaue.get("Mark")).equals("0")) {
									mark = (String) temVlaue.get("Mark");
								}

								{
									num++;
									// 值添加
									String fbMw = (String) temVlaue.get("BeginMW");
									String fbMvar = (String) temVlaue.get("BeginMVar");
									String febMw = (String) temVlaue.get("EndMW");
									String febMvar = (String) temVlaue.get("EndMVar");
									// Each percentage is |record - compared| * 100 / |record|,
									// with the ACline record value as the base. For example, cl
									// begin MW 90 against record 100 gives 10.0.
									double bMwPer = ParseUtil.round(Double
										.parseDouble(String.valueOf(percentDifference(Sbmw, fbMw))),
										"#.##");
									double bMvarPer = ParseUtil
										.round(
											Double
												.parseDouble(String
													.valueOf(percentDifference(Sbmvar, fbMvar))),
											"#.##");
									double eMwPer = ParseUtil.round(Double
										.parseDouble(String.valueOf(percentDifference(Ebmw, febMw))),
										"#.##");
									double eMvarPer = ParseUtil
										.round(
											Double
												.parseDouble(String.valueOf(percentDifference(
													Ebmvar, febMvar))), "#.##");
									// The BPA percentages use the same record value as their base,
									// so each pair of percentages can be compared directly.
									double bbMwPer = ParseUtil
										.round(
											Double
												.parseDouble(String.valueOf(percentDifference(
													bSbmw, fbMw))), "#.##");
									double bbMvarPer = ParseUtil.round(Double.parseDouble(String
										.valueOf(percentDifference(bSbmvar, fbMvar))), "#.##");
									double beMwPer = ParseUtil.round(Double.parseDouble(String
										.valueOf(percentDifference(bEbmw, febMw))), "#.##");
									double beMvarPer = ParseUtil.round(Double.parseDouble(String
										.valueOf(percentDifference(bEbmvar, febMvar))), "#.##");
									
									// The flag is "-" when the BPA value lies closer to the record
									// than the cl value, and "+" otherwise, ties included. For
									// example, 3.5 against 10.0 gives "-".
									String compare = "+";
									if(bbMwPer < bMwPer){
										compare = "-";
									}
									// Each quantity group holds record value, cl value, BPA value,
									// cl percentage and BPA percentage. The flag follows only the
									// begin MW group, and every field, the last included, ends
									// with a tab.
									StringBuilder line1 = new StringBuilder();
									line1.append("#").append(num).append("\t")
										.append(ID).append("\t");

									line1.append(fbMw).append("\t");
									line1.append(Sbmw).append("\t");
									line1.append(bSbmw).append("\t");
									line1.append(bMwPer).append("\t");
									line1.append(bbMwPer).append("\t");
									line1.append(compare).append("\t");

									line1.append(fbMvar).append("\t");
									line1.append(Sbmvar).append("\t");
									line1.append(bSbmvar).append("\t");
									line1.append(bMvarPer).append("\t");
									line1.append(bbMvarPer).append("\t");

									line1.append(febMw).append("\t");
									line1.append(Ebmw).append("\t");
									line1.append(bEbmw).append("\t");
									line1.append(eMwPer).append("\t");
									line1.append(beMwPer).append("\t");

									line1.append(febMvar).append("\t");
									line1.append(Ebmvar).append("\t");
									line1.append(bEbmvar).append("\t");
									line1.append(eMvarPer).append("\t");
									line1.append(beMvarPer).append("\t");

									bufferedWriter.write(line1.toString());
									bufferedWriter.write(this.lineSeparator);

								}
							} else {
								// num still advances here, so written rows skip numbers wherever a
								// cl row found no record, e.g. #1 then #3.
								num++;

								// 未匹配的线路：只拼接行，不写入文件
								StringBuilder line1 = new StringBuilder();
								line1.append("#").append(num).append("\t").append(ID)
									.append(str).append("\t");
								line1.append((Object) null).append("\t");
								line1.append(Sbmw).append("\t");
								line1.append(bSbmw).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append(Sbmvar).append("\t");
								line1.append(bSbmvar).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append(Ebmw).append("\t");
								line1.append(bEbmw).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
								line1.append(Ebmvar).append("\t");
								line1.append(bEbmvar).append("\t");
								line1.append((Object) null).append("\t");
								line1.append((Object) null).append("\t");
							}

						}
						break;
					default:
						break;
				}

				Line = bufferReader.readLine();
			}
			// Written only after the whole cl file is read. An exception earlier leaves the file
			// without its closing tag.
			bufferedWriter.write("</FlowLine>" + this.lineSeparator);
			bufferedWriter.flush();
			bufferedWriter.close();

			System.out.println("保存成功！");
			bufferReader.close();
			Inputstream.close();
			fileInput.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 初始化电压等级对应表
	 */
	private void initVoltageLevelMap() {
		// The nominal code maps to the voltage text used in keys, e.g. "220" to "230" and "60" to
		// "66".
		this.voltageLevelMap.put("10", "10");
		this.voltageLevelMap.put("110", "110");
		this.voltageLevelMap.put("330", "363");
		this.voltageLevelMap.put("750", "800");
		this.voltageLevelMap.put("220", "230");
		this.voltageLevelMap.put("500", "525");
		this.voltageLevelMap.put("35", "35");
		this.voltageLevelMap.put("60", "66");
		this.voltageLevelMap.put("1000", "1000");
	}

	/**
	 * 计算百分比
	 * 
	 * @param clstr
	 * @param bpastr
	 * @return
	 */
	private static Float percentDifference(String clstr, String bpastr) {
		// Returns 0 when either side is null or the text "null", or when the base is zero.
		// Otherwise it returns the absolute difference as a percentage of |bpastr|, so ("-95",
		// "-100") gives 5. Non-numeric text throws NumberFormatException to the caller.
		float per = 0;
		if (clstr == null || bpastr == null || clstr.equals("null") || bpastr.equals("null"))
			return per;
		if (Float.parseFloat(bpastr) == 0)
			return per;
		per = Math.abs(Float.parseFloat(bpastr) - Float.parseFloat(clstr))
			* 100
			/ Math.abs(Float.parseFloat(bpastr));
		return per;
	}

	/**
	 * BPA站名，因站名信息不齐全，所以仅按前三个字符判断，提取前三个字符，比较
	 * @param str1
	 * @param str2
	 * @param beginMw
	 * @param endMw
	 * @param voltage
	 * @return
	 */
	private HashMap findMatchingRecord(String str1, String str2, String beginMw, String endMw, String voltage) {
		// 汇集站截取
		String temstr1 = str1;
		// Names longer than three characters are cut to their first three unless they are in the
		// list, e.g. "甲乙75" becomes "甲乙7". Listed names, many of them special forms from
		// normalizeStationName, stay whole.
		String temstr2 = str2;
		if (!(temstr1.equals("T接线E") || temstr1.equals("东江A2") || temstr1.equals("皂市A2")
			|| temstr1.equals("凤滩A2") || temstr1.equals("双洲A2") || temstr1.equals("包钢83")
			|| temstr1.equals("包钢81") || temstr1.equals("包二BE") || temstr1.equals("汉川BE")
			|| temstr1.equals("涟源A2") || temstr1.equals("江垭A2") || temstr1.equals("湘潭A2")
			|| temstr1.equals("洪江A2") || temstr1.equals("牡二BE") || temstr1.equals("牡二AE")
			|| temstr1.equals("大庆BE") || temstr1.equals("大庆AE") || temstr1.equals("赤热BE")
			|| temstr1.equals("9E燃机") || temstr1.equals("哈三AE") || temstr1.equals("哈三BE")
			|| temstr1.equals("220kVE") || temstr1.equals("哈热BE") || temstr1.equals("220kVT")
			|| temstr1.equals("宝庆A2") || temstr1.equals("新平II") || temstr1.equals("铜湾A2")
			|| temstr1.equals("耒阳A2") || temstr1.equals("T2919A") || temstr1.equals("包二AE")
			|| temstr1.equals("创元A2") || temstr1.equals("汉川AE") || temstr1.equals("湘潭B2")
			|| temstr1.equals("柘溪A2") || temstr1.equals("柘溪B2") || temstr1.equals("益阳A2")
			|| temstr1.equals("汉川AE") || temstr1.equals("车电站") || temstr1.equals("兆丰IE")
			|| temstr1.equals("株洲B2") || temstr1.equals("空洲A2") || temstr1.equals("车电站")) && temstr1.length() > 3) {
			temstr1 = temstr1.substring(0, 3);
		}
		if (!(temstr2.equals("T接线E") || temstr2.equals("东江A2") || temstr2.equals("皂市A2")
			|| temstr2.equals("凤滩A2") || temstr2.equals("双洲A2") || temstr2.equals("包钢83")
			|| temstr2.equals("包钢81") || temstr2.equals("包二BE") || temstr2.equals("汉川BE")
			|| temstr2.equals("涟源A2") || temstr2.equals("江垭A2") || temstr2.equals("湘潭A2")
			|| temstr2.equals("洪江A2") || temstr2.equals("牡二BE") || temstr2.equals("牡二AE")
			|| temstr2.equals("大庆BE") || temstr2.equals("大庆AE") || temstr2.equals("赤热BE")
			|| temstr2.equals("9E燃机") || temstr2.equals("哈三AE") || temstr2.equals("哈三BE")
			|| temstr2.equals("220kVE") || temstr2.equals("哈热BE") || temstr2.equals("220kVT")
			|| temstr2.equals("宝庆A2") || temstr2.equals("新平II") || temstr2.equals("铜湾A2")
			|| temstr2.equals("耒阳A2") || temstr2.equals("T2919A") || temstr2.equals("包二AE")
			|| temstr2.equals("创元A2") || temstr2.equals("汉川AE") || temstr2.equals("湘潭B2")
			|| temstr2.equals("柘溪A2") || temstr2.equals("柘溪B2") || temstr2.equals("益阳A2")
			|| temstr2.equals("汉川AE") || temstr2.equals("车电站") || temstr2.equals("兆丰IE")
			|| temstr2.equals("株洲B2") || temstr2.equals("空洲A2") || temstr2.equals("车电站")) && temstr2.length() > 3) {
			temstr2 = temstr2.substring(0, 3);
		}
		// cl is the cl row's begin MW; null or empty counts as 0. A value of 0 never triggers a
		// flip, since neither sign test holds for it.
		float cl = Float.parseFloat(beginMw == null || "".equals(beginMw) ? "0" : beginMw);
		String key = temstr1 + "@" + temstr2 + "@" + voltage;
		String tempkey = temstr2 + "@" + temstr1 + "@" + voltage;
		// Records are stored under the names as given, so a stored pair with those names is
		// preferred to the cut names.
		if (this.lineRecords.containsKey(str1 + "@" + str2 + "@" + voltage)
			|| this.lineRecords.containsKey(str2 + "@" + str1 + "@" + voltage)) {
			key = str1 + "@" + str2 + "@" + voltage;
			tempkey = str2 + "@" + str1 + "@" + voltage;
		}
		if (key.contains("凤仪")) {
			System.out.println(key);
		}
		HashMap tem = new HashMap();
		if (this.lineRecords.containsKey(key) || this.lineRecords.containsKey(tempkey)) {
			tem = (HashMap) this.lineRecords.get(key);
			// When both orientations exist, the reversed key wins.
			if (this.lineRecords.containsKey(tempkey))
				tem = (HashMap) this.lineRecords.get(tempkey);

			// Each record takes exactly six keys, so size 6 means one record for this pair. Visit
			// becomes "true" here for the single record, flipped or not; an unflipped single
			// record is returned as stored.
			if (tem.size() == 6) { //判断是否存在多条不同起止站的线路
				float b1 = Float.parseFloat((String) tem.get("BeginMW"));
				float b2 = Float.parseFloat((String) tem.get("EndMW"));
				float b3 = Float.parseFloat((String) tem.get("BeginMVar"));
				float b4 = Float.parseFloat((String) tem.get("EndMVar"));
				// A flip happens when cl and the stored begin MW have opposite signs. For example,
				// cl 50 with stored begin -48 and end 50 is rewritten in place as begin "50.0" and
				// end "-48.0", MVar swapped, Mark "0". Later lookups of this pair see the flipped
				// values.
				if ((cl > 0 && b1 < 0) || (cl < 0 && b1 > 0)) {
					tem.clear();
					tem.put("BeginMW", b2 + "");
					tem.put("BeginMVar", b4 + "");
					tem.put("EndMW", b1 + "");
					tem.put("EndMVar", b3 + "");
					tem.put("Visit", "true");
					tem.put("Mark", "0");
				}
				tem.put("Visit", "true");
				// The stored map itself is returned. Visit is not checked first, so a single-set
				// pair can be matched again by later cl rows.
				return tem;
			} else if (tem.size() > 6) {
				// Among unvisited sets, picks the one whose begin MW, or end MW when signs differ,
				// lies closest to cl. Distances of 10000 or more are never chosen.
				float compute = 10000;
				String record = "";
				int count = tem.size() / 6;
				for (int i = 0; i < count; i++) {
					String index = "";
					if (i != 0) {
						index += i;
					}
					if (((String) tem.get("Visit" + index)).equals("false")) {
						float b1 = Float.parseFloat((String) tem.get("BeginMW" + index));
						float b2 = Float.parseFloat((String) tem.get("EndMW" + index));
						float val;
						// For example, cl 100 with set 0 at begin 98 (distance 2) and set 1 at
						// begin -103, end 101 (distance 1) selects set 1, which is flipped below.
						if (cl * b1 < 0) {
							val = b2 - cl;
						} else {
							val = b1 - cl;
						}
						if (Math.abs(val) < compute) {
							compute = Math.abs(val);
							record = index;
						}
					}
				}
				// If no set qualified, record keeps its initial value and set 0 is read, whether
				// or not it was already visited.
				HashMap temp1 = new HashMap();
				float b1 = Float.parseFloat((String) tem.get("BeginMW" + record));
				float b3 = Float.parseFloat((String) tem.get("BeginMVar" + record));
				float b2 = Float.parseFloat((String) tem.get("EndMW" + record));
				float b4 = Float.parseFloat((String) tem.get("EndMVar" + record));
				// The result is a new map holding only the four values in the cl row's
				// orientation, with no Visit or Mark, so mergeReports sees mark as empty.
				if (cl * b1 < 0) {
					temp1.put("BeginMW", b2 + "");
					temp1.put("BeginMVar", b4 + "");
					temp1.put("EndMW", b1 + "");
					temp1.put("EndMVar", b3 + "");
				} else {
					temp1.put("BeginMW", b1 + "");
					temp1.put("BeginMVar", b3 + "");
					temp1.put("EndMW", b2 + "");
					temp1.put("EndMVar", b4 + "");
				}
				// Only the chosen set's Visit in the stored map becomes "true", which keeps it out
				// of later picks.
				tem.put("Visit" + record, "true");
				return temp1;

			}
		}
		// null means no record under either orientation. mergeReports then builds that row but
		// does not write it.
		return null;
	}

	/**
	 * 加载ACline*.qs文件，得到每个断面数据
	 * 
	 * @param bpaName
	 */
	private void loadAclineFile(String bpaName) {
		// 读取文本文件
		try {
			// Same parsing and record building as the inline loop in buildReport, applied to this
			// instance's maps, so an ACline layout change must be made in both. The reader is
			// closed only when the loop ends without an exception.
			FileInputStream fileinput = new FileInputStream(bpaName);
			InputStreamReader InputStream = new InputStreamReader(fileinput, Tools.getFileEncoding(new File(
				bpaName)));
			BufferedReader bufferreader = new BufferedReader(InputStream);// 创建文本读输入流

			int i = 0;
			String Line = "";
			Line = bufferreader.readLine();
			int j = 0;
			while (Line != null) {
				if (Line.trim().indexOf("<ACline::") >= 0) {
					i = 19;
				} else if (Line.trim().indexOf("</ACline::") >= 0) {
					i = 0;
				}
				switch (i) {
					case 19:
						if (Line.contains("#")) {
							String tempstr = Line.replace("#", "");
							String regex = "\\s{1,}";
							Pattern p = Pattern.compile(regex);
							String[] tempstr1 = p.matcher(tempstr).replaceAll(",").split(",");
							String[] tempstr2 = new String[30];
							int n = 0;
							for (int m = 0; m < tempstr1.length; m++) {
								if (!tempstr1[m].trim().equals("")) {
									tempstr2[n] = tempstr1[m];
									n++;
								}
							}
							// 判断站名
							String s1 = tempstr2[7];
							s1 = s1.substring(s1.indexOf(".") + 1);
							s1 = s1.substring(0, s1.indexOf("."));
							String s2 = tempstr2[8];
							s2 = s2.substring(s2.indexOf(".") + 1);
							s2 = s2.substring(0, s2.indexOf("."));
							if (s1.contains("包钢83") || s2.contains("包钢83")) {
								System.out.println(s2);
							}
							// 潮流值
							String bmw = tempstr2[valueStartIndex].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
									.parseDouble(tempstr2[valueStartIndex]), "#.#"));
							String bmvar = tempstr2[valueStartIndex + 1].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
									.parseDouble(tempstr2[valueStartIndex + 1]), "#.#"));
							String emw = tempstr2[valueStartIndex + 2].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
									.parseDouble(tempstr2[valueStartIndex + 2]), "#.#"));
							String emvar = tempstr2[valueStartIndex + 3].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
									.parseDouble(tempstr2[valueStartIndex + 3]), "#.#"));

							String s3 = normalizeStationName(s1);
							String s4 = normalizeStationName(s2);
							// voltageLevelMap must be filled first, for example by
							// initVoltageLevelMap, or every key ends in "@null".
							String vol = (String) this.voltageLevelMap.get(tempstr2[2]);
							String key = s3 + "@" + s4 + "@" + vol;
							String tempkey = s4 + "@" + s3 + "@" + vol;
							if (key.contains("凤仪站")) {
								System.out.println(key + "---------" + bmw + "--" + bmvar + "--" + emw + "--" + emvar);
							}
							HashMap tem = new HashMap();
							if (this.lineRecords.containsKey(key)) {
								tem = (HashMap) this.lineRecords.get(key);
								int count = tem.size() / 6;
								tem.put("BeginMW" + count, bmw);
								tem.put("BeginMVar" + count, bmvar);
								tem.put("EndMW" + count, emw);
								tem.put("EndMVar" + count, emvar);
								tem.put("Visit" + count, "false");
								tem.put("Mark" + count, null);
							} else if (this.lineRecords.containsKey(tempkey)) {
								tem = (HashMap) this.lineRecords.get(tempkey);
								int count = tem.size() / 6;
								tem.put("BeginMW" + count, bmw);
								tem.put("BeginMVar" + count, bmvar);
								tem.put("EndMW" + count, emw);
								tem.put("EndMVar" + count, emvar);
								tem.put("Visit" + count, "false");
								tem.put("Mark" + count, null);
							} else {
								tem = new HashMap();
								tem.put("BeginMW", bmw);
								tem.put("BeginMVar", bmvar);
								tem.put("EndMW", emw);
								tem.put("EndMVar", emvar);
								tem.put("Visit", "false");
								tem.put("Mark", null);
								this.lineRecords.put(key, tem);
							}

							String fstFlag = tempstr2[13];
							String secFlag = tempstr2[14];

							if ("1".equals(fstFlag) || "1".equals(secFlag)) {
								System.out.println(key + "---------" + fstFlag + "--" + secFlag + "--" + (++j));
							}

						}
						break;
					default:
						break;
				}
				Line = bufferreader.readLine();
			}
			InputStream.close();
			fileinput.close();
			bufferreader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据ACline *.qs中的站名 处理为断面文件中的站名
	 * 
	 * @param currStr
	 * @return
	 */
	private String normalizeStationName(String currStr) {
		// Turns an ACline name into the short form used in keys. Fixed names map to chosen forms;
		// all others are cut by counting ASCII letters and digits against other characters.
		String temp = "";
		if (currStr.indexOf("双岭水厂") >= 0) {
			System.out.println("");
		}
		if (currStr == null)
			return temp;
		if (currStr.equals("干河口20"))
			return "干河口东变";
		if (currStr.equals("干河口21"))
			return "干河口西变";
		if (currStr.equals("干河口22"))
			return "干河口北变";
		if (currStr.equals("牡二A厂"))
			return "牡二AE";
		if (currStr.equals("牡二B厂"))
			return "牡二BE";
		if (currStr.equals("大庆A厂"))
			return "大庆AE";
		if (currStr.equals("大庆B厂"))
			return "大庆BE";
		if (currStr.equals("T接线虚拟"))
			return "T接线E";
		if (currStr.equals("东江A2厂"))
			return "东江A2";
		if (currStr.equals("汉川B厂"))
			return "汉川BE";
		if (currStr.equals("凤滩A2厂"))
			return "凤滩A2";
		if (currStr.equals("双洲A2厂"))
			return "双洲A2";
		if (currStr.equals("包钢83站"))
			return "包钢83";
		if (currStr.equals("包钢81站"))
			return "包钢81";
		if (currStr.equals("包二B电厂"))
			return "包二BE";
		if (currStr.equals("洪江A2厂"))
			return "洪江A2";
		if (currStr.equals("涟源A2厂"))
			return "涟源A2";
		if (currStr.equals("江垭A2厂"))
			return "江垭A2";
		if (currStr.equals("湘潭A2厂"))
			return "湘潭A2";
		if (currStr.equals("赤热B厂"))
			return "赤热BE";
		if (currStr.equals("9E燃机电站"))
			return "9E燃机";
		if (currStr.equals("220kV墨竹工卡变电站"))
			return "220kVE";
		if (currStr.equals("哈三A厂"))
			return "哈三AE";
		if (currStr.equals("哈三B厂"))
			return "哈三BE";
		if (currStr.equals("哈热B厂"))
			return "哈热BE";
		if (currStr.equals("220kVT接"))
			return "220kVT";
		if (currStr.equals("新平II厂"))
			return "新平II";
		if (currStr.equals("宝庆A2厂"))
			return "宝庆A2";
		if (currStr.equals("铜湾A2厂"))
			return "铜湾A2";
		if (currStr.equals("耒阳A2厂"))
			return "耒阳A2";
		if (currStr.equals("T2919"))
			return "T2919A";
		if (currStr.equals("包二A电厂"))
			return "包二AE";
		if (currStr.equals("创元A2厂"))
			return "创元A2";
		if (currStr.equals("汉川A厂"))
			return "汉川AE";
		if (currStr.equals("湘潭B2厂"))
			return "湘潭B2";
		if (currStr.equals("柘溪A2厂"))
			return "柘溪A2";
		if (currStr.equals("柘溪B2厂"))
			return "柘溪B2";
		if (currStr.equals("益阳A2厂"))
			return "益阳A2";
		if (currStr.equals("皂市A2厂"))
			return "皂市A2";
		if (currStr.equals("车"))
			return "车电站";
		if (currStr.equals("兆丰I期站"))
			return "兆丰IE";
		if (currStr.equals("株洲B2厂"))
			return "株洲B2";
		if (currStr.equals("空洲A2厂"))
			return "空洲A2";
		int alphaNumCount = 0;
		List cordin = new ArrayList();
		String text = "";
		// Each character is tested on its own, and the pattern matches one ASCII letter or one
		// digit. alphaNumCount counts those, and text collects every other character in order.
		for (int i = 0; i < currStr.length(); i++) {
			String str = currStr.substring(i, i + 1);
			Pattern p1 = Pattern.compile("([A-Za-z]*|[0-9]*)");
			Matcher m1 = p1.matcher(str);
			boolean result = false;
			if (m1.matches()) {
				result = true;
			}
			if (result) {
				cordin.add(Integer.valueOf(i));
				alphaNumCount++;
			} else {
				text = text + currStr.substring(i, i + 1);
			}
		}
		// With three or more other characters, the first three of them are returned and letters
		// and digits are dropped, e.g. "甲乙丙丁" gives "甲乙丙".
		if (currStr.length() - alphaNumCount >= 3) {

			text = text.substring(0, 3);
			return text;
		} else if (currStr.length() > (3 + alphaNumCount / 2)) {
			return currStr.substring(0, ( text.length() + (3 - text.length()) * 2));
		} else if (currStr.length() > (2 + alphaNumCount / 2)) {
			return currStr;
		} else {
			return currStr + "站";
		}
	}

	/**
	 * True when the whole string is only ASCII letters or only digits. A mixed value such as "A1"
	 * is false because the two alternatives cannot combine.
	 */
	private static boolean isAlphanumeric(String str) {
		Pattern pat = Pattern.compile("([A-Za-z]*|[0-9]*)");
		Matcher mt = pat.matcher(str);
		boolean b = false;
		if (mt.matches()) {
			b = true;
		} else {
			b = false;
		}
		return b;

	}

	/**
	 * 在指定列的内容前插入潮流值
	 * 
	 * @param line
	 * @param column
	 * @param value
	 * @return
	 */
	private static String insertValueAfterColumn(String line, int column, float value) {
		// Inserts value and a tab before the first place in the whole line where the given
		// column's text appears, so ("a\tb\tc", 1, 1.5f) gives "a\t1.5\tb\tc". If that text also
		// occurs earlier in the line, the insertion lands at the earlier spot.
		StringBuffer sb = new StringBuffer(line);
		String[] array = line.split("\t");
		int i = line.indexOf(array[column]);
		sb.insert(i, value + "\t");
		return sb.toString();
	}
}

/*
 * Builds a tab-separated FlowLine report that sets measured line power flows beside two reference
 * sources and their percentage deviations. A section map is filled from the ACline block of a
 * whitespace-separated file, keyed by start station, end station and a mapped voltage level. A
 * second, tab-separated file fills lineRecords. writeFlowLine then reads the FlowLine block of a
 * third file, looks each line up in both tables, and writes one row per line to a new GBK file.
 * Both maps must be loaded before writing, and findSection marks section entries as visited, so
 * input row order decides which parallel entry each line receives.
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
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the three lookup tables that the loading methods fill and writeFlowLine reads; every
 * method is private, so instances are driven only by run.
 */
public final class FlowLineConverter {
	private String filePath;
	/**
	 * Every line written to the output file ends with CRLF.
	 */
	private String lineSeparator = "\r\n";
	/**
	 * Maps the voltage value in column 3 of the section table to the level placed in section keys,
	 * for example "330" to "363".
	 */
	private Map voltageMap = new HashMap();// 报表电压等级
	/**
	 * Each value is an ArrayList of four strings: from MW, from MVar, to MW, to MVar, with the
	 * larger MW side first.
	 */
	private Map lineRecords = new HashMap();
	/**
	 * Each value holds six keys per line: the first line uses bare keys and later parallel lines
	 * use keys suffixed 1, 2, …. Null Mark values still count in size(), so size()/6 gives the
	 * next free suffix: 6 gives 1, 12 gives 2.
	 */
	private HashMap sectionMap = new HashMap();

	/**
	 * Fills voltageMap with the same pairs as initVoltageMap and builds the section map the same
	 * way loadSectionMap does. It then loads the line records and writes the report with an empty
	 * ID suffix.
	 */
	private static void run() {
		FlowLineConverter fc = new FlowLineConverter();
		String bp_PID_HashMap_File = "E:\\test\\bpa.txt";
		String filePath = "E:\\test\\JX_20141029_1139.QS";
		String filePath2 = "E:\\test\\cl.txt";
		String SaveDir = "E:\\test";// 保存文件夹路径
		fc.voltageMap.put("110", "110");
		fc.voltageMap.put("330", "363");// 数据表电压等级(330KV)对应EMS电压等级(363kV)
		fc.voltageMap.put("220", "230");
		fc.voltageMap.put("750", "800");
		fc.voltageMap.put("230", "230");
		fc.voltageMap.put("525", "525");
		try (FileInputStream fis = new FileInputStream(filePath);
				InputStreamReader isr = new InputStreamReader(fis, Tools
						.getFileEncoding(new File(filePath)));
				BufferedReader br = new BufferedReader(isr)) {
			String rowStr = br.readLine();
			int setFlag = 0;
			while (rowStr != null) {
				// The flag is set before the switch, so the tag line itself enters case 19; only
				// the '#' test keeps non-data lines out of parsing.
				if (rowStr.trim().equals("<ACline::江西电网 type=全数>")) {
					setFlag = 19;
				} else if (rowStr.trim().equals("</ACLine::江西电网>")) {
					setFlag = 0;
				}
				switch (setFlag) {
				case 19:
					if (rowStr.contains("#")) {
						// Strips '#', turns each whitespace run into one comma, and packs the
						// non-empty tokens into newArr from index 0. More than 30 tokens throws,
						// and the outer catch then ends the whole read.
						String[] arr = rowStr.replace("#", "").replaceAll(
								"\\s{1,}", ",").split(",");
						String[] newArr = new String[30];
						int j = 0;
						for (int i = 0; i < arr.length; i++) {
							if (!arr[i].trim().equals("")) {
								newArr[j] = arr[i];
								j++;
							}
						}
						String cbsb = newArr[8];// 首端母线
						// Bus names are cut at the first '.'; a name without '.' makes indexOf
						// return -1, so substring throws and reading stops in the catch.
						int n = cbsb.indexOf(".");
						cbsb = cbsb.substring(0, n);
						String zbsb = newArr[9];// 末端母线
						n = zbsb.indexOf(".");
						zbsb = zbsb.substring(0, n);
						// Columns 17 to 20 hold start MW, start MVar, end MW and end MVar; the
						// literal '' becomes "0" and any other value is rounded with pattern
						// "#.#".
						String CBMW = newArr[17].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
										.parseDouble(newArr[17]), "#.#"));
						String CBMVar = newArr[18].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
										.parseDouble(newArr[18]), "#.#"));
						String ZBMW = newArr[19].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(
										Double.parseDouble(newArr[19]), "#.#"));
						String ZBMVar = newArr[20].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(
										Double.parseDouble(newArr[20]), "#.#"));
						cbsb = fc.extractStationPrefix(cbsb);
						// The three mapped station names are kept whole; every other prefix longer
						// than three characters is cut to its first three.
						if (!cbsb.equals("干河口北变") && !cbsb.equals("干河口西变")
								&& !cbsb.equals("干河口东变")) {
							if (cbsb.length() > 3) {
								cbsb = cbsb.substring(0, 3);
							}
						}
						zbsb = fc.extractStationPrefix(zbsb);
						if (!zbsb.equals("干河口北变") && !zbsb.equals("干河口西变")
								&& !zbsb.equals("干河口东变")) {
							if (zbsb.length() > 3) {
								zbsb = zbsb.substring(0, 3);
							}
						}
						// A column-3 value missing from voltageMap gives null, so the key ends in
						// "@null".
						String voltageLevel = (String) fc.voltageMap
								.get(newArr[3]);
						cbsb = cbsb + "@" + zbsb + "@" + voltageLevel;
						System.out.println(cbsb + "---------" + CBMW + "--"
								+ CBMVar + "--" + ZBMW + "--" + ZBMVar);
						// Parallel lines between the same stations at the same level share one key
						// and are stored under suffixed keys.
						if (fc.sectionMap.containsKey(cbsb)) {// 有这个线段
							HashMap temp = (HashMap) fc.sectionMap.get(cbsb);
							int index = temp.size() / 6;
							temp.put("BeginMW" + index, CBMW);
							temp.put("BeginMVar" + index, CBMVar);
							temp.put("EndMW" + index, ZBMW);
							temp.put("EndMVar" + index, ZBMVar);
							temp.put("Visit" + index, "false");
							temp.put("Mark" + index, null);
						} else {
							HashMap temp = new HashMap();
							temp.put("BeginMW", CBMW);
							temp.put("BeginMVar", CBMVar);
							temp.put("EndMW", ZBMW);
							temp.put("EndMVar", ZBMVar);
							temp.put("Visit", "false");
							temp.put("Mark", null);
							fc.sectionMap.put(cbsb, temp);
						}
					}
					break;
				}
				rowStr = br.readLine(); // 读取下一行，推进到文件尾
			}
			br.close();
			isr.close();
			fis.close(); // 关闭文件输入流，释放系统资源
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Line records are loaded after the section map; writeFlowLine needs both tables.
		fc.loadLineRecords(bp_PID_HashMap_File);// 加载文件至集合中
		fc.writeFlowLine(filePath2, SaveDir, "");// 生成潮流数据文件
	}

	/**
	 * Reads every tab-separated row containing '#', taking the names from columns 1 and 2 and the
	 * flows from columns 14 to 17.
	 */
	private void loadLineRecords(String bp_PID_HashMap_File) {
		try (FileInputStream fis = new FileInputStream(bp_PID_HashMap_File);
				InputStreamReader isr = new InputStreamReader(fis, Tools
						.getFileEncoding(new File(bp_PID_HashMap_File)));
				BufferedReader br = new BufferedReader(isr)) {
			String rowStr;
			while ((rowStr = br.readLine()) != null) {
				if (rowStr.contains("#")) {
					String[] fieldArr = rowStr.split("\t");
					String sb1 = fieldArr[1];
					String sb2 = fieldArr[2];
					String sbfromMW = fieldArr[14];
					String sbfromMVar = fieldArr[15];
					String sbtoMW = fieldArr[16];
					String sbtoMVar = fieldArr[17];
					if (sb1.equals("白银7520 靖远电20")) {
						System.out.println();
					}
					// Puts the larger MW end first and swaps the MVar values with it, so from
					// -50.2 and to 50.5 become from 50.5 and to -50.2; writeFlowLine applies the
					// same ordering.
					if (Float.parseFloat(sbfromMW) < Float.parseFloat(sbtoMW)) {
						String temp = sbfromMW;
						sbfromMW = sbtoMW;
						sbtoMW = temp;
						temp = sbfromMVar;
						sbfromMVar = sbtoMVar;
						sbtoMVar = temp;
					}
					ArrayList list = new ArrayList();
					list.add(sbfromMW);
					list.add(sbfromMVar);
					list.add(sbtoMW);
					list.add(sbtoMVar);
					// The key is the two names joined without a separator; a later row with the
					// same key replaces the earlier one.
					this.lineRecords.put(sb1 + sb2, list);
				}
			}
			br.close();
			isr.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the rows between the "<FlowLine>" and "<FlowTransformer>" tags of filePath and writes
	 * one numbered row per data line to a new GBK file in SaveDir.
	 */
	private void writeFlowLine(String filePath, String SaveDir, String suffix) {
		BufferedWriter out = null;
		try (FileInputStream fis = new FileInputStream(filePath);
				InputStreamReader isr = new InputStreamReader(fis, Tools
						.getFileEncoding(new File(filePath)));
				BufferedReader br = new BufferedReader(isr)) {
			String rowStr = br.readLine();
			long timeFlag = System.currentTimeMillis();
			// The file name comes from the current time in milliseconds, so each run writes a new
			// file.
			String txtPath = SaveDir + "\\" + timeFlag + "合成.txt";
			File file = new File(txtPath);
			if (!file.exists()) {
				try {
					file.createNewFile();
					System.out.println(txtPath + "文本文件创建成功");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// If the writer cannot be opened, out stays null; the first write then throws and the
			// outer catch reports it.
			try {
				out = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(file), "GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}// 创建以指定编码创建文本文件
			// Four header lines follow: the tag, 23 field names, their Chinese labels and their
			// units.
			out.write("<FlowLine>" + lineSeparator);// 头
			out
					.write("@Num\tID\tCBMW\tBMW\tBBMW\tBMWPER\tBBMWPER\tflag\tCBMVAR\tBMVAR\tBBMVAR\tBMVARPER\tBBMVARPER\tCEMW\tEMW\tBEMW\tEMWPER\tBEMWPER\tCEMVAR\tEMVAR\tBEMVAR\tEMVARPER\tBEMVARPER"
							+ lineSeparator);// 元素名
			out
					.write("//标识\tID\t首端有功测量值\t首端有功\tB首端有功\t百分比\tB百分比\tFlag\t首端无功测量值\t首端无功\tB首端无功\t百分比\tB百分比\t末端有功测量值\t末端有功\tB末端有功\t百分比\tB百分比\t末端无功测量值\t末端无功\tB末端无功\t百分比\tB百分比"
							+ lineSeparator);// 中文注释
			out.write("$-\t-\tMW\tMW\tMW\t%\t%\t-\tMVar\tMVar\tMVar\t%\t%\tMW\tMW\tMW\t%\t%\tMVar\tMVar\tMVar\t%\t%"
					+ lineSeparator);// 单位
			int nums = 0;
			int setFlag = 0;
			while (rowStr != null) {
				if (rowStr.trim().equals("<FlowLine>")) {
					setFlag = 19;
				} else if (rowStr.trim().equals("<FlowTransformer>")) {
					setFlag = 0;
				}
				switch (setFlag) {
				case 19:
					if (rowStr.contains("#")) {
						String[] colArr = rowStr.split("\t");
						// Columns 7 and 8 are reduced only to their prefix; no three-character cut
						// is applied here.
						String cbsb = extractStationPrefix(colArr[7]);// 去掉后面的数字
						String zbsb = extractStationPrefix(colArr[8]);
						String sb = colArr[1];
						String sb2 = colArr[2];
						// Columns 14 to 17 are rounded with "#.#". The voltage level is column 11
						// up to its '.', so "230.0" gives "230", and it is used without passing
						// through voltageMap.
						String CBMW = String.valueOf(ParseUtil.round(Double
								.parseDouble(colArr[14]), "#.#")),// 取1位精确度
						CBMVar = String.valueOf(ParseUtil.round(Double
								.parseDouble(colArr[15]), "#.#")), ZBMW = String
								.valueOf(ParseUtil.round(Double
										.parseDouble(colArr[16]), "#.#")), ZBMVar = String
								.valueOf(ParseUtil.round(Double
										.parseDouble(colArr[17]), "#.#")), voltageLevel = colArr[11]
								.substring(0, colArr[11].indexOf("."));
						if (sb.equals("白银7520 靖远电20")) {
							System.out.println();
						}
						// Orders the values so the larger MW is first, as loadLineRecords does, so
						// both sources are compared in the same direction.
						if (Float.parseFloat(CBMW) < Float.parseFloat(ZBMW)) {// 将有功从大到小
							String temp = CBMW;
							CBMW = ZBMW;
							ZBMW = temp;
							temp = CBMVar;
							CBMVar = ZBMVar;
							ZBMVar = temp;
						}
						String BeBMW = null, BeBMVar = null, BeEMW = null, BeEMVar = null;
						// The lookup key is sb + "@" + sb2. When no record is found, the four
						// reference values stay null and are printed as "null".
						ArrayList value = (ArrayList) this.lineRecords.get(sb
								+ "@" + sb2);
						if (value != null) {
							BeBMW = (String) value.get(0);
							BeBMVar = (String) value.get(1);
							BeEMW = (String) value.get(2);
							BeEMVar = (String) value.get(3);
						}
						// May consume an unvisited parallel entry, so this call has to happen once
						// per output row.
						HashMap tHM = findSection(cbsb, zbsb, CBMW, ZBMW,
								voltageLevel);
						// Without a section match, the row carries only the measured values and
						// the second reference, with "null" in the other columns; only here is the
						// suffix appended to the ID.
						if (tHM == null) {// 无B接口匹配项
							nums++;
							out.write("#" + nums + "\t" + sb + suffix + "\t"
									+ null + "\t" + CBMW + "\t" + BeBMW + "\t"
									+ null + "\t" + null + "\t" + null + "\t"
									+ null + "\t" + CBMVar + "\t" + BeBMVar
									+ "\t" + null + "\t" + null + "\t" + null
									+ "\t" + ZBMW + "\t" + BeEMW + "\t" + null
									+ "\t" + null + "\t" + null
									+ "\t" + ZBMVar + "\t" + BeEMVar + "\t"
									+ null + "\t" + null + "\t");
						} else {
							if (tHM.get("Mark") != null
									&& !((String) tHM.get("Mark")).equals("0")) {
								tHM.get("Mark");
							}
							nums++;
							String BBMW = (String) tHM.get("BeginMW"),
							BBMVar = (String) tHM.get("BeginMVar"), BEMW = (String) tHM
									.get("EndMW"), BEMVar = (String) tHM
									.get("EndMVar");

							// Each deviation is |section - measured| * 100 / |section|, rounded
							// with "#.##"; measured 98.0 against section 100.0 gives 2.0.
							double sbBMWi = ParseUtil.round(Double
									.parseDouble(String.valueOf(percentDiff(
											CBMW, BBMW))), "#.##"), sbBMVari = ParseUtil
									.round(Double.parseDouble(String
											.valueOf(percentDiff(CBMVar,
													BBMVar))), "#.##"), sbEMWi = ParseUtil
									.round(Double
											.parseDouble(String
													.valueOf(percentDiff(ZBMW,
															BEMW))), "#.##"), sbEMVari = ParseUtil
									.round(Double.parseDouble(String
											.valueOf(percentDiff(ZBMVar, BEMVar))),
											"#.##");
							// The second reference is measured against the section values in the
							// same way; a missing reference gives NaN.
							double Bbx1i = BeBMW == null ? Double.NaN : ParseUtil.round(Double.parseDouble(String
									.valueOf(percentDiff(BeBMW, BBMW))), "#.##"),
									Bbx4i = BeBMVar == null ? Double.NaN : ParseUtil.round(Double
											.parseDouble(String
													.valueOf(percentDiff(
															BeBMVar, BBMVar))),
											"#.##"), Bbx7i = BeEMW == null ? Double.NaN : ParseUtil
											.round(Double
													.parseDouble(String
															.valueOf(percentDiff(
																	BeEMW, BEMW))),
													"#.##"), Bbx10i = BeEMVar == null ? Double.NaN : ParseUtil
											.round(Double
													.parseDouble(String
															.valueOf(percentDiff(
																	BeEMVar,
																	BEMVar))),
													"#.##");
							// "+" when the second reference's MW deviation is larger than the
							// measured one; any comparison with NaN is false, so a missing
							// reference gives "-".
							String Flag = Bbx1i > sbBMWi ? "+" : "-";
							out.write("#" + nums + "\t" + sb + "\t" + BBMW
									+ "\t" + CBMW + "\t" + BeBMW + "\t"
									+ sbBMWi + "\t" + Bbx1i + "\t" + Flag
									+ "\t" + BBMVar + "\t" + CBMVar + "\t"
									+ BeBMVar + "\t" + sbBMVari + "\t"
									+ Bbx4i + "\t" + BEMW + "\t" + ZBMW + "\t"
									+ BeEMW + "\t" + sbEMWi + "\t" + Bbx7i
									+ "\t" + BEMVar + "\t" + ZBMVar + "\t"
									+ BeEMVar + "\t" + sbEMVari + "\t"
									+ Bbx10i + "\t");
						}
						// Each row ends with a trailing tab followed by CRLF.
						out.write(lineSeparator);
					}
					break;
				}
				rowStr = br.readLine(); // 读取下一行，推进到文件尾
			}
			// The finally block closes out a second time, and also when an exception has stopped
			// the loop.
			out.write("</FlowLine>" + lineSeparator);
			out.flush();
			out.close();
			System.out.println("保存成功！");
			br.close();
			isr.close();
			fis.close(); // 关闭文件输入流，释放系统资源
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Puts the same level pairs into voltageMap as run does; loadSectionMap needs them before it
	 * builds keys.
	 */
	private void initVoltageMap() {
		this.voltageMap.put("110", "110");
		this.voltageMap.put("330", "363");
		this.voltageMap.put("220", "230");
		this.voltageMap.put("750", "800");
		this.voltageMap.put("230", "230");
		this.voltageMap.put("525", "525");
	}

	/**
	 * Uses s2 as the base: s1 "95" and s2 "100" give 5.0. A base of zero gives Infinity, or NaN
	 * when both values are zero, and either null input gives null.
	 */
	private static Float percentDiff(String s1, String s2) {
		if (s1 == null || s2 == null) {
			return null;
		}
		float s = Math.abs(Float.parseFloat(s2) - Float.parseFloat(s1)) * 100
				/ Math.abs(Float.parseFloat(s2));
		return s;
	}

	/**
	 * Tries the start@end@level key and its reverse, and prefers the reverse when both keys exist.
	 * It returns null when neither key is present or when every parallel entry has been visited.
	 */
	private HashMap findSection(String cbsb, String zbsb, String CBMW,
			String ZBMW, String voltageLevel) {
		// A null or empty MW is treated as 0, and a zero MW never triggers a swap.
		if (CBMW == null || CBMW.equals("")) {
			CBMW = "0";
		}
		float fromMW = Float.parseFloat(CBMW);
		String c1 = cbsb + "@" + zbsb + "@" + voltageLevel;// 开始变电站+结尾变电站
		String c2 = zbsb + "@" + cbsb + "@" + voltageLevel;
		if (c1.contains("西安风")) {
			System.out.println(c1);
		}
		if (this.sectionMap.containsKey(c1) || this.sectionMap.containsKey(c2)) {
			HashMap tHM = (HashMap) this.sectionMap.get(c1);
			if (this.sectionMap.containsKey(c2)) {
				tHM = (HashMap) this.sectionMap.get(c2);
			}
			// A single-line entry is returned as the stored map itself. When its begin MW has the
			// opposite sign to the measured MW, the ends are swapped in place, so later callers
			// see the swapped values. For example, measured -40 against stored begin 40.2 and end
			// -39.8 gives begin -39.8.
			if (tHM.size() == 6) {
				float tFromMW = Float.parseFloat((String) tHM.get("BeginMW"));
				float tToMW = Float.parseFloat((String) tHM.get("EndMW"));
				float tFromVar = Float.parseFloat((String) tHM.get("BeginMVar"));
				float tToVar = Float.parseFloat((String) tHM.get("EndMVar"));
				if (fromMW > 0 && tFromMW < 0 || fromMW < 0 && tFromMW > 0) {
					tHM.clear();
					tHM.put("BeginMW", tToMW + "");
					tHM.put("BeginMVar", tToVar + "");
					tHM.put("EndMW", tFromMW + "");
					tHM.put("EndMVar", tFromVar + "");
					tHM.put("Visit", "true");
					tHM.put("Mark", "0");
				}
				return tHM;
			} else if (tHM.size() > 6) {
				int size = tHM.size() / 6;
				for (int w = 0; w < size; w++) {
					if (w == 0 && ((String) tHM.get("Visit")).equals("false")) {
						HashMap rightHM = new HashMap();
						float BeginMW = Float
								.parseFloat((String) tHM.get("BeginMW"));
						float BeginMVar = Float.parseFloat((String) tHM
								.get("BeginMVar"));
						float EndMW = Float.parseFloat((String) tHM.get("EndMW"));
						float EndMVar = Float.parseFloat((String) tHM
								.get("EndMVar"));
						if (fromMW * BeginMW < 0) {
							rightHM.put("BeginMW", EndMW + "");
							rightHM.put("BeginMVar", EndMVar + "");
							rightHM.put("EndMW", BeginMW + "");
							rightHM.put("EndMVar", BeginMVar + "");
						} else {
							rightHM.put("BeginMW", (String) tHM.get("BeginMW"));
							rightHM.put("BeginMVar", (String) tHM
									.get("BeginMVar"));
							rightHM.put("EndMW", (String) tHM.get("EndMW"));
							rightHM.put("EndMVar", (String) tHM.get("EndMVar"));
						}
						tHM.put("Visit", "true");
						rightHM.put("Mark", "0");
						return rightHM;
					} else if (w > 0
							&& ((String) tHM.get("Visit" + w)).equals("false")) {
						HashMap rightHM = new HashMap();
						float BeginMW = Float.parseFloat((String) tHM
								.get("BeginMW" + w));
						float BeginMVar = Float.parseFloat((String) tHM
								.get("BeginMVar" + w));
						float EndMW = Float.parseFloat((String) tHM.get("EndMW"
								+ w));
						float EndMVar = Float.parseFloat((String) tHM
								.get("EndMVar" + w));
						if (fromMW * BeginMW < 0) {
							rightHM.put("BeginMW", EndMW + "");
							rightHM.put("BeginMVar", EndMVar + "");
							rightHM.put("EndMW", BeginMW + "");
							rightHM.put("EndMVar", BeginMVar + "");
						} else {
							rightHM.put("BeginMW", BeginMW + "");
							rightHM.put("BeginMVar", BeginMVar + "");
							rightHM.put("EndMW", EndMW + "");
							rightHM.put("EndMVar", EndMVar + "");
						}
						tHM.put("Visit" + w, "true");
						rightHM.put("Mark", w + "");
						return rightHM;
					}
				}

			}

		}
		return null;
	}

	private void loadSectionMap(String filePath) {
		try {
			FileInputStream fis = new FileInputStream(filePath);
			InputStreamReader isr = new InputStreamReader(fis, Tools
					.getFileEncoding(new File(filePath)));
			BufferedReader reader = new BufferedReader(isr);
			String rowStr = reader.readLine();
			int setFlag = 0;
			while (rowStr != null) {
				if (rowStr.trim().equals("<ACline::江西电网 type=全数>")) {
					setFlag = 19;
				} else if (rowStr.trim().equals("</ACLine::江西电网>")) {
					setFlag = 0;
				}
				switch (setFlag) {
				case 19:
					if (rowStr.contains("#")) {
						String[] arr = rowStr.replace("#", "").replaceAll(
								"\\s{1,}", ",").split(",");
						String[] newArr = new String[30];
						int j = 0;
						for (int i = 0; i < arr.length; i++) {
							if (!arr[i].trim().equals("")) {
								newArr[j] = arr[i];
								j++;
							}
						}
						String cbsb = newArr[8];// 首段母线
						int n = cbsb.indexOf(".");
						cbsb = cbsb.substring(0, n);
						String zbsb = newArr[9];// 末端母线
						n = zbsb.indexOf(".");
						zbsb = zbsb.substring(0, n);
						String CBMW = newArr[17].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
										.parseDouble(newArr[17]), "#.#"));
						String CBMVar = newArr[18].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(Double
										.parseDouble(newArr[18]), "#.#"));
						String ZBMW = newArr[19].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(
										Double.parseDouble(newArr[19]), "#.#"));
						String ZBMVar = newArr[20].equals("''") ? "0" : String
								.valueOf(ParseUtil.round(
										Double.parseDouble(newArr[20]), "#.#"));
						cbsb = extractStationPrefix(cbsb);
						if (!cbsb.equals("干河口北变") && !cbsb.equals("干河口西变")
								&& !cbsb.equals("干河口东变")) {
							if (cbsb.length() > 3) {
								cbsb = cbsb.substring(0, 3);
							}
						}
						zbsb = extractStationPrefix(zbsb);
						if (!zbsb.equals("干河口北变") && !zbsb.equals("干河口西变")
								&& !zbsb.equals("干河口东变")) {
							if (zbsb.length() > 3) {
								zbsb = zbsb.substring(0, 3);
							}
						}
						String voltageLevel = (String) this.voltageMap
								.get(newArr[3]);
						cbsb = cbsb + "@" + zbsb + "@" + voltageLevel;
						System.out.println(cbsb + "---------" + CBMW + "--"
								+ CBMVar + "--" + ZBMW + "--" + ZBMVar);
						if (this.sectionMap.containsKey(cbsb)) {// 有这个线段
							HashMap temp = (HashMap) this.sectionMap.get(cbsb);
							int index = temp.size() / 6;
							temp.put("BeginMW" + index, CBMW);
							temp.put("BeginMVar" + index, CBMVar);
							temp.put("EndMW" + index, ZBMW);
							temp.put("EndMVar" + index, ZBMVar);
							temp.put("Visit" + index, "false");
							temp.put("Mark" + index, null);
						} else {
							HashMap temp = new HashMap();
							temp.put("BeginMW", CBMW);
							temp.put("BeginMVar", CBMVar);
							temp.put("EndMW", ZBMW);
							temp.put("EndMVar", ZBMVar);
							temp.put("Visit", "false");
							temp.put("Mark", null);
							this.sectionMap.put(cbsb, temp);
						}
					}
					break;
				}
				rowStr = reader.readLine(); // 读取下一行，推进到文件尾
			}
			reader.close();
			isr.close();
			fis.close(); // 关闭文件输入流，释放系统资源
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提取字符串中第一个字母或数字之前的前缀
	 */
	private String extractStationPrefix(String s) {
		// Returns the characters before the first ASCII letter or digit. "白银7520" gives "白银", a
		// name that starts with a digit gives "", and null gives "". The three exact names are
		// checked first and mapped to full station names.
		String rStation = "";
		if (s != null) {
			if (s.equals("干河口20")) {
				return "干河口东变";
			} else if (s.equals("干河口21")) {
				return "干河口西变";
			} else if (s.equals("干河口22")) {
				return "干河口北变";
			}
			for (int i = 0; i < s.length(); i++) {
				String info = s.substring(i, i + 1);
				if (isAlphanumeric(info)) {
					return rStation;
				}
				rStation = s.substring(0, i + 1);
			}
		} else {
			return rStation;
		}
		return rStation;
	}

	/**
	 * 判断字符串是否全为字母或全为数字
	 */
	private static boolean isAlphanumeric(String s) {
		// The pattern matches a whole string made only of ASCII letters or only of digits, and
		// also the empty string. Since it is called on single characters, it is true for any ASCII
		// letter or digit, while CJK characters, spaces and '.' return false.
		boolean flag = true;
		String regex = "([A-Za-z]*|[0-9]*)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s);
		flag = m.matches() ? true : false;
		return flag;
	}

	// 在以制表符分隔的第index个字段前插入数值
	private static String insertValueAt(String s, int index, float value) {
		// Inserts the value and a tab at the first place where the text of field index appears in
		// s, so "a\tb\tc" with index 1 and 2.5 gives "a\t2.5\tb\tc". An identical earlier
		// substring moves the insert point, and an index past the last field throws.
		StringBuffer strBuff = new StringBuffer(s);
		String strVe = s.split("\t")[index];
		int pos = s.indexOf(strVe);
		String insertstring = value + "\t";
		strBuff.insert(pos, insertstring);
		return strBuff.toString();
	}
}

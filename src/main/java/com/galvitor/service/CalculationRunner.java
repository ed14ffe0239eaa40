/*
 * Runs an external calculation for a control area and turns its XML result into a list of bus
 * records. calculate gets a flow result from TopoMainProcess. For each runway it writes an input
 * file and starts the executable through runExecutable. It then reads the matching ".txt" result
 * with parseBusInfo, which uses readFileContent, checks the root with parseSuccess, builds a
 * record per bus element through parseLimitedDouble and adds copies for linked bus ids. The first
 * runway that yields records ends the work; failures are printed or logged, and calculate then
 * returns null.
 */
package com.galvitor.service;

import com.galvitor.model.BusFaultRecord;
import com.fenvezo.core.common.CommonConst;
import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.PlanningUtil;
import com.telveRex.service.impl.TopoMainProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Holds no fields, so calculate keeps all its state in locals, and runExecutable is static and can
 * be called on its own.
 */
public final class CalculationRunner {
	/**
	 * Returns the records of the first runway whose run yields any, or null when base power is
	 * missing, no flow result comes back, or every runway fails.
	 */
	public final List calculate(ControlArea fet, String mtclStr, String paoiPath) {
		new ArrayList();
		TopoMainProcess topoMainProcess = new TopoMainProcess();
		new FlowResult();
		// Without base power nothing is calculated and no file is written.
		if (fet.getBasePower() == null) {
			return null;
		}
		List flowResults = topoMainProcess.calculateTrend(2, fet);
		if (flowResults == null) {
			return null;
		}
		// Only a null list was stopped above; an empty list makes get(0) throw
		// IndexOutOfBoundsException, which is outside the try and reaches the caller.
		FlowResult flowResult = (FlowResult) flowResults.get(0);
		new CimExporter();
		// Runway codes are comma-separated, so "1,3" gives two runs. An empty code still gives one
		// run with an empty runway; no code at all runs the max mode.
		String runwayCode = fet.getRunwayCode() == null ? CommonConst.maxRunWay : fet.getRunwayCode();
		String[] runways = runwayCode.split(",");
		int count = runways.length;
		for (int j = 0; j < count; j++) {
			// Runway pieces are not trimmed, so "1, 3" passes " 3", leading space included, as the
			// executable's second argument.
			String runway = runways[j];
			// The result path is this path with ".cim" replaced, e.g. "out/case.cim" becomes
			// "out/case.txt", and replace changes every occurrence. Deleting that file before the
			// run means a stale result from an earlier run can't be read as this run's output when
			// the executable writes nothing.
			String cimFile = CimExporter.writeCimFile(mtclStr, flowResult, runway);
			// 删除上次计算的结果文件
			new File(cimFile.replace(".cim", ".txt")).delete();
			// The try covers one runway: any exception, including a NumberFormatException from a
			// malformed number in the result, is printed and the loop goes on to the next runway.
			try {
				boolean executed = runExecutable(cimFile, paoiPath, runway);
				if (executed) {
					List records = parseBusInfo(
							cimFile.replace(".cim", ".txt"),
							topoMainProcess.busInfo);
					// Null (root check failed) and empty (parse error or no bus elements) both
					// fall through to the next runway; a non-empty list returns at once and later
					// runways are never run.
					if ((records != null) && (records.size() > 0)) {
						FileLogger.log("计算结果处理成功！", com.fenvezo.core.common.LogLevel.INFO);
						return records;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Starts the executable with the input path and runway as its two arguments, drains its output
	 * and waits for it to exit. Returns false only when starting, reading or waiting throws; the
	 * child's exit code is not looked at.
	 */
	public static boolean runExecutable(String cimFileMtcl, String exePathPaoi,
			String runway) {
		boolean success = true;
		String[] command = { exePathPaoi, cimFileMtcl, runway };
		try {
			// Merging standard error into standard output leaves one stream to drain, so neither
			// pipe can fill and stall the child.
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Reading standard output (with standard error merged in) to the end stops the child
			// from blocking on a full pipe. The loop returns only once the child closes that stream.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			while (reader.readLine() != null)
				;
			reader.close();
			// An InterruptedException here is caught below and counts as a failed run.
			process.waitFor();
			process.destroy();
		} catch (Exception e) {
			e.printStackTrace();

			success = false;
			FileLogger.log("路径" + exePathPaoi
					+ "下缺少CalculationService.exe文件,不能计算！",
					com.fenvezo.core.common.LogLevel.INFO);
		}
		FileLogger.log("服务调用成功！", com.fenvezo.core.common.LogLevel.INFO);
		return success;
	}

	/**
	 * Returns false only when the text fails to parse or the root's own text, lowercased, is
	 * exactly "false", so "False" and "FALSE" fail too. "<r>true</r>" passes, and so does
	 * "<r><a/></r>", whose root text is empty. A missing result file gives empty text, which fails
	 * to parse and so returns false.
	 */
	private static boolean parseSuccess(String xmlText) {
		try {
			Document document = parseXml(xmlText);
			Element root = document.getRootElement();
			String text = root.getText().toLowerCase();
			System.out.println(text);
			if (!"false".equals(text)) {
				return true;
			}
			return false;
		} catch (DocumentException e) {
			System.out.println("解析结果出错！");
		}
		return false;
	}

	// Parses XML text without resolving external entities or DTDs.
	private static Document parseXml(String xmlText) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// The parser does not know these features; its defaults stay.
		}
		return reader.read(new StringReader(xmlText));
	}

	/**
	 * Returns null when parseSuccess rejects the text and an empty list when the parse below
	 * throws DocumentException. A NumberFormatException from parseLimitedDouble is not caught here
	 * and reaches calculate.
	 */
	private List parseBusInfo(String filePath, Map busInfo) {
		StringBuffer content = readFileContent(filePath);
		// The same text is parsed twice, once for this root check and again below for the records.
		if (!parseSuccess(content.toString())) {
			return null;
		}
		List records = new ArrayList();
		try {
			Document document = parseXml(content.toString());
			Element root = document.getRootElement();
			Iterator groupIterator = root.elementIterator();
			while (groupIterator.hasNext()) {
				Element group = (Element) groupIterator.next();
				// Elements are taken by depth, not by tag name: every child of the root is treated
				// as a group and every grandchild as a bus.
				Iterator busIterator = group.elementIterator();
				while (busIterator.hasNext()) {
					Element bus = (Element) busIterator.next();
					Iterator fieldIterator = bus.elementIterator();
					BusFaultRecord record = new BusFaultRecord();
					// Without a BusID element busId stays "", the record's busId is never set, and
					// the linked-bus lookup below uses "".
					String busId = "";
					double value = 0.0D;
					while (fieldIterator.hasNext()) {
						Element field = (Element) fieldIterator.next();
						String text = field.getText();
						// Text fields are matched before the "0" test, so a BusID or Voltage of
						// "0" is still stored; a repeated field name overwrites the earlier value.
						if (field.getName().equals("BusID")) {
							busId = field.getText();
							record.busId = busId;
						} else if (field.getName().equals("RunWay")) {
							// RunWay is not stored
						} else if (field.getName().equals(
								"Substation")) {
							record.substation = field.getText();
						} else if (field.getName().equals(
								"OverhaulBranchID")) {
							record.overhaulBranchId = field.getText();
						} else if (field.getName().equals(
								"CalculationType")) {
							record.calculationType = field.getText();
						} else if (field.getName().equals("Voltage")) {
							record.voltage = field.getText();
						} else if (!text.equals("0")) {
							if (field.getName().equals("Impedance1_R")) {
								value = parseLimitedDouble(field.getText());
								record.impedance1R = value;
							} else if (field.getName().equals(
									"Impedance1_I")) {
								value = parseLimitedDouble(field.getText());
								record.impedance1I = value;
							} else if (field.getName().equals(
									"Impedance2_R")) {
								value = parseLimitedDouble(field.getText());
								record.impedance2R = value;
							} else if (field.getName().equals(
									"Impedance2_I")) {
								value = parseLimitedDouble(field.getText());
								record.impedance2I = value;
							} else if (field.getName().equals(
									"Impedance0_R")) {
								value = parseLimitedDouble(field.getText());
								record.impedance0R = value;
							} else if (field.getName().equals(
									"Impedance0_I")) {
								value = parseLimitedDouble(field.getText());
								record.impedance0I = value;
							}

							else if (field.getName().equals(
									"Impedance1_R_PU")) {
								value = parseLimitedDouble(field.getText());
								record.impedance1RPu = value;
							} else if (field.getName().equals(
									"Impedance1_I_PU")) {
								value = parseLimitedDouble(field.getText());
								record.impedance1IPu = value;
							} else if (field.getName().equals(
									"Impedance2_R_PU")) {
								value = parseLimitedDouble(field.getText());
								record.impedance2RPu = value;
							} else if (field.getName().equals(
									"Impedance2_I_PU")) {
								value = parseLimitedDouble(field.getText());
								record.impedance2IPu = value;
							} else if (field.getName().equals(
									"Impedance0_R_PU")) {
								value = parseLimitedDouble(field.getText());
								record.impedance0RPu = value;
							} else if (field.getName().equals(
									"Impedance0_I_PU")) {
								value = parseLimitedDouble(field.getText());
								record.impedance0IPu = value;
							}

							else if (field.getName().equals("D1_MVA")) {
								value = parseLimitedDouble(field.getText());
								record.d1Mva = value;
							} else if (field.getName()
									.equals("D0_MVA")) {
								value = parseLimitedDouble(field.getText());
								record.d0Mva = value;
							} else if (field.getName().equals("D1_A")) {
								value = parseLimitedDouble(field.getText());
								record.d1A = value;
							} else if (field.getName().equals("D0_A")) {
								value = parseLimitedDouble(field.getText());
								record.d0A = value;
							} else if (field.getName().equals("D30_A")) {
								value = parseLimitedDouble(field.getText());
								record.d30A = value;
							}

							else if (field.getName().equals(
									"D1_MVA_PU")) {
								value = parseLimitedDouble(field.getText());
								record.d1MvaPu = value;
							} else if (field.getName().equals(
									"D0_MVA_PU")) {
								value = parseLimitedDouble(field.getText());
								record.d0MvaPu = value;
							} else if (field.getName()
									.equals("D1_A_PU")) {
								value = parseLimitedDouble(field.getText());
								record.d1APu = value;
							} else if (field.getName()
									.equals("D0_A_PU")) {
								value = parseLimitedDouble(field.getText());
								record.d0APu = value;
							} else if (field.getName().equals(
									"D30_A_PU")) {
								value = parseLimitedDouble(field.getText());
								record.d30APu = value;
							}

						}

					}
					// The original is added before its copies, so each bus's record is followed
					// directly by those of its linked buses.
					records.add(record);
					// busInfo maps a bus id to a List of String ids; calculate passes
					// topoMainProcess.busInfo.
					if (busInfo.get(busId) != null) {
						// Each linked bus gets its own copy of the record
						Iterator linkedIterator = ((List) busInfo
								.get(busId)).iterator();
						while (linkedIterator.hasNext()) {
							String linkedBusId = (String) linkedIterator.next();
							// Cloning happens after every field is read, so each copy carries the
							// original's values except busId.
							BusFaultRecord copy = (BusFaultRecord) record
									.clone();
							copy.busId = linkedBusId;
							records.add(copy);
						}
					}
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			FileLogger.log("计算结果处理失败！", com.fenvezo.core.common.LogLevel.ERROR);
		}
		return records;
	}

	/**
	 * Reads the file as UTF-8 and joins lines with no separator, so "a\nb" becomes "ab"; the
	 * result is never null. A missing file is logged and yields an empty buffer, and an
	 * IOException mid-read keeps the lines read so far.
	 */
	private static StringBuffer readFileContent(String filePath) {
		StringBuffer content = new StringBuffer();
		try {
			FileInputStream stream = new FileInputStream(filePath);
			InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
			BufferedReader reader = new BufferedReader(streamReader);
			try {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					content.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			reader.close();
		} catch (FileNotFoundException e) {
			FileLogger.log("计算未完成或计算失败", com.fenvezo.core.common.LogLevel.ERROR);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Values above 9.99999999999E7 are capped at that bound, and values below its negative become
	 * 0.0, not the negative bound; the result then goes through PlanningUtil.roundDouble. E.g.
	 * "1.5E8" gives 9.99999999999E7, "-1.5E8" gives 0.0 and "12.5" stays 12.5 before rounding. NaN
	 * fails both comparisons and is passed on as is, and text that is not a number throws
	 * NumberFormatException.
	 */
	private static double parseLimitedDouble(String text) {
		double value = Double.parseDouble(text);
		if (value > 9.99999999999E7) {
			value = 9.99999999999E7;
		} else if (value < -9.99999999999E7) {
			value = 0.0D;
		}
		return PlanningUtil.roundDouble(value);
	}
}

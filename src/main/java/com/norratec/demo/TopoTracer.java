/*
 * Reads a tab-separated, GBK-encoded flow result file that is split into node, line and
 * transformer sections, and finds records whose key repeats within a section and whose compared
 * value changed by more than a threshold. The first record seen for each key is kept in a
 * per-section map, and every later record with that key is compared against it. Each flagged pair
 * is appended to that section's report string, with the percent change inserted as an extra
 * column. compareFile routes lines to compareNode, compareLine and compareTransformer;
 * writeResultFile only writes the report strings those build, so it must run after them.
 * compareResultFile does both steps in one static method on a fixed input path.
 */
package com.norratec.demo;

import com.fenvezo.core.common.ParseUtil;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * One comparison run builds up the instance state, and nothing clears the maps or reports, so a
 * second compareFile on the same instance compares against records kept from the first.
 */
public final class TopoTracer {
	private String sourcePath;
	/**
	 * Ends every line written into the reports and the result file, whatever the platform's own
	 * separator is.
	 */
	private String lineSeparator = "\r\n";
	/**
	 * Raw map from node key (tab field 5) to the first full line seen with that key; values are
	 * always Strings, which the casts below rely on.
	 */
	private Map nodeRecords = new HashMap();
	private Map lineRecords = new HashMap();
	private Map transformerRecords = new HashMap();
	/**
	 * Each flagged pair adds two lines: the stored record carrying the percent, then the current
	 * line carrying 0.
	 */
	private String nodeReport = "";
	private String lineReport = "";
	private String transformerReport = "";
	/**
	 * Rounds the percent to four decimals before it is parsed back to float, e.g. 12.345678
	 * becomes "12.3457".
	 */
	private DecimalFormat percentFormat = new DecimalFormat("####0.0000");

	/**
	 * Does in one pass what compareFile followed by writeResultFile does, using a local instance
	 * and a fixed input path, with the three comparisons written inline.
	 */
	private static void compareResultFile() {
		String sourcePath = "F:\\DSMWorkNote\\算法支持\\智能电网产品部\\PFDAT\\3.9\\flow\\5\\新建文件夹\\mainResult1426160848299 - 副本.txt";
		TopoTracer topoTracer = new TopoTracer();
		try (FileInputStream fis = new FileInputStream(sourcePath);
				InputStreamReader isr = new InputStreamReader(fis, "GBK");
				BufferedReader br = new BufferedReader(isr)) {
			// tag starts at 0, so lines before any section marker are handled as node records.
			int tag = 0;			
			String line = "";
			while ((line = br.readLine()) != null) {
				// Marker lines only switch the section; they contain no "#", so the cases below
				// ignore them.
				if(line.equals("<FlowNode>")){
					tag = 0;
				}else if(line.equals("<FlowLine>")){
					tag = 1;
				}else if(line.equals("<FlowTransformer>")){
					tag = 2;
				}
				switch(tag){
				case 0: {
					if (line.contains("#")) { //只比较带#的记录
						String[] atArray = line.split("\t");
						if (topoTracer.nodeRecords.containsKey(atArray[5])) {
							float curF = ParseUtil.toFloat(atArray[2], 0.0F);
							float lastF = ParseUtil.toFloat(((String)topoTracer.nodeRecords.get(atArray[5])).split("\t")[2], 0.0F);
							// Node example: stored 1.00 and current 1.03 give a diff of 0.03,
							// which is above 0.02, so the pair is reported with percent 3.0; nodes
							// have no percent test.
							float diff = Math.abs(curF - lastF);
							// A stored value of 0 gives percent 0 instead of a division by zero;
							// the divisor is the signed stored value, so a negative stored value
							// gives a negative percent.
							float percent = (lastF == 0.0F) ? 0.0F : ParseUtil.toFloat(topoTracer.percentFormat.format(Math.abs(curF - lastF) * 100.0F / lastF), 0.0F);							
							if (diff > 0.02) {
								String recString = insertValue((String)topoTracer.nodeRecords.get(atArray[5]), 3, percent);
								String curString = insertValue(line, 3, 0);
								topoTracer.nodeReport = topoTracer.nodeReport + recString + topoTracer.lineSeparator;
								topoTracer.nodeReport = topoTracer.nodeReport + curString + topoTracer.lineSeparator;
							}
						}
						else {
							// Only the first record for a key is stored; later duplicates never
							// replace it.
							topoTracer.nodeRecords.put(atArray[5], line);
						}
					} 
				}
				break;
				case 1: {
					if (line.contains("#")) { //只比较带#的记录
						String[] atArray = line.split("\t");
						// Field 2 has "@" stripped so that it matches regardless of that marker.
						String key = atArray[1] + atArray[2].replace("@", "");
						if (topoTracer.lineRecords.containsKey(key)) {
							float curF = ParseUtil.toFloat(atArray[5], 0.0F);
							float lastF = ParseUtil.toFloat(((String)topoTracer.lineRecords.get(key)).split("\t")[5], 0.0F);
							float diff = Math.abs(curF - lastF);
							float percent = (lastF == 0.0F) ? 0.0F : ParseUtil.toFloat(topoTracer.percentFormat.format(diff * 100.0F / lastF), 0.0F);							
							// Line example: stored 2.0 and current 3.5 give a diff of 1.5 and a
							// percent of 75.0, so the pair is reported; stored 100 and current 120
							// fail the percent test at 20.0.
							if ((diff > 1.0F) && (percent > 50.0F)) {
								String recString = insertValue((String)topoTracer.lineRecords.get(key), 6, percent);
								String curString = insertValue(line, 6, 0);
								topoTracer.lineReport = topoTracer.lineReport + recString + topoTracer.lineSeparator;
								topoTracer.lineReport = topoTracer.lineReport + curString + topoTracer.lineSeparator;
							}
						}
						else {
							topoTracer.lineRecords.put(key, line);
						}
					}
				}
				break;
				case 2: {
					if (line.contains("#")) { //只比较带#的记录
						String[] atArray = line.split("\t");
						if (topoTracer.transformerRecords.containsKey(atArray[1])) {
							float curF = ParseUtil.toFloat(atArray[3], 0.0F);
							float lastF = ParseUtil.toFloat(((String)topoTracer.transformerRecords.get(atArray[1])).split("\t")[3], 0.0F);
							float diff = Math.abs(curF - lastF);
							float percent = (lastF == 0.0F) ? 0.0F : ParseUtil.toFloat(topoTracer.percentFormat.format(diff * 100.0F / lastF),0.0F);							
							// Transformers need both an absolute change above 0.1 and a percent
							// above 50.
							if ((diff > 0.1) && (percent > 50.0F)) {
								String recString = insertValue((String)topoTracer.transformerRecords.get(atArray[1]), 4, percent);
								String curString = insertValue(line, 4, 0);
								topoTracer.transformerReport = topoTracer.transformerReport + recString + topoTracer.lineSeparator;
								topoTracer.transformerReport = topoTracer.transformerReport + curString + topoTracer.lineSeparator;
							}
						} else {
							topoTracer.transformerRecords.put(atArray[1], line);
						}
					}
				}
				break;
				default:
					break;
				}									
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// basePath is the input's folder with its trailing backslash; with no backslash,
		// lastIndexOf gives -1, basePath is empty, and the result lands in the working directory.
		int index = sourcePath.lastIndexOf("\\");
		String basePath = sourcePath.substring(0, index + 1);
		//生成结果文件
		long curTime = System.currentTimeMillis(); 
		// The millisecond timestamp gives each run a new file name beside the input.
		String comParFile = basePath + "Result" + curTime + ".txt";
		System.out.println(comParFile);
		try {
			FileWriter fw = new FileWriter(comParFile);
			fw.write("<FlowNode>" + topoTracer.lineSeparator);
			// The Subtract column in each header sits at the index insertValue fills: 3 for nodes,
			// 6 for lines, 4 for transformers.
			fw.write("@Num\tID\tVOLTAGEAMPLITUDE_PU\tSubtract\tVmax\tVmin\tNodeName\tNodeType\tSTATION_ID\tSTATION\tAREA\tVOLTAGELEVEL\tVOLTAGE\tVOLTAGEAMPLITUDE\tVOLTAGEANGLE\tVOLT_LIMIT\tACTI_POWE_OUTP\tREAC_POWE_OUTP\tPOWER_POWE_OUTP_FACTOR\tACTI_LOAD\tREAC_LOAD\tACTI_LOAD_FACTOR\tTERM_REAC\tVoltLimit" + topoTracer.lineSeparator);
            fw.write("//标识\tid\t电压幅值标么\t差值\t电压上限\t电压下限\t节点名称\t节点类型\t厂站ID\t厂站名称\t区域\t电压等级\t电压名称\t电压幅值\t相角\t电压偏差\t发电有功功率\t发电无功功率\t发电功率因数\t负荷有功功率\t负荷无功功率\t负荷功率因数\t无功补偿量\t电压越界" + topoTracer.lineSeparator);
            fw.write("$-\t-\t-\t\t-\t-\t-\t-\t-\t-\t-\tkV\tkV\t-\t°\t-\tMW\tMVar\t-\tMW\tMVar\t-\tMVar\t-" + topoTracer.lineSeparator);
            fw.write(topoTracer.nodeReport);
			fw.write("</FlowNode>" + topoTracer.lineSeparator);
			fw.write("<FlowLine>" + topoTracer.lineSeparator);
			fw.write("@Num\tID\tLast\tNAME\tAREA\tCURRENT\tSubtract\tMaxLoadCurrent\tNODEBEGIN\tNODEEND\tVOLBEGIN\tVOLEND\tVOLTAGE\tVOLTAGELEVEL\tVOLDROP\tBEGINMW\tBEGINMVAR\tENDMW\tENDMVAR\tLOSSMW\tLOSSMVAR\tLOSSRATE\tLOADRATE\tLENGTH\tBUSBEGIN\tBUSEND\tSUBBEGIN\tSUBBEGINNAME\tSUBEND\tSUBENDNAME" + topoTracer.lineSeparator);
            fw.write("//标识\tid\t标志\t线段名称\t区域\t电流\t差值\t最大允许电流\t首端节点ID\t末端节点ID\t首节点电压\t末节点电压\t电压名称\t电压等级\t电压降\t首端有功\t首端无功\t末端有功\t末端无功\t有功损耗\t无功损耗\t线损率\t负载率\t导线长度\t首端节点母线\t末端节点母线\t首端变电站标识\t首端变电站名称\t末端变电站标识\t末端变电站名称" + topoTracer.lineSeparator);
            fw.write("$-\t-\t-\t-\t-\tA\t-\tA\t-\t-\tkV\tkV\tkV\t-\t%\tMW\tMVar\tMW\tMVar\tMW\tMVar\t%\t%\tkm\t-\t-\t-\t-\t-\t-" + topoTracer.lineSeparator);
           
            fw.write(topoTracer.lineReport);
			fw.write("</FlowLine>" + topoTracer.lineSeparator);
			
			fw.write("<FlowTransformer>" + topoTracer.lineSeparator);
			fw.write("@Num\tID\tLast\tLOSSMW\tSubtract\tLOSSMVAR\tNAME\tAREA\tTYPE\tNODEBEGIN\tNODEEND\tBUSBEGIN\tBUSEND\tVOLTAGE\tVOLTAGELEVEL\tBEGINMW\tBEGINMVAR\tENDMW\tENDMVAR\tFELOSSMW\tCULOSSRATE\tFELOSSRATE\tLOADRATE\tSTATION\tSTATIONNAME" + topoTracer.lineSeparator);
            fw.write("//标识\tid\t标志\t有功损耗\t差值\t无功损耗\t变压器名称\t区域\t类型\t首端节点ID\t末端节点ID\t首端节点母线\t末端节点母线\t电压名称\t电压等级\t首端有功\t首端无功\t末端有功\t末端无功\t铁损有功\t铜损率\t铁损率\t负载率\t变电站ID\t变电站名称" + topoTracer.lineSeparator);
            fw.write("$-\t-\tMW\tMW\tMVar\t-\t-\t-\t-\t-\t-\t-\t-\tkV\t-\tMW\tMVar\tMW\tMVar\tMW\t%\t%\t%\t-\t-" + topoTracer.lineSeparator);
            
            fw.write(topoTracer.transformerReport);
            fw.write("</FlowTransformer>" + topoTracer.lineSeparator);
            
			fw.flush();
			fw.close();
			System.out.println("保存成功！");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the node, line and transformer sections in that order, each wrapped in its marker
	 * tags and headed by a column row, a label row and a unit row; sourcePath only picks the
	 * output folder.
	 */
	private void writeResultFile(String sourcePath) {
		int index = sourcePath.lastIndexOf("\\");
		String basePath = sourcePath.substring(0, index + 1);
		//生成结果文件
		long curTime = System.currentTimeMillis(); 
		String comParFile = basePath + "Result" + curTime + ".txt";
		System.out.println(comParFile);
		
		try {
			FileWriter fw = new FileWriter(comParFile);
			fw.write("<FlowNode>" + lineSeparator);
			fw.write("@Num\tID\tVOLTAGEAMPLITUDE_PU\tSubtract\tVmax\tVmin\tNodeName\tNodeType\tSTATION_ID\tSTATION\tAREA\tVOLTAGELEVEL\tVOLTAGE\tVOLTAGEAMPLITUDE\tVOLTAGEANGLE\tVOLT_LIMIT\tACTI_POWE_OUTP\tREAC_POWE_OUTP\tPOWER_POWE_OUTP_FACTOR\tACTI_LOAD\tREAC_LOAD\tACTI_LOAD_FACTOR\tTERM_REAC\tVoltLimit" + lineSeparator);
            fw.write("//标识\tid\t电压幅值标么\t差值\t电压上限\t电压下限\t节点名称\t节点类型\t厂站ID\t厂站名称\t区域\t电压等级\t电压名称\t电压幅值\t相角\t电压偏差\t发电有功功率\t发电无功功率\t发电功率因数\t负荷有功功率\t负荷无功功率\t负荷功率因数\t无功补偿量\t电压越界" + lineSeparator);
            fw.write("$-\t-\t-\t\t-\t-\t-\t-\t-\t-\t-\tkV\tkV\t-\t°\t-\tMW\tMVar\t-\tMW\tMVar\t-\tMVar\t-" + lineSeparator);
            
            // An empty report still yields the section tags and its three header rows.
            fw.write(nodeReport);
			fw.write("</FlowNode>" + lineSeparator);
			fw.write("<FlowLine>" + lineSeparator);
			fw.write("@Num\tID\tLast\tNAME\tAREA\tCURRENT\tSubtract\tMaxLoadCurrent\tNODEBEGIN\tNODEEND\tVOLBEGIN\tVOLEND\tVOLTAGE\tVOLTAGELEVEL\tVOLDROP\tBEGINMW\tBEGINMVAR\tENDMW\tENDMVAR\tLOSSMW\tLOSSMVAR\tLOSSRATE\tLOADRATE\tLENGTH\tBUSBEGIN\tBUSEND\tSUBBEGIN\tSUBBEGINNAME\tSUBEND\tSUBENDNAME" + lineSeparator);
            fw.write("//标识\tid\t标志\t线段名称\t区域\t电流\t差值\t最大允许电流\t首端节点ID\t末端节点ID\t首节点电压\t末节点电压\t电压名称\t电压等级\t电压降\t首端有功\t首端无功\t末端有功\t末端无功\t有功损耗\t无功损耗\t线损率\t负载率\t导线长度\t首端节点母线\t末端节点母线\t首端变电站标识\t首端变电站名称\t末端变电站标识\t末端变电站名称" + lineSeparator);
            fw.write("$-\t-\t-\t-\t-\tA\t-\tA\t-\t-\tkV\tkV\tkV\t-\t%\tMW\tMVar\tMW\tMVar\tMW\tMVar\t%\t%\tkm\t-\t-\t-\t-\t-\t-" + lineSeparator);
           
            fw.write(lineReport);
			fw.write("</FlowLine>" + lineSeparator);
			
			fw.write("<FlowTransformer>" + lineSeparator);
			fw.write("@Num\tID\tLast\tLOSSMW\tSubtract\tLOSSMVAR\tNAME\tAREA\tTYPE\tNODEBEGIN\tNODEEND\tBUSBEGIN\tBUSEND\tVOLTAGE\tVOLTAGELEVEL\tBEGINMW\tBEGINMVAR\tENDMW\tENDMVAR\tFELOSSMW\tCULOSSRATE\tFELOSSRATE\tLOADRATE\tSTATION\tSTATIONNAME" + lineSeparator);
            fw.write("//标识\tid\t标志\t有功损耗\t差值\t无功损耗\t变压器名称\t区域\t类型\t首端节点ID\t末端节点ID\t首端节点母线\t末端节点母线\t电压名称\t电压等级\t首端有功\t首端无功\t末端有功\t末端无功\t铁损有功\t铜损率\t铁损率\t负载率\t变电站ID\t变电站名称" + lineSeparator);
            fw.write("$-\t-\tMW\tMW\tMVar\t-\t-\t-\t-\t-\t-\t-\t-\tkV\t-\tMW\tMVar\tMW\tMVar\tMW\t%\t%\t%\t-\t-" + lineSeparator);
            
            fw.write(transformerReport);
            fw.write("</FlowTransformer>" + lineSeparator);
            
			fw.flush();
			fw.close();
			System.out.println("保存成功！");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Streams the file line by line and hands each line to the comparer of the current section;
	 * the first exception is printed and stops reading, keeping the results gathered so far.
	 */
	private void compareFile(String compareFile) {
		// 读取要比较的文件
		int tag = 0;// 分别为0,1,2
		try (FileInputStream fis = new FileInputStream(compareFile);
				InputStreamReader isr = new InputStreamReader(fis, "GBK");
				BufferedReader br = new BufferedReader(isr)) {
			String line = "";
			while ((line = br.readLine()) != null) {
				if(line.equals("<FlowNode>")){
					tag = 0;
				}else if(line.equals("<FlowLine>")){
					tag = 1;
				}else if(line.equals("<FlowTransformer>")){
					tag = 2;
				}
				switch(tag){
				case 0: {
					compareNode(line);
				}
				break;
				case 1: {
					compareLine(line);
				}
				break;
				case 2: {
					compareTransformer(line);
				}
				break;
				default:
					break;	
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keys nodes by field 5 and compares field 2, which the written header labels
	 * VOLTAGEAMPLITUDE_PU; any absolute change above 0.02 is reported.
	 */
	private void compareNode(String tempString) {
		if (tempString.contains("#")) { //只比较带#的节点
			String[] atArray = tempString.split("\t");
			if (nodeRecords.containsKey(atArray[5])) {
				float curF = ParseUtil.toFloat(atArray[2], 0.0F);
				float lastF = ParseUtil.toFloat(((String)nodeRecords.get(atArray[5])).split("\t")[2], 0.0F);
				float diff = Math.abs(curF - lastF);
				float percent = (lastF == 0.0F) ? 0.0F : ParseUtil.toFloat(percentFormat.format(Math.abs(curF - lastF) * 100.0F / lastF), 0.0F);
				if (diff > 0.02) {
					String recString = insertValue((String)nodeRecords.get(atArray[5]), 3, percent);
					String curString = insertValue(tempString, 3, 0);
					nodeReport = nodeReport + recString + lineSeparator;
					nodeReport = nodeReport + curString + lineSeparator;
				}
			}
			else{
				nodeRecords.put(atArray[5], tempString);
			}
		}
	}
	
	/**
	 * Compares field 5, which the written header labels CURRENT, and flags a pair only when the
	 * change exceeds 1.0 and the percent exceeds 50.
	 */
	private void compareLine(String tempString) {
		if (tempString.contains("#")) { //只比较带#的线路
			String[] atArray = tempString.split("\t");
			String key = atArray[1] + atArray[2].replace("@", "");
			if (lineRecords.containsKey(key)) {
				float curF = ParseUtil.toFloat(atArray[5], 0.0F);
				float lastF = ParseUtil.toFloat(((String)lineRecords.get(key)).split("\t")[5], 0.0F);
				float diff = Math.abs(curF - lastF);
				float percent = (lastF == 0.0F) ? 0.0F : ParseUtil.toFloat(percentFormat.format(diff * 100.0F / lastF), 0.0F);
				if ((diff > 1.0F) && (percent > 50.0F)) {
					String recString = insertValue((String)lineRecords.get(key), 6, percent);
					String curString = insertValue(tempString, 6, 0);
					lineReport = lineReport + recString + lineSeparator;
					lineReport = lineReport + curString + lineSeparator;
				}
			}
			else {
				lineRecords.put(key, tempString);
			}
		}
	}
	
	/**
	 * Keys transformers by field 1 and compares field 3, which the written header labels LOSSMW,
	 * flagging a change above 0.1 with a percent above 50.
	 */
	private void compareTransformer(String tempString) {
		//只比较带#的变压器
		if (tempString.contains("#")) {
			String[] atArray = tempString.split("\t");
			if (transformerRecords.containsKey(atArray[1])) {
				float curF = ParseUtil.toFloat(atArray[3], 0.0F);
				float lastF = ParseUtil.toFloat(((String)transformerRecords.get(atArray[1])).split("\t")[3], 0.0F);
				float diff = Math.abs(curF - lastF);
				float percent = (lastF == 0.0F) ? 0.0F : ParseUtil.toFloat(percentFormat.format(diff * 100.0F / lastF), 0.0F);							
				if ((diff > 0.1) && (percent > 50.0F)) {
					String recString = insertValue((String)transformerRecords.get(atArray[1]), 4, percent);
					String curString = insertValue(tempString, 4, 0);
					transformerReport = transformerReport + recString + lineSeparator;
					transformerReport = transformerReport + curString + lineSeparator;
				}
			} else {
				transformerRecords.put(atArray[1], tempString);
			}
		} 
	}
	
	/**
	 * Inserts value and a tab in front of field atIndex, shifting that field and the rest one
	 * column right; "a\tb\tc\td" with atIndex 3 and 12.5 gives "a\tb\tc\t12.5\td". The float is
	 * printed by concatenation, so 0 appears as "0.0". If text has atIndex fields or fewer, the
	 * array access throws.
	 */
	private static String insertValue(String text, int atIndex, float value) {
		String[] atArray = text.split("\t");
		int atPos = text.indexOf(atArray[atIndex]);
		StringBuffer sb = new StringBuffer(text);
		sb.insert(atPos, value + "\t");
		return sb.toString();
	}

}

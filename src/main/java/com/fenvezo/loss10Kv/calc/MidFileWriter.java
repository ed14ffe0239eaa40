/*
 * Builds a three-section text file from a FlowResult: node rows, then transformer rows, then line
 * rows, each section wrapped in an opening and closing tag and headed by a "//" column list. The
 * whole content is gathered into one string and written with a single call through a UTF-8
 * buffered writer, which the finally block closes once it has been opened. The method returns the
 * full file path even when that write fails with an IOException, which is only printed. It returns
 * null only when the writer cannot be opened. The caller must pass a directory path that ends in a
 * separator, because the file name is appended directly.
 */
package com.fenvezo.loss10Kv.calc;

import com.telveRex.branch.DeviceInfo;
import com.telveRex.branch.MeasurementReport;
import com.telveRex.branch.ProjectInfo;
import com.telveRex.service.impl.FlowResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 中间文件写入器：将 FlowResult 中的节点、变压器、线路数据写出为 midfile.txt，
 * 依次生成 <Node>/<Transformer>/<Line> 三个分段。
 */

public final class MidFileWriter {

    /**
     * mFlowResult and its three lists must be non-null. Iterating a null list throws a
     * NullPointerException, which is not caught here, so it propagates after the finally block
     * closes the writer.
     */
    public static String writeMidFile(FlowResult mFlowResult, String mPath) {
    	//	key words
    	String mTypeString = "<!Type=";
    	// These pieces are joined into the first line of the file. The case id, project name and
    	// time are fixed text and are not read from mFlowResult.
    	String mThreePowerFlowString = "ThreePowerFlow";
    	String mCaseIdString = "    Caseid='";
    	String mCaseNameString = "Node5";
    	String mNodeString = "Node";
    	String mTransforMYString = "Transformer";
    	String mLineString = "Line";
    	String mProjectString = "'    Project='";
    	String mProjectNameString = "测试";
    	String mTimeString = "'    Time='";
    	String mTimeNumberString = "2014-04-24 23:54:08'>";
    	// Four spaces separate every column in every data row. A reader that splits on this
    	// separator depends on no field value containing it.
    	String mSpaceString = "    ";
    	
    	//	project config
    	String mDefaultAddresseString = "0400801";
    	
    	
    	// node
    	String mClosedString = "1";
    	// phaseNum values: "1" means a single-phase and "3" a three-phase transformer.
    	String mOpenedString = "3";
    	// The node rows below write the same 29 columns, in this order.
    	String mStructString = "//节点号    名称    区域    类型    厂站    电压等级(kV)    首端电压幅值(kV)    电压幅值(kV)    电压角度    电压上限(pu)    电压下限(pu)\t"
			        			+ "A相发电有功    A相发电无功    B相发电有功    B相发电无功    C相发电有功    C相发电无功\t"
			        			+ "A相负荷有功    A相负荷无功    B相负荷有功    B相负荷无功    C相负荷有功    C相负荷无功\t"
			        			+ "A相并联电容器容量    B相并联电容器容量    C相并联电容器容量\t"
			        			+ "A相电压    B相电压    C相电压";
    	
    	// transformer
    	String mTransforMYStructString = "//变压器名称    厂站    第一节点电压等级    第二节点电压等级    第一节点    第二节点  第一节点状态    第二节点状态     第一节点电压名称  第二节点电压名称  第一节点额定电压  第二节点额定电压   型号    额定容量(kVA)    空载损耗(kW)    A相电阻    A相电抗    A相电纳    A相电导    A相变比\tB相电阻    B相电抗    B相电纳    B相电导    B相变比\tC相电阻    C相电抗    C相电纳    C相电导    C相变比    ID    空载损耗    计量方式";
    	// line
    	String mLineStructString = "//线路名称    电压等级    第一节点厂站    第二节点厂站    第一节点    第二节点\t第一节点状态    第二节点状态    A相电阻    A相电抗    A相电纳\tB相电阻    B相电抗    B相电纳    C相电阻    C相电抗    C相电纳    最大负荷电流\tA相线路长度    B相线路长度    C相线路长度    A相线路型号    B相线路型号    C相线路型号\tID";
    	
    	File mFile = null;
    	BufferedWriter mWriter = null;
    	
    	String mEncodingString = "UTF-8";
    	// The name is appended with no separator. For example, "/out/" becomes "/out/midfile.txt",
    	// but "/out" becomes "/outmidfile.txt".
    	mPath += "midfile.txt";
		mFile = new File(mPath);
		// A failure in createNewFile is only printed. The FileOutputStream below then tries to
		// open the file anyway, and if that fails its FileNotFoundException leaves mWriter null.
		if(!mFile.exists()){
		    try {
		        mFile.createNewFile();
		        System.out.println(mPath+"文本文件创建成功");
		    } catch (IOException e) {
		        e.printStackTrace();//输入输出异常
		    }
		}
		
		try {
		    // Without the append flag, FileOutputStream truncates an existing file, so each call
		    // replaces the previous contents instead of adding to them.
		    OutputStreamWriter mStreamWriter = new OutputStreamWriter(new FileOutputStream(mFile),mEncodingString);
		    mWriter = new BufferedWriter(mStreamWriter);
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		}
		if (mWriter == null) {
		    // Nothing was written: no path is given, so the calculator finds no data and reports
		    // the moment as failed instead of reading an older file of the same name.
		    return null;
		}
		
		try {
			// This gives one line of the form <!Type=ThreePowerFlow    Caseid='Node5'
			// Project='…'    Time='…'>, ending in CRLF like every other line.
			String mLine = mTypeString + mThreePowerFlowString + mCaseIdString + mCaseNameString + mProjectString 
							+ mProjectNameString + mTimeString + mTimeNumberString + "\r\n";
			mLine = mLine + "<" + mNodeString + ">" + "\r\n";
			mLine = mLine + mStructString + "\r\n";
			List<MeasurementReport> mFlowNodeModel = mFlowResult.getFlowNode();
			for (MeasurementReport info : mFlowNodeModel) {
				// Every data row in all three sections starts with "#" and ends with CRLF. Header
				// lines start with "//" instead.
				mLine = mLine + "#";
				// nomkV is written twice, into the voltage-level column and the voltage-magnitude
				// column, and scoreI fills the head-end voltage column between them.
				mLine = mLine + info.name + mSpaceString + info.shortName + mSpaceString + info.areaNode + mSpaceString + info.type + mSpaceString + info.substationId + mSpaceString
						+ info.nomkV + mSpaceString + info.scoreI + mSpaceString + info.nomkV + mSpaceString + info.voltageAngle + mSpaceString + info.maxVoltage + mSpaceString
						+ info.minVoltage + mSpaceString + info.alarmMin + mSpaceString + info.alarmMax + mSpaceString + info.warnMin + mSpaceString + info.warnMax + mSpaceString
						+ info.targetValue + mSpaceString + info.toleranceLow + mSpaceString	+ info.toleranceHigh + mSpaceString + info.scoreA + mSpaceString + info.scoreB + mSpaceString
						+ info.scoreC + mSpaceString + info.scoreD + mSpaceString + info.scoreE + mSpaceString + info.scoreF + mSpaceString + info.scoreG + mSpaceString + info.scoreH + mSpaceString
						+ info.scoreJ + mSpaceString + info.scoreK + mSpaceString + info.scoreL + "\r\n";
			}
			
			// Three CRLFs after the closing tag leave two blank lines before the next section.
			mLine = mLine + "</" + mNodeString + ">" + "\r\n\r\n\r\n";
			mLine = mLine + "<" + mTransforMYString + ">" + "\r\n";
			mLine = mLine + mTransforMYStructString + "\r\n";
			List<DeviceInfo> mFlowTransforMYModel = mFlowResult.getFlowTransfor();
			for (DeviceInfo info : mFlowTransforMYModel) {
				// 计量方式为空时使用默认值
				String mAddressString = info.pointPosition;
				// The four-letter text "null" is handled the same as a missing or empty value, so
				// each of these three cases writes the default code.
				if (mAddressString == null || mAddressString.equals("null") || mAddressString.equals("")) {
					mAddressString = mDefaultAddresseString;
				}
				
				// phaseNum must not be null here, or this throws before any row is written. Only
				// "1" and "3" produce a row; a transformer with any other phaseNum is left out of
				// the file.
				if (info.phaseNum.equals(mClosedString)) {
					// Single-phase row: the five per-phase values fill the A-phase columns of the
					// header, and zeros fill the ten B- and C-phase columns.
					mLine = mLine + "#";
					// Column count: 15 device columns, then r, x, bch, gch and ratio for phase A,
					// then 10 zeros for phases B and C, then mRID, noLoadLoss and the metering
					// code. That is 33 fields, matching the header.
					mLine = mLine + info.name + mSpaceString + info.zone + mSpaceString + info.voltageLevel + mSpaceString + info.voltageLevel2 + mSpaceString + info.nodeBegin + mSpaceString
						+ info.nodeEnd + mSpaceString + info.count + mSpaceString + info.total + mSpaceString + info.highVoltageName + mSpaceString + info.lowVoltageName + mSpaceString
						+ info.highNomkV + mSpaceString + info.lowNomkV + mSpaceString + info.model + mSpaceString + info.ratedMVA + mSpaceString + info.ratedMVA_PU + mSpaceString
						+ info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString + info.gch + mSpaceString + info.ratio + mSpaceString + "0" + mSpaceString 
						+ "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString
						+ "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + info.mRID + mSpaceString + info.noLoadLoss + mSpaceString + mAddressString + "\r\n";
				}
				else if (info.phaseNum.equals(mOpenedString)) {
					// Three-phase row: the same five values are repeated for phases A, B and C, so all
					// fifteen per-phase columns are filled.
					mLine = mLine + "#";
					mLine = mLine + info.name + mSpaceString + info.zone + mSpaceString + info.voltageLevel + mSpaceString + info.voltageLevel2 + mSpaceString + info.nodeBegin + mSpaceString
							+ info.nodeEnd + mSpaceString + info.count + mSpaceString + info.total + mSpaceString + info.highVoltageName + mSpaceString + info.lowVoltageName + mSpaceString
							+ info.highNomkV + mSpaceString + info.lowNomkV + mSpaceString + info.model + mSpaceString + info.ratedMVA + mSpaceString + info.ratedMVA_PU + mSpaceString
							+ info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString + info.gch + mSpaceString + info.ratio + mSpaceString
							+ info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString + info.gch + mSpaceString + info.ratio + mSpaceString
							+ info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString + info.gch + mSpaceString + info.ratio + mSpaceString
							+ info.mRID + mSpaceString + info.noLoadLoss + mSpaceString + mAddressString + "\r\n";
				}				
			}
			
			// The extra CRLF before the closing tag leaves a blank line after the last transformer
			// row. The node section closes with no such blank line.
			mLine = mLine + "\r\n" + "</" + mTransforMYString + ">" + "\r\n\r\n\r\n";
			mLine= mLine + "<" + mLineString + ">" + "\r\n";
			mLine = mLine + mLineStructString + "\r\n";
			List<ProjectInfo> mFlowLineModel = mFlowResult.getFlowLine();
			for (ProjectInfo info : mFlowLineModel) {
				// The phase sequence code picks which phase gets real values. "0300801" fills phase A,
				// "0300802" fills B and "0300803" fills C, with zeros elsewhere. Any other code,
				// including null, repeats the values for all three phases.
				if (("0300801").equals(info.phaseSeq)) {
					mLine = mLine + "#";
					// Phase A row, 25 fields: 8 identity and status fields, then r/x/bch in the A
					// columns, then six zeros for B and C, then weight in the maximum-current
					// column. After that come lineLength and type in the A length and A model
					// columns, with zeros for B and C.
					mLine = mLine + info.machineNo + mSpaceString + info.voltageLevel + mSpaceString + info.startSt + mSpaceString + info.endSt + mSpaceString + info.nodeBegin + mSpaceString
						+ info.nodeEnd + mSpaceString + info.passCount + mSpaceString + info.failCount + mSpaceString + info.r + mSpaceString + info.x + mSpaceString
						+ info.bch + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString
						+ info.weight + mSpaceString + info.lineLength + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + info.type + mSpaceString + "0" + mSpaceString
						+ "0" + mSpaceString + info.mRID + "\r\n";
				}
				else if (("0300802").equals(info.phaseSeq)) {
					mLine = mLine + "#";
					// Phase B row: the same 25 fields, with zeros in the A and C impedance
					// columns, and lineLength and type moved to the middle of their three-column
					// groups.
					mLine = mLine + info.machineNo + mSpaceString + info.voltageLevel + mSpaceString + info.startSt + mSpaceString + info.endSt + mSpaceString + info.nodeBegin + mSpaceString
							+ info.nodeEnd + mSpaceString + info.passCount + mSpaceString + info.failCount + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString
							+ info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString
							+ info.weight + mSpaceString + "0" + mSpaceString + info.lineLength + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + info.type + mSpaceString
							+ "0" + mSpaceString + info.mRID + "\r\n";
				}
				else if (("0300803").equals(info.phaseSeq)) {
					mLine = mLine + "#";
					// Phase C row: r/x/bch, lineLength and type take the last position of their
					// groups, and the earlier positions hold zeros.
					mLine = mLine + info.machineNo + mSpaceString + info.voltageLevel + mSpaceString + info.startSt + mSpaceString + info.endSt + mSpaceString + info.nodeBegin + mSpaceString
							+ info.nodeEnd + mSpaceString + info.passCount + mSpaceString + info.failCount + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString
							+ "0" + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString
							+ info.weight + mSpaceString + "0" + mSpaceString + "0" + mSpaceString + info.lineLength
							+ mSpaceString + "0" + mSpaceString + "0" + mSpaceString + info.type + mSpaceString + info.mRID + "\r\n";
				}
				else {
					mLine = mLine + "#";
					// All-phase row: r/x/bch are repeated three times, and lineLength and type are
					// each repeated three times, so no column is zero-filled.
					mLine = mLine + info.machineNo + mSpaceString + info.voltageLevel + mSpaceString + info.startSt + mSpaceString + info.endSt + mSpaceString + info.nodeBegin + mSpaceString
						+ info.nodeEnd + mSpaceString + info.passCount + mSpaceString + info.failCount + mSpaceString + info.r + mSpaceString + info.x + mSpaceString
						+ info.bch + mSpaceString + info.r + mSpaceString + info.x + mSpaceString + info.bch + mSpaceString	+ info.r + mSpaceString 
						+ info.x + mSpaceString + info.bch + mSpaceString + info.weight + mSpaceString + info.lineLength + mSpaceString + info.lineLength + mSpaceString
						+ info.lineLength + mSpaceString + info.type + mSpaceString + info.type + mSpaceString + info.type + mSpaceString + info.mRID + "\r\n";
				}
			}
			
			mLine = mLine + "\r\n" + "</" + mLineString + ">" + "\r\n\r\n\r\n";
			// The file is written by this single call. If it throws, the exception is only printed
			// and the method still returns the path, so a returned path does not prove the file is
			// complete.
			mWriter.write(mLine);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// mWriter is non-null here because of the earlier null check, so close runs
				// whether or not the write succeeded.
				mWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

        // mPath now includes "midfile.txt", so the caller receives the file's path rather than its
        // directory.
        return mPath;
    }
    
}

/*
 * Runs a monthly 10 kV distribution-line loss calculation for each line ID in a comma-separated
 * list and returns one LossCalResultAndLog per ID. calcLines takes an already built
 * DisControlArea, and calcFromFile builds one first with ReadDisCimeFile. Both then follow the
 * same per-line sequence: point FileLogger at a per-line log file, run LineLossCalculator2, and
 * turn its result list into segment, transformer and line rows with buildResultRows. When asked,
 * writeResultFile also writes those rows to a tab-separated text file. The logList field is
 * rebuilt for each calculated line and is shared between the loop and the private log helper.
 */
package com.fenvezo.loss10Kv.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.result.LossResult;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.result.model.loss10kV.LossCalResultAndLog;
import com.telveRex.result.model.loss10kV.LossDisAclinesegDayCalc;
import com.telveRex.result.model.loss10kV.LossDisTransformerDayCalc;
import com.telveRex.result.model.loss10kV.LossDistributionLineDayCalc;
import com.telveRex.service.impl.PlanningUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each public entry point handles its whole ID list in one call, and the logList and lastLog
 * fields are overwritten for every line. One instance should therefore not run two calculations at
 * once.
 */
public final class LossCalcService2 {
	
	/**
	 * Replaced with a new list for each line that is found in the model, then filled from the
	 * calculator's own log list. It is not reset for IDs that are missing from the model.
	 */
	private TheoCalcLogList logList;
	/**
	 * Holds the entry most recently created by log, and is overwritten on every call.
	 */
	private TheoCalcLog lastLog;
	/**
	 * Copied into each LineLossCalculator2 as useAltMode, so it changes the calculator's behaviour
	 * and not only this class's output.
	 */
	private boolean debug = false;

	/**
	 * The no-argument constructor leaves debug false, so only this constructor can switch the
	 * calculator's alternate mode on.
	 */
	public LossCalcService2(boolean debug){
		this.debug = debug;		//在调试模式下，该属性为true
	}
	
	public LossCalcService2(){
		
	}
	
	/**
	 * 计算低压10kv配网
	 * @param lineIdStr				配电线路ID列表，多个之间以","分隔
	 * @param disControlArea		计算模型数据类
	 * @param deptCode				电网公司编码
	 * @param deptName				电网公司名称
	 * @param writeResult			是否是写入计算文件的标志
	 * @param outputFileFullName	审查日志文件及输出文件路径和文件名，文件名不用写后缀
	 * @return
	 */
    public final List calcLines(String lineIdStr, DisControlArea disControlArea, String deptCode, 
            String deptName, int writeResult, String outputFileFullName) {

        List resultAndLogList = new ArrayList();

        List<String> lineIdList = new ArrayList<String>();
        // split drops trailing empty pieces but does not trim spaces, so "L1, L2" yields the IDs
        // "L1" and " L2". The second one is looked up with its leading space. A null lineIdStr
        // throws here.
        String[] strArray = lineIdStr.split(",");
        for (int i = 0; i < strArray.length; i++) {
            lineIdList.add(strArray[i]);				//字符串转成ID列表
        }
        
//		从计算数据中获得计算时间和电量日期
        String timeArea = disControlArea.getCalTime();
        String readings_date = disControlArea.getMtime();
        
        // Only the length of the calculation-time string picks the branch. A 5-character value
        // returns an empty list, a 10-character value runs the per-line loop, and any other length
        // also falls through to an empty list.
        if (timeArea.length() == 5) {
//计算的是年份
            return resultAndLogList;		//目前计算不支持计算年
        } else if (timeArea.length() == 10) {
//计算的是月份

            for (String lineId : lineIdList) {
            	// The line ID is appended directly to the given prefix. For example, "D:\out\"
            	// plus "L1" becomes "D:\out\L1", giving the log file "D:\out\L1_log.txt". Without
            	// a trailing separator, the ID is joined onto the last name in the path.
            	String logFileFullName = outputFileFullName + lineId;

                // These are static calls on FileLogger, so the path and type set here apply to the
                // later FileLogger calls in this iteration. They are reset by the next line's
                // iteration.
                FileLogger.setLogFilePath(logFileFullName + "_log.txt");
                FileLogger.setLogType(TheoCalcType.THEO_620_CALC);

                // Any existing file at the log path is deleted before this line's first message is
                // logged. delete returns false without throwing when there is no such file.
                File fileLog = new File(FileLogger.getLogFilePath());
                fileLog.delete();				//删除审核文件

                LossCalResultAndLog resultAndLog = new LossCalResultAndLog();
                // The map lookup decides whether the line can be calculated. An ID absent from the
                // model gets a result that has only its log list set and no line ID, month or
                // success flag.
                ACLine acLine = (ACLine) disControlArea.getAcLineMap().get(lineId);
                
                if (acLine == null) {
//不存在的线路ID
                    FileLogger.log(FileLogger.marker + lineId + "：不存在于计算模型中,不能计算！\r\n", LogLevel.INFO);
                    resultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));
                    resultAndLogList.add(resultAndLog);
                    continue;
                }
                // A fresh list per line, so calculator messages from one line do not pile up in
                // the next.
                logList = new TheoCalcLogList();
                
                String excuteStartMargin = acLine.getName() + "计算开始：";
                FileLogger.log(FileLogger.marker + excuteStartMargin, LogLevel.INFO);			//日志标注当前计算线路

                List el = new ArrayList();
                List et = new ArrayList();
                List eu = new ArrayList();
                // A new calculator per line, so its calcSuccess flag and logList reflect only this
                // line.
                LineLossCalculator2 calculator = new LineLossCalculator2();
                calculator.useAltMode = this.debug;
                List resultList = calculator.calculateLineLoss(deptCode, lineId, timeArea, readings_date,
                        disControlArea, resultAndLog.getLogList());
                // The success flag and the calculator's log entries are read straight from the
                // calculator's public fields after calculateLineLoss returns.
                resultAndLog.setCalSuccess(calculator.calcSuccess);
                logList.addAllLog(calculator.logList);
                
				resultAndLog.setMtime(readings_date);
				resultAndLog.setAclineId(lineId);

                // A null result list skips row building, so the segment, transformer and line
                // lists stay empty. The entry is still returned with the success flag the
                // calculator reported.
                if (resultList != null) {
                	//计算结果非空，则生成结果表
                	//返回对象为el,et,eu
                	List temp = new ArrayList();
                	temp = buildResultRows(resultList, disControlArea, 
                			lineId, deptCode, deptName, writeResult, logFileFullName);
                    // buildResultRows always returns exactly three lists in a fixed order:
                    // segments, then transformers, then the line summary.
                    el = (List) temp.get(0);
                    et = (List) temp.get(1);
                    eu = (List) temp.get(2);
                }
                
                String excuteFinishMargin = acLine.getName() + "计算结束!";
                FileLogger.log(FileLogger.marker + excuteFinishMargin, LogLevel.INFO);		//标注计算线路计算结束
                FileLogger.log(FileLogger.marker + "\r\n", LogLevel.INFO);

                resultAndLog.setSegList(el);
                resultAndLog.setTranList(et);
                resultAndLog.setTotList(eu);
                // The log list is set again after the end markers are written, so the returned
                // logs include the start and end markers for this line.
                resultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));

                resultAndLogList.add(resultAndLog);
            }
            return resultAndLogList;
        }
        return resultAndLogList;
    }

    /**
	 * 计算文件输入的低压10kv配网
	 * @param lineIdStr				配电线路ID列表
	 * @param deptCode				电网公司编码
	 * @param deptName				电网公司名称
	 * @param xmlSourcePath			xml文件源文件路径
	 * @param writeResult			是否写入结果文件标志
	 * @param outputFileFullName	审计日志文件及结果文件输入路径"\xxxx\xxx"，不包括文件名
	 * @return
	 */
	public final List calcFromFile(String lineIdStr, String deptCode, String deptName, String xmlSourcePath, int writeResult, String outputFileFullName) {
				
		// Follows the same per-line steps as calcLines. The difference is that the model is first
		// read from the XML source for exactly the IDs requested, and deptName is passed to the
		// reader as well.
		List resultAndLogList = new ArrayList();
			
		List<String> lineIdList = new ArrayList<String>();
		String[] strArray = lineIdStr.split(",");
		for(int i=0; i<strArray.length; i++){
			lineIdList.add(String.valueOf(strArray[i]));
		}
			
		// The reader takes the whole ID list at once, so the model it returns is built once for
		// all the lines in this call.
		ReadDisCimeFile read = new ReadDisCimeFile();		//根据线路ID和源文件路径读取数据，xmlSourcePath为源文件路径
		DisControlArea calData = read.getCalData(lineIdList, xmlSourcePath, deptName);
		
//从计算数据中获得计算时间和电量日期
		String timeArea = calData.getCalTime();
		String readings_date = calData.getMtime();
		
		// Uses the same length rule as calcLines: 5 characters returns an empty list, and only 10
		// characters runs the loop.
		if(timeArea.length() == 5){
//计算的是年份
			return resultAndLogList;
		}else if(timeArea.length() == 10){
//计算的是月份
				
			for(String acLineId : lineIdList){									//检索线路ID列表，循环计算各个线路
					
				String logFileFullName = "";
				// As in calcLines, the ID is appended to outputFileFullName with no separator
				// added. The prefix must therefore end in a separator to place the files inside
				// that folder.
				logFileFullName = outputFileFullName + acLineId;

				FileLogger.setLogFilePath(logFileFullName + "_log.txt");
				FileLogger.setLogType(TheoCalcType.THEO_620_CALC);

				File fileLog = new File(FileLogger.getLogFilePath());			//建立文件对象
				fileLog.delete();												//删除日志文件
					
				LossCalResultAndLog resultAndLog = new LossCalResultAndLog();
				ACLine acLine = (ACLine) calData.getAcLineMap().get(acLineId);
				
				// A line missing from the model loaded from the file is reported in its own log,
				// and the loop moves on to the next ID.
				if(acLine == null){
//不存在的线路ID
					FileLogger.log(FileLogger.marker + "线路" + acLineId + "不存在于计算模型中,不能计算\r\n", LogLevel.INFO);
					resultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));
					resultAndLogList.add(resultAndLog);
					continue;
				}
				logList = new TheoCalcLogList();
				
				String excuteStartMargin = acLine.getName() + "计算开始：";
				FileLogger.log(FileLogger.marker + excuteStartMargin, LogLevel.INFO);
				
				List el = new ArrayList();
				List et = new ArrayList();
				List eu = new ArrayList();
				LineLossCalculator2 calculator = new LineLossCalculator2();
				calculator.useAltMode = this.debug;
				// The model loaded from the file is passed in as the DisControlArea, so the
				// calculator sees the same data as the existence check above.
				List resultList = calculator.calculateLineLoss(deptCode, acLineId, timeArea, readings_date, calData, resultAndLog.getLogList());
				resultAndLog.setCalSuccess(calculator.calcSuccess);
				logList.addAllLog(calculator.logList);
				
				resultAndLog.setMtime(readings_date);
				resultAndLog.setAclineId(acLineId);
				
				// Rows are built and the result file is optionally written under the same per-line
				// prefix used for the log file.
				if(resultList != null){
//计算结果非空，则生成结果表
					List temp = new ArrayList();
					temp = buildResultRows(resultList, calData, acLineId, deptCode, deptName, writeResult, logFileFullName);
					el = (List)temp.get(0);
					et = (List)temp.get(1);
					eu = (List)temp.get(2);
				}
					
				String excuteFinishMargin = acLine.getName() + "计算结束!";
				FileLogger.log(FileLogger.marker + excuteFinishMargin, LogLevel.INFO);
				FileLogger.log(FileLogger.marker + "\r\n", LogLevel.INFO);
					
				resultAndLog.setSegList(el);
				resultAndLog.setTranList(et);
				resultAndLog.setTotList(eu);
				resultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));
					
				resultAndLogList.add(resultAndLog);
			}
			return resultAndLogList;
		}
		return resultAndLogList;
	}

	/**
     * 构建结果实体表 
     * @param resultList 			计算结果集
     * @param disControlArea 	   	计算数据表   
     * @param acLineId	    		线路id
     * @param deptCode				电网公司编码
     * @param deptName				电网公司名称
     * @param writeResult			是否写入结果文件的标志
     * @param outputFileFullName	结果文件输入路径
     * @return 
     */
	private List buildResultRows(List resultList,
			DisControlArea disControlArea, String acLineId, String deptCode, String deptName, int writeResult, String outputFileFullName) {

		// The line is looked up again so that each row can take its substation ID and name from
		// the line rather than from the calculation result.
		ACLine acLine = (ACLine) disControlArea.getAcLineMap().get(acLineId);
		List allResultList = new ArrayList();
		List el = new ArrayList();			//分段
		List et = new ArrayList();			//配变
		List eu = new ArrayList();			//线路
		
		String calcMethod = disControlArea.getCalMethod();
		
		// Splits the result list by position. Every element before the last one is a segment or
		// transformer entry, and the last element is always taken as the line summary. For
		// example, 4 results give up to 3 detail rows and exactly 1 line row. An empty list leaves
		// all three lists empty.
		for (int p = 0; p < resultList.size(); p++) {

			LossResult LossResult = (LossResult) resultList.get(p);

			// Detail entries are routed by the string in designer, so that field must be set on
			// every element except the last. An element matching none of the codes in the two
			// branches produces no row.
			if (p < resultList.size() - 1) {
				// Only the designer code 20148 produces a segment row. The line ID, month and
				// names are copied across, and the substation fields come from the ACLine.
				if (LossResult.designer.equals("20148")) {				//20148	分段
					LossDisAclinesegDayCalc leds = new LossDisAclinesegDayCalc();

					leds.setDeptCode(deptCode);
					leds.setDeptName(deptName);

					leds.setDisLineId(LossResult.companyName);					//线路id
					leds.setYearMonth(LossResult.location);								//日期月份
					leds.setDataTime(LossResult.unitNote);										//供电时间
					leds.setLineSegmentId(LossResult.reviewer);					//配电线段id
					leds.setElecSales(LossResult.meterReading);										//售电量
					leds.setLength(LossResult.ambientLoad);										//线段长度
					leds.setTranCapa(LossResult.tranCapa);										//线段配变容量
					leds.setI(PlanningUtil.roundDouble(LossResult.surcharge));						//电流
					leds.setLoss(LossResult.loadLoss);											//损耗电量
					leds.setLossOfTheTotPerc(LossResult.taxAmount);							//占总损耗的百分比
					leds.setResistance(LossResult.totalCharge);									//电阻
					leds.setHeadVolt(LossResult.netCharge);										//首段电压
					leds.setEndVolt(PlanningUtil.roundDouble(LossResult.grossCharge));				//末端电压
					leds.setDisLineName(LossResult.projectName);								//配线路名称
					leds.setLineSegName(LossResult.auditor);									//配线段名称
					leds.setLossRate(LossResult.maxTemp);											//线损率
					leds.setPqPA(LossResult.totalLoss);											//供电量
					leds.setHeadTerId(LossResult.approver);										//首端端点id
					leds.setEndTerId(LossResult.revision);										//末端端点id
					leds.setArea(LossResult.serialCode);										//区域
					leds.setSubId(acLine.getSubId());												//变电站			
					leds.setSubName(acLine.getSubName());
					leds.setDzdz(LossResult.unitCount);											//等值电阻
					leds.setVoltageLevel(LossResult.remark);									//电压等级
					el.add(leds);
				} else if (LossResult.designer.equals("20147") || LossResult.designer.equals("20124") || LossResult.designer.equals("20126")) {			//配变
					// The three designer codes 20147, 20124 and 20126 all produce the same
					// transformer row type. Nothing from the code itself is stored in the row.
					LossDisTransformerDayCalc ldt = new LossDisTransformerDayCalc();
					
					ldt.setDeptCode(deptCode);
					ldt.setDeptName(deptName);

					ldt.setDisLineId(LossResult.companyName);										//配线路id
					ldt.setTranId(LossResult.reviewer);											//配变id
					ldt.setYearMonth(LossResult.location);											//电量日期
					ldt.setDataTime(LossResult.unitNote);											//供电时间
					ldt.setAvgLoad(LossResult.meterReading);								//平均负载
					ldt.setVoltage(LossResult.remark);									//电压等级
					ldt.setLossOftheTotPerc(LossResult.taxAmount);					//占总损耗的百分比
					// The total loss is temperatureRise plus impedance, which are the same two
					// values stored below as copper loss and iron loss. For example, 3.0 + 1.5 =
					// 4.5.
					ldt.setTotLoss(LossResult.temperatureRise
							+ LossResult.impedance);					//总损耗
			
					// The copper-to-iron ratio divides temperatureRise by impedance before
					// rounding. For example, 3.0 / 1.5 = 2.0.
					ldt.setCoppIronRatio(PlanningUtil.roundDouble(LossResult.temperatureRise / LossResult.impedance));														//铜铁损占比
					ldt.setIronLoss(LossResult.impedance);										//铁损
					ldt.setCoppLoss(LossResult.temperatureRise);										//铜损
					ldt.setI(PlanningUtil.roundDouble(LossResult.surcharge));												//电流
					ldt.setPowerSupply(LossResult.totalLoss);												//供电量
					ldt.setTranType(LossResult.remarkText);									//类型
					ldt.setModelCode(LossResult.signature);						//型号
					ldt.setDisLineName(LossResult.projectName);										//线路名称
					ldt.setTranName(LossResult.auditor);											//配变名称
					ldt.setTotRate(LossResult.maxTemp);												//总损耗率
					ldt.setIronRate(LossResult.runHours);											//铁损率
					ldt.setCoppRate(LossResult.minTemp);											//铜损率
					ldt.setArea(LossResult.serialCode);										//区域
					ldt.setSubId(acLine.getSubId());												//变电站			
					ldt.setSubName(acLine.getSubName());
					ldt.setFzl(LossResult.surplus);											//负载率
					ldt.setDzdz(LossResult.unitRate);											//等值电阻
					// The transformer loss rate is the sum of the iron rate (runHours) and the
					// copper rate (minTemp) set just above. For example, 0.4 + 1.1 = 1.5.
					ldt.setTranRate(LossResult.runHours
							+ LossResult.minTemp);					//变损率
					ldt.setVoltageLevel(LossResult.remark);									//电压等级
					et.add(ldt);
				}

			} else {
				
				// The last element becomes the single line summary row, whatever its designer
				// value is.
				LossDistributionLineDayCalc ldl = new LossDistributionLineDayCalc();
				ldl.setCalMethod(calcMethod);
				// The power-up time comes from the model's calculation time, not from the result.
				// Every line from the same DisControlArea therefore shares this value.
				ldl.setPowerUpTime(disControlArea.getCalTime());
				ldl.setYearMonth(LossResult.location);										//电量日期
				ldl.setDeptCode(deptCode);
				ldl.setDeptName(deptName);
				ldl.setSubId(acLine.getSubId());												//变电站			
				ldl.setSubName(acLine.getSubName());
				ldl.setDisLineId(LossResult.companyName);									//线路ID
				ldl.setDisLineName(LossResult.projectName);										//线路名称
				ldl.setAveVolt(LossResult.discountRate);										//平均电压
				ldl.setK(LossResult.lossCost);													//K系数
				ldl.setActiEner(LossResult.totalLoss);												//有功电量
				ldl.setReacEner(LossResult.noLoadLoss);												//无功电量
				ldl.setPowerFactor(LossResult.lossEnergy);									//功率因数
				ldl.setLineLoss(LossResult.currentRms);												//导线损耗
				ldl.setTranCoppLoss(LossResult.temperatureRise);									//变压器铜损
				ldl.setTranIronLoss(LossResult.impedance);										//变压器铁损
				ldl.setCoppIronRatio(LossResult.lossRatio);									//铜铁比
				ldl.setCapaLoss(LossResult.annualLoss);													//变容损
				ldl.setTotLoss(LossResult.loadLoss);												//总损耗
				ldl.setLossRate(LossResult.maxTemp);												//线损率
				// The distribution transformer rate again adds the copper rate (minTemp) and the
				// iron rate (runHours), the same sum used for transformer rows.
				ldl.setDisTransRate(LossResult.minTemp
						+ LossResult.runHours);						//配变损
				ldl.setIronRate(LossResult.runHours);												//铁损率
				ldl.setCoppRate(LossResult.minTemp);												//铜损率
				ldl.setTotRate(LossResult.efficiencyValue);												//总损率
				ldl.setLineLength(LossResult.monthlyLoss);												//导线长度
				ldl.setTranCapa(LossResult.peakDemand);												//配变容量
				// The transformer count is the sum of two result fields, loadFactor and
				// activeLoad.
				ldl.setTranNumb(LossResult.loadFactor
						+ LossResult.activeLoad);					//配变数量
				ldl.setLineEquiResi(LossResult.unitCount);												//导线等效电阻
				ldl.setTranEquiResi(LossResult.unitRate);												//变压器等效电阻
				// The total equivalent resistance adds the line resistance (unitCount) and the
				// transformer resistance (unitRate) stored on the two lines above.
				ldl.setTotEquiResi(LossResult.unitCount
						+ LossResult.unitRate);					//总等效电阻
				// The RMS current and the average current both take the same surcharge value, so
				// these two columns are always equal in the row.
				ldl.setRmsCurrent(LossResult.surcharge);												//均方根电流
				ldl.setAvgerCurrent(LossResult.surcharge);												//平均电流
				ldl.setPoweSuppRadi(LossResult.demandCharge);												//供电半径
				ldl.setDataTime(LossResult.unitNote);										//供电时间
				ldl.setRemark("");
				ldl.setTranFZL(LossResult.surplus);
				ldl.setAreaType(acLine.getAreaType());

				ldl.setVoltageLevel(LossResult.remark);				//电压等级

				eu.add(ldl);

			}
			

		}
		
		// The order segments, transformers, line is what the callers and writeResultFile read back
		// with get(0), get(1) and get(2).
		allResultList.add(el);
		allResultList.add(et);
		allResultList.add(eu);
		
		// Only the value 1 writes the file. Any other value just returns the rows.
		if(writeResult == 1){
			writeResultFile(allResultList, outputFileFullName);
		}

		return allResultList;
	}
    
    /**
     * 结果生成
     * @param allResultList
     * @param outputFileFullName 文件输出路劲及文件名
     */
    private static void writeResultFile(List allResultList, String outputFileFullName) {
    	
    	// Every written row uses tab-separated columns and CRLF line endings, whatever the
    	// platform's own separators are.
    	String spaceSign = "\t";
    	String newlineSign = "\r\n";
    	
    	// An empty path is logged as a warning and no file is written. The rows are still returned
    	// to the caller by buildResultRows.
    	if("".equals(outputFileFullName)){
    		FileLogger.log("结果文件路径为空，不生成结果文件！", LogLevel.WARN);
    		return;
    	}
    	
		String resultFilePath = "";
		// Keeps everything up to and including the last separator, e.g. "D:\out\L1" gives
		// "D:\out\". With no separator, lastIndexOf returns -1 and the folder part is empty.
		String fileFoldPath = outputFileFullName.substring(0, outputFileFullName.lastIndexOf(File.separator) + 1);
		// The result file takes the same per-line prefix as the log file. For example, "D:\out\L1"
		// becomes "D:\out\L1_result.txt".
		resultFilePath = outputFileFullName + "_result.txt";
		FileLogger.log(resultFilePath, LogLevel.INFO);
		
		File fileFold = new File(fileFoldPath);
		File file = new File(resultFilePath);
		// Folders are created only when the folder is missing. When it already exists, the
		// FileWriter below creates the file or truncates an existing one.
		if (!fileFold.exists()) {
			try {
				fileFold.mkdirs();
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    	
        // The three lists are read by position, matching the order in which buildResultRows added
        // them.
        List el = (List)allResultList.get(0);
        List et = (List)allResultList.get(1);
        List eu = (List)allResultList.get(2);
        
        FileWriter writer = null;
		try {
			writer = new FileWriter(resultFilePath);

			// Each of the three sections follows the same layout: an opening tag, an "@" row of
			// field names, a "//" row of Chinese captions, a "$" row of units, one "#" row per
			// record, and a closing tag.
			String slabel ="<LossDisAclinesegDayCalc>";
			String ld = "@DisLineId" + spaceSign
				+ "DisLineName" + spaceSign
				+ "LineSegmentId" + spaceSign
				+ "LineSegName" + spaceSign
				+ "PqPA" + spaceSign
				+ "ElecSales" + spaceSign
				+ "Loss" + spaceSign
				+ "LossOfTheTotPerc" + spaceSign
				+ "LossRate" + spaceSign
				+ "Length" + spaceSign
				+ "TranCapa" + spaceSign
				+ "I" + spaceSign
				+ "Resistance" + spaceSign
				+ "HeadVolt" + spaceSign
				+ "EndVolt" + spaceSign
				+ "HeadTerId" + spaceSign
				+ "EndTerId";
			String xd = "//配线id" + spaceSign
				+ "配线名称" + spaceSign
				+ "配电线段id" + spaceSign
				+ "配电线段名称" + spaceSign
				+ "供电量" + spaceSign
				+ "售电量" + spaceSign
				+ "损耗电量" + spaceSign
				+ "占总损耗的百分比" + spaceSign
				+ "线损率" + spaceSign
				+ "长度" + spaceSign
				+ "本段变压器容量" + spaceSign
				+ "电流" + spaceSign
				+ "电阻" + spaceSign
				+ "首端电压" + spaceSign
				+ "末端电压" + spaceSign
				+ "首端端点id" + spaceSign
				+ "末端端点id";
			String dw = "$" + "-" + spaceSign
				+ "-" + spaceSign
				+ "-" + spaceSign
				+ "-" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "km" + spaceSign
				+ "A" + spaceSign
				+ "Ω" + spaceSign
				+ "kV" + spaceSign
				+ "kV" + spaceSign
				+ "-" + spaceSign
				+ "-";

			String tlabel ="<LossDisTransformerDayCalc>";
			String tld = "@DisLineId" + spaceSign
				+ "DisLineName" + spaceSign
				+ "TranId" + spaceSign
				+ "TranName" + spaceSign
				+ "Voltage" + spaceSign
				+ "PowerSupply" + spaceSign
				+ "AvgLoad" + spaceSign
				+ "LossOftheTotPerc" + spaceSign
				+ "TotLoss" + spaceSign
				+ "CoppIronRatio" + spaceSign
				+ "IronLoss" + spaceSign
				+ "CoppLoss" + spaceSign
				+ "TranType" + spaceSign
				+ "ModelCode" + spaceSign
				+ "TotRate" + spaceSign
				+ "IronRate" + spaceSign
				+ "CoppRate";
			String txd = "//配线id" + spaceSign
				+ "配线名称" + spaceSign
				+ "配变id" + spaceSign
				+ "配变名称" + spaceSign
				+ "电压等级" + spaceSign
				+ "供电量" + spaceSign
				+ "平均负载" + spaceSign
				+ "占总损耗的百分比" + spaceSign
				+ "总损耗" + spaceSign
				+ "铜铁损占比" + spaceSign
				+ "铁损" + spaceSign
				+ "铜损" + spaceSign
				+ "公专变类型" + spaceSign
				+ "型号" + spaceSign
				+ "损耗率" + spaceSign
				+ "铁损率" + spaceSign
				+ "铜损率";
			String tdw = "$" + "-" + spaceSign
				+ "-" + spaceSign
				+ "-" + spaceSign
				+ "-" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "%" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "-" + spaceSign
				+ "-" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "-" + spaceSign
				+ "-";

			String llabel ="<LossDistributionLineDayCalc>";
			String lld = "@PowerUpTime" + spaceSign
				+ "DisLineId" + spaceSign
				+ "DisLineName" + spaceSign
				+ "AveVolt" + spaceSign
				+ "K" + spaceSign
				+ "ActiEner" + spaceSign
				+ "ReacEner" + spaceSign
				+ "PowerFactor" + spaceSign
				+ "LineLoss" + spaceSign
				+ "TranCoppLoss" + spaceSign
				+ "TranIronLoss" + spaceSign
				+ "CoppIronRatio" + spaceSign
				+ "TotLoss" + spaceSign
				+ "LossRate" + spaceSign
				+ "DisTransRate" + spaceSign
				+ "IronRate" + spaceSign
				+ "CoppRate" + spaceSign
				+ "TotRate" + spaceSign
				+ "LineLength" + spaceSign
				+ "TranCapa" + spaceSign
				+ "TranNumb" + spaceSign
				+ "LineEquiResi" + spaceSign
				+ "TranEquiResi" + spaceSign
				+ "TotEquiResi" + spaceSign
				+ "RmsCurrent" + spaceSign
				+ "AvgerCurrent" + spaceSign
				+ "PoweSuppRadi";
			String lxd = "//供电时间" + spaceSign
				+ "配电线路id" + spaceSign
				+ "配电线段名称" + spaceSign
				+ "平均电压" + spaceSign
				+ "K系数" + spaceSign
				+ "有功电量" + spaceSign
				+ "无功电量" + spaceSign
				+ "功率因数" + spaceSign
				+ "导线损耗" + spaceSign
				+ "铜损" + spaceSign
				+ "铁损" + spaceSign
				+ "铜铁比" + spaceSign + spaceSign
				+ "总损耗" + spaceSign
				+ "线损率" + spaceSign
				+ "变损率" + spaceSign
				+ "铁损率" + spaceSign
				+ "铜损率" + spaceSign
				+ "总损耗率" + spaceSign
				+ "导线长度" + spaceSign
				+ "变压器容量" + spaceSign
				+ "变压器数量" + spaceSign
				+ "导线等效电阻" + spaceSign
				+ "变压器等效电阻" + spaceSign
				+ "总等效电阻" + spaceSign
				+ "均方根电流" + spaceSign
				+ "首端平均电流"
				+ "供电半径";
			String ldw = "$" + "-" + spaceSign
				+ "-" + spaceSign
				+ "kV" + spaceSign
				+ "KW" + spaceSign
				+ "KVar" + spaceSign
				+ "-" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "KW" + spaceSign
				+ "-" + spaceSign
				+ "KW" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "%" + spaceSign
				+ "km" + spaceSign
				+ "MVA" + spaceSign
				+ "Ω" + spaceSign
				+ "Ω" + spaceSign
				+ "Ω" + spaceSign
				+ "A" + spaceSign
				+ "A" + spaceSign
				+ "km";
			
			// Each section's record rows are joined into one string and written with a single call
			// after its header rows.
			String sLine = "";
			String tLine = "";
			String uLine = "";
			
			writer.write(slabel + newlineSign);
			writer.write(ld + newlineSign);
			writer.write(xd + newlineSign);
			writer.write(dw + newlineSign);
			
			// One "#" row per segment. Some numeric columns go through UUIDUtil.formatNumber,
			// while the voltages and terminal IDs are written as-is.
			for(int i = 0; i < el.size(); i++){
				LossDisAclinesegDayCalc leds = (LossDisAclinesegDayCalc)el.get(i);
				sLine += "#"
						+ leds.getDisLineId() + spaceSign
						+ leds.getDisLineName() + spaceSign
						+ leds.getLineSegmentId() + spaceSign
						+ leds.getLineSegName() + spaceSign
						+ UUIDUtil.formatNumber(leds.getPqPA()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getElecSales()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getLoss()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getLossOfTheTotPerc()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getLossRate()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getLength()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getTranCapa()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getI()) + spaceSign
						+ UUIDUtil.formatNumber(leds.getResistance()) + spaceSign
						+ leds.getHeadVolt() + spaceSign
						+ leds.getEndVolt() + spaceSign
						+ leds.getHeadTerId() + spaceSign
						+ leds.getEndTerId() + newlineSign;
			}
			// The closing tag is written even when the section has no rows, so all three sections
			// always appear in the file.
			writer.write(sLine);
			writer.write("</LossDisAclinesegDayCalc>" + newlineSign);

			writer.write(tlabel + newlineSign);
			writer.write(tld + newlineSign);
			writer.write(txd + newlineSign);
			writer.write(tdw + newlineSign);

			// The transformer rows follow the same column order as the tld header. Voltage, power
			// supply, iron loss and copper loss are written without formatNumber.
			for(int i = 0; i < et.size(); i++){
				LossDisTransformerDayCalc ldt = (LossDisTransformerDayCalc)et.get(i);
				tLine += "#"
						+ ldt.getDisLineId() + spaceSign
						+ ldt.getDisLineName() + spaceSign
						+ ldt.getTranId() + spaceSign
						+ ldt.getTranName() + spaceSign
						+ ldt.getVoltage() + spaceSign
						+ ldt.getPowerSupply() + spaceSign
						+ UUIDUtil.formatNumber(ldt.getAvgLoad()) + spaceSign
						+ UUIDUtil.formatNumber(ldt.getLossOftheTotPerc()) + spaceSign
						+ UUIDUtil.formatNumber(ldt.getTotLoss()) + spaceSign
						+ UUIDUtil.formatNumber(ldt.getCoppIronRatio()) + spaceSign
						+ ldt.getIronLoss() + spaceSign
						+ ldt.getCoppLoss() + spaceSign
						+ ldt.getTranType() + spaceSign
						+ ldt.getModelCode() + spaceSign
						+ UUIDUtil.formatNumber(ldt.getTotRate()) + spaceSign
						+ UUIDUtil.formatNumber(ldt.getIronRate()) + spaceSign
						+ UUIDUtil.formatNumber(ldt.getCoppRate()) + newlineSign;
			}
			writer.write(tLine);
			writer.write("</LossDisTransformerDayCalc>" + newlineSign);

			writer.write(llabel + newlineSign);
			writer.write(lld + newlineSign);
			writer.write(lxd + newlineSign);
			writer.write(ldw + newlineSign);

            // Line summary rows are written in the column order of the lld header. After the power
            // factor and the two loss columns, most values are written as-is.
            for (int i = 0; i < eu.size(); i++) {
                LossDistributionLineDayCalc ldl = (LossDistributionLineDayCalc) eu.get(i);
                uLine += "#"
                        + ldl.getPowerUpTime() + spaceSign
                        + ldl.getDisLineId() + spaceSign
                        + ldl.getDisLineName() + spaceSign
                        + ldl.getAveVolt() + spaceSign
                        + ldl.getK() + spaceSign
                        + ldl.getActiEner() + spaceSign
                        + UUIDUtil.formatNumber(ldl.getReacEner()) + spaceSign
                        + UUIDUtil.formatNumber(ldl.getPowerFactor()) + spaceSign
                        + UUIDUtil.formatNumber(ldl.getLineLoss()) + spaceSign
                        + UUIDUtil.formatNumber(ldl.getTranCoppLoss()) + spaceSign
                        + ldl.getTranIronLoss() + spaceSign
                        + ldl.getCoppIronRatio() + spaceSign
                        + ldl.getTotLoss() + spaceSign
                        + ldl.getLossRate() + spaceSign
                        + ldl.getDisTransRate() + spaceSign
                        + ldl.getIronRate() + spaceSign
                        + ldl.getCoppRate() + spaceSign
                        + ldl.getTotRate() + spaceSign
                        + ldl.getLineLength() + spaceSign
                        + ldl.getTranCapa() + spaceSign
                        + ldl.getTranNumb() + spaceSign
                        + ldl.getLineEquiResi() + spaceSign
                        + ldl.getTranEquiResi() + spaceSign
                        + ldl.getTotEquiResi() + spaceSign
                        + ldl.getRmsCurrent() + spaceSign
                        + ldl.getAvgerCurrent() + spaceSign
                        + ldl.getPoweSuppRadi() + newlineSign;
            }
			writer.write(uLine);

            writer.write("</LossDistributionLineDayCalc>" + newlineSign);
            
			// The file is flushed and closed on success before the success message is logged.
			writer.flush();
			writer.close();

			FileLogger.log("计算结果保存成功！", LogLevel.INFO);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the writer when a write fails partway. After a normal close
			// it closes again, which has no effect on a FileWriter that is already closed.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 输出日志并加入日志列表
	 * @param message 日志信息
	 * @param type	日志类型
	 */
	private void log(String message, LogLevel type) {
		// Prints without adding a newline, so any line break must already be in the message.
		System.out.print(message);			//输出

		// Each entry is tagged with the same calculation type that the entry points give
		// FileLogger. logList must already have been created for the current line before this is
		// called.
		lastLog = new TheoCalcLog(message, TheoCalcType.THEO_620_CALC, type);
		logList.addLog(lastLog);			//加入日志列表
	}

}

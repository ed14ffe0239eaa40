/*
 * Entry points for 10 kV line loss calculations, each given a comma-separated list of line ids.
 * Methods whose names end in C take an already loaded DisControlArea, while the others are given
 * paths. Most methods hand the whole run to a calculator class. The two avgCurLossCal methods run
 * the per-line loop here: TrendLossCalculator gives a loss rate and per-moment device currents,
 * then LossCalcService computes each moment, merges the moments and builds the records. Both share
 * the static FileLogger, whose file path is reset for every line.
 */
package com.norratec.server.impl;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.fenvezo.loss10Kv.calc.LossBatchCalc;
import com.fenvezo.loss10Kv.service.CalModelReader;
import com.fenvezo.loss10Kv.service.LossCalcService;
import com.fenvezo.loss10Kv.service.LossCalcService2;
import com.fenvezo.loss10Kv.service.ReadDisCimeFile;
import com.fenvezo.loss10Kv.service.TrendLossCalculator;
import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.device.model.main.ACLine;
import com.telveRex.result.model.loss10kV.LossCalResultAndLog;
import com.norratec.server.ILoss10KvCalService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Loss10KvCalServiceImpl implements ILoss10KvCalService{
	
	@SuppressWarnings("rawtypes")
	public List calLoss10kvC(String lineids, DisControlArea area, String dept, String deptname, int type, String savePath) {
		// Hands the whole run to a LossCalcService2 made with the default constructor;
		// equipPowerLossCalC differs only in passing true to that constructor.
		LossCalcService2 calc = new LossCalcService2();
		List list = calc.calcLines(lineids, area, dept, deptname, type, savePath);
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public List calLoss10kv(String lineids, String dept, String deptname, String savePath, int type, String path) {
		LossCalcService2 calc = new LossCalcService2();
		// Same delegation as calLoss10kvC, but calcFromFile gets savePath and path in place of a
		// loaded DisControlArea.
		List list = calc.calcFromFile(lineids, dept, deptname, savePath, type, path);
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public List avgCurLossCalC(String lineids, DisControlArea dcsModel, String dept, String deptname, int type, String logFolderPath) {
		LossCalcService calc = new LossCalcService();
		List<String> lineIdList=new ArrayList<String>();
		List<com.telveRex.result.model.loss10kV.LossCalResultAndLog> calresult_list=new ArrayList<com.telveRex.result.model.loss10kV.LossCalResultAndLog>();
		// split keeps empty ids between inner commas, as in "a,,b", but drops trailing empty ones;
		// each id is looked up in the model on its own.
		String [] aclines=lineids.split(",");
		for(String s:aclines){
			lineIdList.add(s);
		}
		
		// The length of the calculation time picks the mode: four characters returns null at once,
		// ten characters go on with the dashes removed (a value with two dashes shrinks to eight
		// characters), and any other length returns the still empty list.
		String type1=dcsModel.getCalTime();
		String times=dcsModel.getMtime();
		String compactTime;
		if(type1.length()==4)
		{
			return null;
		}
		else if(type1.length()==10)
		{
			compactTime=type1.replaceAll("-", "");
		}
		else
		{
			return calresult_list;
		}
		// Every line reuses the static FileLogger, so the order below matters: point it at this
		// line's file, delete that file, log, and only then read the logs back into this line's
		// result.
		for(String lineid:lineIdList){
			// Skips an id that would put its log file in a different folder from the one
			// logFolderPath names.
			if(!isInLogFolder(logFolderPath, lineid))
			{
				continue;
			}
			String fileName=logFolderPath+lineid;
			FileLogger.setLogFilePath(fileName+"_log.txt");
			FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
			//先删除旧有的计算过程信息
			File logFile=new File(FileLogger.getLogFilePath());
			logFile.delete();
			
			List<double []> mergeResult=null;
			LossCalResultAndLog calresult=new LossCalResultAndLog();
			//首先判断计算模型中是否存在该线路，如果不存在，则不需要计算
			ACLine acline=(ACLine)dcsModel.getAcLineMap().get(lineid);
			// A line missing from the model still gets a result entry, but it carries only the log
			// lines and has no id or moments set.
			if(acline==null)
			{
				FileLogger.log(FileLogger.marker+"线路"+lineid+"不存在于计算模型中,不能计算\r\n", LogLevel.INFO);
				TheoCalcLogList logList=FileLogger.readLogs(LogLevel.INFO);
				calresult.setLogList(logList);
				calresult_list.add(calresult);
			}
			else
			{
				FileLogger.log(FileLogger.marker+acline.getName()+"计算过程信息如下：", LogLevel.INFO);
				//分段记录
				List<double []> seg_rec=new ArrayList<double []>();
				//变压器记录
				List<double []> tran_rec=new ArrayList<double []>();
				//合计记录
				List<double []> tot_rec=new ArrayList<double []>();
				//计算结果
				List<double []> calresult_doubles=new ArrayList<double []>();
				//时刻结果集合
				List<List<double []>> time_list=new ArrayList<List<double []>>();
				
				calresult.setMtime(times);
				calresult.setAclineId(lineid);
				//计算线路首端所在电网的网损率
				TrendLossCalculator tlc = new TrendLossCalculator();
				// A rate of -1 skips the per-moment work, so the result keeps its id and moments
				// but gets no segment, transformer or total lists.
				double lossRate = tlc.computeLineLoss(dcsModel, lineid, compactTime,times);
				if(lossRate!=-1){
					// The moment string is split on dashes, and each piece gets its own
					// calculation.
					String []ts=times.split("-");
					//遍历所有时刻
					for(int j=0;j<ts.length;j++)
					{
						FileLogger.log(ts[j]+"时刻的计算开始："+"", LogLevel.INFO);
						String time1="";
						// Builds the key into tlc.deviceCurrents: a value below 10 gets one more
						// zero, so "7" becomes "0010007" and "15" becomes "0010015", both seven
						// characters; text that does not parse counts as 0 and takes the first
						// branch.
						if(ParseUtil.toInt(ts[j], Integer.valueOf(0))<10)
						{
							time1="001000"+ts[j];
						}
						else
						{
							time1="00100"+ts[j];
						}
						//经过判断后，确保了时刻信息
						List<double []> result=calc.cache.calculateLineLoss(lineid, ts[j], dcsModel, lossRate, (List)tlc.deviceCurrents.get(time1),type1);
						if(result!=null)
						{
							time_list.add(result);
						}
						else{
							FileLogger.log("计算失败！", LogLevel.ERROR);
						}
						FileLogger.log(ts[j]+"时刻的计算完成！", LogLevel.INFO);
						
					}
					//将多个时刻的结果按照，顺序合并在一起
					mergeResult=LossCalcService.mergeSegments(time_list,dcsModel);
					LossCalcService.printResults(mergeResult);
					// A null merge returns null for the whole call, so results already gathered
					// for earlier lines are not returned either.
					if(mergeResult==null)
					{
						FileLogger.log(FileLogger.marker+acline.getName()+"数据不全，计算失败!", LogLevel.ERROR);
						return null;
					}
				   //合并结果写到文件中
					List<List<double []>> recs=calc.buildRecords(mergeResult, dcsModel, lineid, dept, deptname, type, fileName);
					seg_rec=recs.get(0);
					tran_rec=recs.get(1);
					tot_rec=recs.get(2);
					calresult.setSegList(seg_rec);
					calresult.setTranList(tran_rec);
					calresult.setTotList(tot_rec);
				}
				
				FileLogger.log(FileLogger.marker+acline.getName()+"计算结束!\r\n", LogLevel.INFO);
				
				TheoCalcLogList logList=FileLogger.readLogs(LogLevel.INFO);
				calresult.setLogList(logList);
				calresult_list.add(calresult);
			}
		}
		return calresult_list;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List avgCurLossCal(String lineids, String dept, String deptname,
			String savePath, int type, String path) {
		LossCalcService calc = new LossCalcService();
		List<String> lineIdList=new ArrayList<String>();
		List<com.telveRex.result.model.loss10kV.LossCalResultAndLog> calresult_list=new ArrayList<com.telveRex.result.model.loss10kV.LossCalResultAndLog>();
		String [] aclines=lineids.split(",");
		for(String s:aclines){
			lineIdList.add(s);
		}
		// Same per-line flow as avgCurLossCalC, but the model is first read from savePath for the
		// listed ids, and path is used as the log folder.
		ReadDisCimeFile rfc=new ReadDisCimeFile();
		DisControlArea dcsModel=rfc.getCalData(lineIdList,savePath,deptname);
		
		String type1=dcsModel.getCalTime();
		String times=dcsModel.getMtime();
		String compactTime;
		// Here a six-character calculation time returns null instead of a four-character one; ten
		// characters go on and other lengths return the empty list.
		if(type1.length()==6)
		{
			return null;
		}
		else if(type1.length()==10)
		{
			compactTime=type1.replaceAll("-", "");
		}
		else
		{
			return calresult_list;
		}
		for(String lineid:lineIdList){
			if(!isInLogFolder(path, lineid))
			{
				continue;
			}
			String fileName=path+lineid;
			FileLogger.setLogFilePath(fileName+"_log.txt");
			FileLogger.setLogType(TheoCalcType.THEO_620_CALC);
			//先删除旧有的计算过程信息
			File logFile=new File(FileLogger.getLogFilePath());
			logFile.delete();
			
			List<double []> mergeResult=null;
			LossCalResultAndLog calresult=new LossCalResultAndLog();
			//首先判断计算模型中是否存在该线路，如果不存在，则不需要计算
			ACLine acline=(ACLine)dcsModel.getAcLineMap().get(lineid);
			if(acline==null)
			{
				FileLogger.log(FileLogger.marker+"线路"+lineid+"不存在于计算模型中,不能计算\r\n", LogLevel.INFO);
				TheoCalcLogList logList=FileLogger.readLogs(LogLevel.INFO);
				calresult.setLogList(logList);
				calresult_list.add(calresult);
			}
			else
			{
				FileLogger.log(FileLogger.marker+acline.getName()+"计算过程信息如下：", LogLevel.INFO);
				//分段记录
				List<double []> seg_rec=new ArrayList<double []>();
				//变压器记录
				List<double []> tran_rec=new ArrayList<double []>();
				//合计记录
				List<double []> tot_rec=new ArrayList<double []>();
				//计算结果
				List<double []> calresult_doubles=new ArrayList<double []>();
				//时刻结果集合
				List<List<double []>> time_list=new ArrayList<List<double []>>();
				
				calresult.setMtime(times);
				calresult.setAclineId(lineid);
				//计算线路首端所在电网的网损率
				TrendLossCalculator tlc = new TrendLossCalculator();
				double lossRate = tlc.computeLineLoss(dcsModel, lineid, compactTime,times);
				if(lossRate!=-1){
					String []ts=times.split("-");
					//遍历所有时刻
					for(int j=0;j<ts.length;j++)
					{
						FileLogger.log(ts[j]+"时刻的计算开始："+"", LogLevel.INFO);
						String time1="";
						// Parses the moment as a float, so "9.5" also takes the extra zero and
						// gives "0010009.5".
						if(ParseUtil.toFloat(ts[j], 0f)<10f)
						{
							time1="001000"+ts[j];
						}
						else
						{
							time1="00100"+ts[j];
						}
						//经过判断后，确保了时刻信息
						List<double []> result=calc.cache.calculateLineLoss(lineid, ts[j], dcsModel, lossRate, (List)tlc.deviceCurrents.get(time1),type1);
						if(result!=null)
						{
							time_list.add(result);
						}
						else{
							FileLogger.log("计算失败！", LogLevel.ERROR);
						}
						FileLogger.log(ts[j]+"时刻的计算完成！", LogLevel.INFO);
						
					}
					//将多个时刻的结果按照，顺序合并在一起
					mergeResult=LossCalcService.mergeSegments(time_list,dcsModel);
					LossCalcService.printResults(mergeResult);
					if(mergeResult==null)
					{
						FileLogger.log(FileLogger.marker+acline.getName()+"数据不全，计算失败!", LogLevel.ERROR);
						return null;
					}
				   //合并结果写到文件中
					List<List<double []>> recs=calc.buildRecords(mergeResult, dcsModel, lineid, dept, deptname, type, fileName);
					seg_rec=recs.get(0);
					tran_rec=recs.get(1);
					tot_rec=recs.get(2);
					calresult.setSegList(seg_rec);
					calresult.setTranList(tran_rec);
					calresult.setTotList(tot_rec);
				}
				
				// The end marker and the blank line go in as two separate log entries, where
				// avgCurLossCalC writes one.
				FileLogger.log(FileLogger.marker+acline.getName()+"计算结束!", LogLevel.INFO);
				FileLogger.log(FileLogger.marker+"\r\n", LogLevel.INFO);
				
				TheoCalcLogList logList=FileLogger.readLogs(LogLevel.INFO);
				calresult.setLogList(logList);
				calresult_list.add(calresult);
			}
		}
		return calresult_list;
	}
	
	/**
	 * Resolves both files to canonical form and compares their parent folders. With prefix
	 * "/logs/", the id "L1" gives /logs for both and passes, while "../L1" resolves to a parent of
	 * / and fails. Two null parents also pass, and an IOException while resolving counts as a
	 * failure.
	 */
	private static boolean isInLogFolder(String prefix, String lineid) {
		try {
			File base = new File(prefix + "_log.txt").getCanonicalFile().getParentFile();
			File target = new File(prefix + lineid + "_log.txt").getCanonicalFile().getParentFile();
			return base == null ? target == null : base.equals(target);
		} catch (IOException e) {
			return false;
		}
	}
	
	@SuppressWarnings("rawtypes")
	public List threeFlowLossCal(String lineids, String orgNo, String orgName, String savePath ,String path) {
		LossBatchCalc lbc = new LossBatchCalc();
		CalModelReader cmf = new CalModelReader();
		List<String> listlineid = new ArrayList<String>();
		String[] lineidsArray=lineids.split(",");
		for(int m=0;m<lineidsArray.length;m++)
		{
			listlineid.add(lineidsArray[m]);
		}
		// Reads the model for the listed ids from savePath with CalModelReader, then runs the same
		// batch calculation as threeFlowLossCalC.
		DisControlArea model = cmf.loadControlArea(listlineid, savePath,orgName);
		List list = lbc.calculateLines(lineids,model,orgNo,orgName,path);
		// Nothing here sets the log path, so this entry goes to whichever file FileLogger was last
		// pointed at.
		FileLogger.log("计算结束......", LogLevel.INFO);
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public List threeFlowLossCalC(String lineids, DisControlArea model, String orgNo,String orgName, String path) {
		LossBatchCalc lbc = new LossBatchCalc();
		List list = lbc.calculateLines(lineids,model,orgNo,orgName,path);
		FileLogger.log("计算结束......", LogLevel.INFO);
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public List equipPowerLossCalC(String lineids, DisControlArea area, String dept, String deptname, int type, String savePath) {
		// Same as calLoss10kvC except that the calculator is built with true.
		LossCalcService2 calc = new LossCalcService2(true);
		List list = calc.calcLines(lineids, area, dept, deptname, type, savePath);
		return list;
	}
	
	@Override
	public List equipPowerLossCal(String lineids, String dept,String deptname, String savePath, int type, String path) {
		// Same as calLoss10kv except that the calculator is built with true.
		LossCalcService2 calc = new LossCalcService2(true);
		List list = calc.calcFromFile(lineids, dept, deptname, savePath, type, path);
		return list;
	}

}

/*
 * Runs a power-flow calculation on a ControlArea, which is either read from a CIME file or
 * supplied by the caller. The area goes through TopoMainProcess.calculateTrend, and the first
 * returned FlowResult may be written to a .cim file. It is then calculated through the engine
 * (calcType 0) or exported (calcType 3). Each call repoints the static FileLogger and replaces the
 * shared calcLogs list, so concurrent calls on one instance would mix their logs.
 */
package com.telveRex.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.core.service.DirectoryUtils;
import com.telveRex.device.model.main.ControlArea;
import com.telveRex.service.impl.FlowResult;
import com.telveRex.service.impl.PFntServiceImpl;
import com.telveRex.service.impl.ReadCimeFile;
import com.telveRex.service.impl.TopoMainProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 
 * 电力系统潮流计算服务，提供潮流计算的公共接口</p>
 */
public final class FlowCalcService{

    /**
     * Set to PFntServiceImpl in the constructor; both calculation and export go through it.
     */
    private FlowCalcEngine engine;
    /**
     * Passed only to exportResult, so setBinPath must run before an export call to take effect.
     */
    public String binPath = "c:\\bea-new\\psap32\\BIN";
    private TheoCalcLog log;
    /**
     * Recreated at the start of each calc method, so it holds only the latest run's logs.
     */
    private TheoCalcLogList calcLogs = new TheoCalcLogList();
    
    /**
     * 构造方法
     */
    public FlowCalcService()
    {
        engine = new PFntServiceImpl();
    }

    /**
     * 方法功能：从cime文件读取数据并进行潮流计算
     * @param iniFilePath cime文件路径
     * @param saveFilePath 保存路径
     * @param ramDir 计算使用的路径
     * @param optionNo 方案编号
     * @param devList 设备列表
     * @param saveFlag 1表示保存cim文件
     * @param calcType 0表示潮流计算，3表示导出
     * @param calFlag 计算标志
     * @param topId 日志文件前缀
     * @return FlowResult 计算结果
     */
    public final FlowResult calcFromCime(String iniFilePath, String saveFilePath, String ramDir, 
               String optionNo, List devList, int saveFlag, int calcType, int calFlag, String topId){      
        
        FlowResult result = null;
        // Prefix plus current millis, e.g. "A1" at 123 gives "A1123" and log file "A1123log.txt";
        // the same id is passed to calcWithResult as its topId.
        String logId = topId + System.currentTimeMillis();
        String logPath = logId + "log.txt";
        // Static logger settings; readLogs at the end reads back entries from this file.
        FileLogger.setLogFilePath(logPath);
        FileLogger.setLogType(TheoCalcType.THEO_TREND_CALC);
        calcLogs = new TheoCalcLogList();
    	List charList = new ArrayList();

        TopoMainProcess process = new TopoMainProcess();
        result = new FlowResult();
        ReadCimeFile readCime = new ReadCimeFile();
        ControlArea ca = null;
        
        //从cime文件中获得底层数据
        ca = readCime.getCalData(iniFilePath, optionNo, devList);
        // A missing base power ends the run with null rather than an empty result, after keeping
        // the reader's logs.
        if(ca.getBasePower() == null){
            calcLogs.addAllLog(ca.getLogList());
            
            return null;
        }
        calcLogs.addAllLog(ca.getLogList());
        charList = process.calculateTrend(calcType, ca);
        if(charList == null){
            // Returns the empty FlowResult built above, so callers get a non-null result with
            // nothing calculated.
            return result;
        }
        // Only the first element is used; any further ones are ignored.
        result = (FlowResult)charList.get(0);
        calcLogs.addAllLog(result.getLogList());
        if(result != null){
            if(saveFlag == 1){
                String fileName = "flowcim";
                result.setIniDataPath(saveFilePath);
                DirectoryUtils.createDirectory(saveFilePath);
                String timeStr = String.valueOf(System.currentTimeMillis());
                // Concatenated without a separator, so saveFilePath must end with one: "D:/out/"
                // and 123 give "D:/out/flowcim123.cim".
                String saveFile = saveFilePath + fileName + timeStr + ".cim";
                result = TopoMainProcess.writeMainFlowFile(saveFile, fileName, result, 
                        result.getFlowLine(),result.getFlowTransfor(),result.getFlowNode());
            }

            //潮流计算
            long t1 = System.currentTimeMillis();
            // Any calcType other than 0 or 3 skips the engine, but calSuc is still checked below.
            if(calcType == 0)
            {
                result = engine.calcWithResult(result, ramDir, optionNo, calFlag, logId);
            }
            else if(calcType == 3)
            {
                // The export's return value is discarded, so result stays the pre-export object.
                engine.exportResult(result,saveFilePath, binPath);
            }
            calcLogs.addAllLog(result.getLogList());
            long t2 = System.currentTimeMillis(); 
            // A false calSuc only adds an error entry to calcLogs; the result is still returned.
            if(!result.calSuc){
                log = new TheoCalcLog("计算失败！",TheoCalcType.THEO_TREND_CALC
                		, LogLevel.ERROR);
                    calcLogs.addLog(log);
            }
            // The returned log list is replaced by INFO-level entries from the file logger, not
            // taken from calcLogs.
            result.setLogList(FileLogger.readLogs(LogLevel.INFO));
            // The timing covers only the engine step, not reading, topology or file writing.
            System.out.println("潮流计算时间为："+(t2-t1)+" milliseconds");
        }
        

        return result;
        
    }
    
    /**
     * 方法功能：根据已有的控制区域数据进行潮流计算
     * @param area 控制区域数据
     * @param filePath 保存路径
     * @param ramPath 计算使用的路径
     * @param samplepath 方案路径
     * @param saveFlag 1表示保存cim文件
     * @param calcType 0表示潮流计算，3表示导出
     * @param calFlag 计算标志
     * @param createNo 日志文件前缀
     * @return FlowResult 计算结果
     */
    public final FlowResult calcFromArea(ControlArea area, String filePath,
            String ramPath, String samplepath, int saveFlag, int calcType, int calFlag, String createNo) {
        
        FlowResult result = null;
        String logId = createNo + System.currentTimeMillis();
        String logPath = logId + "log.txt";
        FileLogger.setLogFilePath(logPath);
        FileLogger.setLogType(TheoCalcType.THEO_TREND_CALC);
        calcLogs = new TheoCalcLogList();
    	List charList = new ArrayList();

        TopoMainProcess process = new TopoMainProcess();
        result = new FlowResult();
	        // Same flow as calcFromCime minus the CIME read; samplepath takes the place of
	        // optionNo in calcWithResult.
	        charList = process.calculateTrend(calcType, area);
	        if(charList == null){
	            return result;
	        }
	        result = (FlowResult)charList.get(0);
	        calcLogs.addAllLog(result.getLogList());
	        if(result != null){
	            if(saveFlag == 1){
	                String fileName = "flowcim";
	                result.setIniDataPath(filePath);
	                DirectoryUtils.createDirectory(filePath);
	                String timeStr = String.valueOf(System.currentTimeMillis());
	                String saveFile = filePath + fileName + timeStr + ".cim";
	                result = TopoMainProcess.writeMainFlowFile(saveFile, fileName, result, 
	                        result.getFlowLine(),result.getFlowTransfor(),result.getFlowNode());
	            }
	
	            //潮流计算
	            long t1 = System.currentTimeMillis();
	            if(calcType == 0)
	            {
	                result = engine.calcWithResult(result, ramPath, samplepath, calFlag, logId);
	            }
	            else if(calcType == 3)
	            {
	                engine.exportResult(result,filePath, binPath);
	            }
	            // Unlike calcFromCime, the engine's logs are not added to calcLogs here.
	            long t2 = System.currentTimeMillis(); 
	            if(!result.calSuc){
	                log = new TheoCalcLog("计算失败！",TheoCalcType.THEO_TREND_CALC
	                		, LogLevel.ERROR);
	                    calcLogs.addLog(log);
	            }
	            result.setLogList(FileLogger.readLogs(LogLevel.INFO));
	            System.out.println("潮流计算时间为："+(t2-t1)+" milliseconds");
	        }
        return result;
    }
    
    @SuppressWarnings("unused")
	private String getBinPath()
    {
        return binPath;
    }

    /**
     * Affects only exports started after this call, in both calc methods.
     */
    public final void setBinPath(String binPath) {
        this.binPath = binPath;
    }
}

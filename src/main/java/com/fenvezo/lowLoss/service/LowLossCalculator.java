/*
 * Computes theoretical energy loss for low-voltage transformer districts. The area is read from a
 * file or passed in. Segments and users are linked to each transformer by walking shared physical
 * nodes, and that topology is checked. Then, per district, metered user energy is summed, feed
 * lines that show a voltage drop are picked, and the users downstream of each are counted; these
 * become service-line, feed-line and meter losses plus a loss rate. A public entry method sets the
 * coefficients and mode, calculateDistricts builds the device tree once and runs calculateDistrict
 * for each district ID, and writeResultFile can dump the district totals as tab-separated text.
 * Nearly all intermediate values live in instance fields that one step fills and a later step
 * reads, so the steps must run in this order and one instance serves one run at a time.
 */
package com.fenvezo.lowLoss.service;

import com.fenvezo.core.common.FileLogger;
import com.fenvezo.core.common.LogLevel;
import com.fenvezo.core.common.ParseUtil;
import com.fenvezo.core.common.TheoCalcLog;
import com.fenvezo.core.common.TheoCalcLogList;
import com.fenvezo.core.common.TheoCalcType;
import com.telveRex.core.service.UUIDUtil;
import com.telveRex.device.model.lowLoss.LowControlArea;
import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.lowLoss.SpgSegmentLine;
import com.telveRex.device.model.lowLoss.SpgUser;
import com.telveRex.device.model.lowLoss.TransformerDistrict;
import com.telveRex.device.model.main.Analog;
import com.telveRex.result.model.lowLoss.LossCustomerDayCalc;
import com.telveRex.result.model.lowLoss.LossDistrictDayCalc;
import com.telveRex.result.model.lowLoss.LossFeedLineSegmentDayCalc;
import com.telveRex.result.model.lowLoss.LowCalResultAndLog;
import com.telveRex.service.impl.PlanningUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 低压理论线损计算器
 */
public final class LowLossCalculator {
	/**
	 * Rebuilt for each district from the area's mtime; loadUserAnalogs reads a user's readings
	 * only under these keys, so a reading stored under any other key is ignored.
	 */
	private List meterKeys=new ArrayList();//运行数据时刻
	private double singlePhaseUserCount = 0;//单相用户数量
	private double threePhaseUserCount = 0;//三相用户数量
	private double singlePhaseMeterLoss = 0;//单相电表损耗
	private double threePhaseMeterLoss = 0;//三相电表损耗
	private double singlePhaseActiveEnergy = 0;//单相有功电量
	private double threePhaseActiveEnergy = 0;//三相有功电量
	private double singlePhaseReactiveEnergy = 0;//单相无功电量
	private double threePhaseReactiveEnergy = 0;//三相无功电量
	private double singlePhaseCurrentFactor = 0;//单相电流系数
	private double threePhaseCurrentFactor = 0;//三相电流系数
	private double singlePhaseUserLoss = 0;//单相用户损耗
	private double threePhaseUserLoss = 0;//三相用户损耗
	private double feedLineLoss = 0;//馈线损耗
	private double totalLoss = 0;//总损耗
	private double theorySupplyEnergy = 0;//理论供电量
	private double theoryLossBase = 0;//理论损耗基数
	private double lossRate = 0;//损耗率
	private double spareLoss;//未使用
	private double spareEnergy;//未使用
	/**
	 * These three public coefficients start at 360, 180 and 1. The *Default entry methods
	 * overwrite them with 12, 6 and 30, and nothing in this class sets the first values back.
	 * computeLosses uses them to scale the current factors, service-line losses, powerupTime,
	 * feed-line loss and meter loss.
	 */
	public double threePhaseCoef = 360;//三相系数
	public double singlePhaseCoef = 180;//单相系数
	public double capacityDivisor = 1;//容量系数
	private double spareFactor;//未使用
	private double spareRate;//未使用
	private static final long VERSION=1L;
	/**
	 * Recomputed from zero on each computeLosses call as the float sum of every user's
	 * service-line length.
	 */
	private float outlineLength=(float)0;//下户线总长度
	private float powerupTime=(float)0;//供电时间
	/**
	 * Holds the users of the current district across all of its transformers, each user added once
	 * by loadUserAnalogs. resetCalcState empties it for each district, and calculateDistrict sums
	 * only the part appended for the transformer being processed.
	 */
	private List userList=new ArrayList();//用户信息列表
	private Map spareMap;//未使用
	/**
	 * Keyed by device kind, such as "disTra", "seg" and "user", with a map of devices under each
	 * key, as filled while the device tree is built.
	 */
	private Map devicesMap=new HashMap();//设备列表
	/**
	 * Holds only segments whose two end voltages differ and are both nonzero, as judged by
	 * checkLineVoltage; computeFeedLines adds each one at most once per district.
	 */
	private List abnormalLines=new ArrayList();//干线线段集合
	/**
	 * Segment MRID mapped to a small map in which key "1" holds the downstream single-phase user
	 * total and key "3" the three-phase total, both stored as Double. Entries are not cleared
	 * between districts; a line computed again overwrites its entry.
	 */
	private Map lineUserLoads=new HashMap();//干线下的单相、三相用户数量
	/**
	 * Segment MRID mapped to a one-entry map from the segment's lower-voltage end node to the list
	 * [higher voltage, lower voltage].
	 */
	private Map lineVoltageMap=new HashMap();//存储干线上电压
	/**
	 * Reset for each feed line; it starts with the line's low-voltage end node, and
	 * collectDownstream appends the nodes of each further level.
	 */
	private List nodeIds=new ArrayList();//存储干线下游的节点名称
	/**
	 * Holds the feed line itself and every segment collectDownstream reaches from it, and doubles
	 * as the visited set of that walk.
	 */
	private List visitedLines=new ArrayList();//存储已经遍历过的干线
	/**
	 * Filled by countNodeUsers from the userNum of users on the collected nodes, then copied into
	 * lineUserLoads.
	 */
	private double branchSinglePhaseNum;//存储干线下单相用户数量
	private double branchThreePhaseNum;//存储干线下三相用户数量
	public String calTime;//计算时间
	public String deptCode;//供电单位代码
	public String deptName;//供电单位名称
	private TheoCalcLogList logList = new TheoCalcLogList();
    private List customerDayCalcs;//下户线信息列表
    private List feedLineCalcList;//干线信息列表
	private TheoCalcLog lastLog;//存储最后一条记录的日志
    /**
     * Set back to true before each district and cleared by any failing step; calculateDistricts
     * copies it into that district's result.
     */
    private boolean calcSuccess=true;//存储计算是否成功
	/**
	 * A value of 1 adds meter losses in computeLosses; any other value leaves them at zero.
	 */
	public int calcMode = 0;	
	/**
	 * maxVol holds the transformer exit voltage. attachDownstream sets it from a segment at the
	 * start node, exitVolMap saves it, and calculateDistrict reloads it for each transformer.
	 * minVol starts equal to it and can only fall through checkLineVoltage; buildResult reports
	 * their difference as the voltage drop.
	 */
	private double maxVol=(double)0;
	private double minVol=(double)0;
	/**
	 * Transformer MRID mapped to its exit voltage as a Double.
	 */
	private Map exitVolMap=new HashMap();//各配变出口电压，建设备树时记下
	/**
	 * Start node of the transformer being attached; attachDownstream compares against it by
	 * reference, not by equals.
	 */
	private String currentNodeId;
	/**
	 * Names of the users counted for the current feed line, kept only for the calculation log.
	 */
	private List threePhaseUserNames =null;
	private List singlePhaseUserNames=null;
	/**
	 * Rebuilt for every transformer in buildTopologyInfo; it holds the error lines followed by the
	 * connection table.
	 */
	private StringBuffer errorLog=new StringBuffer();//存储拓扑错误日志
	/**
	 * Keyed by the transformer's subStation value and holding its error text; only transformers
	 * that fail the check get an entry. calculateDistrict looks this map up by district ID, so the
	 * two values are expected to match.
	 */
	private Map topologyInfo=new HashMap();//存储各配变的拓扑信息
	private boolean topologyOk=true;//物理拓扑是否正确标志
	
	
	/**
	 * 构造方法
	 */
	public LowLossCalculator() {
		// Both lists are replaced again at the start of every district calculation, because
		// buildResult hands these very list objects to the result.
		customerDayCalcs = new ArrayList();
		feedLineCalcList=new ArrayList();
	}	
	
	/**
	 * 从计算文件中获得供电单位下的所有台区计算结果
	 * @param deptCode 供电单位代码
	 * @param deptName 供电单位名称
	 * @param districtIds 台区ID字符串
	 * @param calFilePath 计算文件路径
	 * @param resultPath 计算结果文件路径
	 * @param mode 计算模式，为1时计入电表损耗
	 * @param isWriteToFile 为1时生成结果文件
	 * @return List<LowCalResultAndLog>
	 */
	public final List calculateFromFile(String deptCode,String deptName,String districtIds,
			String calFilePath,String resultPath,int mode,int isWriteToFile){
		//设置计算参数
		this.calcMode =mode;
		//将台区转化为列表
		List districts = new ArrayList();
		// split drops trailing empty strings. So "a,b" gives two IDs, "a,,b" gives three with an
		// empty one that later fails as unknown, and "," gives none, in which case the method
		// returns null.
		String[] resultDistrictIds = districtIds.split(",");
		for(String id:resultDistrictIds)
			districts.add(id);
		//读取计算文件
		LowControlArea lowControlArea = new LowControlArea();
		ReadLowCimeFile readLowCimeFile = new ReadLowCimeFile();
		// The area returned by getCalData replaces the empty one created just above; its calTime
		// is kept in a field for buildResult.
		lowControlArea = readLowCimeFile.getCalData(calFilePath,deptName,districts);
		this.calTime = lowControlArea.getCalTime();
		this.deptCode=deptCode;
		this.deptName=deptName;
		//进行台区计算
		List calcResults = calculateDistricts(lowControlArea, districts,resultPath,isWriteToFile);
		//生成结果文件
		if(calcResults.size()>0){
			// calculateDistricts returns one entry per ID, failed ones included, so the list is
			// empty only when districtIds yields no IDs. The file is written only when
			// isWriteToFile is 1, with resultPath used as the directory prefix of the file name.
			if(isWriteToFile==1)
			{
				writeResultFile(calcResults,resultPath);
			}
			return calcResults;
		} else{		
			// Callers receive null, not an empty list, when there was nothing to calculate.
			return null;
		}

	}
	
	/**
	 * 从给定的计算区域中获得供电单位下的所有台区计算结果
	 * @param lowControlArea 计算区域
	 * @param deptCode 供电单位代码
	 * @param deptName 供电单位名称
	 * @param districtIds 台区ID字符串
	 * @param resultPath 计算结果文件路径
	 * @param mode 计算模式，为1时计入电表损耗
	 * @param isWriteToFile 为1时生成结果文件
	 * @return List<LowCalResultAndLog>
	 */
	public final List calculateArea(LowControlArea lowControlArea,String deptCode,String deptName,String districtIds,
			String resultPath,int mode,int isWriteToFile){
		//设置计算参数
		this.calcMode =mode;
		//将台区转化为列表
		List districts = new ArrayList();
		// Works like calculateFromFile on an area already in memory. buildDeviceTree may reverse
		// the direction of the given area's segment objects, and those changes stay on the
		// caller's objects.
		String[] resultDistrictIds = districtIds.split(",");
		for(String id:resultDistrictIds)
			districts.add(id);

		// buildResult later takes the first six non-hyphen characters of this value as the
		// year-month.
		this.calTime = lowControlArea.getCalTime();
		this.deptCode=deptCode;
		this.deptName=deptName;
		//进行台区计算
		List calcResults = calculateDistricts(lowControlArea, districts,resultPath,isWriteToFile);
		//生成结果文件
		if(calcResults.size()>0){
			if(isWriteToFile==1)
			{
				writeResultFile(calcResults,resultPath);
			}
			return calcResults;
		} else{		
			return null;
		}

	}
	
	/**
	 * 从计算文件中获得供电单位下的所有台区计算结果
	 * @param deptCode 供电单位代码
	 * @param deptName 供电单位名称
	 * @param districtIds 台区ID字符串
	 * @param calFilePath 计算文件路径
	 * @param resultPath 计算结果文件路径
	 * @param mode 计算模式，为1时计入电表损耗
	 * @param isWriteToFile 为1时生成结果文件
	 * @return List<LowCalResultAndLog>
	 */
	public final List calculateFromFileDefault(String deptCode,String deptName,String districtIds,
			String calFilePath,String resultPath,int mode,int isWriteToFile){
		//设置计算参数
		this.threePhaseCoef=12;
		// These values stay on the instance after the call. With them, energy per user is divided
		// by 12 or 6 instead of 360 or 180, and feed-line and meter losses are divided by 30.
		this.singlePhaseCoef=6;
		this.capacityDivisor=30;
		this.calcMode =mode;
		//将台区转化为列表
		List districts = new ArrayList();
		String[] resultDistrictIds = districtIds.split(",");
		for(String id:resultDistrictIds)
			districts.add(id);
		//读取计算文件
		LowControlArea lowControlArea = new LowControlArea();
		ReadLowCimeFile readLowCimeFile = new ReadLowCimeFile();
		lowControlArea = readLowCimeFile.getCalData(calFilePath,deptName,districts);
		this.calTime = lowControlArea.getCalTime();
		this.deptCode=deptCode;
		this.deptName=deptName;
		//进行台区计算
		List calcResults = calculateDistricts(lowControlArea, districts,resultPath,isWriteToFile);
		//生成结果文件
		if(calcResults.size()>0){
			if(isWriteToFile==1)
			{
				writeResultFile(calcResults,resultPath);
			}
			return calcResults;
		} else{		
			return null;
		}

	}
	
	/**
	 * 从给定的计算区域中获得供电单位下的所有台区计算结果
	 * @param lowControlArea 计算区域
	 * @param deptCode 供电单位代码
	 * @param deptName 供电单位名称
	 * @param districtIds 台区ID字符串
	 * @param resultPath 计算结果文件路径
	 * @param mode 计算模式，为1时计入电表损耗
	 * @param isWriteToFile 为1时生成结果文件
	 * @return List<LowCalResultAndLog>
	 */
	public final List calculateAreaDefault(LowControlArea lowControlArea,String deptCode,String deptName,String districtIds,
			String resultPath,int mode,int isWriteToFile){
		//设置计算参数
		this.threePhaseCoef=12;
		// Same coefficient overrides as calculateFromFileDefault; they also persist for any later
		// call on this instance.
		this.singlePhaseCoef=6;
		this.capacityDivisor=30;
		this.calcMode =mode;
		//将台区转化为列表
		List districts = new ArrayList();
		String[] resultDistrictIds = districtIds.split(",");
		for(String id:resultDistrictIds)
			districts.add(id);

		this.calTime = lowControlArea.getCalTime();
		this.deptCode=deptCode;
		this.deptName=deptName;
		//进行台区计算
		List calcResults = calculateDistricts(lowControlArea, districts,resultPath,isWriteToFile);
		//生成结果文件
		if(calcResults.size()>0){
			if(isWriteToFile==1)
			{
				writeResultFile(calcResults,resultPath);
			}
			return calcResults;
		} else{		
			return null;
		}

	}
	
	/**
	 * 计算记录在调用此方法之前加载的台区的理论线损
	 * 
	 * @param lowControlArea
	 *            台区线损计算所需的区域(包括台区、线段、开关、电表、其它设备、用户)
	 * 
	 * @param districtIds 台区ID列表
	 * @param logPath 日志文件路径
	 * @param isWriteToFile 为1时生成结果文件
	 * @return 计算结果列表List 元素类型:LowCalResultAndLog
	 * 
	 */
	
	public final List calculateDistricts(final LowControlArea lowControlArea,
			final List districtIds,String logPath,int isWriteToFile) {
		//List<LowCalResultAndLog> 计算结果列表
		List lowCalResultAndLogs = new ArrayList(); 
		// Replaced for every ID, either by a failure record or by the result of calculateDistrict.
		LowCalResultAndLog calcResultAndLog = null;
		//建立设备树，拓扑检查信息记入本次计算的日志
		FileLogger.setLogFilePath(logPath+"_log.txt");
		// The tree is built once for every transformer of the area, before any district runs.
		// Messages logged during the build go to the file named by logPath plus "_log.txt", which
		// is why calculateDistrict logs the stored topology text again into each district's own
		// file.
		buildDeviceTree(lowControlArea);
		//遍历台区ID列表
		for (Iterator iter = districtIds.iterator(); iter.hasNext();) {
			//成功标志
			this.calcSuccess = true;
			String idStr = (String) iter.next();
			//设置计算日志文件名称
			FileLogger.setLogFilePath(logPath+idStr+"_log.txt");
			FileLogger.setLogType(TheoCalcType.THEO_400_CALC);
			File logFile = new File(FileLogger.getLogFilePath());
			// Removes a file left by an earlier run before this district logs into it; delete
			// returns false when there is no such file, and that is ignored.
			logFile.delete();       //若存在则删除上次的计算log
			//若在计算文件中无此台区的话，则无法计算，结果记录需与台区ID一致
			TransformerDistrict transformerDistrict = 
				(TransformerDistrict) lowControlArea.getTqMap().get(idStr); 
			calcResultAndLog = new LowCalResultAndLog();
			//放入计算时间
			calcResultAndLog.setMtime(lowControlArea.getMtime());
			calcResultAndLog.setSpgTraId(idStr);			
			// An unknown ID still yields a record carrying the mtime, the ID and the logged
			// message, so the returned list stays one-to-one with the requested IDs.
			if (transformerDistrict == null) {
				this.calcSuccess = false;
				FileLogger.log(FileLogger.marker+"配变"+idStr+"不存在于计算模型中,不能计算\r\n",
						LogLevel.INFO);
				//获取日志记录
				calcResultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));
				calcResultAndLog.setCalSuccess(this.calcSuccess);
				lowCalResultAndLogs.add(calcResultAndLog);
				continue;
			}
			String tqName = transformerDistrict.getTqName();
			FileLogger.log(FileLogger.marker+tqName+"台区计算过程信息如下：",
					LogLevel.INFO);
			// calculateDistrict can return a fresh, empty result on failure, so the mtime and ID
			// are set again here.
			calcResultAndLog = calculateDistrict(idStr,lowControlArea,logPath,isWriteToFile);
			calcResultAndLog.setMtime(lowControlArea.getMtime());
			calcResultAndLog.setSpgTraId(idStr);
			FileLogger.log(FileLogger.marker+tqName+"台区计算结束！", LogLevel.INFO);
			FileLogger.log(FileLogger.marker+"\r\n", LogLevel.INFO);
			//获取日志记录
			calcResultAndLog.setLogList(FileLogger.readLogs(LogLevel.INFO));
			calcResultAndLog.setCalSuccess(this.calcSuccess);
			lowCalResultAndLogs.add(calcResultAndLog);
		}
		return lowCalResultAndLogs;	
	}
	
	//检查物理拓扑数据   ------------------------------------------------------------
	private void buildTopologyInfo(List segList,List userList,SpgDisTra spgDisTra){
		// Checks one transformer's node connectivity by mapping every physical node to the names
		// of the devices that use it, then flagging bad or loose ends. errorLog and topologyOk are
		// reset here so each transformer is judged on its own.
		errorLog=new StringBuffer();
		topologyOk=true;
		// Row numbers in the connection table start at 1 with the transformer itself.
		int serial=0;
		String tab="\t";

		StringBuffer buffer=new StringBuffer();//存放线路连接关系
		buffer.append("             物理拓扑信息            "+"\r\n");
		buffer.append("----------------------------------------------"+"\r\n");
		buffer.append("编号"+tab+"设备名称"+tab+tab+"首端节点"+tab+tab+"尾端节点");
		buffer.append("\r\n");

		Map wholeLineInfo=new HashMap();//key：节点名称  value：连接在该节点上的设备名称列表
		List lineList=new ArrayList();//存放一个节点的情况
		String segOrUserLossInfo="：该设备缺少物理拓扑信息！";
		// The transformer's name is the first device on its start node; a segment must also start
		// there, or that node counts as a loose end.
		lineList.add(spgDisTra.getName());//放入配变名称
		String physicNodeBegin = spgDisTra.getPhysicNodeBegin();//获取配变首端节点
		serial++;
		buffer.append(
				serial+tab+
				spgDisTra.getName()+tab+tab+
				physicNodeBegin+tab+tab+
				"-")
				.append("\r\n");
		// A blank start node fails the check at once, and the node is never entered in the map.
		if(!isBlankNode(physicNodeBegin)){
			wholeLineInfo.put(physicNodeBegin, lineList);
		}else {
			errorLog.append(spgDisTra.getName()+":该设备物理拓扑错误！").append("\r\n");
			topologyOk=false;
		}
		
		//段线上的节点放入Map存储供判断
		Iterator it = segList.iterator();
		while(it.hasNext()){
			SpgSegmentLine segmentline = (SpgSegmentLine) it.next();
			//线段对应的台区
			String traId = segmentline.getSubStation();
			// Only segments whose subStation equals the transformer's subStation are checked;
			// other segments of the area are skipped here.
			if(traId != null && traId.equals(spgDisTra.getSubStation())){
				String nodeBegin = segmentline.getPhysicNodeBegin();
				String nodeEnd = segmentline.getPhysicNodeEnd();

				serial++;
				buffer.append(serial+tab+segmentline.getName()+tab+tab+nodeBegin+tab+tab+nodeEnd).append("\r\n");
				
				// With both ends present, the segment name goes on both nodes' lists, so a node
				// shared by two devices ends up with two names.
				if(!(isBlankNode(nodeBegin) || isBlankNode(nodeEnd))){
					//处理起始节点
					if(!wholeLineInfo.containsKey(nodeBegin)) 
						wholeLineInfo.put(nodeBegin, new ArrayList());
					//该节点上的线
					List subList=(List)wholeLineInfo.get(nodeBegin);
					subList.add(segmentline.getName());
					//处理终端节点	
					if(!wholeLineInfo.containsKey(nodeEnd)) 
						wholeLineInfo.put(nodeEnd, new ArrayList());
					List subList1=(List)wholeLineInfo.get(nodeEnd);
					subList1.add(segmentline.getName());
				}else {
					// For a segment with both ends blank, one "missing" line is written and the
					// check still passes. With exactly one end blank, both a "missing" line and an
					// "error" line are written and topologyOk becomes false.
					if(!(isBlankNode(nodeBegin) && isBlankNode(nodeEnd))) errorLog.append(segmentline.getName()+segOrUserLossInfo).append("\r\n");
					if(isBlankNode(nodeBegin) && isBlankNode(nodeEnd)){
						errorLog.append(segmentline.getName()+segOrUserLossInfo).append("\r\n");
					}else{
						errorLog.append(segmentline.getName()+":该设备物理拓扑错误！").append("\r\n");
						topologyOk=false;
					}
				}
			}
		}	
		
		//获取户所在台区的节点，存入Map
		Iterator it_user = userList.iterator();
		while(it_user.hasNext()){
			SpgUser user = (SpgUser) it_user.next();
			String userOfTraId = user.getDistrictID();
			// Users are matched through getDistrictID against the transformer's subStation.
			if(userOfTraId != null && userOfTraId.equals(spgDisTra.getSubStation())){
				
				String nodeBegin = user.getPhysicNodeBegin();//用户所在台区的节点
				serial++;
				buffer.append(serial+tab+user.getName()+tab+tab+nodeBegin+tab+tab+"-").append("\r\n");
				//没有物理设备错误
				if(!isBlankNode(nodeBegin)){
					//处理起始节点
					if(!wholeLineInfo.containsKey(nodeBegin)) 
						wholeLineInfo.put(nodeBegin, new ArrayList());
					List subList=(List)wholeLineInfo.get(nodeBegin);
					subList.add(user.getName());
				}else {
					// A user with a blank node is only noted; it does not fail the check.
					errorLog.append(user.getName()+segOrUserLossInfo).append("\r\n");
				}
			}
		}	
		//检测拓扑结构是否不完整   ------------------------------------------------------------
		Set keys = wholeLineInfo.keySet();
		Iterator iter = keys.iterator();
		while(iter.hasNext()){
						
			String itemName = (String) iter.next();
			List subList=(List)wholeLineInfo.get(itemName);
			// A node with a single device is a loose end. For example, a segment n1 to n2 where no
			// other segment, user or transformer uses n2 leaves only that segment on n2, so the
			// segment is flagged and the check fails.
			if(subList.size()==1){
				errorLog.append((String)subList.get(0)+":该设备物理拓扑错误！").append("\r\n");
				topologyOk=false;
			}
		}		
		//添加储存连接关系  ------------------------------------------------------------
		errorLog.append(buffer);

		// The connection table always ends its last row with "\r\n", so this removes just that
		// final line break.
		errorLog.delete(errorLog.lastIndexOf("\r\n"), errorLog.length());
		if(!topologyOk){
			FileLogger.log(FileLogger.marker+"物理拓扑存在错误，请检查拓扑数据！", LogLevel.INFO);
			// Only failing transformers are stored; calculateDistrict treats any entry found here
			// as a topology failure for that district.
			topologyInfo.put(spgDisTra.getSubStation(), errorLog.toString());
		}
	}
	
	
	/**
	 * Treats null, the empty string, the literal text "null" and "0" alike as a missing node.
	 */
	private static boolean isBlankNode(String node){
		if(node==null||node.equals("")||node.equals("null")||node.equals("0")) return true;
		return false;
	}
	
	/**
	 * Links every transformer to the segments and users reachable from its start node, checks its
	 * topology, records its exit voltage and registers it in its district's transformer map.
	 * calculateDistrict relies on all of this having run first.
	 */
	private void buildDeviceTree(LowControlArea lowControlArea){       
        Map tqMap = lowControlArea.getTqMap();       //所有台区           
        List segList = lowControlArea.getSegList();   //所有线段        
        List spgDisTraList = lowControlArea.getSpgDisTraList();   //所有变压器       
        List userList = lowControlArea.getUserList();//所有用户
        //将所有的用户依据物理拓扑归类存取       
        Map userListMap = new HashMap();       
        // Groups users by their start node, so two users on node n5 give n5 mapped to [u1, u2];
        // the put inside the first branch stores the same list again.
        for(int i=0;i<userList.size();i++){     
       	 	List truserlistmap = new ArrayList();     
        	//用户连接节点      
        	String userbegin = ((SpgUser) userList.get(i)).getPhysicNodeBegin();
        	
        	//用户所连接节点已经在Map中？（即该节点上不止一个户）
        	if(userListMap.containsKey(userbegin)){   
        		List sgulist=(List)userListMap.get(userbegin);       
        		sgulist.add((SpgUser)userList.get(i));       
        		userListMap.put(userbegin,sgulist);      
        	} 
			//不在！生成Map并存入第一个用户
        	else{   
        		truserlistmap.add((SpgUser)userList.get(i));       
        		userListMap.put(userbegin,truserlistmap);    
        	}       
        }
		
		//构造设备树，每个台区为根节点  
		currentNodeId = "";
		// Rebuilt on each tree build, so errors from an earlier build do not carry over.
		topologyInfo=new HashMap();
		Iterator sdtit = spgDisTraList.iterator();
		while(sdtit.hasNext()){
			SpgDisTra spgDisTra = (SpgDisTra)sdtit.next();         
			//配变的首端节点        
			currentNodeId = spgDisTra.getPhysicNodeBegin();       
			//将该变压器作为设备之一加入台区设备表       
			spgDisTra.addDevices("disTra",spgDisTra);       
			
			//检查物理拓扑数据
			buildTopologyInfo(segList, userList, spgDisTra);
			
			SpgDisTra traTemp = null;       
			// A transformer whose start node is "" is not walked, gets no exit voltage and is
			// never registered in its district, so calculateDistrict does not see it.
			if(!"".equals(currentNodeId)){        
				traTemp = attachDownstream(currentNodeId, segList, spgDisTra, userListMap);      
				// Stores maxVol as left by attachDownstream; if no segment touches the start node,
				// maxVol keeps whatever value it held before.
				exitVolMap.put(spgDisTra.getMRID(), Double.valueOf(maxVol));
				//将变压器加入台区设备表中      
				if(tqMap.containsKey(traTemp.getSubStation())){
					TransformerDistrict td = (TransformerDistrict)tqMap.get(traTemp.getSubStation());            
					td.getSpgDisTraMap().put(traTemp.getMRID(),traTemp);        
				}      
			}    
		}		
	}
	
	/**
	 * Walks depth-first from nodeId over the given segments. Each segment touching nodeId is
	 * turned so that its begin is nodeId, added with the users on its far end, and walked on from
	 * that end using a copy of the list without it. The copy leaves the outer loop's list intact,
	 * and dropping the segment stops the walk from turning straight back along it.
	 */
	private SpgDisTra attachDownstream(String nodeId,List segList,SpgDisTra spgDisTra,
	Map userListMap){
		// An empty list ends the recursion and hands back the transformer unchanged.
		if(segList.size()==0){
			return spgDisTra;
		}else {
			Iterator it = segList.iterator();
			while(it.hasNext()){				
				SpgSegmentLine segmentline = (SpgSegmentLine)it.next();       
				// A segment seen from its end is reversed: begin n2 and end n1, reached from n1,
				// becomes begin n1 and end n2, with the two voltages swapped to match. The change
				// is made on the shared segment objects, so it holds for later transformers and
				// every later step.
				if(segmentline.getPhysicNodeEnd()!=null&&segmentline.getPhysicNodeEnd().equals(nodeId)){
					//确定线路方向 得到连接下游设备的第一个拓扑          
					String nodeIdOfTemp = segmentline.getPhysicNodeBegin();          
					segmentline.setPhysicNodeBegin(nodeId);          
					segmentline.setPhysicNodeEnd(nodeIdOfTemp);   
					
					String volBegin = segmentline.getVolBegin();
					segmentline.setVolBegin(segmentline.getVolEnd());		
					segmentline.setVolEnd(volBegin);
									
					//加入线段设备表中          
					spgDisTra.getSpgSegmentLineMap().put(segmentline.getMRID(),segmentline);          
					spgDisTra.addDevices("seg",segmentline);
					//出口电压
					if(nodeId == currentNodeId){
						maxVol =  Double.valueOf(segmentline.getVolBegin());
						minVol = maxVol;
					}
					//判断下游是否存在用户
					if(userListMap.containsKey(nodeIdOfTemp)){            
						List devicesOfTemp = (List)userListMap.get(nodeIdOfTemp);            
						Iterator iit = devicesOfTemp.iterator();            
						while(iit.hasNext()){              
							Object device = iit.next();             
							//将下游用户加入当前线段设备表中和设备总表中            
							segmentline.getSpgUserMap().put(((SpgUser)device).getMRID(),((SpgUser)device));            
							spgDisTra.getSpgUserMap().put(
									((SpgUser)device).getMRID(),((SpgUser)device));            
							spgDisTra.addDevices("user",((SpgUser)device));          
						}         
					}
					//下游设备递归计算          
					List segOfTemp = new ArrayList();          
					segOfTemp.addAll(segList);          
					segOfTemp.remove(segmentline);          
					attachDownstream(nodeIdOfTemp, segOfTemp, spgDisTra, userListMap);        
				}
				//确定线的连接方向 方向正确直接向下游遍历
				else if(segmentline.getPhysicNodeBegin().equals(nodeId)){          
					String nodeEndOfTemp = segmentline.getPhysicNodeEnd();
					//加入线段设备表中          
					spgDisTra.getSpgSegmentLineMap().put(segmentline.getMRID(),segmentline);          
					spgDisTra.addDevices("seg",segmentline);
					//出口电压
					if(nodeId == currentNodeId){
						maxVol =  Double.valueOf(segmentline.getVolBegin());
						minVol = maxVol;
					}
					//判断下游是否存在用户
					if(userListMap.containsKey(nodeEndOfTemp)){            
						List devicesOfTemp = (List)userListMap.get(nodeEndOfTemp);            
						Iterator iit = devicesOfTemp.iterator();            
						while(iit.hasNext()){              
							Object device = iit.next();             
							//将下游用户加入当前线段设备表中和设备总表中            
							segmentline.getSpgUserMap().put(((SpgUser)device).getMRID(),((SpgUser)device));            
							spgDisTra.getSpgUserMap().put(
									((SpgUser)device).getMRID(),((SpgUser)device));            
							spgDisTra.addDevices("user",((SpgUser)device));          
						}         
					}         
					//下游设备递归计算          
					List segOfTemp =new ArrayList();          
					segOfTemp.addAll(segList);          
					segOfTemp.remove(segmentline);          
					attachDownstream(nodeEndOfTemp, segOfTemp, spgDisTra, userListMap);        
				}      
			}       
			// Always returns the transformer it was given, now holding the linked segments and
			// users.
			return spgDisTra;    
		}
		
	}
	
	
	
	/**
	 * 计算单个台区的理论线损
	 * 
	 * @param id 配变id
	 * @param lowControlArea 该次计算涉及的相关设备
	 * @param logPath 日志文件路径
	 * @param isWriteToFile 为1时生成结果文件
	 * @return LowCalResultAndLog 线损计算结果及相关日志信息
	 */
	private LowCalResultAndLog calculateDistrict(String id,LowControlArea lowControlArea,String logPath,int isWriteToFile){
		// This empty result is what every early exit below returns.
		LowCalResultAndLog calcResultAndLog = new LowCalResultAndLog();
		
		// Topology is checked before anything else. On failure the stored topology text of this
		// district is logged and an empty result is returned.
		if(topologyInfo.containsKey(id)){
			String topoLogicInfo=(String)topologyInfo.get(id);
            FileLogger.log(topoLogicInfo,LogLevel.INFO);
            calcSuccess=false;
            return calcResultAndLog;
		}
		
		boolean isSuccess = true;
		// Fresh lists per district, because buildResult passes these list objects into the
		// district result.
		customerDayCalcs = new ArrayList();
		feedLineCalcList = new ArrayList();
		// Reset here only; computeLosses adds to it.
		powerupTime = 0;
		//台区
		TransformerDistrict transformerDistrict = 
			(TransformerDistrict) lowControlArea.getTqMap().get(id);
		// Each "-" separated part of mtime becomes a meter-time key that must match the keys of
		// the user's time map exactly. A part below 10 gets "001000" in front, so "5" becomes
		// "0010005". Other parts get "00100", so "12" becomes "0010012". meterKeys is rebuilt for
		// each district and never holds duplicates.
		meterKeys=new ArrayList();
		String isMetertime[] = lowControlArea.getMtime().split("-");  //计算运行数据时刻
		for(int i=0;i<isMetertime.length;i++)
		{
			
			if(ParseUtil.parseInt(isMetertime[i], Integer.valueOf(0)) < 10)
			{
				String strMeterTime = "001000"+isMetertime[i];//定义运行数据时刻
				if (!meterKeys.contains(strMeterTime))        //如果没有运行数据时刻，添加到列表中
				{
					meterKeys.add(strMeterTime);
				}
				
			}
			else{
				String strMeterTime = "00100"+isMetertime[i];
				if (!meterKeys.contains(strMeterTime))
				{
					meterKeys.add(strMeterTime);
				}
			}
		}

		//初始化本台区各配变累计的用户及电量
		resetCalcState();
		// Labelled so that a failure found inside the nested device loop can leave the transformer
		// loop directly.
		districtLoop:
		for (Iterator iter = transformerDistrict.getSpgDisTraMap().keySet().iterator(); iter.hasNext();) {
			SpgDisTra spgDisTra = (SpgDisTra) transformerDistrict.getSpgDisTraMap().get((String) iter.next());
			// A blank transformer marks failure, but later transformers are still checked;
			// isSuccess stays false, so no losses are computed.
			if(PlanningUtil.isBlank(spgDisTra)){
				isSuccess=false;
				continue;
			}
			//初始化新一轮计算中全局使用的参数
			int userStart=userList.size();//本配变用户在列表中的起始位置
			//电压降按本配变的出口电压重新起算
			maxVol = ((Double)exitVolMap.get(spgDisTra.getMRID())).doubleValue();
			minVol = maxVol;

			devicesMap=spgDisTra.getDevicesMap();//设备列表
			//设备至少包括配变、开关、线段、用户（其中三项）
			if(devicesMap==null||devicesMap.size()<3) 
			{
				FileLogger.log(spgDisTra.getName()+"台区下没有或缺少设备！", LogLevel.ERROR);
				isSuccess=false;
				break districtLoop;
			}
			//台区下的用户运行数据为空则计算失败
			Map userAnalogMap = lowControlArea.getAnalogs();
			if((userAnalogMap==null)||(userAnalogMap.size()==0)){
				FileLogger.log(spgDisTra.getName()+"：台区下没有用户运行数据！", LogLevel.ERROR);				
				isSuccess=false;
				break districtLoop;
			}
			FileLogger.log("台区下的所有设备模型：", LogLevel.INFO);
			for(Iterator deviceKeys=devicesMap.keySet().iterator();deviceKeys.hasNext();){
				String deviceType=(String)deviceKeys.next();
				//该类设备列表				
				Map deviceMap=(Map)devicesMap.get(deviceType);
				//读取用户运行数据
				if(deviceType.equals("user")){
					FileLogger.log("             用户参数           单位：KWh，KVarh ", LogLevel.INFO);
					FileLogger.log("----------------------------------------------", LogLevel.INFO);
					// Fills userList and writes each user's energies; it is false when no user of
					// this transformer had a nonzero active reading.
					if(!loadUserAnalogs(deviceMap,userAnalogMap,meterKeys))
					{
						FileLogger.log("用户不存在有功电量", LogLevel.ERROR);
						isSuccess=false;
						break districtLoop;								
					}
				}
			}
			//判断台区下负荷
			if(userList==null||userList.size()==0){
				FileLogger.log(spgDisTra.getName()+"：台区下没有用户信息！", LogLevel.ERROR);
				isSuccess=false;
				break districtLoop;
			}
			Iterator userIit = userList.subList(userStart, userList.size()).iterator();
			while(userIit.hasNext()){
				SpgUser user = (SpgUser)userIit.next();
				// Type "0300807" marks a three-phase user; every other type, null included, is
				// counted as single-phase.
				if("0300807".equals(user.getType())){
					threePhaseUserCount += user.getUserNum();	
					threePhaseActiveEnergy += user.getYgdl();
					threePhaseReactiveEnergy += user.getWgdl();
				}else{
					singlePhaseActiveEnergy += user.getYgdl();
					singlePhaseReactiveEnergy += user.getWgdl();
					singlePhaseUserCount += user.getUserNum();	
				}
			}
			// Fails when all active energy is zero, all reactive energy is zero, or the user count
			// is zero.
			if((singlePhaseActiveEnergy==0&&threePhaseActiveEnergy==0)||
					((singlePhaseReactiveEnergy==0&&threePhaseReactiveEnergy==0))||
					(singlePhaseUserCount==0&&threePhaseUserCount==0)){
				FileLogger.log(spgDisTra.getName()+"：该台区下用户数为0或用户电量为0！", LogLevel.ERROR);
				isSuccess=false;
				break districtLoop;
			}

			//干线计算
			if(computeFeedLines(spgDisTra,userAnalogMap,meterKeys)&&isSuccess){
				isSuccess=true;
			}else{
				isSuccess=false;
			}
		}
		
		// If the district has no transformers, the loop never runs, isSuccess stays true and
		// losses are computed from zero sums.
		if(isSuccess){		
			try{
				//损耗计算
				computeLosses();
				
				calcResultAndLog =
					buildResult((TransformerDistrict)lowControlArea.getTqMap().get(id),
							lowControlArea.getCalMethod());
				FileLogger.log("结果保存成功，计算结束！", LogLevel.INFO);
			}catch(Exception ex){
				FileLogger.log("计算失败，计算结束！", LogLevel.ERROR);
				this.calcSuccess = false;
				ex.printStackTrace();
			}
			return calcResultAndLog;
		} else {
			FileLogger.log(FileLogger.marker+"初始化参数失败，计算结束！", LogLevel.ERROR);
			this.calcSuccess = false;
			return calcResultAndLog;
		}		
	}
	/**
	 * 由计算所得的中间结果生成台区、用户及干线的计算结果
	 * 
	 * @param lt 台区
	 * @param calcMetod 计算方法
	 * @return LowCalResultAndLog 线损计算结果及相关日志信息
	 */
	private LowCalResultAndLog buildResult(TransformerDistrict lt,String calcMetod){
		// Fills one district total record from the field sums, then adds the district, department
		// and transformer fields to each user and feed-line record in place.
		LowCalResultAndLog lowCalResultAndLog = new LowCalResultAndLog();
		//此台区下总损耗记录
		LossDistrictDayCalc lt_calc = new LossDistrictDayCalc();
		SpgDisTra sgd = new SpgDisTra();
		// The loop leaves sgd at the last transformer the iterator returns; with none, an empty
		// SpgDisTra is used. Its ID, name and line are written to every record.
		for (Iterator iter = lt.getSpgDisTraMap().keySet().iterator(); iter.hasNext();) {
			sgd = (SpgDisTra) lt.getSpgDisTraMap().get((String) iter.next());}
		// A calTime shaped like yyyy-MM-dd becomes yyyyMMdd and then yyyyMM. calTime needs at
		// least six characters besides hyphens, or substring throws.
		String dataTime = calTime.replace("-", "").substring(0, 6);
		//各项赋值
		lt_calc.setDistrictId(lt.getTqID());//区域id
		lt_calc.setDistrictName(lt.getTqName());//区域名称
		lt_calc.setYearMonth(dataTime);//年月
		lt_calc.setDeptCode(this.deptCode);//部门代码
		lt_calc.setDeptName(this.deptName);//部门名称
		lt_calc.setDisTranId(sgd.getMRID());//配变id
		lt_calc.setDisTranName(sgd.getName());//配变名称
		lt_calc.setCalcMethod(calcMetod);
		// Casting to int drops any fraction of the user totals.
		lt_calc.setSiglePhaseTwoWireNum((int)singlePhaseUserCount);//单相用户数量
		lt_calc.setThreePhaseThreeWireNum((int)threePhaseUserCount);//三相用户数量
		lt_calc.setOutlineLength(outlineLength);//下户线长度
		lt_calc.setLineLoss(UUIDUtil.roundToFloat(feedLineLoss));//馈线损耗
		lt_calc.setMeterLoss(UUIDUtil.roundToFloat(singlePhaseMeterLoss+threePhaseMeterLoss));//表计损耗
		lt_calc.setTotalLoss(UUIDUtil.roundToFloat(totalLoss));//总损耗
		lt_calc.setSpQ(UUIDUtil.roundToFloat(singlePhaseActiveEnergy+threePhaseActiveEnergy));//售电量
		lt_calc.setTheoryPPQ(UUIDUtil.roundToFloat(theorySupplyEnergy));//理论供电量
		// lossRate is a fraction, so 0.1 is stored as 10; both rate fields get the same value.
		float theory_lr = UUIDUtil.roundToFloat((this.lossRate*100));
		lt_calc.setTheoPPQLossRate(theory_lr);//理论线损率
		lt_calc.setLossRate(theory_lr);//线损率,与理论线损率相同
		lt_calc.setPowerupTime(this.powerupTime);//供电时间
		lt_calc.setOutlineLoss(UUIDUtil.roundToFloat(this.singlePhaseUserLoss+this.threePhaseUserLoss));//下户线损耗
		lt_calc.setDataTime(calTime);//计算时间
		// maxVol and minVol belong to the last transformer handled in calculateDistrict, because
		// both are reloaded for each transformer.
		lt_calc.setVolDrop(UUIDUtil.roundValue(this.maxVol-this.minVol));
		lt_calc.setPqpA(UUIDUtil.roundToFloat(theorySupplyEnergy));
		lt_calc.setPqPR(UUIDUtil.roundToFloat(theoryLossBase));
		lt_calc.setDistributionLineId(sgd.getLineID());//配电线路id
		lt_calc.setDisTributionLineName(sgd.getLineName());//配电线路名称
		
		lowCalResultAndLog.setTotResult(lt_calc);
	
        //用户计算结果列表
        for(int i=0;i<customerDayCalcs.size();i++){
        	//信息补充部分
        	LossCustomerDayCalc mC=(LossCustomerDayCalc)customerDayCalcs.get(i);
        	
        	mC.setDistirictId(lt.getTqID());//区域id
        	mC.setDistrictName(lt.getTqName());//区域名称
        	mC.setYearMonth(dataTime);//年月
        	mC.setDeptCode(this.deptCode);//部门代码
        	mC.setDeptName(this.deptName);//部门名称        	
        	mC.setDisTranId(sgd.getMRID());//配变id
        	mC.setDisTranName(sgd.getName());//配变名称
        	mC.setDataTime(calTime);//计算时间
        }
        lowCalResultAndLog.setUserList(customerDayCalcs);
        
        //干线计算结果列表
        for(int i=0;i<feedLineCalcList.size();i++)
        {
        	LossFeedLineSegmentDayCalc lfC=(LossFeedLineSegmentDayCalc)feedLineCalcList.get(i);
        	
        	lfC.setDistictId(lt.getTqID());//区域id
        	lfC.setDistictName(lt.getTqName());//区域名称
        	lfC.setYearMonth(dataTime);//年月
        	lfC.setDataTime(calTime);//计算时间
        	lfC.setDeptCode(this.deptCode);//部门代码
        	lfC.setDeptName(this.deptName);//部门名称
        	lfC.setDisTranId(sgd.getMRID());//配变id
        	lfC.setDisTranName(sgd.getName());//配变名称        	
        }
        lowCalResultAndLog.setFeedLineList(feedLineCalcList);
        return lowCalResultAndLog;
	}

	/**
	 * 生成结果文件
	 * @param results	计算结果
	 * @param filepath 结果文件输出目录
	 * 
	 **/
	public static void writeResultFile(List results,String filepath) {
		// Writes one file holding four header lines, one "#" row per result and a closing tag.
		String tab = "\t";
		String line = "\r\n";
		//若无计算书生成路径则返回
		if("".equals(filepath)) {
			FileLogger.log("结果文件路径为空，不生成结果文件！", LogLevel.WARN);
			return;
		}  
		// The file name is appended directly, so filepath must end with a separator.
		filepath =new StringBuilder(filepath).append("lowResult.txt").toString();
		FileLogger.log(filepath, LogLevel.INFO);
		// The parent is taken from the absolute path, so a relative path resolves against the
		// working directory.
		File filedir=new File(filepath).getAbsoluteFile().getParentFile();
		File resultFile=new File(filepath);
		// Directories are created only when missing; an error there is printed and writing is
		// still attempted.
		if(!filedir.exists()){
			try {				
				filedir.mkdirs();
				resultFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		try(FileWriter fileWriter = new FileWriter(filepath)){
			// FileWriter replaces any existing file, so each call writes every given district into
			// one fresh file.
			//线损计算结果标志
			fileWriter.write(new StringBuilder("<TotalResult>").append(line).toString());
			//存放计算结果总成标题
			String title = "@DistrictId\tDisTranName\tMonth\tDisTranId\tDisTranName\tTwoWireNum\tThreeWireNum\tOutlineLength\tLineLoss\tMeterLoss\tTotalLoss\tSpQ\tTheoryPPQ\tLossRate\tPowerupTime\tOutlineLoss";
			// Lines starting with "@" are titles and the line starting with "$" holds units; data
			// rows start with "#".
			fileWriter.write(new StringBuilder(title).append(line).toString());
			//存放计算结果总成标题
			String titleC = "@台区ID\t台区名称\t月份\t配变ID\t配变名称\t单相用户数量\t三相用户数量\t下户线长度\t导线损耗\t电表损耗\t总损耗\t售电量\t理论供电量\t线损率\t供电时间\t下户线损耗";
			fileWriter.write(new StringBuilder(titleC).append(line).toString());
			//存放计算结果总成标题对应单位
			String dw = "$-\t-\t-\t-\t-\t-\t-\tkm\tkWh\tkWh\tkWh\tkWh\tkWh\t%\t-\tkWh\tA\t%\tkV";
			fileWriter.write(new StringBuilder(dw).append(line).toString());
			//在计算书中输出此项，标记
			for (int i=0;i<results.size();i++){
			    LossDistrictDayCalc ltc=((LowCalResultAndLog)results.get(i)).getTotResult();
			    // Fields are tab separated and follow the getter order written here.
			    String result="#"+ltc.getDistrictId()+tab+ltc.getDisTranName()+tab+ltc.getYearMonth()+tab+ltc.getDisTranId()+tab+
			                       ltc.getDisTranName()+tab+ltc.getSiglePhaseTwoWireNum()+tab+ltc.getThreePhaseThreeWireNum()+tab+
			                       ltc.getOutlineLength()+tab+ltc.getLineLoss()+tab+ltc.getMeterLoss()+tab+ltc.getTotalLoss()+tab+
			                       ltc.getSpQ()+tab+ltc.getTheoryPPQ()+tab+ltc.getTheoPPQLossRate()+tab+ltc.getPowerupTime()+tab+
			                       ltc.getOutlineLoss();
			    fileWriter.write(new StringBuilder(result).append(line).toString());
			}
			//线损结果标识
			fileWriter.write(new StringBuilder("</TotalResult>").append(line).toString());
			fileWriter.flush();
			fileWriter.close();
		}catch(IOException ex){
			ex.printStackTrace();
		}	
	}

	/**
	 * 重置
	 */
	private void resetCalcState() {
		//成员变量
		userList=new ArrayList();
		// Clears only the per-district sums and line data; loss totals are reset in computeLosses,
		// while lineUserLoads and exitVolMap are kept.
		threePhaseUserCount=(double)0;
		singlePhaseUserCount = (double)0;
		threePhaseActiveEnergy=(double)0;
		singlePhaseActiveEnergy=(double)0;
		threePhaseReactiveEnergy=(double)0;
		singlePhaseReactiveEnergy=(double)0;
		lineVoltageMap = new HashMap();				
		abnormalLines = new ArrayList();
	}
	
	/**
	 * 检查计算数据
	 * @return true 所需数据齐全
	 */
	private boolean checkDistrictData(LowControlArea lowControlArea,String idstr) {	
		// Runs the checks of calculateDistrict's transformer loop but returns false at the first
		// failure. It clears userList and the sums for each transformer, so its totals cover one
		// transformer, and it adds to meterKeys without clearing them first.
		boolean isSuccess = true;
		TransformerDistrict transformerDistrict = 
			(TransformerDistrict) lowControlArea.getTqMap().get(idstr);
		String isMetertime[] = lowControlArea.getMtime().split("-");  //计算运行数据时刻
		for(int i=0;i<isMetertime.length;i++){
			
			if(ParseUtil.parseInt(isMetertime[i], Integer.valueOf(0)) < 10)
			{
				String strMeterTime = "001000"+isMetertime[i];//定义运行数据时刻
				if (!meterKeys.contains(strMeterTime))        //如果没有运行数据时刻，添加到列表中
					meterKeys.add(strMeterTime);
				
			}
			else{
				String strMeterTime = "00100"+isMetertime[i];
				if (!meterKeys.contains(strMeterTime))
					meterKeys.add(strMeterTime);
			}
		}
		
		for (Iterator iter = transformerDistrict.getSpgDisTraMap().keySet().iterator(); iter.hasNext();) {
			SpgDisTra spgDisTra = (SpgDisTra) transformerDistrict.getSpgDisTraMap().get((String) iter.next());
			if(PlanningUtil.isBlank(spgDisTra)){
				isSuccess=false;
				continue;
			}
			//初始化新一轮计算中全局使用的参数
			userList=new ArrayList();
			threePhaseUserCount=(double)0;
			singlePhaseUserCount = (double)0;
			threePhaseActiveEnergy=(double)0;
			singlePhaseActiveEnergy=(double)0;
			threePhaseReactiveEnergy=(double)0;
			singlePhaseReactiveEnergy=(double)0;
			lineVoltageMap = new HashMap();				
			abnormalLines = new ArrayList();
			devicesMap=spgDisTra.getDevicesMap();//设备列表
			//设备至少包括配变、开关、线段、用户（其中三项）
			if(devicesMap==null||devicesMap.size()<3) 
			{
				FileLogger.log(spgDisTra.getName()+"台区下没有或缺少设备！", LogLevel.ERROR);
				isSuccess=false;
				return false;
			}
			//台区下的用户运行数据为空则直接返回
			Map userAnalogMap = lowControlArea.getAnalogs();
			if((userAnalogMap==null)||(userAnalogMap.size()==0)){
				FileLogger.log(spgDisTra.getName()+"：台区下没有用户运行数据！", LogLevel.ERROR);				
				isSuccess=false;
				return false;
			}
			FileLogger.log("台区下的所有设备模型：", LogLevel.INFO);
			for(Iterator deviceKeys=devicesMap.keySet().iterator();deviceKeys.hasNext();){
				String deviceType=(String)deviceKeys.next();
				//该类设备列表				
				Map deviceMap=(Map)devicesMap.get(deviceType);
				//读取用户运行数据
				if(deviceType.equals("user")){
					FileLogger.log("             用户参数           单位：KWh，KVarh ", LogLevel.INFO);
					FileLogger.log("----------------------------------------------", LogLevel.INFO);
					if(!loadUserAnalogs(deviceMap,userAnalogMap,meterKeys))
					{
						FileLogger.log("用户不存在有功电量", LogLevel.ERROR);
						isSuccess=false;
						return false;								
					}
				}
			}
			//判断台区下负荷
			if(userList==null||userList.size()==0){
				FileLogger.log(spgDisTra.getName()+"：台区下没有用户信息！", LogLevel.ERROR);
				isSuccess=false;
				return false;
			}
			Iterator userIit = userList.iterator();
			while(userIit.hasNext()){
				SpgUser user = (SpgUser)userIit.next();
				if("0300807".equals(user.getType())){
					threePhaseUserCount += user.getUserNum();	
					threePhaseActiveEnergy += user.getYgdl();
					threePhaseReactiveEnergy += user.getWgdl();
				}else{
					singlePhaseActiveEnergy += user.getYgdl();
					singlePhaseReactiveEnergy += user.getWgdl();
					singlePhaseUserCount += user.getUserNum();	
				}
			}
			if((singlePhaseActiveEnergy==0&&threePhaseActiveEnergy==0)||
					((singlePhaseReactiveEnergy==0&&threePhaseReactiveEnergy==0))||
					(singlePhaseUserCount==0&&threePhaseUserCount==0)){
				FileLogger.log(spgDisTra.getName()+"：该台区下用户数为0或用户电量为0！", LogLevel.ERROR);
				isSuccess=false;
				return false;
			}

			//干线计算
			if(computeFeedLines(spgDisTra,userAnalogMap,meterKeys)){
				isSuccess=true;
			}else{
				isSuccess=false;
			}
		}
		return isSuccess;
	}
	
	/**
	 * Turns the field sums into losses. It must follow a successful calculateDistrict loop, since
	 * it reads lineVoltageMap and lineUserLoads for every line in abnormalLines.
	 */
	private void computeLosses(){
		// Loss totals are zeroed here because they are sums over the whole district.
		threePhaseUserLoss=(double)0;
		singlePhaseUserLoss=(double)0;
		feedLineLoss=(double)0;
		outlineLength=(float)0;
    	//电流系数
    	threePhaseCurrentFactor = (this.threePhaseUserCount == 0)?0:((this.threePhaseActiveEnergy * 1000)
    				/ (this.threePhaseUserCount * threePhaseCoef));
    	// Each factor is energy times 1000 divided by users times coefficient, and zero when there
    	// are no users. With the default 360, 720 kWh over 2 three-phase users gives 720000/720 =
    	// 1000; with 12 it gives 30000. The single-phase factor follows the same rule with 180 or
    	// 6.
    	singlePhaseCurrentFactor = (this.singlePhaseUserCount == 0)?0:((this.singlePhaseActiveEnergy * 1000)
    				/ (this.singlePhaseUserCount * singlePhaseCoef));
    	//用户损耗
    	for(int i=0;i<userList.size();i++)
    	{
    		SpgUser sguser = (SpgUser)userList.get(i);
    		LossCustomerDayCalc cdc = new LossCustomerDayCalc();
    		double pqV = 0.0;	 //用户损耗
    		double pqPr=0;      //用户下户线损耗
    		//获取用户类型
    		if("0300807".equals(sguser.getType()))  //判断是否三相用户
    		{
    			// With factor 1000, userNum 1, R 0.5, length 20 and coefficient 360: 1000/526.528
    			// is about 1.8992; squared about 3.607, times 3.5 about 12.62, times 0.5, 20, 360
    			// and 0.001 gives about 45.45.
    			double currentFactorT=threePhaseCurrentFactor*sguser.getUserNum()/526.528;
    			pqPr=currentFactorT*currentFactorT*3.5*sguser.getR()*sguser.getUserLineLength()*threePhaseCoef*0.001;
    			threePhaseUserLoss +=pqPr;
    			pqV += pqPr;
    			outlineLength += sguser.getUserLineLength();
    		}
    		else{
    			// With factor 1000, userNum 1, R 1, length 10 and coefficient 180: 1000/187 is
    			// about 5.348; squared about 28.60, times 2 about 57.19, times 1, 10, 180 and
    			// 0.001 gives about 102.95.
    			double currentFactorT=singlePhaseCurrentFactor*sguser.getUserNum()/187.0;
    			pqPr=currentFactorT*currentFactorT*2.0*sguser.getR()*sguser.getUserLineLength()*singlePhaseCoef*0.001;
    			singlePhaseUserLoss +=pqPr;
    			pqV += pqPr;
    			outlineLength +=sguser.getUserLineLength();

    		}
    		cdc.setObjId(sguser.getMRID());//对象ID
    		cdc.setObjName(sguser.getName());//对象名称
    		cdc.setType(sguser.getType());//类型
    		// The loss is only cast to float, while the active energy below is rounded.
    		cdc.setLossPQ((float)pqV);//理论损耗电量
    		cdc.setVolt(sguser.getVol());//电压
    		cdc.setPqPA(UUIDUtil.roundToFloat(sguser.getYgdl()));//有功电量
    		this.customerDayCalcs.add(cdc);//存入结果集合  	
    	}
		//线路信息,存放干线
		for(int i=0;i<abnormalLines.size();i++)
		{
			SpgSegmentLine sg_Line=(SpgSegmentLine)abnormalLines.get(i);
			LossFeedLineSegmentDayCalc fll=new LossFeedLineSegmentDayCalc();
			// The map has a single entry, written by checkLineVoltage when the line was selected.
			Map mapMap = (Map) lineVoltageMap.get(sg_Line.getMRID());
			double feedLineloss=0;
			
			for (Iterator ir = mapMap.keySet().iterator(); ir.hasNext();) {
				String vMapNode = (String) ir.next();
				List volt = (List) mapMap.get(vMapNode);
				// Index 0 is the higher voltage and index 1 the lower one.
				double bV = (Double) volt.get(0);
				double eV = (Double) volt.get(1);
				//根据电压计算线损
				double ddd = this.singlePhaseCurrentFactor
				*(Double)(((Map) lineUserLoads.get(sg_Line.getMRID())).get("1"))
				+ this.threePhaseCurrentFactor
				*(Double)(((Map) lineUserLoads.get(sg_Line.getMRID())).get("3"));
				double loss_r=0;
				// checkLineVoltage never selects a line with a zero voltage, so this guard does
				// not change selected lines.
				if(bV==0){
					loss_r=0;
				}
				else{
					loss_r=(bV-eV)/bV;
				}
				// With singlePhaseCurrentFactor 1000, 4 downstream single-phase users, no
				// three-phase users, 0.4 and 0.38 kV: ddd is 4000 and loss_r is 0.05, so the loss
				// is 0.0923 × 4000 × 0.05 = 18.46 with divisor 1, or about 0.615 with divisor 30.
				double d=(double)((92.3/capacityDivisor)*0.001*ddd*loss_r);
				feedLineloss+=d;
				feedLineLoss+=d;
			}
			//结果集合赋值
			fll.setLineSegId(sg_Line.getMRID());//干线id
			fll.setLineSegName(sg_Line.getName());//干线名称
			fll.setR(sg_Line.getRSegment());//电阻
			fll.setLossPQ(UUIDUtil.roundToFloat(feedLineloss));  //损耗电量
			fll.setLength(sg_Line.getLength());
			this.feedLineCalcList.add(fll);
		}
    	//表计损耗
    	if(calcMode == 1)
    	{
    	// With 10 single-phase and 2 three-phase users, divisor 1 gives 11 + 6 = 17, and divisor
    	// 30 gives about 0.367 + 0.2 = 0.567.
    	singlePhaseMeterLoss = 1.1 * singlePhaseUserCount / capacityDivisor;
    	threePhaseMeterLoss = 3 * threePhaseUserCount / capacityDivisor;
    	}
    	else
    	{
        	singlePhaseMeterLoss = 0;
        	threePhaseMeterLoss = 0;
    	}
    	//此处求  总供电量
    	if((threePhaseActiveEnergy>0)||(singlePhaseActiveEnergy>0)||(singlePhaseReactiveEnergy>0)||(threePhaseReactiveEnergy>0)){
    	totalLoss = singlePhaseUserLoss + threePhaseUserLoss + feedLineLoss + singlePhaseMeterLoss + threePhaseMeterLoss;	
    	theorySupplyEnergy = singlePhaseActiveEnergy + threePhaseActiveEnergy + totalLoss;//供电量         
    	//理论损耗基数
		theoryLossBase = theorySupplyEnergy*0.2;//取供电量的0.2倍
    	// Active energy 900 plus total loss 100 gives supply 1000, base 200 and rate 0.1.
    	lossRate = (theorySupplyEnergy == 0)?0:(totalLoss/theorySupplyEnergy);//理论线损率
    	}else
    	{
        	totalLoss = 0;
        	theorySupplyEnergy = 0;
        	lossRate = 0;
    	}
		// With 2 three-phase and 5 single-phase users: 2 × 360 + 5 × 180 = 1620 with the first
		// coefficients, or 24 + 30 = 54 with 12 and 6.
		powerupTime += this.threePhaseUserCount * this.threePhaseCoef;
		powerupTime += this.singlePhaseUserCount * this.singlePhaseCoef;
		//逐条读取干线电压，结果未使用
		for(int i=0;i<abnormalLines.size();i++)
		{
			SpgSegmentLine sg_Line=(SpgSegmentLine)abnormalLines.get(i);
			Map mapMap = (Map) lineVoltageMap.get(sg_Line.getMRID());
			for (Iterator ir = mapMap.keySet().iterator(); ir.hasNext();) {
				String vMapNode = (String) ir.next();
				List volt = (List) mapMap.get(vMapNode);
				volt.get(0);
				volt.get(1);
			}
		}
	}

	/**
	 * Sums every user's readings under each meter key into active and reactive energy, writes them
	 * onto the user, and appends the user to userList once.
	 */
	private boolean loadUserAnalogs(Map userDeviceMap,Map userAnalogMap, List meterKeys){
		boolean isSuccess=false;		
		int count=0;
		FileLogger.log("编号\t用户名称\t\t有功电量\t\t无功电量", LogLevel.INFO);
		for(Iterator userIds=userDeviceMap.keySet().iterator();userIds.hasNext();)
		{
			String userId=(String)userIds.next();
			SpgUser user=(SpgUser)userDeviceMap.get(userId);
			double ygdl=(double)0;
			double wgdl=(double)0; 
			// A user without readings is logged and ends with zero energy, but is still added to
			// userList.
			if(userAnalogMap.containsKey(userId)){				
				// <运行时刻，存储运行的列表>
				Map timeAnalogs=(Map)userAnalogMap.get(userId);				
				for(int i=0;i<meterKeys.size();i++){
					String meterType=(String)meterKeys.get(i);
					if(timeAnalogs.containsKey(meterType)){
						//用户单独的运行数据 
						List onlyAnalogs=(List)timeAnalogs.get(meterType);
						//获取运行数据的有功、无功列表
						if(onlyAnalogs!=null&&onlyAnalogs.size()>0){
							for(int j=0;j<onlyAnalogs.size();j++){
								Analog analog=(Analog)onlyAnalogs.get(j);
								Map valueMap=analog.getValueMap();
								// Key 1 of the value map is active energy and key 2 reactive; zero
								// and null values are skipped, and values are summed over every
								// meter key and every Analog in the list.
								if(valueMap.get(1)!=null&&(Float)valueMap.get(1)!=0)
								{
									ygdl+=(Float)valueMap.get(1);
									// One user with a nonzero active value is enough for the whole
									// call to succeed.
									isSuccess=true;
								}
									
								if(valueMap.get(2)!=null&&(Float)valueMap.get(2)!=0)
									wgdl+=(Float)valueMap.get(2);
							}
						}
					}else{
						FileLogger.log("没有取到用户："+user.getUserID()+meterType+"时刻的运行数据", LogLevel.WARN);
					}	
				}				
			}else{
				FileLogger.log("没有取到用户："+user.getUserID()+"的运行数据", LogLevel.WARN);
			}
			
			//无功电量不存在时按功率因数0.9估算
			if(ygdl!=0&&wgdl==0){
				// With power factor 0.9, reactive is active × sqrt(0.19) / 0.9, about 0.4843 times
				// active, so 100 kWh gives about 48.43.
				wgdl=(ygdl*Math.sqrt(1-(0.9*0.9))/0.9);
			}
			//输出用户有功、无功电量
			count++;
        	FileLogger.log(count+"\t"+user.getUserID()+"\t\t"+PlanningUtil.roundDouble(ygdl)
            		+"\t\t"+PlanningUtil.roundDouble(wgdl), LogLevel.INFO);			
			// Later steps read these values back through getYgdl and getWgdl.
			user.setYgdl(ygdl);
			user.setWgdl(wgdl);			
			// A user shared by two transformers is listed only once.
			if(!userList.contains(user)) userList.add(user);
		}
		return isSuccess;
	}

	/**
	 * 干线计算：筛选有压降的干线并统计各干线下游的单相、三相用户数量
	 */
	private boolean computeFeedLines(SpgDisTra spgDisTra,Map userAnalogMap,List meterKeys){
		// Selects this transformer's segments with a voltage drop. For each newly selected one it
		// collects everything beyond its low-voltage end, counts the users there into
		// lineUserLoads, and logs the result. Returns false only when a selected line has no
		// downstream users.
		StringBuffer buffer=new StringBuffer();
		buffer.append("             全部馈线参数           单位：kV \r\n");
		buffer.append("----------------------------------------------\r\n");
		buffer.append("编号\t线路名称\t\t首端高压\t\t尾端低压\t\t首端节点\t\t尾端节点");
		FileLogger.log(buffer.toString(), LogLevel.INFO);
		int serial=0;
		// If earlier transformers of the district selected 2 lines, only indices from 2 on are
		// computed here.
		int lineStart=abnormalLines.size();//本配变干线在列表中的起始位置
		Map segmentLineMap=spgDisTra.getSpgSegmentLineMap();
		for(Iterator it=segmentLineMap.keySet().iterator();it.hasNext();){
			String lineId=(String)it.next();
			SpgSegmentLine segmentLine=(SpgSegmentLine)segmentLineMap.get(lineId);
			// A line is checked for every transformer that holds it, but a feed line is listed
			// only once per district.
			serial++;
			// checkLineVoltage runs before the contains test, so every segment gets a log row even
			// when it was already selected.
			if(checkLineVoltage(segmentLine,serial)&&!abnormalLines.contains(segmentLine)){
				abnormalLines.add(segmentLine);
			}
		}
		StringBuffer calcBuffer=new StringBuffer();
		calcBuffer.append("             计算馈线参数           单位：kV \r\n");
		calcBuffer.append("----------------------------------------------\r\n");
		calcBuffer.append("编号\t线路名称\t\t首端高压\t\t尾端低压\t\t线路\t\t测量点\t\t单相用户\t\t三相用户\r\n");
		if(abnormalLines!=null&&abnormalLines.size()>0){
			for(int i=lineStart;i<abnormalLines.size();i++){
				SpgSegmentLine feedLine=(SpgSegmentLine)abnormalLines.get(i);
				Map voltMap=(Map)lineVoltageMap.get(feedLine.getMRID());
				//干线的低压端节点
				String endNode="";
				for(Iterator it=voltMap.keySet().iterator();it.hasNext();){
					endNode=(String)it.next();
				}
				// Walk state is reset for every line, so counts never mix between lines.
				nodeIds=new ArrayList();
				visitedLines=new ArrayList();
				singlePhaseUserNames=new ArrayList();
				threePhaseUserNames=new ArrayList();
				branchSinglePhaseNum=0;
				branchThreePhaseNum=0;
				ArrayList startLines=new ArrayList();
				startLines.add(feedLine);
				ArrayList startNodes=new ArrayList();
				startNodes.add(endNode);
				nodeIds.add(endNode);
				visitedLines.add(feedLine);
				collectDownstream(startLines,startNodes,spgDisTra);
				if(nodeIds!=null&&nodeIds.size()>0){
					for(int j=0;j<nodeIds.size();j++){
						countNodeUsers((String)nodeIds.get(j),spgDisTra);
					}
				}
				// A line with no users stops the whole district; rows gathered so far are not
				// logged because the buffer is written only at the end.
				if(branchSinglePhaseNum==0&&branchThreePhaseNum==0){
					FileLogger.log(feedLine.getName()+"：该馈线下的用户数量为0！", LogLevel.ERROR);
					return false;
				}
				Map userNumMap=new HashMap();
				userNumMap.put("1", branchSinglePhaseNum);
				userNumMap.put("3", branchThreePhaseNum);
				lineUserLoads.put(feedLine.getMRID(), userNumMap);
				List volt=(List)voltMap.get(endNode);
				Double beginVol=(Double)volt.get(0);
				Double endVol=(Double)volt.get(1);
				// Row numbers count across the whole district list, not just this transformer.
				calcBuffer.append(i+1).append("\t");
				calcBuffer.append(feedLine.getName()).append("\t\t");
				calcBuffer.append(beginVol).append("\t\t");
				calcBuffer.append(endVol).append("\t\t");
				if(visitedLines.size()>0){
					for(Iterator it=visitedLines.iterator();it.hasNext();){
						calcBuffer.append(((SpgSegmentLine)it.next()).getName()).append(",");
					}
					// Drops the trailing comma; the other name lists below are trimmed the same
					// way.
					calcBuffer.delete(calcBuffer.length()-1, calcBuffer.length());
				}else{
					calcBuffer.append("null");
				}
				calcBuffer.append("\t\t");
				if(nodeIds.size()>0){
					for(Iterator it=nodeIds.iterator();it.hasNext();){
						calcBuffer.append((String)it.next()).append(",");
					}
					calcBuffer.delete(calcBuffer.length()-1, calcBuffer.length());
				}else{
					calcBuffer.append("null");
				}
				calcBuffer.append("\t\t");
				if(singlePhaseUserNames.size()>0){
					for(Iterator it=singlePhaseUserNames.iterator();it.hasNext();){
						calcBuffer.append((String)it.next()).append(",");
					}
					calcBuffer.delete(calcBuffer.length()-1, calcBuffer.length());
				}else{
					calcBuffer.append("null");
				}
				calcBuffer.append("\t\t");
				if(threePhaseUserNames.size()>0){
					for(Iterator it=threePhaseUserNames.iterator();it.hasNext();){
						calcBuffer.append((String)it.next()).append(",");
					}
					calcBuffer.delete(calcBuffer.length()-1, calcBuffer.length());
				}else{
					calcBuffer.append("null");
				}
				calcBuffer.append("\r\n");
			}
		}else{
			// An empty list is logged but does not fail the step.
			FileLogger.log(spgDisTra.getName()+"：该台区下的干线集合为空！", LogLevel.ERROR);
		}
		FileLogger.log(calcBuffer.toString(), LogLevel.INFO);
		return true;
	}

	/**
	 * 从起始线段逐层向下游遍历，记录经过的线段和节点
	 */
	private void collectDownstream(List lines,List nodes,SpgDisTra spgDisTra){
		// Walks breadth-first, level by level. From feed line A with low end n1, where B joins n1
		// to n2 and C joins n2 to n3, the first level finds B and n2 and the second finds C and
		// n3. The third finds nothing and stops, leaving nodeIds [n1, n2, n3] and visitedLines [A,
		// B, C].
		List nextLines;
		for(;lines.size()>0;lines=nextLines){
			nextLines=new ArrayList();
			List nextNodes=new ArrayList();
			// Each new line adds at most one node, so nodes is never longer than lines and every
			// node of a level is expanded.
			int count=lines.size()>nodes.size()?nodes.size():lines.size();
			for(int i=0;i<count;i++){
				SpgSegmentLine segmentLine=(SpgSegmentLine)lines.get(i);
				String node=(String)nodes.get(i);
				Map segmentLineMap=spgDisTra.getSpgSegmentLineMap();
				for(Iterator it=segmentLineMap.keySet().iterator();it.hasNext();){
					String lineId=(String)it.next();
					SpgSegmentLine other=(SpgSegmentLine)segmentLineMap.get(lineId);
					String nodeBegin=other.getPhysicNodeBegin();
					String nodeEnd=other.getPhysicNodeEnd();
					// A line qualifies when it is not the line paired with this node, has not been
					// visited, touches the node at either end, and was not already found in this
					// level.
					if(!segmentLine.getMRID().equals(other.getMRID())&&!visitedLines.contains(other)
							&&(nodeBegin.equals(node)||nodeEnd.equals(node))&&!nextLines.contains(other)){
						nextLines.add(other);
						if(nodeBegin.equals(node)&&nodeEnd!=null&&!nextNodes.contains(nodeEnd)){
							nextNodes.add(nodeEnd);
						}
						if(nodeEnd.equals(node)&&nodeBegin!=null&&!nextNodes.contains(nodeBegin)){
							nextNodes.add(nodeBegin);
						}
						// Marking lines as visited when found means each line enters at most once,
						// which ends the loop.
						visitedLines.add(other);
					}
				}
			}
			// Nodes are de-duplicated only within one level, so a node reached again at a later
			// level is appended again.
			nodeIds.addAll(nextNodes);
			nodes=nextNodes;
		}
	}

	/**
	 * 统计连接在指定节点上的单相、三相用户数量
	 */
	private void countNodeUsers(String node,SpgDisTra spgDisTra){
		// Scans every user of the transformer and adds each user's userNum, not a count of 1, to
		// the branch totals.
		Map spgUserMap=spgDisTra.getSpgUserMap();
		for(Iterator it=spgUserMap.keySet().iterator();it.hasNext();){
			String userId=(String)it.next();
			SpgUser user=(SpgUser)spgUserMap.get(userId);
			if(user.getPhysicNodeBegin().equals(node)){
				if("0300807".equals(user.getType())){
					branchThreePhaseNum+=user.getUserNum();
					threePhaseUserNames.add(user.getName());
					continue;
				}
				branchSinglePhaseNum+=user.getUserNum();
				singlePhaseUserNames.add(user.getName());
			}
		}
	}

	/**
	 * 筛选配变下有压降的干线
	 */
	private boolean collectFeedLines(SpgDisTra spgDisTra){
		// Checks only segments not yet selected and adds the valid ones. isValid is overwritten by
		// each check, so the result reports the last segment checked, and stays true when every
		// segment was already selected.
		boolean isValid=true;
		StringBuffer buffer=new StringBuffer();
		buffer.append("             全部馈线参数           单位：kV \r\n");
		buffer.append("----------------------------------------------\r\n");
		buffer.append("编号\t线路名称\t\t首端高压\t\t尾端低压\t\t首端节点\t\t尾端节点");
		FileLogger.log(buffer.toString(), LogLevel.INFO);
		int serial=0;
		Map segmentLineMap=spgDisTra.getSpgSegmentLineMap();
		for(Iterator it=segmentLineMap.keySet().iterator();it.hasNext();){
			String lineId=(String)it.next();
			SpgSegmentLine segmentLine=(SpgSegmentLine)segmentLineMap.get(lineId);
			if(!abnormalLines.contains(segmentLine)){
				serial++;
				isValid=checkLineVoltage(segmentLine,serial);
				if(isValid){
					abnormalLines.add(segmentLine);
				}
			}
		}
		return isValid;
	}

	/**
	 * 记录线段首末端电压并输出，首末端电压不同且都不为0时返回true
	 */
	private boolean checkLineVoltage(SpgSegmentLine segmentLine,int serial){
		// Logs one row per segment and, when the voltages differ, stores them high first. Begin
		// "0.4" and end "0.38" store the end node mapped to [0.4, 0.38] and lower minVol to 0.38
		// if it was higher.
		boolean isValid=true;
		double volBegin=Double.valueOf(segmentLine.getVolBegin());
		double volEnd=Double.valueOf(segmentLine.getVolEnd());
		double highVol;
		double lowVol;
		String nodeBegin;
		String nodeEnd;
		if(volBegin>volEnd){
			highVol=volBegin;
			lowVol=volEnd;
			nodeBegin=segmentLine.getPhysicNodeBegin();
			nodeEnd=segmentLine.getPhysicNodeEnd();
			Map voltMap=new HashMap();
			List volt=new ArrayList();
			volt.add(Double.valueOf(volBegin));
			volt.add(Double.valueOf(volEnd));
			// The entry is keyed by the low-voltage end node, which computeFeedLines later uses as
			// the starting point of its downstream walk.
			voltMap.put(segmentLine.getPhysicNodeEnd(), volt);
			lineVoltageMap.put(segmentLine.getMRID(), voltMap);
			if(volEnd<minVol){
				minVol=volEnd;
			}
		}else if(volEnd>volBegin){
			highVol=volEnd;
			lowVol=volBegin;
			nodeBegin=segmentLine.getPhysicNodeEnd();
			nodeEnd=segmentLine.getPhysicNodeBegin();
			Map voltMap=new HashMap();
			List volt=new ArrayList();
			volt.add(Double.valueOf(volEnd));
			volt.add(Double.valueOf(volBegin));
			voltMap.put(segmentLine.getPhysicNodeBegin(), volt);
			lineVoltageMap.put(segmentLine.getMRID(), voltMap);
			if(volBegin<minVol){
				minVol=volBegin;
			}
		}else{
			// Equal voltages store nothing, and the row is logged with begin and end as given.
			highVol=volBegin;
			lowVol=volEnd;
			nodeBegin=segmentLine.getPhysicNodeBegin();
			nodeEnd=segmentLine.getPhysicNodeEnd();
			isValid=false;
		}
		// A zero at either end marks the segment as not selected.
		if(volBegin==0||volEnd==0){
			isValid=false;
		}
		FileLogger.log(serial+"\t"+segmentLine.getName()+"\t\t"+highVol+"\t\t"+lowVol+"\t\t"+nodeBegin+"\t\t"+nodeEnd,
				LogLevel.INFO);
		return isValid;
	}

	private static boolean isNotEmpty(List list,String text){
		// Gives true when list is not null and text is neither null nor empty.
		if(list!=null&&!list.equals("")&&text!=null&&!text.equals("")){
			return true;
		}
		return false;
	}
	
	/**
	 * Prints the message and appends it to logList as a THEO_400_CALC entry, keeping it as
	 * lastLog.
	 */
	private void writeMessage(String message,LogLevel level){
		// 输出日志
        System.out.println(message);
        lastLog=new TheoCalcLog(message,TheoCalcType.THEO_400_CALC,level);
		logList.addLog(lastLog);
	}	
}

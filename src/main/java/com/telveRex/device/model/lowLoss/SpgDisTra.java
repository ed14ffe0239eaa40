/*
 * Models one distribution transformer as a DevicesInfo, carrying its descriptive attributes plus
 * maps that attach related poles, segment lines, users, devices and measurements to it. Two
 * methods build nested maps: addDevices groups devices by type and then by ID, and addAnalog
 * groups measurements by device ID and then by a time key worked out from the measurement. A
 * private helper files users under a segment ID in cldUserMap. The other members are plain
 * accessors, and each map starts empty and is replaced as a whole by its setter.
 */
package com.telveRex.device.model.lowLoss;

import com.telveRex.device.model.main.Analog;
import com.telveRex.device.model.main.DevicesInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//配电变压器属性表
public class SpgDisTra extends DevicesInfo{
	/**
	 * Segment ID to a map of user ID to SpgUser, filled by addCldUser.
	 */
	private Map cldUserMap = new HashMap();
	private Map spgPoleTowerMap = new HashMap();
	/**
	 * Device type to a map of device ID to DevicesInfo, built by addDevices.
	 */
	private Map devicesMap = new HashMap();
	private Map spgUserMap = new HashMap();
	/**
	 * Device ID to a map of time key to a list of Analog, built by addAnalog.
	 */
	private Map analogs = new HashMap();
	private Map spgSegmentLineMap=new HashMap() ;
	private Map modelDataMap=new HashMap();
	
	public Map getCldUserMap() {
		return cldUserMap;
	}
	
	public void setCldUserMap(Map cldUserMap) {
		this.cldUserMap = cldUserMap;
	}
	
	public Map getSpgSegmentLineMap() {
		return spgSegmentLineMap;
	}

	public void setSpgSegmentLineMap(Map spgSegmentLineMap) {
		this.spgSegmentLineMap = spgSegmentLineMap;
	}

	public Map getSpgPoleTowerMap() {
		return spgPoleTowerMap;
	}
	
	public void setSpgPoleTowerMap(Map spgPoleTowerMap) {
		this.spgPoleTowerMap = spgPoleTowerMap;
	}
	
	public Map getSpgUserMap() {
		return spgUserMap;
	}

	public void setSpgUserMap(Map spgUserMap) {
		this.spgUserMap = spgUserMap;
	}

	public Map getAnalogs() {
		return analogs;
	}
	public void setAnalogs(Map analogs) {
		this.analogs = analogs;
	}

	
	/**
	 * Files a device under devicesMap[devType][ID]. The first device seen for an ID wins: a later
	 * call with the same type and ID leaves the stored one unchanged, e.g. adding d1 then d2, both
	 * with ID a under type T, keeps d1. The inner map is put back on every call; for a new type
	 * that put is what stores the freshly created map, and for an existing type it writes the same
	 * reference again.
	 */
	@SuppressWarnings("unchecked")
	public void addDevices(String devType, DevicesInfo devicesInfo){
		Map map = (Map)this.devicesMap.get(devType);
		// The ID comes from the passed device's getMRID, so two devices returning the same value,
		// null included, share one entry.
		String mrid = devicesInfo.getMRID();
		if(map!=null){
			if(!map.containsKey(mrid)){
				map.put(mrid, devicesInfo);
			}
		}else{
			map = new HashMap();
			map.put(mrid, devicesInfo);
		}
		this.devicesMap.put(devType, map);
		
	}
	
	public void setDevicesMap(Map devicesMap){
		this.devicesMap = devicesMap;
	}
	public Map getDevicesMap(){
		return this.devicesMap;
	}
	//公共属性	
	private String mrid;		//主键	
	private String name;		//设备名称	
	private String pathName;		//路径名称	
	private String statScope;		//统计口径(0正常运行10、20、30、40)	
	private String deptCode;		//单位编码	
	private String sysDeptCode;		//所属二级单位	
	private String dFrom;		//数据来源	
	private String planRetireDate;		//计划退役日期	
	private String actualRetireDate;		//实退役日期	
	private String runDate;		//投运日期	
	private String planDate;		//建设日期	
	private String subStation;	//所属厂站	
	private String subStationName;//变电站名称
	private String runNo;		//运行编号	
	private String voltageLevel;		//电压等级	
	private String model;	//型号	
	//私有属性	
	private String lineID;		//所属线路	
	private String lineName;		//线路名称(变压器没有线路，属性名导入的值放到运行单位里面)	
	private float ratedMVA;		//额定容量	
	private int property;		//原始属性(0：未知1：公有2：专用 运行单位有值为专用,运行单位为空为公有,线路为空为固定变压器)
	private String phaseNum;		//相数（单相1，三相3)	
	private int reserved1;		//公变接入用户数	
	private int reserved2;		//表计总数	
	private String runUnit;		//运行单位	
	private String dispatchUnit;		//调度单位	
	private String isAssess;		//是否参与考核（是/否）	
	private String sort;		//分类（商业/居民）	
	private float refLossRatio;		//考核理论线损率（%）	
	private String dataSourcesyeID;//数据来源系统id
	private String districtType;//所属地级供服
	private String districtManager;//下辖县级供服
	
    public void setState(int state){
		
	}
	
	public void setCharacter(int character){
			
		
	}
	
	
	public String getRunUnit() {
		return runUnit;
	}
	
	
	public void setRunUnit(String runUnit) {
		this.runUnit = runUnit;
	}
	
	
	public String getDispatchUnit() {
		return dispatchUnit;
	}
	
	
	public void setDispatchUnit(String dispatchUnit) {
		this.dispatchUnit = dispatchUnit;
	}
	
	
	public String getIsAssess() {
		return isAssess;
	}
	
	
	public void setIsAssess(String isAssess) {
		this.isAssess = isAssess;
	}
	
	
	public String getSort() {
		return sort;
	}
	
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	
	public float getRefLossRatio() {
		return refLossRatio;
	}
	
	
	public void setRefLossRatio(float refLossRatio) {
		this.refLossRatio = refLossRatio;
	}
	
	
	public String getDataSourcesyeID() {
		return dataSourcesyeID;
	}
	
	
	public void setDataSourcesyeID(String dataSourcesyeID) {
		this.dataSourcesyeID = dataSourcesyeID;
	}
	
	
	public String getDistrictType() {
		return districtType;
	}
	
	
	public void setDistrictType(String districtType) {
		this.districtType = districtType;
	}
	
	
	public String getDistrictManager() {
		return districtManager;
	}
	
	
	public void setDistrictManager(String districtManager) {
		this.districtManager = districtManager;
	}
	
	
	/**
	 * Puts a new one-entry map under segId on each call, so a second call for the same segment
	 * replaces the earlier user map instead of adding to it; e.g. users u1 then u2 on segment s
	 * leave only u2 under s.
	 */
	@SuppressWarnings("unchecked")
	private void addCldUser(String segId, String userId,SpgUser spgUser){
		Map map = new HashMap();
		map.put(userId, spgUser);
		cldUserMap.put(segId, map);
	}
	
	/**
	 * Appends a measurement to analogs[devID][timeKey]. When its month is "-1" and its value map
	 * holds a non-null entry at key 15, the key is the device name alone; when the month is "-1"
	 * and that entry is missing or null, the key is the device name followed by characters 5 and 6
	 * of its time string; any other month uses the time string unchanged. Measurements sharing a
	 * device and key are kept in one list in call order, duplicates included.
	 */
	@SuppressWarnings("unchecked")
	public void addAnalog(Analog analog){
		String timeStr;
		Map valueMap = new HashMap();
		List analogList = new ArrayList();
		// A null month throws NullPointerException here, since equals is called on the returned
		// value.
		if(analog.getMonth().equals("-1")){//年指标
			valueMap = analog.getValueMap();
			// The literal 15 is boxed to an Integer, so in a HashMap only an Integer key 15
			// matches it.
			if(valueMap.get(15)!=null){//年指标
				timeStr = analog.getDevName();
			}else{
				// substring(5, 7) takes exactly two characters, e.g. a time string with 03 at
				// index 5 and 6 and device name A gives the key A03; a time string shorter than 7
				// characters throws StringIndexOutOfBoundsException.
				timeStr = analog.getDevName()+analog.getMTime().substring(5, 7);//零点队形月指标
			}
		}else{
			timeStr = analog.getMTime(); //日指标将timeStr 设置为时间
		}
		if(analog!=null){
			// For a known device the existing inner map is updated in place; for a new device a
			// fresh inner map holding a one-element list is created.
			if(this.analogs.containsKey(analog.getDevID())){
				Map map = (Map) this.analogs.get(analog.getDevID());
				if(map.containsKey(timeStr)){
					analogList = (List)map.get(timeStr);
					analogList.add(analog);
					map.put(timeStr, analogList);
				}else{
					analogList = new ArrayList();
					analogList.add(analog);
					map.put(timeStr, analogList);
				}
				this.analogs.put(analog.getDevID(), map);
			}else{
				analogList = new ArrayList();
				analogList.add(analog);
				Map _map = new HashMap();
				_map.put(timeStr, analogList);
				this.analogs.put(analog.getDevID(), _map);				
			}
			
		}
	}
	
	
	public String getMRID() {
		return mrid;
	}
	
	
	public void setMRID(String mrid) {
		this.mrid = mrid;
	}
	
	
	public String getName() {
		return name;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getPathName() {
		return pathName;
	}
	
	
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	
	
	public String getStatScope() {
		return statScope;
	}
	
	
	public void setStatScope(String statScope) {
		this.statScope = statScope;
	}
	
	
	public String getDeptCode() {
		return deptCode;
	}
	
	
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	
	
	public String getSysDeptCode() {
		return sysDeptCode;
	}
	
	
	public void setSysDeptCode(String sysDeptCode) {
		this.sysDeptCode = sysDeptCode;
	}
	
	
	public String getDFrom() {
		return dFrom;
	}
	
	
	public void setDFrom(String from) {
		dFrom = from;
	}
	
	
	public String getPlanRetireDate() {
		return planRetireDate;
	}
	
	
	public void setPlanRetireDate(String planRetireDate) {
		this.planRetireDate = planRetireDate;
	}
	
	
	public String getActualRetireDate() {
		return actualRetireDate;
	}
	
	
	public void setActualRetireDate(String actualRetireDate) {
		this.actualRetireDate = actualRetireDate;
	}
	
	
	public String getRunDate() {
		return runDate;
	}
	
	
	public void setRunDate(String runDate) {
		this.runDate = runDate;
	}
	
	
	public String getPlanDate() {
		return planDate;
	}
	
	
	public void setPlanDate(String planDate) {
		this.planDate = planDate;
	}
	
	
	public String getSubStation() {
		return subStation;
	}
	
	
	public void setSubStation(String subStation) {
		this.subStation = subStation;
	}
	
	
	public String getRunNo() {
		return runNo;
	}
	
	
	public void setRunNo(String runNo) {
		this.runNo = runNo;
	}
	
	
	public String getVoltageLevel() {
		return voltageLevel;
	}
	
	
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	
	public String getModel() {
		return model;
	}
	
	
	public void setModel(String model) {
		this.model = model;
	}
	
	
	public String getLineID() {
		return lineID;
	}
	
	
	public void setLineID(String lineID) {
		this.lineID = lineID;
	}
	
	
	public String getLineName() {
		return lineName;
	}
	
	
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	
	
	public float getRatedMVA() {
		return ratedMVA;
	}
	
	
	public void setRatedMVA(float ratedMVA) {
		this.ratedMVA = ratedMVA;
	}
	
	
	public int getProperty() {
		return property;
	}
	
	
	public void setProperty(int property) {
		this.property = property;
	}
	
	
	public String getPhaseNum() {
		return phaseNum;
	}
	
	
	public void setPhaseNum(String phaseNum) {
		this.phaseNum = phaseNum;
	}
	
	
	public String getSubStationName() {
		return subStationName;
	}

	public void setSubStationName(String subStationName) {
		this.subStationName = subStationName;
	}

	public Map getModelDataMap() {
		return modelDataMap;
	}

	public void setModelDataMap(Map modelDataMap) {
		this.modelDataMap = modelDataMap;
	}

	

}

/*
 * Gathers what one control area of the model needs for a loss calculation: run settings such as
 * iterations, deviation and temperature, the base power, and a set of raw maps and lists that
 * index stations, bays, lines and devices. Other code fills the collections and reads them back
 * through getters. The getters return the stored objects themselves, so any change made through a
 * returned map or list is seen by every holder of this instance. Setters replace the reference
 * outright.
 */
package com.telveRex.device.model.loss10kV;

import com.telveRex.device.model.main.BasePower;
import com.telveRex.service.impl.LostElecResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**描述:CSI模型中断面 控制区域
 *
 *
 */
public class DisControlArea implements Serializable{
	
	/**
	 * Serializing an instance writes every field, so basePower, lostElecresource and every map and
	 * list entry must be Serializable when non-null, or writeObject throws
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = -9186797223477752247L;
	
	private BasePower basePower;
	private String mRID;							// ID
	private String name;                            // 控制区域名称
	private String parent;							// 父ID
	private String area;                            // 区域
	private String calTime;                         // 控制区域计算时间
	private String mtime;                           // 创建时间
	private int iterations;                         // 迭代次数
	/**
	 * Stored as a float, so values carry only about seven significant digits.
	 */
	private float deviation;                        // 误差
	private float rateMVA;                          // 功率基准值
	private String otherLoss;                       // 其它损耗
	private float temperature;                      // 温度
	private String calMethod;						// 算法种类 NEW/OLD
	private String runwayCode;						// 网络种类 GD(广调网络)/NW(网调网络)
	private Map deviceAnalogMap = new HashMap();	// 存放全部界面设备Id(oid)及其对应潮流类型键值对< oid, DzrListBean>,
	private Map runwayMap= new HashMap();           // 保存间隔和厂站的Map, key厂站id,value间隔的Map，key为间隔id, value为间隔
	private Map runwayMapNew= new HashMap();		//保存间隔各相连的设备key:间隔id,value为Map,key为设备名称，value为设备 
	private Map subStationMap = new HashMap();      // 保存厂站和设备的Map, key厂站id,value为设备的Map。key为电压等级id, value为map，key为设备id,value为设备，电容电抗和负荷设备
	private Map acLineMap = new HashMap();			// 保存线路和厂站Map, key线路id,value为终端厂站id
	private Map baseVoltageMap = new HashMap();		// 基准电压
	private Map modelDataMap = new HashMap();    	// 模型数据总集 Map<String,Map<String,Map<String,List<Float>>>>
	private Map devicesMap = new HashMap();			// 设备集厂站，电压等级
	private Map acLineSegmentMap= new HashMap();	//保存线路
	/**
	 * This starts null and stays null until setLostElecresource is called, so readers must handle
	 * a null return.
	 */
	private LostElecResource lostElecresource=null;
	/**
	 * The three lists start empty rather than null. They are raw types, so element types are not
	 * checked when items are added.
	 */
	private List breakerList=new ArrayList();		//保存间隔开关的List
	private List disList=new ArrayList();//保存间隔接口
	private List aclDotList=new ArrayList(); //保存交流线路
	

	/**
	 * Constructor default
	 */
	public DisControlArea() {
		// Leaves every scalar field at its default (null, 0 or 0.0), while the collections start
		// empty.
		super();
	}

	/**
	 * Constructor mRID
	 * @param mRID
	 */
	private DisControlArea(String mRID) {
		super();
		// The private constructor only presets mRID; all other fields take the same defaults as
		// with the public one.
		this.mRID = mRID;
	}

	public String getMRID() {
		return mRID;
	}

	public void setMRID(String mRID) {
		this.mRID = mRID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCalTime() {
		return calTime;
	}

	public void setCalTime(String calTime) {
		this.calTime = calTime;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}

	public int getIterations() {
		return iterations;
	}

	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	public float getDeviation() {
		return deviation;
	}

	public void setDeviation(float deviation) {
		this.deviation = deviation;
	}

	public float getRateMVA() {
		return rateMVA;
	}

	public void setRateMVA(float rateMVA) {
		this.rateMVA = rateMVA;
	}

	public String getOtherLoss() {
		return otherLoss;
	}

	public void setOtherLoss(String otherLoss) {
		this.otherLoss = otherLoss;
	}

	public float getTemperature() {
		return temperature;
	}

	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	public Map getDeviceAnalogMap() {
		return deviceAnalogMap;
	}

	/**
	 * Null is accepted here, and later getDeviceAnalogMap calls then return null because nothing
	 * recreates the empty default.
	 */
	public void setDeviceAnalogMap(Map deviceAnalogMap) {
		this.deviceAnalogMap = deviceAnalogMap;
	}

	public Map getRunwayMap() {
		return runwayMap;
	}

	public void setRunwayMap(Map runwayMap) {
		this.runwayMap = runwayMap;
	}

	
	/**
	 * The value is nested three levels deep, from station to voltage level to device id. With the
	 * raw Map type, callers must cast at each level.
	 */
	public Map getSubStationMap() {
		return subStationMap;
	}

	public void setSubStationMap(Map subStationMap) {
		this.subStationMap = subStationMap;
	}

	public BasePower getBasePower() {
		return basePower;
	}

	public void setBasePower(BasePower basePower) {
		this.basePower = basePower;
	}

	public Map getAcLineMap() {
		return acLineMap;
	}

	public void setAcLineMap(Map acLineMap) {
		this.acLineMap = acLineMap;
	}

	public Map getBaseVoltageMap() {
		return baseVoltageMap;
	}

	public void setBaseVoltageMap(Map baseVoltageMap) {
		this.baseVoltageMap = baseVoltageMap;
	}

	/**
	 * The raw Map hides the four-level nesting noted on the field, so a wrong cast shows up only
	 * as a ClassCastException where the value is read.
	 */
	public Map getModelDataMap() {
		return modelDataMap;
	}

	public void setModelDataMap(Map modelDataMap) {
		this.modelDataMap = modelDataMap;
	}

	public Map getDevicesMap() {
		return devicesMap;
	}

	public void setDevicesMap(Map devicesMap) {
		this.devicesMap = devicesMap;
	}

	

	public LostElecResource getLostElecresource() {
		return lostElecresource;
	}

	public void setLostElecresource(LostElecResource lostElecresource) {
		this.lostElecresource = lostElecresource;
	}

	public List getBreakerList() {
		return breakerList;
	}

	public void setBreakerList(List breakerList) {
		this.breakerList = breakerList;
	}

	public List getDisList() {
		return disList;
	}

	public void setDisList(List disList) {
		this.disList = disList;
	}

	public Map getAcLineSegmentMap() {
		return acLineSegmentMap;
	}

	public void setAcLineSegmentMap(Map acLineSegmentMap) {
		this.acLineSegmentMap = acLineSegmentMap;
	}

	public String getCalMethod() {
		return calMethod;
	}

	/**
	 * Any string is accepted; the NEW and OLD values noted on the field are not enforced here.
	 */
	public void setCalMethod(String calMethod) {
		this.calMethod = calMethod;
	}

	public List getAclDotList() {
		return aclDotList;
	}

	public void setAclDotList(List aclDotList) {
		this.aclDotList = aclDotList;
	}

	public Map getRunwayMapNew() {
		return runwayMapNew;
	}

	public void setRunwayMapNew(Map runwayMapNew) {
		this.runwayMapNew = runwayMapNew;
	}

	public String getRunwayCode() {
		return runwayCode;
	}

	/**
	 * Like calMethod, the GD or NW code is stored without validation.
	 */
	public void setRunwayCode(String runwayCode) {
		this.runwayCode = runwayCode;
	}
	
	
}

/*
 * Substation or area record that, besides its measurement and status properties, indexes its
 * devices in two ways. addDevices stores each device by type and id in devicesByType; when the
 * device has a voltage level, it also records the device's id under that level and type in
 * voltDevices and notes the level in voltageLevelSet. The voltage index holds only id strings, so
 * callers resolve them through getDevInfoByType. Each private remove method edits just one of
 * these structures.
 */
package com.telveRex.device.model.main;

import com.telveRex.device.model.loss10kV.DisControlArea;
import com.telveRex.service.impl.PlanningUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 变电站(含区域,D5000终端数据对应此实体)
 */
public class Substation implements Serializable {

	private static final long serialVersionUID = -5795139751266152907L;

	/**
	 * mrid(全局唯一编号)
	 */
	private String mRID;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 名称路径
	 */
	private String pathName;

	/**
	 * 变电站类型：ST-变电站；SV-设备群；XS-小站；PW-电厂
	 */
	private String type;

	/**
	 * 所属控制区
	 */
	private ControlArea controlArea;
	
	/**
	 * 所属配网控制区
	 */
	private DisControlArea disControlArea;
	
	/**
	 * 所属控制区ID
	 */
	private String areaId;
	
	/**
	 * 有功（下钻区域没有此属性）
	 */
	private Float p;	
	
	/**
	 * 无功（下钻区域没有此属性）
	 */
	private Float q;
	
	/**
	 * 地理位置X（MW）
	 */
	private Float x;
	
	/**
	 * 地理位置与（MW）
	 */
	private Float y;
	
	/**
	 * 终端通讯状态 1：正常；0：通信中断；-1：500不存在值
	 */
	private Integer state;
	
	/**
	 * 电压等级
	 */
	private String voltageLevel;
	
	/**
	 * 额定容量
	 */
	private float rateMVA;
	
	/**
	 * 流量比
	 */
	private Float flowCapactityLoadRatio;

	/**
	 * 检修状态标志：0--不检修状态；1--检修状态（为空（为1）都认为是检修状态）
	 */
	private Integer iFlag;

	/**
	 * 停电标志：0--该站无停电信息；1--该站停电信息仅出于线路停电；2--该站停电信息由于母线停电
	 */
	private Integer mGdisFlag;
	
	/**
	 * 母线停电状态标记
	 */
	private Integer mUnXfFlag;
	
	/**
	 * 1-国调；2-OMS数据
	 */
	private Integer character;
	
	//电网启动开始时间
	private String runDate;
	
	//电网异常状态开始时间
	private String planDate;
	
	//电网启动前后数据所在文件名称
	private String loadcaseid;
	
	//算例年份
	private String tab_year;
	
	private String rateMVAStr;

	private Map queryInfo;

	/**
	 * Maps device type to a map from device id to DevicesInfo; filled by addDevices.
	 */
	private Map devicesByType = new HashMap();

	/**
	 * Maps voltage level to a map from device type to a List of device id strings.
	 */
	private Map voltDevices = new HashMap();

	public Float getFlowCapactityLoadRatio() {
		return flowCapactityLoadRatio;
	}

	public void setFlowCapactityLoadRatio(Float flowCapactityLoadRatio) {
		this.flowCapactityLoadRatio = flowCapactityLoadRatio;
	}

	/**
	 * Primitive float, so an unset rating reads as 0, unlike the boxed p, q and flow ratio, which
	 * stay null.
	 */
	public float getRateMVA() {
		return rateMVA;
	}

	public void setRateMVA(float rateMVA) {
		this.rateMVA = rateMVA;
	}

	/**
	 * Voltage levels already seen by addDevices.
	 */
	private Set voltageLevelSet = new HashSet();

	public Substation() {
	}

	/**
	 * Sets only the id; both device indexes start empty, as with the no-arg constructor.
	 */
	public Substation(String mrid) {
		this.mRID = mrid;
	}

	public Map getQueryInfo() {
		return queryInfo;
	}

	public void setQueryInfo(Map queryInfo) {
		this.queryInfo = queryInfo;
	}

	/**
	 * 添加设备
	 * 
	 * @param devType
	 * @param car
	 */
	public void addDevices(String devType, DevicesInfo car) {
		// Adds the device to the type index, keeping the first device stored for each id, then
		// adds it to the voltage index unless PlanningUtil.isBlank reports the level as blank. For
		// example, adding a device of some type with id "A" at level "220" yields devicesByType
		// {type: {"A": device}} and voltDevices {"220": {type: ["A"]}}; adding it again changes
		// nothing. The voltage step runs even when the id was already in the type index, so a
		// later device with the same id but a different level is also listed under that level.
		Map devInfoByType = (Map) devicesByType.get(devType);
		String mrid = car.getMRID();
		String voltageLevel = car.getVoltageLevel();
		if (devInfoByType != null) {
			if (!devInfoByType.containsKey(mrid)) {
				devInfoByType.put(mrid, car);
				devicesByType.put(devType, devInfoByType);
			}
		} else {
			devInfoByType = new HashMap();
			devInfoByType.put(mrid, car);
			devicesByType.put(devType, devInfoByType);
		}

		/*
		 * 电压等级下添加设备
		 */
		// 如果电压等级为空不添加
		if (PlanningUtil.isBlank(voltageLevel)) {
			return;
		}

		// 如果亭站还没有该电压等级则添加
		if (!voltageLevelSet.contains(voltageLevel)) {
			voltageLevelSet.add(voltageLevel);
		}
		this.addVoltDevice(voltageLevel, devType, car);
	}

	/**
	 * 删除指定设备类型数据
	 * 
	 * @param devType
	 */
	private void removeDevicesByType(String devType) {
		// Clears the type index for that type only; its ids stay listed in voltDevices.
		devicesByType.remove(devType);
	}

	/**
	 * 删除单个设备类型数据
	 * 
	 * @param devType
	 */
	private void removeDevice(String devType, DevicesInfo car) {
		// Removes the id from the type index only; voltDevices keeps listing it.
		Map devInfoByType = (Map) devicesByType.get(devType);
		String mrid = car.getMRID();
		if (devInfoByType != null) {
			devInfoByType.remove(mrid);
			devicesByType.put(devType, devInfoByType);
		}
	}

	/**
	 * 添加电压等级设备
	 * 
	 * @param voltLevel
	 * @param devType
	 * @param car
	 */
	private void addVoltDevice(String voltLevel, String devType, DevicesInfo car) {
		// Creates the level map and the type list on first use. The contains check keeps an id
		// from appearing twice in one list, at the cost of a linear scan.
		Map voltDevsByLev = (Map) voltDevices.get(voltLevel);
		String mrid = car.getMRID();
		List devList = null;
		//电压等级下设备列表不为空
		if (voltDevsByLev != null) {
			//如果该电压等级下没有该类型列表则添加，并添加该类型设备
			if ((devList = (List) voltDevsByLev.get(devType)) == null) {
				devList = new ArrayList();
				devList.add(mrid);
				voltDevsByLev.put(devType, devList);
				voltDevices.put(voltLevel, voltDevsByLev);
			//如果已经存在该类型的设备则判断是否存在，不存在则添加
			} else if (!devList.contains(mrid)) {
				devList.add(mrid);
				voltDevsByLev.put(devType, devList);
				voltDevices.put(voltLevel, voltDevsByLev);
			}
		} else {
			voltDevsByLev = new HashMap();
			devList = new ArrayList();
			devList.add(mrid);
			voltDevsByLev.put(devType, devList);
			voltDevices.put(voltLevel, voltDevsByLev);
		}
	}

	/**
	 * 删除电压等级设备类型
	 * 
	 * @param voltLevel
	 */
	private void removeVoltDevicesByType(String voltLevel) {
		// Drops a whole voltage level with every type under it; voltageLevelSet still holds the
		// level.
		voltDevices.remove(voltLevel);
	}

	/**
	 * 删除电压等级下指定类型设备
	 * 
	 * @param voltLevel
	 * @param devType
	 */
	private void removeVoltLevel(String voltLevel, String devType) {
		// Despite its name, removes one device type's id list under a level, leaving the level's
		// other types and the level itself in place.
		Map voltDevsByLev = null;
		if ((voltDevsByLev = (Map) voltDevices.get(voltLevel)) != null) {
			List devList = null;
			if ((devList = (List) voltDevsByLev.get(devType)) != null) {
				voltDevsByLev.remove(devType);
				voltDevices.put(voltLevel, voltDevsByLev);
			}
		}
	}

	/**
	 * 删除电压等级下单个设备
	 * 
	 * @param voltLevel
	 * @param devType
	 * @param car
	 */
	private void removeVoltDevice(String voltLevel, String devType, DevicesInfo car) {
		Map voltDevsByLev = null;
		if ((voltDevsByLev = (Map) voltDevices.get(voltLevel)) != null) {
			List devList = null;
			if ((devList = (List) voltDevsByLev.get(devType)) != null) {
				// List.remove with a String argument removes the first matching id; a missing id
				// leaves the list unchanged.
				devList.remove(car.getMRID());
				voltDevsByLev.put(devType, devList);
				voltDevices.put(voltLevel, voltDevsByLev);
			}
		}
	}

	/**
	 * 根据设备名获取
	 * 
	 * @return
	 */
	public Map getDevicesMap() {
		// Returns the live type index, so changes a caller makes bypass addDevices and the voltage
		// index.
		int length = this.devicesByType.size();
		return this.devicesByType;
	}

	/**
	 * 根据设备名获取
	 * 
	 * @param devType
	 * @return
	 */
	public Map getDevInfoByType(String devType) {
		int length = this.devicesByType.size();
		// Returns null for a type that was never added.
		return (Map) this.devicesByType.get(devType);
	}

	/**
	 * 获取设备
	 * 
	 * @param devType
	 * @param devMrid
	 * @return
	 */
	private Object getDevice(String devType, String devMrid) {
		// The type must already be indexed; otherwise getDevInfoByType returns null and this line
		// throws NullPointerException.
		Map devInfoByType = getDevInfoByType(devType);
		return devInfoByType.get(devMrid);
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

	public String getVoltageLevel() {
		return voltageLevel;
	}

	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ControlArea getControlArea() {
		return this.controlArea;
	}

	public void setControlArea(ControlArea controlArea) {
		this.controlArea = controlArea;
	}

	public Float getP() {
		return p;
	}

	public void setP(Float p) {
		this.p = p;
	}

	public Float getQ() {
		return q;
	}

	public void setQ(Float q) {
		this.q = q;
	}

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getY() {
		return y;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public Integer getIFlag() {
		return iFlag;
	}

	public void setIFlag(Integer flag) {
		iFlag = flag;
	}

	public Integer getMGdisFlag() {
		return mGdisFlag;
	}

	public void setMGdisFlag(Integer flag) {
		mGdisFlag = flag;
	}

	public Integer getMUnXfFlag() {
		return mUnXfFlag;
	}

	public void setMUnXfFlag(Integer unXfFlag) {
		mUnXfFlag = unXfFlag;
	}

	public Integer getCharacter() {
		return character;
	}

	public void setCharacter(Integer character) {
		this.character = character;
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

	public String getLoadcaseid() {
		return loadcaseid;
	}

	public void setLoadcaseid(String loadcaseid) {
		this.loadcaseid = loadcaseid;
	}

	public String getTab_year() {
		return tab_year;
	}

	public void setTab_year(String tabYear) {
		tab_year = tabYear;
	}

	public String getRateMVAStr() {
		return rateMVAStr;
	}

	public void setRateMVAStr(String rateMVAStr) {
		this.rateMVAStr = rateMVAStr;
	}

	/**
	 * Returns the live voltage index.
	 */
	public Map getVoltDevsMap() {
		return this.voltDevices;
	}

	/**
	 * Replaces the voltage index wholesale without touching devicesByType or voltageLevelSet, so
	 * the caller must keep them consistent.
	 */
	public void setVoltDevsMap(Map voltDevices) {
		this.voltDevices = voltDevices;
	}
	
	/*
	 * ===============配网相关的方法修改&新增==================
	 */

	public DisControlArea getDisControlArea() {
		return disControlArea;
	}
	
	public void setDisControlArea(DisControlArea disControlArea) {
		this.disControlArea = disControlArea;
	}

}

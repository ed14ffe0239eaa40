/*
 * Models a 10 kV distribution transformer for loss work, holding its ratings, losses, user-type
 * flags, shunt parameters and a simulation copy. Windings are kept in two maps keyed by winding
 * type, one holding the winding and one its voltage level, and addTransformerWinding writes to
 * both. Monthly user records go into userInfo under a key of the year plus a two-digit month,
 * built by addUserInfo. The identity, name, path and voltage accessors override those of
 * DevicesInfo and keep their values in this class's own fields.
 */
package com.telveRex.device.model.loss10kV;

import com.telveRex.device.model.lowLoss.SpgDisTra;
import com.telveRex.device.model.main.DevicesInfo;
import com.telveRex.device.model.main.TransformerWinding;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *差损 10kV变压器类
 *
 *
 */
public class DisPowerTransformer extends DevicesInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mRID;						//母类ID
	private String name;						//名称
	private String pathName;					//路由
	private String lineID;						//线路名称
	private Float ratedkVA;						//额定容量
	private String voltageLevel;				//电压等级
	private Float noLoadLoss;					//空载损耗
	private Float loadLoss;						//负载损耗
	private String phasenum;					//相数
	private Integer character;					//用户性质
	private Integer state;
	private String runDate;
	private String planDate;	
	private Integer property;					//用户性质 0-公 1-专
	private Integer isPBFlag; 					//是否有专变标记
	private float gchPU;						//电容电导   标幺值
	private float bchPU;						//电容电纳   标幺值
	private float gch;							//电容电导
	private float bch;							//电容电纳
	private Map transformerWindingMap = new HashMap();			//主变绕组	Map<String, TransformerWinding>：<主变绕组类型,主变绕组>
	private Map voltageLevels = new HashMap();					//主变绕组电压 Map<String, String>：所有绕组的电压
	/**
	 * Created eagerly, so getSpgDisTra returns a usable object unless the setter stores null.
	 */
	private SpgDisTra spgDisTra = new SpgDisTra();				//仿真用的变压器
	private String pointPosition;  				 					//计量点的位置  "II":2侧
	/**
	 * Left null until setUserInfo or the first addUserInfo call, so getUserInfo can return null.
	 */
	private Map userInfo ;				 //用户信息Map<String,DisPowerTransformerUser>
	
	public SpgDisTra getSpgDisTra() {
		return spgDisTra;
	}

	public void setSpgDisTra(SpgDisTra spgDisTra) {
		this.spgDisTra = spgDisTra;
	}

	/**
	 * @param tInfo
	 */
	public void addTransformerWinding(TransformerWinding tInfo) {	
		// The first winding added for a type wins; a later winding with the same type is ignored
		// rather than replacing it.
		if (!transformerWindingMap.containsKey(tInfo.getWindingType())) {
			transformerWindingMap.put(tInfo.getWindingType(), tInfo);
		}
		
		// This is checked separately from the winding map, so if setVoltageLevels has replaced
		// this map, the two maps can hold different keys.
		if (!voltageLevels.containsKey(tInfo.getWindingType())) {
			voltageLevels.put(tInfo.getWindingType(), tInfo.getVoltageLevel());
		}
		
	}
	
	/**
	 * 将变压器的这一侧绕组剔除
	 * @param t3Winding
	 */
	private void removeWinding(TransformerWinding t3Winding) {
		// Removes the entry for this winding's type from both maps, whatever winding object is
		// currently stored there.
		transformerWindingMap.remove(t3Winding.getWindingType());
		voltageLevels.remove(t3Winding.getWindingType());
	}
	
	public Map getTransformerWindingMap() {
		return transformerWindingMap;
	}

	private TransformerWinding findWinding(TransformerWinding t3Winding) {
		return (TransformerWinding) transformerWindingMap.get(t3Winding.getWindingType());

	}
	
	/**
	 * Returns null when no winding of that type has been added.
	 */
	public final TransformerWinding getWindingByType(String type) {
		return (TransformerWinding) this.transformerWindingMap.get(type);
	}
	
	public Map getVoltageLevels() {
		return voltageLevels;
	}

	public void setVoltageLevels(Map voltageLevels) {
		this.voltageLevels = voltageLevels;
	}

	public Float getNoLoadLoss() {
		return noLoadLoss;
	}

	public void setNoLoadLoss(Float noLoadLoss) {
		this.noLoadLoss = noLoadLoss;
	}

	public Integer getIsPBFlag() {
		return isPBFlag;
	}

	public void setIsPBFlag(Integer isPBFlag) {
		this.isPBFlag = isPBFlag;
	}
	public Float getLoadLoss() {
		return loadLoss;
	}

	public void setLoadLoss(Float loadLoss) {
		this.loadLoss = loadLoss;
	}
	public Map getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(Map userInfo) {
		this.userInfo = userInfo;
	}
	public void addUserInfo(DisPowerTransformerUser localUser) {
		if (this.userInfo == null) {
			this.userInfo = new HashMap();
		}
		String key;
		// Single-digit months are padded to two characters: month 3 gives the year followed by 03,
		// and month 12 gives the year followed by 12. A month already written as 03 parses to 3
		// and becomes 003. A non-numeric or null month throws NumberFormatException.
		if (Integer.parseInt(localUser.getTab_month()) < 10) {
			key = localUser.getTab_year() + "0" + localUser.getTab_month();
		} else {
			key = localUser.getTab_year() + localUser.getTab_month();
		}
		// Only one record is kept per month key; a second record for the same month is dropped.
		if (!this.userInfo.containsKey(key)) {
			this.userInfo.put(key, localUser);
		}
	}
	
	public DisPowerTransformer() {
		super();
	}
	
	private DisPowerTransformer(String mRID) {
		super();
		this.mRID = mRID;
	}
	
	@Override
	public String getMRID() {
		return mRID;
	}

	@Override
	public void setMRID(String mRID) {
		this.mRID = mRID;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getPathName() {
		return pathName;
	}

	@Override
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}
	
	public String getLineID() {
		return lineID;
	}

	public void setLineID(String linID) {
		this.lineID = linID;
	}
	
	public Float getRatedkVA() {
		return ratedkVA;
	}
	
	public void setRatedkVA(Float ratedkVA) {
		this.ratedkVA = ratedkVA;
	}
	
	@Override
	public String getVoltageLevel() {
		return voltageLevel;
	}
	
	@Override
	public void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	public Integer getCharacter() {
		return character;
	}
	
	public void setCharacter(Integer character) {
		this.character = character;
	}
	
	public Integer getState() {
		return state;
	}
	
	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * Run and plan dates are plain strings, and no format is parsed or checked.
	 */
	public String getRun_date() {
		return runDate;
	}
	
	public void setRun_date(String runDate) {
		this.runDate = runDate;
	}
	
	public String getPlan_date() {
		return planDate;
	}
	
	public void setPlan_date(String planDate) {
		this.planDate = planDate;
	}
	
	public Integer getProperty() {
		return property;
	}
	
	public void setProperty(Integer property) {
		this.property = property;
	}
	
	/**
	 * The per-unit and actual-unit shunt values are set independently; nothing here converts one
	 * to the other.
	 */
	public float getGch_PU() {
		return gchPU;
	}
	
	public void setGch_PU(float gchPU) {
		this.gchPU = gchPU;
	}
	
	public float getBch_PU() {
		return bchPU;
	}
	
	public void setBch_PU(float bchPU) {
		this.bchPU = bchPU;
	}
	
	public float getGch() {
		return gch;
	}
	
	public void setGch(float gch) {
		this.gch = gch;
	}
	
	public float getBch() {
		return bch;
	}

	public void setBch(float bch) {
		this.bch = bch;
	}

	public String getPhasenum() {
		return phasenum;
	}

	public void setPhasenum(String phasenum) {
		this.phasenum = phasenum;
	}
	
	public String getPointPosition() {
		return pointPosition;
	}

	/**
	 * Any string, including null, is stored without a check.
	 */
	public void setPointPosition(String pointPosition) {
		this.pointPosition = pointPosition;
	}
}

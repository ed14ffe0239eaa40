/*
 * Models one customer as a DevicesInfo: identity and owning-unit fields, the district, pole and
 * line it belongs to as ID strings, its service-line details, and measured values. It holds data
 * only; each field has a getter and setter that store values without checks, and unlike the pole,
 * segment and transformer classes it holds no maps of other objects.
 */
package com.telveRex.device.model.lowLoss;

import com.telveRex.device.model.main.DevicesInfo;

//客户属性表
public class SpgUser extends DevicesInfo{
	// 公共属性		
	private String versionid; // 版本ID		
	private String mrid; // 主键		
	private String statScope; // 统计口径		
	private String deptCode; // 单位编码		
	private String sysDeptCode; // 所属二级单位		
	private String dfrom; // 数据来源		
	/**
	 * districtID, poleID and lineID are plain ID strings; nothing here links them to the matching
	 * objects or checks that they exist.
	 */
	private String districtID; // 所属台区		
	private String poleID; // 所属杆塔		
	private String name; // 户名		
	private String type; // 类型(如非普通) 		
	private String userID; // 客户编号		
	/**
	 * A count held as a float; it reads 0.0 until set.
	 */
	private float userNum; // 户标识数量	
	private String userLineModel; // 用户线型
	private float userLineLength; // 用户线长	
	private float r; // 线路正序电阻(Ω)		
	private float x; // 线路正序电抗(Ω)	
	/**
	 * Free text; nothing restricts it to the two values named in its comment.
	 */
	private String reserved1; // 是否考核用户（'是'、'否'）		
	private String reserved2; // 用户分类 		
	private String runUnit; // 运行单位		
	private String dispatchUnit; // 调度单位		
	private String planRetireDate; // 计划退役日期		
	private String actualRetireDate; // 实退役日期		
	private String runDate; // 投运日期		
	private String planDate; // 建设日期
	/**
	 * vol, ygdl and wgdl are doubles while the other numeric fields are floats, so copying them
	 * into a float field can lose precision.
	 */
	private double vol;//电压
	private double ygdl;//有功电量
	private double wgdl;//无功电量
	private String gxPole;//共享杆塔的relationship 
	/**
	 * Kept as a String even though vol is a double, so comparing it with vol needs parsing first,
	 * and a null or non-numeric value has to be handled there.
	 */
	private String gxclMaxVol;//户变关系max(vol)
	private String gxclMinVol;//户变关系min(vol)
	private String lineID;//所属线路
	private float meterPower;//表计功率
	
	public String getVersionid() {
		return versionid;
	}
	
	
	public void setVersionid(String versionid) {
		this.versionid = versionid;
	}
	
	
	/**
	 * Returns this class's own mrid, which is what any DevicesInfo reference to a user gets
	 * through getMRID.
	 */
	public String getMRID() {
		return mrid;
	}
	
	
	public void setMRID(String mrid) {
		this.mrid = mrid;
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
	
	
	/**
	 * Under JavaBeans naming this exposes the property dfrom, while getDFrom in the segment and
	 * transformer classes exposes DFrom, so name-based mapping treats them as different
	 * properties.
	 */
	public String getDfrom() {
		return dfrom;
	}
	
	
	public void setDfrom(String dfrom) {
		this.dfrom = dfrom;
	}
	
	
	public String getDistrictID() {
		return districtID;
	}
	
	
	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}
	
	
	public String getPoleID() {
		return poleID;
	}
	
	
	public void setPoleID(String poleID) {
		this.poleID = poleID;
	}
	
	
	public String getName() {
		return name;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getType() {
		return type;
	}
	
	
	public void setType(String type) {
		this.type = type;
	}
	
	
	public String getUserID() {
		return userID;
	}
	
	
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	
	public float getUserNum() {
		return userNum;
	}
	
	
	public void setUserNum(float userNum) {
		this.userNum = userNum;
	}
	
	
	public String getUserLineModel() {
		return userLineModel;
	}
	
	
	public void setUserLineModel(String userLineModel) {
		this.userLineModel = userLineModel;
	}
	
	
	public float getUserLineLength() {
		return userLineLength;
	}
	
	
	public void setUserLineLength(float userLineLength) {
		this.userLineLength = userLineLength;
	}
	
	
	public float getR() {
		return r;
	}
	
	
	public void setR(float r) {
		this.r = r;
	}
	
	
	public float getX() {
		return x;
	}
	
	
	public void setX(float x) {
		this.x = x;
	}
	
    public void setState(String state){
		
	}
	
	public void setCharacter(String character){
		
		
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


	public double getVol() {
		return vol;
	}


	public void setVol(double vol) {
		this.vol = vol;
	}


	public double getYgdl() {
		return ygdl;
	}


	public void setYgdl(double ygdl) {
		this.ygdl = ygdl;
	}


	public double getWgdl() {
		return wgdl;
	}


	public void setWgdl(double wgdl) {
		this.wgdl = wgdl;
	}


	public String getGxPole() {
		return gxPole;
	}


	public void setGxPole(String gxPole) {
		this.gxPole = gxPole;
	}


	public String getGxclMaxVol() {
		return gxclMaxVol;
	}


	public void setGxclMaxVol(String gxclMaxVol) {
		this.gxclMaxVol = gxclMaxVol;
	}


	public String getGxclMinVol() {
		return gxclMinVol;
	}


	public void setGxclMinVol(String gxclMinVol) {
		this.gxclMinVol = gxclMinVol;
	}


	public String getLineID() {
		return lineID;
	}


	public void setLineID(String lineID) {
		this.lineID = lineID;
	}


	public float getMeterPower() {
		return meterPower;
	}


	public void setMeterPower(float meterPower) {
		this.meterPower = meterPower;
	}
	
	
	
	
	

}

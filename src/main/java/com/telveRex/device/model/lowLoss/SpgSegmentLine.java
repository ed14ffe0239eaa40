/*
 * Models one line segment between a start pole and an end pole as a DevicesInfo, with
 * per-unit-length impedance values, whole-segment values, ratings and owning-unit details, plus
 * maps of the poles and users on it. Each field is set and read on its own, and no method derives
 * one value from another, so segment totals are not recomputed from the per-unit values and the
 * length. Apart from the maps it is a flat record of accessors.
 */
package com.telveRex.device.model.lowLoss;

import com.telveRex.device.model.main.DevicesInfo;

import java.util.HashMap;
import java.util.Map;

//线路分段属性表
public class SpgSegmentLine extends DevicesInfo{
	/**
	 * Starts empty; its setter stores the caller's map by reference, as does the setter of
	 * spgUserMap.
	 */
	private Map spgPoleTowerMap=new HashMap() ;
	private Map spgUserMap=new HashMap() ;
	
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

	//公共属性	
	private String mrid;		//主键	
	private String conductorName;		//名称	
	private String lineID;		//导线所属线路	
	/**
	 * polTowSta and polTowEnd hold pole IDs as plain strings; nothing here checks that they appear
	 * in spgPoleTowerMap.
	 */
	private String polTowSta;		//首端杆塔	
	private String polTowEnd;		//末端杆塔	
	private int type;		//架线方式（0架空1电缆）	
	private float length;		//导线长度	
	private float ratedMw;		//额定容量(KVA)	
	private float permitCurrent;		//容许电流（A）	
	private float permitPower;		//容许功率（kW）	
	/**
	 * These four per-unit values are independent of length and of the segment values below;
	 * changing length leaves rSegment, xSegment and the rest as they were.
	 */
	private float rUnit;		//单位正序电阻(Ω/km)	
	private float xUnit;		//单位正序电抗(Ω/km)	
	private float r0Unit;		//单位零序电阻(Ω/km)	
	private float x0Unit;		//单位零序电抗(Ω/km)	
	private float bchUnit;		//单位充电电纳	
	private float maxLoadASegment;		//分段最大负荷	
	/**
	 * Stored as given, not computed from rUnit and length.
	 */
	private float rSegment;		//正序电阻(Ω)分段的电阻！！
	private float xSegment;		//正序电抗(Ω)	
	private float bchSegment;		//充电电纳	
	private float r0Segment;		//零序电阻(Ω)	
	private float x0Segment;		//零序电抗(Ω)	
	private float bch0Segment;		//零序充电电纳	
	/**
	 * A user count held as a float, so callers using it as a whole count must round or cast it.
	 */
	private float segmentNum;		//此段内用户数	
	/**
	 * reserved1 and reserved2 are Strings here, while the transformer class keeps fields of the
	 * same names as ints.
	 */
	private String reserved1;		//线路属性	
	private String reserved2;		//载流导体，串级等（备用2）	
	private String runUnit;		//运行单位	
	private String dispatchUnit;		//调度单位	
	private String phaseNum;		//相数（单相1，三相3)	
	private String phaseSequence;		//相序	
	private String deptCode;		//单位编码	
	private String sysDeptCode;		//所属二级单位	
	private String dFrom;		//数据来源	
	private String factory;		//生产厂家	
	private String sort;		//分类	
	private String lineType;		//绝缘子、绝缘导线、裸导线、低压集束、低压绝缘线、综合	
	
	
	
	/**
	 * Returns this class's own mrid, which is what any DevicesInfo reference to a segment gets
	 * through getMRID.
	 */
	public String getMRID() {
		return mrid;
	}
	
	
	public void setMRID(String mrid) {
		this.mrid = mrid;
	}
	
	
	public String getConductorName() {
		return conductorName;
	}
	
	
	public void setConductorName(String conductorName) {
		this.conductorName = conductorName;
	}
	
	
	public String getLineID() {
		return lineID;
	}
	
	
	public void setLineID(String lineID) {
		this.lineID = lineID;
	}
	
	
	public String getPolTowSta() {
		return polTowSta;
	}
	
	
	public void setPolTowSta(String polTowSta) {
		this.polTowSta = polTowSta;
	}
	
	
	public String getPolTowEnd() {
		return polTowEnd;
	}
	
	
	public void setPolTowEnd(String polTowEnd) {
		this.polTowEnd = polTowEnd;
	}
	
    public void setType(int type){
		
	}
	
	
	public float getLength() {
		return length;
	}
	
	
	public void setLength(float length) {
		this.length = length;
	}
	
	
	public float getRatedMw() {
		return ratedMw;
	}
	
	
	public void setRatedMw(float ratedMw) {
		this.ratedMw = ratedMw;
	}
	
	
	public float getPermitCurrent() {
		return permitCurrent;
	}
	
	
	public void setPermitCurrent(float permitCurrent) {
		this.permitCurrent = permitCurrent;
	}
	
	
	public float getPermitPower() {
		return permitPower;
	}
	
	
	public void setPermitPower(float permitPower) {
		this.permitPower = permitPower;
	}
	
	
	public float getRUnit() {
		return rUnit;
	}
	
	
	/**
	 * Under JavaBeans naming the property from getRUnit and setRUnit is RUnit, not rUnit, because
	 * Introspector keeps the case when the first two letters are capitals; the same applies to
	 * XUnit, RSegment, XSegment and DFrom.
	 */
	public void setRUnit(float unit) {
		rUnit = unit;
	}
	
	
	public float getXUnit() {
		return xUnit;
	}
	
	
	public void setXUnit(float unit) {
		xUnit = unit;
	}
	
	
	public float getR0Unit() {
		return r0Unit;
	}
	
	
	public void setR0Unit(float r0Unit) {
		this.r0Unit = r0Unit;
	}
	
	
	public float getX0Unit() {
		return x0Unit;
	}
	
	
	public void setX0Unit(float x0Unit) {
		this.x0Unit = x0Unit;
	}
	
	
	public float getBchUnit() {
		return bchUnit;
	}
	
	
	public void setBchUnit(float bchUnit) {
		this.bchUnit = bchUnit;
	}
	
	
	/**
	 * Like the other float fields here, it reads 0.0 until set, which looks the same as a real
	 * zero.
	 */
	public float getMaxLoadASegment() {
		return maxLoadASegment;
	}
	
	
	public void setMaxLoadASegment(float maxLoadASegment) {
		this.maxLoadASegment = maxLoadASegment;
	}
	
	
	public float getRSegment() {
		return rSegment;
	}
	
	
	public void setRSegment(float segment) {
		rSegment = segment;
	}
	
	
	public float getXSegment() {
		return xSegment;
	}
	
	
	public void setXSegment(float segment) {
		xSegment = segment;
	}
	
	
	public float getBchSegment() {
		return bchSegment;
	}
	
	
	public void setBchSegment(float bchSegment) {
		this.bchSegment = bchSegment;
	}
	
	
	public float getR0Segment() {
		return r0Segment;
	}
	
	
	public void setR0Segment(float r0Segment) {
		this.r0Segment = r0Segment;
	}
	
	
	public float getX0Segment() {
		return x0Segment;
	}
	
	
	public void setX0Segment(float x0Segment) {
		this.x0Segment = x0Segment;
	}
	
	
	public float getBch0Segment() {
		return bch0Segment;
	}
	
	
	public void setBch0Segment(float bch0Segment) {
		this.bch0Segment = bch0Segment;
	}
	
	
	public float getSegmentNum() {
		return segmentNum;
	}
	
	
	public void setSegmentNum(float segmentNum) {
		this.segmentNum = segmentNum;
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
	
	
	public String getPhaseNum() {
		return phaseNum;
	}
	
	
	public void setPhaseNum(String phaseNum) {
		this.phaseNum = phaseNum;
	}
	
	
	public String getPhaseSequence() {
		return phaseSequence;
	}
	
	
	public void setPhaseSequence(String phaseSequence) {
		this.phaseSequence = phaseSequence;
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
	
	
	public String getFactory() {
		return factory;
	}
	
	
	public void setFactory(String factory) {
		this.factory = factory;
	}
	
	
	public String getSort() {
		return sort;
	}
	
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	
	/**
	 * lineType is free text; nothing restricts it to the kinds listed in its field comment.
	 */
	public String getLineType() {
		return lineType;
	}
	
	
	public void setLineType(String lineType) {
		this.lineType = lineType;
	}
	
	
	
	

}

/*
 * Models one pole or tower on a line as a DevicesInfo: its identity, position on the line,
 * physical dimensions and flags, plus a map of users attached to it. It holds data only, with a
 * getter and setter per field and no checks on the values set.
 */
package com.telveRex.device.model.lowLoss;

import com.telveRex.device.model.main.DevicesInfo;

import java.util.HashMap;
import java.util.Map;

//线路杆塔属性表
public class SpgPoleTower extends DevicesInfo{
	/**
	 * Starts as an empty raw HashMap; the setter swaps in the caller's map by reference, so
	 * entries added later through either handle are shared.
	 */
	private Map spgUserMap=new HashMap() ;
	
	public Map getSpgUserMap() {
		return spgUserMap;
	}
	public void setSpgUserMap(Map spgUserMap) {
		this.spgUserMap = spgUserMap;
	}
	//公共属性		
	private String mrid;		//主键		
	private String name;		//设备名称		
	private String poleNo;		//杆号		
	/**
	 * Nothing here checks that poleSort values are unique or contiguous within a line.
	 */
	private int poleSort;		//杆塔排序（首杆为1）		
	private String lineID;		//所属线路		
	private String poleTowelMaterial;		//杆塔材料		
	private String poleTowelType;		//杆塔类型		
	private String poleTowelKind;		//杆塔种类		
	private float hHeight;		//导线对地高度		
	private float poleTowelHeight;		//杆塔高度		
	private float span;		//前后杆距离		
	/**
	 * This flag, sDouLineNum, linePassPoleTowel and isVoltageMeasure are plain ints, so their
	 * setters store any value, e.g. 5, without rejecting it.
	 */
	private int iFHLSame;		//杆塔前后两侧档杆塔同一侧（1：一侧;0：两侧）		
	private int sDouLineNum;		//同杆路线数（单回路1;同杆双回路2）		
	private int linePassPoleTowel;		//线路穿杆(0不穿杆;1穿杆)		
	/**
	 * Not cleared or checked when linePassPoleTowel changes; the two fields are set independently.
	 */
	private String passLineId;		//穿杆下级线路id(linePassPoleTowel为0本字段为空)		
	private int isVoltageMeasure;		//是否配置电压测量装置(1：是;0：否)	
	
	
	
	/**
	 * Returns the mrid field declared in this class, so an ID set through setMRID here is what
	 * callers get through a DevicesInfo reference.
	 */
	public String getMRID() {
		return mrid;
	}
	
	
	public void setMRID(String mrid) {
		this.mrid = mrid;
	}
	
	
	public String getPoleNo() {
		return poleNo;
	}
	
	
	public void setPoleNo(String poleNo) {
		this.poleNo = poleNo;
	}
	
	
	public int getPoleSort() {
		return poleSort;
	}
	
	
	public void setPoleSort(int poleSort) {
		this.poleSort = poleSort;
	}
	
	
	public String getLineID() {
		return lineID;
	}
	
	
	public void setLineID(String lineID) {
		this.lineID = lineID;
	}
	
	
	public String getPoleTowelMaterial() {
		return poleTowelMaterial;
	}
	
	
	public void setPoleTowelMaterial(String poleTowelMaterial) {
		this.poleTowelMaterial = poleTowelMaterial;
	}
	
	
	public String getPoleTowelType() {
		return poleTowelType;
	}
	
	
	public void setPoleTowelType(String poleTowelType) {
		this.poleTowelType = poleTowelType;
	}
	
	
	public String getPoleTowelKind() {
		return poleTowelKind;
	}
	
	
	public void setPoleTowelKind(String poleTowelKind) {
		this.poleTowelKind = poleTowelKind;
	}
	
	
	public float getHHeight() {
		return hHeight;
	}
	
	
	public void setHHeight(float height) {
		hHeight = height;
	}
	
	
	public float getPoleTowelHeight() {
		return poleTowelHeight;
	}
	
	
	public void setPoleTowelHeight(float poleTowelHeight) {
		this.poleTowelHeight = poleTowelHeight;
	}
	
	
	public float getSpan() {
		return span;
	}
	
	
	public void setSpan(float span) {
		this.span = span;
	}
	
	
	public int getIFHLSame() {
		return iFHLSame;
	}
	
	
	public void setIFHLSame(int fhlsame) {
		iFHLSame = fhlsame;
	}
	
	
	public int getSDouLineNum() {
		return sDouLineNum;
	}
	
	
	public void setSDouLineNum(int douLineNum) {
		sDouLineNum = douLineNum;
	}
	
	
	public int getLinePassPoleTowel() {
		return linePassPoleTowel;
	}
	
	
	public void setLinePassPoleTowel(int linePassPoleTowel) {
		this.linePassPoleTowel = linePassPoleTowel;
	}
	
	
	public String getPassLineId() {
		return passLineId;
	}
	
	
	public void setPassLineId(String passLineId) {
		this.passLineId = passLineId;
	}
	
	
	public int getIsVoltageMeasure() {
		return isVoltageMeasure;
	}
	
	
	public void setIsVoltageMeasure(int isVoltageMeasure) {
		this.isVoltageMeasure = isVoltageMeasure;
	}
	
	
	public String getName() {
		return name;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	

}

/*
 * Carries one user record for a distribution transformer: asset identity, household counts by
 * class, and active and reactive energy per meter class for a single year and month.
 * DisPowerTransformer.addUserInfo files each record under a key built from its year and month
 * strings.
 */
package com.telveRex.device.model.loss10kV;

import java.io.Serializable;

/**
 *描述:用户信息
 *
 *
 */
public class DisPowerTransformerUser implements Serializable {
	/**
	 * This class is Serializable, so a DisPowerTransformer whose userInfo holds entries of
	 * this type can be serialized.
	 */
	private String mRID;					//主ID
	private String iD;						//资产卡片号
	private String name;					//名称
	private String eType;					//变压器类型
	private String substationId;					//所属厂站ID
	private String voltageLevel;						//电压等级
	private Integer residentNum;					//居民户数
	private Integer noresidentNum;					//高损户数
	private Integer motiveNum;						//电机户数
	private Float residentMWH; 				//居民表 MWH
	private Float residentMVARH;				//居民表 MVARH
	private Float noresidentMWH;				//高损表 MWH
	private Float noresidentMVARH;				//高损表 MVARH
	private Float motiveMWH;					//电机表 MWH
	private Float motiveMVARH;					//电机表 MVARH
	/**
	 * Year and month are kept as strings. addUserInfo parses tabMonth with Integer.parseInt, so it
	 * must hold digits, and it joins tabYear into the key unchanged.
	 */
	private String tabYear;					//年
	private String tabMonth;					//月

	/**
	 * Getter and setter names keep an underscore form, so bean-style mapping sees the properties
	 * Tab_year and Tab_month, not the field names.
	 */
	public String getTab_year() {
		return tabYear;
	}

	public void setTab_year(String tabYear) {
		this.tabYear = tabYear;
	}

	public String getTab_month() {
		return tabMonth;
	}

	public void setTab_month(String tabMonth) {
		this.tabMonth = tabMonth;
	}
	
	public String getMRID() {
		return mRID;
	}

	public void setMRID(String mRID) {
		this.mRID = mRID;
	}
	
	public String getID() {
		return iD;
	}

	public void setID(String iD) {
		this.iD = iD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEType() {
		return eType;
	}

	/**
	 * The type is free text; nothing here restricts it to known transformer kinds.
	 */
	public void setEType(String eType) {
		this.eType = eType;
	}
	
	/**
	 * Bean tools match upper-case accessor names such as SUBSTATION_ID and VOLTAGELEVEL, not
	 * substationId or voltageLevel.
	 */
	public String getSUBSTATION_ID() {
		return substationId;
	}

	public void setSUBSTATION_ID(String substationId) {
		this.substationId = substationId;
	}
	
	public String getVOLTAGELEVEL() {
		return voltageLevel;
	}

	public void setVOLTAGELEVEL(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	/**
	 * Counts are boxed Integer, so an unset count is null, and unboxing it in arithmetic throws
	 * NullPointerException.
	 */
	public Integer getRESIDENT_NUM() {
		return residentNum;
	}

	public void setRESIDENT_NUM(Integer residentNum) {
		this.residentNum = residentNum;
	}
	
	public Integer getNORESIDENT_NUM() {
		return noresidentNum;
	}

	public void setNORESIDENT_NUM(Integer noresidentNum) {
		this.noresidentNum = noresidentNum;
	}
	
	public Integer getMOTIVE_NUM() {
		return motiveNum;
	}

	public void setMOTIVE_NUM(Integer motiveNum) {
		this.motiveNum = motiveNum;
	}
	
	/**
	 * Energy values are boxed Float and follow the same null rule. The MWH and MVARH values in
	 * each pair are stored independently.
	 */
	public Float getRESIDENT_MWH() {
		return residentMWH;
	}

	public void setRESIDENT_MWH(Float residentMWH) {
		this.residentMWH = residentMWH;
	}
	
	public Float getRESIDENT_MVARH() {
		return residentMVARH;
	}

	public void setRESIDENT_MVARH(Float residentMVARH) {
		this.residentMVARH = residentMVARH;
	}
	
	public Float getNORESIDENT_MWH() {
		return noresidentMWH;
	}

	public void setNORESIDENT_MWH(Float noresidentMWH) {
		this.noresidentMWH = noresidentMWH;
	}
	
	public Float getNORESIDENT_MVARH() {
		return noresidentMVARH;
	}

	public void setNORESIDENT_MVARH(Float noresidentMVARH) {
		this.noresidentMVARH = noresidentMVARH;
	}
	
	public Float getMOTIVE_MWH() {
		return motiveMWH;
	}

	public void setMOTIVE_MWH(Float motiveMWH) {
		this.motiveMWH = motiveMWH;
	}
	
	public Float getMOTIVE_MVARH() {
		return motiveMVARH;
	}

	public void setMOTIVE_MVARH(Float motiveMVARH) {
		this.motiveMVARH = motiveMVARH;
	}
}

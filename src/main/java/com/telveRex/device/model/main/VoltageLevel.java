/*
 * Holds a voltage level's id, name, substation, base-voltage reference, kV bounds, type and value
 * as a serializable, cloneable record. It extends BaseVoltage and overrides the id and name
 * accessors so they use the fields declared here. Every other member is a plain getter or setter
 * with no checks.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class VoltageLevel extends BaseVoltage implements Serializable,Cloneable{
	private static final long serialVersionUID = 1765393244022464408L;

	/** 实体主键 */
    private String mRID;

	/** 名字 */
    private String name;
    
	/** pathName */
    private String pathName;

	/** 高电压 */
    private Float highkV;
    
	/** 低电压 */
    private Float lowkV;

	/** 变电站 */
    private String subStation;

	/** 基础电压 */
    private String baseVoltage;
    
	/** 类型 */
    private String type;
    
	/** 数值 */
    private Float value;
    
    public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}
    
    /**
     * Because these methods override the inherited ones, code holding a BaseVoltage reference to a
     * VoltageLevel reads and writes these fields.
     */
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

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public Float getHighkV() {
		return highkV;
	}

	public void setHighkV(Float highkV) {
		this.highkV = highkV;
	}

	public Float getLowkV() {
		return lowkV;
	}

	public void setLowkV(Float lowkV) {
		this.lowkV = lowkV;
	}

	public String getSubStation() {
		return subStation;
	}

	public void setSubStation(String subStation) {
		this.subStation = subStation;
	}

	public String getBaseVoltage() {
		return baseVoltage;
	}

	public void setBaseVoltage(String baseVoltage) {
		this.baseVoltage = baseVoltage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * super.clone() runs BaseVoltage's clone chain, so the copy shares this class's String and
	 * Float references, which are immutable. If that chain throws CloneNotSupportedException, the
	 * trace is printed and null is returned.
	 */
	@Override
	public Object clone() {
		VoltageLevel o=null;
		 try {  
		      o=(VoltageLevel)super.clone();  
		    } catch(CloneNotSupportedException e)  
		    {  
		        e.printStackTrace();  
		    }  
		    return o;  
	}
}

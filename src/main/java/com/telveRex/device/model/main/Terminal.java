/*
 * Holds one terminal's identifiers, references and integer position as a serializable, cloneable
 * record. Each setter only stores its argument, so nothing here checks that the referenced
 * equipment, connectivity node or substation ids exist.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 
 * 端子模型
 */
public class Terminal implements Serializable, Cloneable{

	/**
	 * A fixed value keeps instances serialized earlier readable after compatible field changes.
	 * Changing the number makes deserializing those instances fail.
	 */
	private static final long serialVersionUID = 905300463085800553L;

	/** mRID */
	private String mRID;
	
	/** 名称 */
	private String name;
	
	/** pathName */
	private String pathName;
	
	/** conductingEquipment 导电设备 */
	private String conductingEquipment;
	
	/** 端子位置 */
	private Integer location;
	
    /** connectivityNode */
    private String connectivityNode;

    /**
     * 变电站
     */
    private String subStation;
    
    /**
     * 设备类型
     */
    private String equipmenttype;
    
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

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public String getConductingEquipment() {
		return conductingEquipment;
	}

	public void setConductingEquipment(String conductingEquipment) {
		this.conductingEquipment = conductingEquipment;
	}

	/**
	 * Boxed, so the location stays null until set, and unboxing it into an int before then throws
	 * NullPointerException.
	 */
	public Integer getLocation() {
		return location;
	}

	public void setLocation(Integer location) {
		this.location = location;
	}

	public String getConnectivityNode() {
		return connectivityNode;
	}

	public void setConnectivityNode(String connectivityNode) {
		this.connectivityNode = connectivityNode;
	}

	public String getSubStation() {
		return subStation;
	}

	public void setSubStation(String subStation) {
		this.subStation = subStation;
	}

	public String getEquipmenttype() {
		return equipmenttype;
	}

	public void setEquipmenttype(String equipmenttype) {
		this.equipmenttype = equipmenttype;
	}
	
	/**
	 * super.clone() makes a shallow copy. Every field is a String or Integer, both immutable, so
	 * the copy shares no mutable state with the original. The class implements Cloneable and
	 * extends Object directly, so Object.clone does not throw here, and the path that prints the
	 * trace and returns null is not reached.
	 */
	@Override
	public Object clone() {
		Terminal o=null;
		 try {  
		      o=(Terminal)super.clone();  
		    } catch(CloneNotSupportedException e)  
		    {  
		        e.printStackTrace();  
		    }  
		    return o;  
	}
	
}

/*
 * Groups one bay's devices under their MRIDs, alongside the bay's name, path, station, voltage
 * level and type.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Bay implements Serializable{
	
	private static final long serialVersionUID = -1594457622144028153L;
	private	String mrid;
	private	String name;	
	private	String pathName;
	private	String subStation;
	private	String voltageLevel;
	private	String type;
	
	private Map devsMap = new HashMap();		//{mrid,DevicesInfo}
	
	/**
	 * Keeps the first device stored for an MRID; a later call with the same key is ignored rather
	 * than replacing it. The key is the caller's mrid argument, not devInfo.getMRID(), so the two
	 * can differ.
	 */
	public	void addDevices(String mrid,DevicesInfo	devInfo){
		if(!devsMap.containsKey(mrid)){
			devsMap.put(mrid, devInfo); 
		}
	}
	
	private	void removeDevices(String mrid){
		devsMap.remove(mrid);
	}
	
	public	Map	getDevsMap(){
		return	devsMap;
	}
	
	/**
	 * Returns null when no device is stored under mrid. Callers cast the Object result themselves.
	 */
	public 	Object	getDevs(String  mrid){
		
		return  devsMap.get(mrid);
	}
	
	public	String getMRID(){
		return mrid;
	}
	
	public	void setMRID(String mrid) {
		this.mrid = mrid;
	}
	
	public	String getName(){
		return name;
	}
	
	public	void setName(String name) {
		this.name = name;
	}
	
	public	String getPathName(){
		return pathName;
	}
	
	public	void setPathName(String pathName) {
		this.pathName = pathName;
	}
	
	public	String getSubStation(){
		return subStation;
	}
	
	public	void setSubStation(String subStation) {
		this.subStation = subStation;
	}
	
	public	String getVoltageLevel(){
		return voltageLevel;
	}
	
	public	void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	public	String getType(){
		return type;
	}
	
	public	void setType(String type) {
		this.type = type;
	}
}

/*
 * Records one connectivity node's identity, path, voltage level and station, with a map of
 * terminals keyed by MRID. From outside, only the public no-argument constructor and the accessors
 * are reachable. Terminals are read back through getTerminal or through the live map from
 * getTerminalMap.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConnectivityNode implements Serializable{
	
	private static final long serialVersionUID = -7547384718129983756L;
	private	String mrid;
	private	String name;	
	private	String pathName;
	private	String voltageLevel;
	private	String subStation;
	
	private Map terminalMap = new HashMap();		//{mrid,Terminal}
	
	public	ConnectivityNode(){
		
	}
	
	private ConnectivityNode(String cnId){
		this.mrid = cnId;
	}
	
	private	void addTerminal(String mrid,Terminal	terminal){
		if(!terminalMap.containsKey(mrid)){
			terminalMap.put(mrid, terminal); 
		}
	}
	
	private	void removeTerminal(String key){
		terminalMap.remove(key);
	}
	
	public	Map	getTerminalMap(){
		return	terminalMap;
	}
	
	/**
	 * Casts the stored value to Terminal. Returns null for an unknown MRID, and throws
	 * ClassCastException if something else was placed in the map through getTerminalMap.
	 */
	public	Terminal	getTerminal(String	mrid){
		return	(Terminal)terminalMap.get(mrid);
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
	
	public	String getVoltageLevel(){
		return voltageLevel;
	}
	
	public	void setVoltageLevel(String voltageLevel) {
		this.voltageLevel = voltageLevel;
	}
	
	public	String getSubStation(){
		return subStation;
	}
	
	public	void setSubStation(String subStation) {
		this.subStation = subStation;
	}	
}

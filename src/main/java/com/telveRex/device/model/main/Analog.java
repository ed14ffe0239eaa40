/*
 * Serializable record of one analog measurement. It holds identity, owning device and terminal,
 * type and position, plus measurement and calculation times, with year, month and day kept as
 * separate strings. It also holds load case, run time, station and a raw value map. Every member
 * is a plain getter or setter, so nothing ties the time fields together and callers keep them
 * consistent.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Analog implements Serializable{
	
		private static final long serialVersionUID = 1L;
		private String mrid;		
		private String name;	
		private String pathName;
		private String devName;
		/**
		 * devID and devName are independent strings; setting one does not update the other.
		 */
		private String  devID;
		private String terminal;
		private String	type; 		
		/**
		 * Raw map with no key or value types. The getter returns this live instance, and
		 * setValueMap replaces it with the caller's map.
		 */
		private Map  valueMap = new HashMap(); 
		private String  position;
		/**
		 * Time values are kept as strings, so no parsing or format check happens here.
		 */
		private String  mTime;
		private String  calTime;
		private String	year;
		private String	month;
		private String  day;
		
		private String	loadCase;
		/**
		 * Primitive float that reads 0 until setRun_time is called. Its accessors use the name
		 * Run_time rather than the field name.
		 */
		private float   runTime;
		
		private String  subStation;
		
		public  String getMRID(){
			return mrid;
		}	
		public void setMRID(String islanName) {
			this.mrid = islanName;
		} 
		public  String  getName(){ 			
			return name;
		}	
		public void setName(String aclName) {
			this.name = aclName;
		}
		public  String  getDevID(){ 
			
			return devID;
		}	
		public void setDevID(String devID) {
			this.devID = devID;
		}
		
		public  String	getType(){
			return type;
		}
		
		public	void setType(String type) {
			this.type = type;
		} 
		
		public  String	getMTime(){
			return mTime;
		}
		
		public	void setMTime(String mTime) {
			this.mTime = mTime;
		} 		
		
		public  Map getValueMap(){
			return valueMap;
		}
		
		public	void setValueMap(Map valueMap) {
			this.valueMap = valueMap;
		} 
						
		public  String	getPosition(){
			return position;
		}		
		
		public	void setPosition(String position) {
			this.position = position;
		} 	
		
		public  String	getCalTime(){
			return calTime;
		}	
		
		public  void setCalTime(String calTime) {
			this.calTime = calTime;
		} 	
		
		public String getPathName() {
			return pathName;
		}
		public void setPathName(String pathName) {
			this.pathName = pathName;
		}	
		public String getDevName() {
			return devName;
		}
		public void setDevName(String devName) {
			this.devName = devName;
		}		
		public String getTerminal() {
			return terminal;
		}
		public void setTerminal(String terminal) {
			this.terminal = terminal;
		}	
		
		public String getYear() {
			return year;
		}
		public void setYear(String year) {
			this.year = year;
		}
		public String getMonth() {
			return month;
		}
		public void setMonth(String month) {
			this.month = month;
		}
		
		public String getLoadCase() {
			return loadCase;
		}
		public void setLoadCase(String loadCase) {
			this.loadCase = loadCase;
		}	
		
		public float getRun_time() {
			return runTime;
		}
		
		public void setRun_time(float run_time) {
			this.runTime = run_time;
		}	
		
		public String getSubStation() {
			return subStation;
		}
		
		public void setSubStation(String subStation) {
			this.subStation = subStation;
		}	
		
		public String getDay() {
			return day;
		}
		public void setDay(String day) {
			this.day = day;
		}
}

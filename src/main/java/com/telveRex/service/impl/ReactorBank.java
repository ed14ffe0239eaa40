/*
 * Describes one reactor for the device model: name, substation, reactance, voltage level and three
 * connection sides (middle, first and last), each with an mRID, a cimClass and switch ids, plus
 * three terminal ids. The constructor copies all seventeen arguments into fields and also passes
 * the substation to setSubStation and the id to setMRID on DevicesInfo. Those superclass calls
 * happen only in the constructor; later, setID and setEquipContainer change only this class's own
 * fields.
 */
package com.telveRex.service.impl;

import com.telveRex.device.model.main.DevicesInfo;

public class ReactorBank extends DevicesInfo{	//电抗器类，继承自设备信息类
	private String id; 					//电抗器id值
	private String deviceName; 				//电抗器名称
	private String equipContainer; 		//所属变电站
	private float reactance; 			//电抗
	private String transSide; 			//中间侧mRID
	private String transSideType; 		//中间侧cimClass
	private String leftSide; 			//首段mRID
	private String leftSideType; 		//首段cimClass
	private String rightSide; 			//末端mRID
	private String rightSideType; 		//末端cimClass
	private String switchIDsTrans;		//中间侧开关号
	private String switchIDsLeft;    	//首段开关号
	private String switchIDsRight; 		//末端开关号
	private String voltageLevel6;       //电压等级
	/**
	 * The three terminal fields are plain strings copied from the constructor, and nothing in this
	 * class ties them to the side or switch fields.
	 */
	private String terminal1;  
    private String terminal2;  
    private String terminal3;  
   

	
	public ReactorBank(String id, 		
					   String deviceName, 
					   String equipContainer,
	 				   float reactance, 		
	 				   String transSide, 		
	 				   String transSideType, 
	 				   String leftSide, 		
	 				   String leftSideType,  
	 				   String rightSide, 		
	 				   String rightSideType,
	 				   String switchIDsTrans, 
	 				   String switchIDsLeft,
	 				   String switchIDsRight, 
	 				   String x6,
	 				   String terminal1,
	 				   String terminal2,
	 				   String terminal3) 
	{
		this.id = id;
		this.deviceName = deviceName;
		// The substation is stored twice, once in DevicesInfo through setSubStation and once in
		// equipContainer, and getEquipContainer reads only the local copy.
		super.setSubStation(equipContainer);
		this.equipContainer = equipContainer;
		this.reactance = reactance;
		this.transSide = transSide;
		this.transSideType = transSideType;
		this.leftSide = leftSide;
		this.leftSideType = leftSideType;
		this.rightSide = rightSide;
		this.rightSideType = rightSideType;
		this.switchIDsTrans = switchIDsTrans;
		this.switchIDsLeft = switchIDsLeft;
		this.switchIDsRight = switchIDsRight;
		// The argument x6 is kept as voltageLevel6 and read back through getVoltagelevel.
		this.voltageLevel6 = x6;
		this.terminal1 = terminal1;
		this.terminal2 = terminal2;
		this.terminal3 = terminal3;
		
		// Called last, after every field is set; the id handed to the superclass is the same one
		// kept in the local id field.
		super.setMRID(id);
	}

	 /**
	  * Reads the local id field, not anything held by DevicesInfo.
	  */
	 public String getID() {  
	        return id;  
	 } 
	    
	 /**
	  * Does not call setMRID, so whatever DevicesInfo received from the constructor call is not
	  * updated here.
	  */
	 public void setID(String id) { // 设置主键id
	        this.id = id;  
	 }  
	    
	 /**
	  * Overrides DevicesInfo so the name comes from this class's deviceName field.
	  */
	 @Override
	 public String getName() { // 获取电抗器名称
	        return deviceName;  
	 }  
	    
	 /**
	  * Writes only deviceName and does not call the superclass's setName.
	  */
	 @Override
	 public void setName(String deviceName) {  //设置电抗器名称
	        this.deviceName = deviceName;  
	 }  
	 
	 public String getEquipContainer() { // 获取所属变电站
	        return equipContainer;  
	 }  
	    
	 /**
	  * Like setID, this changes only the local field and does not call setSubStation again.
	  */
	 public void setEquipContainer(String equipContainer) { // 设置所属变电站的Id值
	        this.equipContainer = equipContainer;
	 }  
	 
	 public float getReactance() { // 获取电抗值
	        return reactance;
	 }  
	    
	 public void setReactance(float reactance) { // 设置电抗值
	        this.reactance = reactance;  
	 }  
	    
	 public String getTransSide() {	// 获取中间侧mRID 
	        return transSide;  
	 }  
	    
	 public void setTransSide(String transSide) { // 设置中间侧mRID 
	        this.transSide = transSide;  
	 }  
	    
	 public String getTransSideType() { // 获取中间侧cimClass
	        return transSideType;  
	 }  
	    
	 public void setTransSideType(String transSideType) { // 设置中间侧cimClass
	        this.transSideType =  transSideType;  
	 }  
	    
	 public String getLeftSide() { // 获取首段mRID
	        return leftSide;  
	 }  
	    	    
	 public void setLeftSide(String leftSide) { // 设置首段mRID
	        this.leftSide = leftSide;  
	 }  
	    
	 public String getLeftSideType() { // 获取首段cimClass  
	        return leftSideType;  
	 }  
	    
	 public void setLeftSideType(String leftSideType) { // 设置首段cimClass   
	        this.leftSideType = leftSideType;  
	 }  
	    
	 public String getRightSide() { 	// 获取末端mRID
	        return rightSide;  
	 }  
	    
	 public void setRightSide(String rightSide) { 	// 设置末端mRID
	        this.rightSide = rightSide;  
	 }  
	    
	 public String getRightSideType() { 	// 获取末端cimClass   
	        return rightSideType;  
	 }  
	    
	 public void setRightSideType(String rightSideType) { // 设置末端cimClass
	        this.rightSideType =  rightSideType;  
	 }  
	    
	 public String getSwitchIDsTrans() { // 获取中间侧开关号 
	        return switchIDsTrans;  
	 }  
	    
	 public void setSwitchIDsTrans(String switchIDsTrans) {	 // 设置中间侧开关号 
	        this.switchIDsTrans = switchIDsTrans;  
	 }  
	    
	 public String getSwitchIDsLeft() { // 获取首段开关号   
	        return switchIDsLeft;  
	 }  
	    
	 public void setSwitchIDsLeft(String switchIDsLeft) { // 设置首段开关号  
	        this.switchIDsLeft = switchIDsLeft;  
	 }  
	    
	 public String getSwitchIDsRight() {	 // 获取末端开关号
	        return switchIDsRight;  
	 }  
	    
	 public void setSwitchIDsRight(String switchIDsRight) {	 // 设置末端开关号
	        this.switchIDsRight = switchIDsRight;  
	 }  
	 
/**
 * Returns the value given as x6 to the constructor or the value last set through setVoltagelevel.
 */
public String getVoltagelevel() {  
    return this.voltageLevel6;  
}  
     
public void setVoltagelevel(String voltageLevel6) {  
    this.voltageLevel6 = voltageLevel6;  
} 
public String getTerminal1() {  
    return terminal1;  
}  
     
public void setTerminal1(String terminal1) {  
    this.terminal1 = terminal1;  
}  
  
public String getTerminal2() {  
    return terminal2;  
}  
     
public void setTerminal2(String terminal2) {  
    this.terminal2 = terminal2;  
} 

public String getTerminal3() {  
    return terminal3;  
}  
   
public void setTerminal3(String terminal3) {  
   this.terminal3 = terminal3;  
}  

}

/*
 * Carries one device model's data: up to four terminals (begin, end, third and center), each
 * numbered in several schemes (plain node, physics node, current electrical node and bay), plus
 * area, breaker, bus, neutral and naming fields. LostElecResource's add methods store instances
 * per node and model id. The match methods test one id against all four terminals of a single
 * numbering. clone gives an independent copy because every field is a primitive or an immutable
 * String, Long or Float.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

public class ModelData implements Serializable,Cloneable  {

	private static final long serialVersionUID = 1L;
	/**
	 * 电参数
	 */
	public boolean IsEle=true;
	public boolean ischange=false;
	public long AreaNodeBegin=1;		//所属电气岛编号
	public long AreaNodeEnd=1;
	public long AreaNodeThird=1;
	public long AreaNodeCenter=1;
	public String BreakerBegin="";	//首节点控制开关
	public String BreakerEnd = "";
	public String BreakerThird = "";
	public String BreakerNeutral = "";
	public int BusBegin = 0;		//母线号，1为1母，2为2母，0为没绑定
	public int BusEnd = 0;
	public int BusThird = 0;
	public int BusType = 1;	//模型的母线类型	0为母联母线，1为普通母线，2为副母线（普通线，主绕组为1母，副绕组为2母）

	
	public int index=0;
	public Long NodeBegin=0L;			//对应的首节点编号
	public Long NodeEnd=0L;
	public Long NodeThird=0L;
	public Long NodeCenter=0L;
	public  Long      NodeNeutralBegin = 0L; //首端中性点
	public  Long	   NodeNeutralEnd =0L;	//末端中性点
	public  Long      NodeNeutralThird = 0L;//第三中性点
	/**
	 * Has no initializer, so it starts false.
	 */
	public  boolean   bFindFlag ;
	public int PhysicsNodeNeutralBegin = 0;//首端中性点
	public int PhysicsNodeNeutralEnd = 0;//末端中性点
	public int PhysicsNodeNeutralThird = 0;//第三中性点

	
	
	/**
	 * 动态模型参数
	 */
	public String id="";				//模型id值
	public String company="";			//所属供电局
	public String station="";			//所属变电站
	public String type="1000";				//模型类型
	/**
	 * These three are boxed, and isPhysicsNodeMatch unboxes them, so setting one of them to null
	 * makes that method throw NullPointerException.
	 */
	public Long physicsNodeBegin=0L;	//首节点物理节点号
	public Long physicsNodeEnd=0L;
	public Long physicsNodeThird=0L;
	public long physicsNodeCenter	= 0;//中心节点
	public long currentNodeBegin = 0L; //首端电气节点
	public long currentNodeEnd = 0;   //末端电气节点
	public long currentNodeThird = 0; //第三侧电气节点
	public long currentNodeCenter	= 0;//中心节点
	
	public long       	   bayNodeBegin = 0;//首端间隔编码
	public long			   bayNodeEnd = 0;//末端间隔编码
	public long			   bayNodeThird = 0;//第三侧间隔编码
	public long			   bayNodeCenter = 0;//中心间隔编码
	/**
	 * Unlike the other bay fields this is a boxed Long with no initializer, so it starts null.
	 */
	public Long bayid;//间隔编码
	
	public boolean isSearch=false;//查询结果控制面分区过滤标识
	
	public String name="";				//名称
	public String stationName="";		//变电站名
	public String companyName="";		//供电局
	public String endNodeStationName=""; //末端变电站
	public String startEqui="";        //首节点设备  
	public String endEqui="";			//末端设备
	public String midEqui="";			//中间节点设备
	
	public Float value=0.0f;			//中间点指电量
	/**
	 * Starts null, unlike the other String fields, which start empty.
	 */
	public String nodeTypeName;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Compares the id against the four physics-node fields. Unused terminals keep their default 0,
	 * so a call with 0 matches any model that leaves a terminal at 0; for example, a two-terminal
	 * model with physicsNodeThird 0 returns true for node_id 0.
	 */
	private boolean isPhysicsNodeMatch(int node_id) {
		return (physicsNodeBegin==node_id || physicsNodeEnd==node_id || physicsNodeThird==node_id || physicsNodeCenter == node_id);
	}
	/**
	 * 是否是该电气岛节点
	 */
	public final boolean isCurrentNodeMatch(int node_id) {
		// Same test over the current electrical-node numbering; the int argument is widened to
		// long for each comparison.
		return (currentNodeBegin == node_id || currentNodeEnd == node_id || currentNodeThird == node_id || currentNodeCenter == node_id);
	}
	
	/**
	 * Same test over the bay numbering, where unused terminals left at 0 also match an id of 0.
	 */
	public final boolean isBayNodeMatch(int node_id){
		return (bayNodeBegin == node_id || bayNodeEnd == node_id || bayNodeThird == node_id || bayNodeCenter == node_id);
	}
	
	public long getCurrentNodeBegin() {
		return currentNodeBegin;
	}

	public void setCurrentNodeBegin(long currentNodeBegin) {
		this.currentNodeBegin = currentNodeBegin;
	}
	public long getCurrentNodeEnd() {
		return currentNodeEnd;
	}

	public void setCurrentNodeEnd(int currentNodeEnd) {
		this.currentNodeEnd = currentNodeEnd;
	}

	public long getCurrentNodeThird() {
		return currentNodeThird;
	}

	public void setCurrentNodeThird(long currentNodeThird) {
		this.currentNodeThird = currentNodeThird;
	}

	public long getCurrentNodeCenter() {
		return currentNodeCenter;
	}

	public void setCurrentNodeCenter(int currentNodeCenter) {
		this.currentNodeCenter = currentNodeCenter;
	}




	public int getBusType() {
		return BusType;
	}

	public void setBusType(int busType) {
		BusType = busType;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	
	/**
	 * Object.clone copies every field, and since all of them are primitives or immutable types,
	 * the copy shares nothing that can change. The class implements Cloneable, so the catch
	 * branch, which would return null, is not reached.
	 */
	@Override
	public Object clone() {    
        ModelData o = null;    
        try {    
            o = (ModelData) super.clone();  
        } catch (CloneNotSupportedException e) {    
            e.printStackTrace();    
        }    
        return o;    
    }
}

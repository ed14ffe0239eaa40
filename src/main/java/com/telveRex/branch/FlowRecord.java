/*
 * Holds one flow device record as a mutable, serializable bean. Most setters store their argument
 * unchanged, but setMaxFlow and setScale discard it and write fixed values. maxFlow and scale are
 * public fields, so direct assignment can still put any value in them and skip those fixed values.
 */
package com.telveRex.branch;

import java.io.Serializable;

/**
 * 
 * 流量操作记录实体类
 * 
 * 用于存储流量设备的状态参数信息
 *
 */
public final class FlowRecord implements Serializable {

	private static final long SERIAL_VERSION = 1L;

	public long nodeId;

	public String mRID;

	public float capacity; // 无功补偿容量(pu)

	/**
	 * Starts at zero and becomes 1000 only when setMaxFlow is called, whatever the argument; for
	 * example, setMaxFlow(250) leaves getMaxFlow() returning 1000.
	 */
	public float maxFlow; // 最大流量

	/**
	 * Starts at zero and becomes 1 after any setScale call, so setScale(0.5F) still makes
	 * getScale() return 1.
	 */
	public float scale; // 满量程刻度

	public String unit;

	/**
	 * offset has a public getter but a private setter, so outside code changes it by assigning the
	 * public field.
	 */
	public float offset; // 偏移量

	/**
	 * serialNo, sensorId, lowLimit, highLimit and status are private with private accessors, so
	 * only code inside this class or deserialization can set them; lowLimit is not checked against
	 * highLimit.
	 */
	private String serialNo; // 仪器序列号

	private String sensorId; // 传感器编号

	private float lowLimit; // 下限

	private float highLimit; // 上限

	public String substationId; // 所属厂站

	private String status; // 状态

	/**
	 * ratedCapacity and capacity are separate fields with separate setters, and neither is derived
	 * from the other.
	 */
	public float ratedCapacity; // 无功补偿容量

	public float nomkV; // 额定电压(kV)

	public long areaNode; // 区域节点号

	/**
	 * The three phase capacities are stored independently; nothing sums them into capacity or
	 * ratedCapacity.
	 */
	public float capacityA; // A相并联电容器容量

	public float capacityB; // B相并联电容器容量

	public float capacityC; //C相并联电容器容量

	public final long getNodeId() {
		return this.nodeId;
	}

	public final void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public final String getMRID() {
		return this.mRID;
	}

	public final void setMRID(String mRID) {
		this.mRID = mRID;
	}

	public final float getCapacity() {
		return this.capacity;
	}

	public final void setCapacity(float capacity) {
		this.capacity = capacity;
	}

	public final float getMaxFlow() {
		return this.maxFlow;
	}

	// 参数被忽略，固定为 1000
	public final void setMaxFlow(float maxFlow) {
		this.maxFlow = 1000.0F;
	}

	public final float getScale() {
		return this.scale;
	}

	// 参数被忽略，固定为 1
	public final void setScale(float scale) {
		this.scale = 1.0F;
	}

	public final String getUnit() {
		return this.unit;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final float getOffset() {
		return this.offset;
	}

	private void setOffset(float offset) {
		this.offset = offset;
	}

	private String getSerialNo() {
		return this.serialNo;
	}

	private void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	private String getSensorId() {
		return this.sensorId;
	}

	private void setSensorId(String sensorId) {
		this.sensorId = sensorId;
	}

	private float getLowLimit() {
		return this.lowLimit;
	}

	private void setLowLimit(float lowLimit) {
		this.lowLimit = lowLimit;
	}

	private float getHighLimit() {
		return this.highLimit;
	}

	private void setHighLimit(float highLimit) {
		this.highLimit = highLimit;
	}

	public final String getSubstationId() {
		return this.substationId;
	}

	public final void setSubstationId(String substationId) {
		this.substationId = substationId;
	}

	public final float getRatedCapacity() {
		return this.ratedCapacity;
	}

	public final void setRatedCapacity(float ratedCapacity) {
		this.ratedCapacity = ratedCapacity;
	}

	private String getStatus() {
		return this.status;
	}

	private void setStatus(String status) {
		this.status = status;
	}

	public final float getNomkV() {
		return this.nomkV;
	}

	public final void setNomkV(float nomkV) {
		this.nomkV = nomkV;
	}

	public final long getAreaNode() {
		return this.areaNode;
	}

	public final void setAreaNode(long areaNode) {
		this.areaNode = areaNode;
	}

	public final float getCapacityA() {
		return this.capacityA;
	}

	public final void setCapacityA(float capacityA) {
		this.capacityA = capacityA;
	}

	public final float getCapacityB() {
		return this.capacityB;
	}

	public final void setCapacityB(float capacityB) {
		this.capacityB = capacityB;
	}

	public final float getCapacityC() {
		return this.capacityC;
	}

	public final void setCapacityC(float capacityC) {
		this.capacityC = capacityC;
	}
}

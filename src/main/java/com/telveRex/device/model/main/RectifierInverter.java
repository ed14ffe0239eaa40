/*
 * Converter record that extends the common device data with a valve count and a rated voltage;
 * both are boxed, so null means the value was never set.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 变流器
 * 
 */
public class RectifierInverter extends DevicesInfo implements Serializable{

	private static final long serialVersionUID = 8971076059045852569L;
	/**
	 * 阀数
	 */
	private Integer bridges;
	
	/**
	 * 变压器额定电压
	 */
	private Float ratedKV;

	public Integer getBridges() {
		return bridges;
	}

	public void setBridges(Integer bridges) {
		this.bridges = bridges;
	}

	public Float getRatedKV() {
		return ratedKV;
	}

	public void setRatedKV(Float ratedKV) {
		this.ratedKV = ratedKV;
	}

	
	
	
}

/*
 * Series-compensator record that adds resistance, reactance, rated reactive power, rated voltage
 * and the compensated line to the common device data.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 串联补偿器
 * 
 */
public class SeriesCompensator extends DevicesInfo implements Serializable{

	private static final long serialVersionUID = 2881897123897150309L;
	
	private Float r;//电阻(Ω)

	private Float x;//电抗(EΩ)

	private Float nomQ;

	private Float vRate;

	private String line;

	public Float getR() {
		return r;
	}

	public void setR(Float r) {
		this.r = r;
	}

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getNomQ() {
		return nomQ;
	}

	public void setNomQ(Float nomQ) {
		this.nomQ = nomQ;
	}

	/**
	 * The accessors are named V_rate, so bean tools see the property as v_rate rather than by the
	 * field name vRate.
	 */
	public Float getV_rate() {
		return vRate;
	}

	public void setV_rate(Float v_rate) {
		this.vRate = v_rate;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}
	

}

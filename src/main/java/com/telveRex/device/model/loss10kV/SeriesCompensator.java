/*
 * Describes a series capacitor on a line, adding to DevicesInfo the r, x, nomQ and vRate values
 * and the line reference.
 */
package com.telveRex.device.model.loss10kV;

import com.telveRex.device.model.main.DevicesInfo;

import java.io.Serializable;

/**
 *串联电容器类
 *
 *
 */
public class SeriesCompensator extends DevicesInfo implements Serializable {
	
	private static final long serialVersionUID = 2881897123897150309L;

	private Float r;
	private Float x;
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
	 * The accessors use V_rate, so bean tools see a property named v_rate rather than vRate.
	 */
	public Float getV_rate() {
		return vRate;
	}

	public void setV_rate(Float vRate) {
		this.vRate = vRate;
	}
	
	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}
}

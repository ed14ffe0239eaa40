/*
 * Describes a load device on a line, adding to DevicesInfo the line reference, active and reactive
 * power, and the pQual and qQual values.
 */
package com.telveRex.device.model.loss10kV;

import com.telveRex.device.model.main.DevicesInfo;

import java.io.Serializable;

/**
 *描述:负载
 *
 *
 */
public class Load extends DevicesInfo implements Serializable {
	
	private static final long serialVersionUID = -4408835284728631636L;
	
	private String line;
	/**
	 * Values are boxed Float, so unset ones are null, and unboxing them throws
	 * NullPointerException.
	 */
	private Float mW;
	private Float mVar;
	private Float pQual;
	private Float qQual;
	
	public Float getMW() {
		return mW;
	}

	public void setMW(Float mW) {
		this.mW = mW;
	}

	public Float getMVar() {
		return mVar;
	}

	public void setMVar(Float mVar) {
		this.mVar = mVar;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public Float getPQual() {
		return pQual;
	}

	public void setPQual(Float pQual) {
		this.pQual = pQual;
	}

	public Float getQQual() {
		return qQual;
	}

	public void setQQual(Float qQual) {
		this.qQual = qQual;
	}
}

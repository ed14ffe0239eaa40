/*
 * Links an equivalent line used in simulation to its substation by id and gives it an equType
 * string. All three fields are plain strings, set without checks.
 */
package com.telveRex.device.model.loss10kV;

import java.io.Serializable;

/**
 *仿真内等值线路类
 *
 *
 */
public class SpgEquivalentLine implements Serializable {
	
	private static final long serialVersionUID = -3912224723955138507L;
	private String substationId;	
	private String lineId;
	private String equType;
	
	public String getSubstationId() {
		return substationId;
	}
	
	public void setSubstationId(String substationId) {
		this.substationId = substationId;
	}
	
	public String getLineId() {
		return lineId;
	}
	
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}	
	
	public String getEquType() {
		return equType;
	}

	public void setEquType(String equType) {
		this.equType = equType;
	}
}

/*
 * Pairs an MRID with a boxed base power value, which stays null until setBasePower is called.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class BasePower implements Serializable{

	private static final long serialVersionUID = 8088895357870178644L;
	private String mrid;
	private Float basePower;

	public String getMRID() {
		return mrid;
	}
	public void setMRID(String mrid) {
		this.mrid = mrid;
	}
	public Float getBasePower() {
		return basePower;
	}
	public void setBasePower(Float basePower) {
		this.basePower = basePower;
	}
}

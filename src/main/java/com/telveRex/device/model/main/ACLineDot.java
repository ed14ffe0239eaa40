/*
 * Extends the shared device record with the segment it belongs to, active and reactive power
 * values and a boolean mark flag.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class ACLineDot extends DevicesInfo implements Serializable{
	private static final long serialVersionUID2 = 1L;
	private String  aclineSegment;
	private Float	power;
	private Float reactivePower;

	/**
	 * Public, so callers can set it directly as well as through setMark. isMark is final and
	 * cannot be overridden.
	 */
	public  boolean mark;
	
	
	public  String	getAclineSegment(){
		return aclineSegment;
	}
	
	public	void setAclineSegment(String aclineSegment) {
		this.aclineSegment = aclineSegment;
	}		
	
	public  Float getP(){
		return power;
	}
	
	public	void setP(Float power) {
		this.power = power;
	}
	
	public  Float getQ(){
		return reactivePower;
	}
	
	public	void setQ(Float reactivePower) {
		this.reactivePower = reactivePower;
	}

	public final boolean isMark() {
		return mark;
	}
	
	public void setMark(boolean mark){
		this.mark = mark;
	}
}

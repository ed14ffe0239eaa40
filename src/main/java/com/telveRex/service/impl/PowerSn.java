/*
 * Holds the power at one electrical node: total active and reactive power, the apparent power and
 * power factor derived from them, per-phase A, B and C values, and a model table. setMW and
 * setMVar each recompute sn as the square root of mw² + mvar² and factor as mw / sn from the
 * current pair. setSn and setFactor overwrite those two values until the next setMW or setMVar
 * call, and the per-phase setters leave the totals untouched.
 */
package com.telveRex.service.impl;

import java.io.Serializable;
import java.util.Hashtable;

public class PowerSn implements Serializable  {
	private static final long serialVersionUID = 1L;
	private float mw = 0;
	private float mvar = 0;
	private float sn = 0;
	private float factor = 0;
	private long pNodeId;	//电气节点Id
	private Hashtable modellist = new Hashtable();
	private float mwA;
	private float mvarA;
	private float mwB;
	private float mvarB;
	private float mwC;
	private float mvarC;
	
	

	public float getMW() {
		return mw;
	}
	public Hashtable getModellist() {
		return modellist;
	}
	public void setModellist(Hashtable modellist) {
		this.modellist = modellist;
	}
	public void setMW(float mw) {
		this.mw = mw;
		// With mw 3 and mvar 4, sn becomes 5 and factor becomes 0.6. When both are 0, sn is 0 and
		// the float division 0/0 makes factor NaN.
		sn = (float)Math.sqrt(this.mw*this.mw+mvar*mvar);
		factor = this.mw/sn;
	}
	public float getMVar() {
		return mvar;
	}
	public void setMVar(float mvar) {
		this.mvar = mvar;
		sn=(float)Math.sqrt(mw*mw+this.mvar*this.mvar);
		factor = mw/sn;
	}
	public float getSn() {
		return sn;
	}
	public void setSn(float sn) {
		this.sn = sn;
	}
	public float getFactor() {
		return factor;
	}
	public void setFactor(float factor) {
		this.factor = factor;
	}
	public long getPNodeId() {
		return pNodeId;
	}
	public void setPNodeId(long id) {
		pNodeId = id;
	}
	
	
	public float getMW_A() {
		return mwA;
	}
	public void setMW_A(float mwA) {
		this.mwA = mwA;
	}
	public float getMVar_A() {
		return mvarA;
	}
	public void setMVar_A(float mvarA) {
		this.mvarA = mvarA;
	}
	public float getMW_B() {
		return mwB;
	}
	public void setMW_B(float mwB) {
		this.mwB = mwB;
	}
	public float getMVar_B() {
		return mvarB;
	}
	public void setMVar_B(float mvarB) {
		this.mvarB = mvarB;
	}
	public float getMW_C() {
		return mwC;
	}
	public void setMW_C(float mwC) {
		this.mwC = mwC;
	}
	public float getMVar_C() {
		return mvarC;
	}
	public void setMVar_C(float mvarC) {
		this.mvarC = mvarC;
	}
}

/*
 * Synchronous-machine record that adds voltage, reactive-power and active-power limits,
 * impedances, current output and rated capacity to the common device data. Its type is kept in its
 * own field through the overridden type accessors.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 同步电机
 * 
 */
public class SynchronousMachine extends DevicesInfo implements Serializable{
	
	private static final long serialVersionUID = 7554211764308796307L;
	/**
	 * 类型
	 */
	private String type5;
	/**
	 * All numeric fields are primitive float, so a value that was never set reads as 0 and cannot
	 * be told apart from a real zero.
	 */
	private float maxU;
	private float minU;
	private float maxQ;
	private float minQ;
	private float maxP;
	private float minP;
	private float r;
	private float x;
	private float x2;
	private float x0;
	private float xd;
	private float xq;
	private float p;
	private float q;
	private float sn;//额定容量
	
	/**
	 * Only runs the superclass no-arg constructor and leaves every field at its default.
	 */
	public SynchronousMachine() {
		super();
	}
	/**
	 * Ignores its byte argument and sets nothing, so an instance made this way has the same
	 * defaults as one built with the public constructor.
	 */
	private SynchronousMachine(byte ignored) {
	}
	@Override
	public String getType() {
		return type5;
	}
	@Override
	public void setType(String type5) {
		this.type5 = type5;
	}
	public float getMaxU() {
		return maxU;
	}
	public void setMaxU(float maxU) {
		this.maxU = maxU;
	}
	public float getMinU() {
		return minU;
	}
	public void setMinU(float minU) {
		this.minU = minU;
	}
	public float getMaxQ() {
		return maxQ;
	}
	public void setMaxQ(float maxQ) {
		this.maxQ = maxQ;
	}
	public float getMinQ() {
		return minQ;
	}
	public void setMinQ(float minQ) {
		this.minQ = minQ;
	}
	public float getMaxP() {
		return maxP;
	}
	public void setMaxP(float maxP) {
		this.maxP = maxP;
	}
	public float getMinP() {
		return minP;
	}
	public void setMinP(float minP) {
		this.minP = minP;
	}
	public float getR() {
		return r;
	}
	public void setR(float r) {
		this.r = r;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getX2() {
		return x2;
	}
	public void setX2(float x2) {
		this.x2 = x2;
	}
	public float getX0() {
		return x0;
	}
	public void setX0(float x0) {
		this.x0 = x0;
	}
	public float getXd() {
		return xd;
	}
	public void setXd(float xd) {
		this.xd = xd;
	}
	public float getXq() {
		return xq;
	}
	public void setXq(float xq) {
		this.xq = xq;
	}
	public float getP() {
		return p;
	}
	public void setP(float p) {
		this.p = p;
	}
	public float getQ() {
		return q;
	}
	public void setQ(float q) {
		this.q = q;
	}
	public float getSn() {
		return sn;
	}
	public void setSn(float sn) {
		this.sn = sn;
	}



	
	
}

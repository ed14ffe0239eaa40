/*
 * Holds per-node OPF output in floats on top of what TelveRexResultNode carries: voltage amplitude
 * and angle, generator and load MW and MVAr, compensator output, an overload state and capacitor
 * switching values. Each setter stores one value and no field is read by another, so setting
 * generator output leaves load and voltage as they were.
 */
package com.telveRex.result.model;

import java.io.Serializable;

/**
 * Adds OPF node values to TelveRexResultNode. Everything is stored as set with no limit checks, so
 * opfOverLoadState is only what the caller reports. Introspection keeps accessor names as written,
 * e.g. "OPFVoltageAmplitude_PU".
 */
public class OPFResultNode extends TelveRexResultNode implements  Serializable{
	/**
	 * Fixed at 1, so already serialized nodes keep reading back after compatible changes. If the
	 * superclass is not Serializable, its fields are not written and it must have an accessible
	 * no-arg constructor.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * A float keeps about seven significant digits. A double such as 1.00000001 must be cast to
     * float and is stored as 1.0.
     */
    private float opfVoltageAmplitudePu; //电压幅值
	private float opfVoltageAnglePu; //电压相角
	
	private float opfGeneratorMwPu; //发电机有功
	private float opfGeneratorMvarPu; //发电机无功
	private float opfLoadMwPu; //负荷有功
	private float opfLoadMvarPu; //负荷无功 
	private float opfCompensatorMvarPu;//调相机、静补 的无功输出
	/**
	 * An int stored with no meaning assigned here, so code that compares it must use the same
	 * codes as the caller that set it.
	 */
	private int opfOverLoadState; //过载状态
	
	private float opfCompensatorActionMvarPu; // 电容器无功
	/**
	 * A count held in a float, so 3 is stored and returned as 3.0f, and a caller that needs an int
	 * must convert it.
	 */
	private float opfCompensatorActionNum; // 投切电容器组数
	/**
	 * Unlike the other float fields, its accessor names carry no _PU suffix.
	 */
	private float opfCompensatorAddMvar; // 待投切电容器无功容量
	public float getOPFVoltageAmplitude_PU() {
		return opfVoltageAmplitudePu;
	}
	public void setOPFVoltageAmplitude_PU(float opfVoltageAmplitudePu) {
		this.opfVoltageAmplitudePu = opfVoltageAmplitudePu;
	}
	public float getOPFVoltageAngle_PU() {
		return opfVoltageAnglePu;
	}
	public void setOPFVoltageAngle_PU(float opfVoltageAnglePu) {
		this.opfVoltageAnglePu = opfVoltageAnglePu;
	}
	public float getOPFGeneratorMW_PU() {
		return opfGeneratorMwPu;
	}
	public void setOPFGeneratorMW_PU(float opfGeneratorMwPu) {
		this.opfGeneratorMwPu = opfGeneratorMwPu;
	}
	public float getOPFGeneratorMVAr_PU() {
		return opfGeneratorMvarPu;
	}
	public void setOPFGeneratorMVAr_PU(float opfGeneratorMvarPu) {
		this.opfGeneratorMvarPu = opfGeneratorMvarPu;
	}
	public float getOPFLoadMW_PU() {
		return opfLoadMwPu;
	}
	public void setOPFLoadMW_PU(float opfLoadMwPu) {
		this.opfLoadMwPu = opfLoadMwPu;
	}
	public float getOPFLoadMVAr_PU() {
		return opfLoadMvarPu;
	}
	public void setOPFLoadMVAr_PU(float opfLoadMvarPu) {
		this.opfLoadMvarPu = opfLoadMvarPu;
	}
	public float getOPFCompensatorMVAr_PU() {
		return opfCompensatorMvarPu;
	}
	public void setOPFCompensatorMVAr_PU(float opfCompensatorMvarPu) {
		this.opfCompensatorMvarPu = opfCompensatorMvarPu;
	}
	public int getOPFOverLoadState() {
		return opfOverLoadState;
	}
	public void setOPFOverLoadState(int opfOverLoadState) {
		this.opfOverLoadState = opfOverLoadState;
	}
	public float getOPFCompensatorActionMVAr_PU() {
		return opfCompensatorActionMvarPu;
	}
	public void setOPFCompensatorActionMVAr_PU(float opfCompensatorActionMvarPu) {
		this.opfCompensatorActionMvarPu = opfCompensatorActionMvarPu;
	}
	public float getOPFCompensatorActionNum() {
		return opfCompensatorActionNum;
	}
	public void setOPFCompensatorActionNum(float opfCompensatorActionNum) {
		this.opfCompensatorActionNum = opfCompensatorActionNum;
	}
	public float getOPFCompensatorAddMVAr() {
		return opfCompensatorAddMvar;
	}
	public void setOPFCompensatorAddMVAr(float opfCompensatorAddMvar) {
		this.opfCompensatorAddMvar = opfCompensatorAddMvar;
	}

}

/*
 * Describes one transformer winding as a serializable record. The owning transformer and tap
 * changer are held as string ids, the tap-changer kind as a TapChangerType value, and ratings and
 * impedances as boxed floats. It extends DevicesInfo and adds only fields with plain getters and
 * setters, so no value is computed or validated here.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

public class TransformerWinding extends DevicesInfo implements Serializable{
	/**
	 * Changing this number makes instances serialized with the current value fail to deserialize.
	 */
	private static final long serialVersionUID = -209473569753849971L;
	
	/** 绕组类型 */
    private String windingType;
    
    /** 归属变压器 */
    private String powerTransformer;
    
    /** 分接开关类型 */
    private TapChangerType tapChangerType;
    
    /** 分接开关 */
    private String tapChanger;
    
    /** 变压器三侧容量 */
    private Float ratedMVA;
    
    /** 负载损耗 */
    private Float loadLoss;
    
    /** 阻抗电压 */
    private Float leakageImpedence;

    /** 正序电阻 */
    private Float r;
    /**
     * Starts at 0.0F rather than null, unlike r, so getR0 returns a number even if it was never
     * set. setR0(null) can still make it null.
     */
    private Float r0=0.0F;

    /** 正序电抗 */
    private Float x;
    /**
     * Defaults to 0.0F like r0, while x starts null.
     */
    private Float x0=0.0F;

    /** 额定电压 */
    private Float ratedkV;
    
    /** 作为电源时的有功功率 */
    private Float p;

    /** 作为电源时的无功功率*/
    private Float q;
    
    /** 作为常规负荷时的日负荷率*/
    private String d;
    
    /** 联结类型*/
    private String connectionType;
    
    /** 结线时钟*/
    private int junctionClock;
    

	public String getWindingType() {
		return windingType;
	}


	public void setWindingType(String windingType) {
		this.windingType = windingType;
	}


	public String getPowerTransformer() {
		return powerTransformer;
	}


	public void setPowerTransformer(String powerTransformer) {
		this.powerTransformer = powerTransformer;
	}


	public TapChangerType getTapChangerType() {
		return tapChangerType;
	}


	public void setTapChangerType(TapChangerType tapChangerType) {
		this.tapChangerType = tapChangerType;
	}


	/**
	 * The Float fields other than r0 and x0 start null. Callers that unbox them into float
	 * arithmetic before they are set get a NullPointerException.
	 */
	public Float getRatedMVA() {
		return ratedMVA;
	}


	public void setRatedMVA(Float ratedMVA) {
		this.ratedMVA = ratedMVA;
	}


	public Float getLoadLoss() {
		return loadLoss;
	}


	public void setLoadLoss(Float loadLoss) {
		this.loadLoss = loadLoss;
	}


	public Float getLeakageImpedence() {
		return leakageImpedence;
	}


	public void setLeakageImpedence(Float leakageImpedence) {
		this.leakageImpedence = leakageImpedence;
	}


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


	public String getTapChanger() {
		return tapChanger;
	}


	public void setTapChanger(String tapChanger) {
		this.tapChanger = tapChanger;
	}


	public Float getRatedkV() {
		return ratedkV;
	}


	public void setRatedkV(Float ratedkV) {
		this.ratedkV = ratedkV;
	}
	
	public Float getP() {
		return p;
	}


	public void setP(Float p) {
		this.p = p;
	}


	public Float getQ() {
		return q;
	}


	public void setQ(Float q) {
		this.q = q;
	}


	public String getD() {
		return d;
	}


	public void setD(String d) {
		this.d = d;
	}


	/**
	 * The clock is a primitive int, so an unset clock reads as 0 and cannot be told apart from one
	 * explicitly set to 0.
	 */
	public int getJunctionClock() {
		return junctionClock;
	}


	public void setJunctionClock(int junctionClock) {
		this.junctionClock = junctionClock;
	}
	


	public String getConnectionType() {
		return connectionType;
	}


	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}


	public Float getR0() {
		return r0;
	}


	public void setR0(Float r0) {
		this.r0 = r0;
	}


	public Float getX0() {
		return x0;
	}


	public void setX0(Float x0) {
		this.x0 = x0;
	}

}

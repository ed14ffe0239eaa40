/*
 * Shunt-compensator record that adds rating, loss, insulation and grouping data to the common
 * device data, and overrides the id accessors to keep mRID in its own field. Most numbers are
 * boxed Float and stay null until set, while numberOfGroups is an int that defaults to 0.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 并联补偿器
 * 
 */
public class ShuntCompensator extends DevicesInfo implements Serializable{

	private static final long serialVersionUID = -8100398682249937996L;

	/**
	 * 数据中心全局唯一标识
	 */
	private String mRID;
	
	private Float nomQ;//额定无功
	
	private Float vRate;//额定电压
	
	/**
	 * Kept as text, unlike the numeric rated reactive power in nomQ.
	 */
	private String q;
	
	private Float ratedIe;//铁心中的额定电流
	
	private Float onePhasePk;//二次绕组的一相铁损
	
	private Float onePhaseSe;//二次绕组的一相额定容量S
	
	private Float insulatingMedium;//绝缘介质
	
	private Float tangentAngle;//绝缘介质损正切角
	
	private int numberOfGroups;//分组数量d
	
	private String installsWay;//安装方式N
	
	private String includingLoss;
	
	private String substationN;
	
	/**
	 * Leaves mRID null until setMRID is called.
	 */
	public ShuntCompensator () {
		
	}
	/**
	 * 私有构造，避免在外部产生对象
	 * @param mrid
	 */
	private ShuntCompensator(String mrid){
		// Only code inside this class can build an instance with its id set up front.
		this.mRID = mrid;
	}
	@Override
	public String getMRID() {
		return mRID;
	}
	@Override
	public void setMRID(String mRID) {
		this.mRID = mRID;
	}
	public Float getNomQ() {
		return nomQ;
	}
	public void setNomQ(Float nomQ) {
		this.nomQ = nomQ;
	}
	/**
	 * Named VRate, so bean tools see a VRate property here but v_rate on SeriesCompensator for the
	 * same kind of field.
	 */
	public Float getVRate() {
		return vRate;
	}
	public void setVRate(Float vRate) {
		this.vRate = vRate;
	}
	public String getQ() {
		return q;
	}
	public void setQ(String q) {
		this.q = q;
	}
	public Float getRatedIe() {
		return ratedIe;
	}
	public void setRatedIe(Float ratedIe) {
		this.ratedIe = ratedIe;
	}
	public Float getOnePhasePk() {
		return onePhasePk;
	}
	public void setOnePhasePk(Float onePhasePk) {
		this.onePhasePk = onePhasePk;
	}
	public Float getOnePhaseSe() {
		return onePhaseSe;
	}
	public void setOnePhaseSe(Float onePhaseSe) {
		this.onePhaseSe = onePhaseSe;
	}
	public Float getInsulatingMedium() {
		return insulatingMedium;
	}
	public void setInsulatingMedium(Float insulatingMedium) {
		this.insulatingMedium = insulatingMedium;
	}
	public Float getTangentAngle() {
		return tangentAngle;
	}
	public void setTangentAngle(Float tangentAngle) {
		this.tangentAngle = tangentAngle;
	}
	public int getNumberOfGroups() {
		return numberOfGroups;
	}
	public void setNumberOfGroups(int numberOfGroups) {
		this.numberOfGroups = numberOfGroups;
	}
	public String getInstallsWay() {
		return installsWay;
	}
	public void setInstallsWay(String installsWay) {
		this.installsWay = installsWay;
	}
	public String getIncludingLoss() {
		return includingLoss;
	}
	public void setIncludingLoss(String includingLoss) {
		this.includingLoss = includingLoss;
	}
	public String getSubstationN() {
		return substationN;
	}
	public void setSubstationN(String substationN) {
		this.substationN = substationN;
	}
	
}

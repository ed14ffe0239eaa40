/*
 * Mutable record of bus-level text values (substation, bus id, calculation type, branch id,
 * runway, remark, status), a float voltage, long creation and update times, int zone and runway
 * numbers and six per-unit impedance floats, with a shallow clone. Every field except
 * impedance0IPu is public. Ten getters are private, so outside code reads those values through the
 * fields.
 */
package com.valrorel.calc.model;

/**
 * Implementing Cloneable lets super.clone copy every field; since the fields are primitives and
 * immutable Strings, a copy can be changed without touching the original.
 */
public final class BusImpedance implements Cloneable {
	public String substation;

	public String busId;

	public float voltage;

	public String calculationType;

	public String overhaulBranchId;

	public String runway;

	public long createdTime;

	public long updatedTime;

	public String remark;

	public String status;

	public int zoneNo;

	public int runwayNo;

	public float impedance1RPu;

	public float impedance1IPu;

	public float impedance2RPu;

	public float impedance2IPu;

	public float impedance0RPu;

	/**
	 * This field alone is private, and its getter and setter are private too, so outside code can
	 * neither read nor set it; a clone still copies its value.
	 */
	private float impedance0IPu;

	private String getSubstation() {
		return this.substation;
	}

	public final void setSubstation(String substation) {
		this.substation = substation;
	}

	private String getBusId() {
		return this.busId;
	}

	public final void setBusId(String busId) {
		this.busId = busId;
	}

	private float getVoltage() {
		return this.voltage;
	}

	public final void setVoltage(float voltage) {
		this.voltage = voltage;
	}

	private String getCalculationType() {
		return this.calculationType;
	}

	public final void setCalculationType(String calculationType) {
		this.calculationType = calculationType;
	}

	private String getOverhaulBranchId() {
		return this.overhaulBranchId;
	}

	public final void setOverhaulBranchId(String overhaulBranchId) {
		this.overhaulBranchId = overhaulBranchId;
	}

	private String getRunway() {
		return this.runway;
	}

	public final void setRunway(String runway) {
		this.runway = runway;
	}

	private String getRemark() {
		return this.remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	private String getStatus() {
		return this.status;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final long getCreatedTime() {
		return this.createdTime;
	}

	public final void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public final long getUpdatedTime() {
		return this.updatedTime;
	}

	public final void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public final int getRunwayNo() {
		return this.runwayNo;
	}

	public final void setRunwayNo(int runwayNo) {
		this.runwayNo = runwayNo;
	}

	public final int getZoneNo() {
		return this.zoneNo;
	}

	public final void setZoneNo(int zoneNo) {
		this.zoneNo = zoneNo;
	}

	public final float getImpedance1RPu() {
		return this.impedance1RPu;
	}

	public final void setImpedance1RPu(float impedance1RPu) {
		this.impedance1RPu = impedance1RPu;
	}

	public final float getImpedance1IPu() {
		return this.impedance1IPu;
	}

	public final void setImpedance1IPu(float impedance1IPu) {
		this.impedance1IPu = impedance1IPu;
	}

	public final float getImpedance2RPu() {
		return this.impedance2RPu;
	}

	public final void setImpedance2RPu(float impedance2RPu) {
		this.impedance2RPu = impedance2RPu;
	}

	public final float getImpedance2IPu() {
		return this.impedance2IPu;
	}

	public final void setImpedance2IPu(float impedance2IPu) {
		this.impedance2IPu = impedance2IPu;
	}

	private float getImpedance0RPu() {
		return this.impedance0RPu;
	}

	public final void setImpedance0RPu(float impedance0RPu) {
		this.impedance0RPu = impedance0RPu;
	}

	private float getImpedance0IPu() {
		return this.impedance0IPu;
	}

	private void setImpedance0IPu(float impedance0IPu) {
		this.impedance0IPu = impedance0IPu;
	}

	/**
	 * Null is returned only if super.clone throws CloneNotSupportedException, which implementing
	 * Cloneable rules out; the result is typed Object and needs a cast to BusImpedance.
	 */
	@Override
	public final Object clone() {
		BusImpedance obj = null;
		try {
			obj = (BusImpedance) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}
}

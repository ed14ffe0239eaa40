/*
 * Plain mutable holder for one device's id, name, type, level and location, plus float load,
 * capacity, reserve and rating values, with getters and setters. All fields are public;
 * getDeviceName and getLocation are private, so those two are read through the fields. Nothing is
 * validated, so a minLoad above maxLoad or a negative capacity is stored as given.
 */
package com.valrorel.calc.model;

public final class DeviceRecord {
	/**
	 * Boxed Long, so unlike the numeric fields it starts as null and getDeviceId can return null;
	 * unboxing that into a long throws NullPointerException.
	 */
	public Long deviceId;

	public String deviceName;

	public String deviceType;

	public int level;

	public String location;

	/**
	 * Float fields start at 0.0f, so an unset value can't be told from a real zero.
	 */
	public float minLoad;

	public float maxLoad;

	public float loadA;

	public float loadB;

	public float loadC;

	public float capacity;

	public float reserve;

	public float ratedPower;

	public float ratedCurrent;

	public float efficiency;

	public final Long getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	private String getDeviceName() {
		return this.deviceName;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public final String getDeviceType() {
		return this.deviceType;
	}

	public final void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public final int getLevel() {
		return this.level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	private String getLocation() {
		return this.location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final float getMinLoad() {
		return this.minLoad;
	}

	public final void setMinLoad(float minLoad) {
		this.minLoad = minLoad;
	}

	public final float getMaxLoad() {
		return this.maxLoad;
	}

	public final void setMaxLoad(float maxLoad) {
		this.maxLoad = maxLoad;
	}

	public final float getLoadA() {
		return this.loadA;
	}

	public final void setLoadA(float loadA) {
		this.loadA = loadA;
	}

	public final float getLoadB() {
		return this.loadB;
	}

	public final void setLoadB(float loadB) {
		this.loadB = loadB;
	}

	public final float getLoadC() {
		return this.loadC;
	}

	public final void setLoadC(float loadC) {
		this.loadC = loadC;
	}

	public final float getCapacity() {
		return this.capacity;
	}

	public final void setCapacity(float capacity) {
		this.capacity = capacity;
	}

	public final float getReserve() {
		return this.reserve;
	}

	public final void setReserve(float reserve) {
		this.reserve = reserve;
	}

	public final float getRatedPower() {
		return this.ratedPower;
	}

	public final void setRatedPower(float ratedPower) {
		this.ratedPower = ratedPower;
	}

	public final float getRatedCurrent() {
		return this.ratedCurrent;
	}

	public final void setRatedCurrent(float ratedCurrent) {
		this.ratedCurrent = ratedCurrent;
	}

	public final float getEfficiency() {
		return this.efficiency;
	}

	public final void setEfficiency(float efficiency) {
		this.efficiency = efficiency;
	}
}

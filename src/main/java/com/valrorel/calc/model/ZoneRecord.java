/*
 * Mutable holder for a zone's id, name and float bounding box, with a setter for each field. Only
 * getZoneId and getMinX are public getters, so the other values are read through the public
 * fields, and nothing checks that minX or minY stays below maxX or maxY.
 */
package com.valrorel.calc.model;

public final class ZoneRecord {
	public String zoneId;

	public String zoneName;

	public float minX;

	public float minY;

	public float maxX;

	public float maxY;

	public final String getZoneId() {
		return this.zoneId;
	}

	public final void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	private String getZoneName() {
		return this.zoneName;
	}

	public final void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public final float getMinX() {
		return this.minX;
	}

	public final void setMinX(float minX) {
		this.minX = minX;
	}

	private float getMinY() {
		return this.minY;
	}

	public final void setMinY(float minY) {
		this.minY = minY;
	}

	private float getMaxX() {
		return this.maxX;
	}

	public final void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	private float getMaxY() {
		return this.maxY;
	}

	public final void setMaxY(float maxY) {
		this.maxY = maxY;
	}
}

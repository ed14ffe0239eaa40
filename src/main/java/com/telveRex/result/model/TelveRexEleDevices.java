/*
 * Records a device's name, id, substation, type, numeric area id and a boolean state, with plain
 * accessors.
 */
package com.telveRex.result.model;

public class TelveRexEleDevices {
	private String name;
	private String id;
	private String substation;
	private String type;
	private long area;//区域Id
	private boolean eleState;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSubstation() {
		return substation;
	}
	public void setSubstation(String substation) {
		this.substation = substation;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getArea() {
		return area;
	}
	public void setArea(long area) {
		this.area = area;
	}
	/**
	 * The boolean getter uses the get prefix, so bean tools still see the property eleState. Both
	 * area and eleState are primitives that read 0 and false until set.
	 */
	public boolean getEleState() {
		return eleState;
	}
	public void setEleState(boolean eleState) {
		this.eleState = eleState;
	}

}

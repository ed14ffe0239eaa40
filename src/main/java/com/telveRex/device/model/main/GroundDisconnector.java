/*
 * Grounding-switch record that adds an int open/closed status and keeps its type in its own field
 * through the overridden type accessors.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 接地开关
 * 
 */
public class GroundDisconnector extends DevicesInfo implements Serializable {

	private static final long serialVersionUID = -4408835284736631736L;
	/**
	 * 类型,接地开关
	 */
	private String type4;
	/**
	 * 状态,0:分，1：合
	 */
	private int status;

	@Override
	public String getType() {
		return type4;
	}

	@Override
	public void setType(String type4) {
		this.type4 = type4;
	}

	/**
	 * Defaults to 0 when never set.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}

/*
 * Mutable record of a device's energised flag, change flag and type string, all public fields.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

/**
 * 设备的带电状态：是否带电、本时刻是否发生变化、设备类型
 */
public class LostElectricityState implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean haveElectricity;

	public boolean changed;

	public String type;
}

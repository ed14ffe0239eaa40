/*
 * Integer codes for switch position: on is 1 and off is 0.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

public class SwitchState implements Serializable  {

	private static final long serialVersionUID = 1L;
	public static final int  on = 1;
	public static final int  off = 0;
}

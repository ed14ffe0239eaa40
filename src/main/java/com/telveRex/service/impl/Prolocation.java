/*
 * Integer codes for where a protection sits: 0 to 6 for device positions, 9 to 11 for
 * single-point, bus and bus-coupler protection, and -1 for error; no constant uses 7 or 8.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

public class Prolocation implements Serializable  {
	private static final long serialVersionUID = 1L;
	//保护位置
	public static final int Begin=0;
	public static final int End=1;
	public static final int Hight=2;
	public static final int Middle=3;
	public static final int Low=4;
	public static final int CommWires = 6; //双绕组：0是高，1是中，2是低.三绕组：0是高，1是低，2是中
	public static final int CentrePoint=5; //中心节点
	public static  final int SinglePoint=9 ; //单点保护
	public static  final int BusPoint=10 ; //母差保护
	public static  final int BusBreakerPoint=11 ; //母联保护
	//其他
	public static final int Error=-1;
}

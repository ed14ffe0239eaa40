/*
 * Twenty distinct int constants numbered 1 to 20 without gaps, for code to compare against as
 * control codes. As compile-time constants their values are copied into the code using them, so
 * renumbering one needs that code rebuilt.
 */
package com.telveRex.service.impl;

public class ControlType {
	public static final int P_OUTPUT_LIST = 1;
	public static final int P_INPUT_LIST  = 2;
	public static final int AI_CONTROL    = 3;
	public static final int LTC           = 4;
	public static final int RPT_SORT       = 5;
	public static final int SOL_ITER      = 6;
	public static final int TOLERANCE     = 7;
	public static final int SOLUTION      = 8;
	public static final int POWERFLOW     = 9;
	public static final int NEXTCASE      = 10;
	public static final int END           = 11;
	public static final int STOP          = 12;
	public static final int NETWORK_DATA  = 13;
	public static final int NEW_BASE      = 14;
	public static final int OLD_BASE      = 15;
	public static final int INCLUDE_CONTROL   = 16;
	public static final int BRANCH_DATA   = 17;
	public static final int BUS_DATA   = 18;
	public static final int MVA_BASE   = 19;
	/**
	 * This is the highest code in use; a new code needs an unused value.
	 */
	public static final int P_ANALYSIS_RPT      = 20;
 
}

/*
 * Names the three theoretical-calculation kinds as constants in declared order.
 */
package com.fenvezo.core.common;

/**
 * 理论计算类型：主网潮流、10kV配网、0.4kV低压台区
 */
public enum TheoCalcType {
	THEO_TREND_CALC, THEO_620_CALC, THEO_400_CALC
}

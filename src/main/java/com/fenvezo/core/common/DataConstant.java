/*
 * Groups coded constants: phase-sequence codes, three integer codes, winding-type labels meaning
 * high, middle and low, and line-type codes. Every field is private, static and non-final.
 */
package com.fenvezo.core.common;

import java.io.Serializable;

/**
 * @Description: 计算数据常量
 */
public class DataConstant implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 相序类型
     */
    private static String PHASE_SEQUENCE_A = "0300801";
    private static String PHASE_SEQUENCE_B = "0300802";
    private static String PHASE_SEQUENCE_C = "0300803";
    private static String PHASE_SEQUENCE_ABC = "0300807";
    /**
     * Unlike the string codes around them, these three are plain int values.
     */
    private static int Main = 51008421;
    private static int Distribution = 51008422;
    private static int Low = 51010803;
    /**
     * 绕组类型：高，中，低
     */
    private static String High_WindingType = "高";
    private static String Mid_WindingType = "中";
    private static String Low_WindingType = "低";
    /**
     * 线路类型
     */
    private static String lineType_TF = "0400902";
    private static String lineType_TT = "0400901";
    private static String lineType_S = "0300901";
    private static String DYYH = "0300349";
    private static String ZSBYQ = "0301502";

}

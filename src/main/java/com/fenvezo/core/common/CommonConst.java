/*
 * Holds three private string codes and the public name of the maximum run mode.
 */
package com.fenvezo.core.common;

/**
 * @Description: 计算常数
 */
public class CommonConst {
    private static String highForHigh = "0400801";
    private static String highForLow = "0400802";
    private static String lowForLow = "0400803";
    public static String maxRunWay = "大方式"; //最大运行方式名称

}

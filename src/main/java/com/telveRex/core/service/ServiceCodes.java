/*
 * Holds server-side code strings for the root node and for each device kind as private static
 * fields. Several of the values match codes that DeviceTypeConverter translates, such as 20148 and
 * 20113.
 */
package com.telveRex.core.service;

import java.io.Serializable;

/**
 *电服server 端编码
 *
 *
 */
public final class ServiceCodes implements Serializable{
	/**
	 * Every field is static, so a serialized instance carries no data.
	 */
	private static final long serialVersionUID=1;
	//根节点
	private static String rootCode="1000";
	//线路
	private static String lineCode="20148";
	//两绕组变压器
	private static String twoWindingTransformerCode="20201";
	//三绕组变压器
	private static String threeWindingTransformerCode="20202";
	//发电机
	private static String generatorCode="20111";
	//电抗器
	private static String reactorCode="20107";
	// 电容器组
	private static String capacitorBankCode="20146";
	// 变压器
	private static String transformerCode="20129";
	//断路器
	private static String breakerCode="20113";
	//刀闸 
	private static String knifeSwitchCode="20118";
	//母线段 
	private static String busSegmentCode="20123";
	
	/**
	 * This value follows threeWindingTransformerCode (20202), but DeviceTypeConverter has no
	 * display name for it, so toDisplayName returns an empty string.
	 */
	private static String auxiliaryCode="20203";
	//电容器
	private static String capacitorCode="20108";
	//负荷
	private static String loadCode="20130";
	//母线
	private static String busCode="20103";
	//等值线路 
	private static String equivalentLineCode="20205";
	//有功环节
	private static String sectionCode="20122";
	//有功模型开关对应
	private static String sectionAltCode="20122";
	//联接枝
	private static String branchCode="20120";
	/**
	 * toDisplayName has no entry for this code either, so converting it yields an empty string.
	 */
	private static String subBranchCode="20112";
	//串联支路
	private static String seriesCode="20147";
	//分流枝
	private static String shuntCode="20144";
	//联络支路
	private static String tieCode="20145";
	//直流线路
	private static String lineGroupCode="20102";
	/**
	 * These two suffixed forms of 20102 are the only values here that are not plain digit strings,
	 * so parsing every code as an integer would fail on them.
	 */
	private static String lineGroupCode1="20102-1";
	private static String lineGroupCode2="20102-2";
	
	//绕组
	private static String windingCode="20138";
	//铁芯
	private static String coreCode="20136";
	//位置
	private static String tapCode="20119";
	//机架
	private static String rackCode="20115";
	//机盘 (表)
	private static String panelCode="20116";
	//电缆(引索)
	private static String cableCode="20124";
	//杆塔(换流器)
	private static String poleCode="20126";
	//变电站
	private static String subStationCode="20149";
}

/*
 * Translates between device-type code strings and Chinese display names through two separate
 * static if-else chains. The chains are not symmetric: ten codes have names, but only four names
 * map back to codes.
 */
package com.telveRex.core.service;

import java.io.Serializable;

/**
 * 设备类型转换
 * 类型( 编码--中文 )
 *
 */
public final class DeviceTypeConverter implements Serializable{

	private static final long serialVersionUID=1;
	/**
	 * An unknown code returns an empty string, and a null code throws NullPointerException at the
	 * first equals call.
	 */
	public static String toDisplayName(String deviceCode){
		String displayName = "";
		if(deviceCode.equals("20148")){
			displayName = "线路";
		}else if(deviceCode.equals("20201")){
			displayName = "二卷变";
		}else if(deviceCode.equals("20202")){
			displayName = "三卷变";
		}else if(deviceCode.equals("20130")){
			displayName = "负荷";
		}else if(deviceCode.equals("20107")){
			displayName = "电抗器";
		}else if(deviceCode.equals("20108")){
			displayName = "电容器";
		}else if(deviceCode.equals("20113")){
			displayName = "断路器";
		}else if(deviceCode.equals("20118")){
			displayName = "刀闸";
		}else if(deviceCode.equals("20103")){
			displayName = "母线";
		}else if(deviceCode.equals("20111")){
			displayName = "发电机";
		}
		return displayName;
	}
	
	public static String toDeviceCode(String displayName){
		// Because the result starts as the input, any name that is not listed comes back
		// unchanged; for example 母线 returns 母线, not 20103.
		String deviceCode = displayName;
		if(displayName.equals("断路器")){
			deviceCode = "20113";
		}else if(displayName.equals("二卷变")){
			deviceCode = "20201";
		}else if(displayName.equals("三卷变")){
			deviceCode = "20202";
		}else if(displayName.equals("线路")){
			deviceCode = "20148";
		}
		
		return deviceCode;
	}

}

/*
 * Holds one district's ID, number and name, its int fields singleMped and threeMped, its ygdl and
 * wgdl values, the transformers in it and its measurements. Unlike the device classes it does not
 * extend DevicesInfo. addAnalog files measurements into analogs by device ID and time key with the
 * same rules as the transformer class, so both build maps of the same shape.
 */
package com.telveRex.device.model.lowLoss;

import com.telveRex.device.model.main.Analog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformerDistrict {
	private String tqID;
	private String tqNo;
	private String tqName;
	private int singleMped;
	private int threeMped;
	private float ygdl;
	private float wgdl;
	/**
	 * Device ID to a map of time key to a list of Analog, in the order addAnalog received them.
	 */
	private Map analogs = new HashMap();
	private Map spgDisTraMap=new HashMap() ;
	
	public String getTqID() {
		return tqID;
	}
	
	
	public void setTqID(String tqID) {
		this.tqID = tqID;
	}
	
	
	public String getTqNo() {
		return tqNo;
	}
	
	
	public void setTqNo(String tqNo) {
		this.tqNo = tqNo;
	}
	
	
	public String getTqName() {
		return tqName;
	}
	
	
	public void setTqName(String tqName) {
		this.tqName = tqName;
	}
	
	
	public int getSingleMped() {
		return singleMped;
	}
	
	
	public void setSingleMped(int singleMped) {
		this.singleMped = singleMped;
	}
	
	
	public int getThreeMped() {
		return threeMped;
	}
	
	
	public void setThreeMped(int threeMped) {
		this.threeMped = threeMped;
	}
	
	
	public float getYgdl() {
		return ygdl;
	}
	
	
	public void setYgdl(float ygdl) {
		this.ygdl = ygdl;
	}
	
	
	public float getWgdl() {
		return wgdl;
	}
	
	
	public void setWgdl(float wgdl) {
		this.wgdl = wgdl;
	}
	
	
	public Map getSpgDisTraMap() {
		return spgDisTraMap;
	}

	
	public void setSpgDisTraMap(Map spgDisTraMap) {
		this.spgDisTraMap = spgDisTraMap;
	}

	public Map getAnalogs() {
		return analogs;
	}
	
	
	public void setAnalogs(Map analogs) {
		this.analogs = analogs;
	}

	/**
	 * Same key rules as the transformer version: month "-1" with a non-null Integer key 15 gives
	 * the device name, month "-1" without it gives the name plus characters 5 and 6 of the time
	 * string, and any other month gives the time string. A time string under 7 characters throws
	 * when that middle case is reached.
	 */
	@SuppressWarnings("unchecked")
	public void addAnalog(Analog analog){
		String timeStr;
		Map valueMap = new HashMap();
		List analogList = new ArrayList();
		if(analog.getMonth().equals("-1")){//年指标
			valueMap = analog.getValueMap();
			if(valueMap.get(15)!=null){//年指标
				timeStr = analog.getDevName();
			}else{
				timeStr = analog.getDevName()+analog.getMTime().substring(5, 7);//零点队形月指标
			}
		}else{
			timeStr = analog.getMTime(); //日指标将timeStr 设置为时间
		}
		if(analog!=null){
			if(this.analogs.containsKey(analog.getDevID())){
				Map map = (Map) this.analogs.get(analog.getDevID());
				if(map.containsKey(timeStr)){
					analogList = (List)map.get(timeStr);
					analogList.add(analog);
					map.put(timeStr, analogList);
				}else{
					analogList = new ArrayList();
					analogList.add(analog);
					map.put(timeStr, analogList);
				}
				this.analogs.put(analog.getDevID(), map);
			}else{
				analogList = new ArrayList();
				analogList.add(analog);
				Map _map = new HashMap();
				_map.put(timeStr, analogList);
				this.analogs.put(analog.getDevID(), _map);				
			}
			
		}
	}

}

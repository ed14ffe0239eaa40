/*
 * Transformer record that indexes its windings by winding type in two parallel maps, one holding
 * the winding objects and one holding their voltage levels; addTransformerWinding fills both.
 * getValue turns the getD values of the high and middle windings into a seven-character code. The
 * loss, charging and load-rate figures are plain properties.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 变压器
 * 
 */
public class PowerTransformer extends DevicesInfo implements Serializable{
	private static final long serialVersionUID = 5791207778744691998L;
	
	/**
	 * 数据中心全局唯一标识
	 */
	private String mRID;
	
	/**
	 * 绕组map
	 */
	private Map transformerWindingMap = new HashMap();
	
	/**
	 * 电压等级map
	 */
	private Map voltageLevels=new HashMap();
	
	private float gch;
	private float bch;
	
	/**
	 * 变压器空载损耗 kW
	 */
	private Float noLoadLoss;
	
	/**
	 * 变压器空载点流百分比（%）
	 */
	private Float excitingCurrent;
	
	//负载系数
	private float loadRate;
	
	public float getLoadRate() {
		return loadRate;
	}

	public void setLoadRate(float loadRate) {
		this.loadRate = loadRate;
	}
	@Override
	public String getMRID(){
		return mRID;
	}

	@Override
	public void setMRID(String mRID) {
		this.mRID = mRID;
	}

	/**
	 * Returns the live map, so changes a caller makes to it bypass addTransformerWinding and can
	 * leave voltageLevels out of step.
	 */
	public Map getTransformerWindingMap(){
		return transformerWindingMap;
	}

	/**
	 * Returns null when no winding of that type was added.
	 */
	public TransformerWinding getTransformerWinding(String windingType) {
		return (TransformerWinding)transformerWindingMap.get(windingType);
	}
	
	public Map getVoltageLevels() {
		return voltageLevels;
	}

	public void setVoltageLevels(Map voltageLevels) {
		this.voltageLevels = voltageLevels;
	}

	public Float getNoLoadLoss() {
		return noLoadLoss;
	}

	public void setNoLoadLoss(Float noLoadLoss) {
		this.noLoadLoss = noLoadLoss;
	}

	public Float getExcitingCurrent() {
		return excitingCurrent;
	}

	public void setExcitingCurrent(Float excitingCurrent) {
		this.excitingCurrent = excitingCurrent;
	}
	/**
	 * 私有构造，避免在外部产生对象
	 */
	private PowerTransformer(String mrid){
		this.mRID = mrid;
	}
	
	/***
	 * @return the gch
	 */
	public float getGch() {
		return gch;
	}

	/**
	 * @param gch the gch to set
	 */
	public void setGch(float gch) {
		this.gch = gch;
	}

	/**
	 * @return the bch
	 */
	public float getBch() {
		return bch;
	}

	/**
	 * @param bch the bch to set
	 */
	public void setBch(float bch) {
		this.bch = bch;
	}

	

	public PowerTransformer(){
		
	}
	
	
	
	
	
	/**
	 * Builds "111" followed by a two-digit code for the "高" winding and another for the "中"
	 * winding, each parsed from the winding's getD text with Integer.parseInt, so non-numeric text
	 * throws NumberFormatException. Values 1 to 9 get a leading zero, values of 10 and above are
	 * used as they are, and a missing winding or a value of 0 or below leaves "01". For example,
	 * high "3" and middle "12" give "1110312", and no windings give "1110101".
	 */
	public String getValue() {
		String ghValue = "01";
		String zhValue = "01";
		
		if(transformerWindingMap.containsKey("高") && !"0".equals(transformerWindingMap.get("高"))) {
			int temp = Integer.parseInt(((TransformerWinding)transformerWindingMap.get("高")).getD());
			if(temp>0 && temp<10)
				ghValue = "0"+temp;
			else if(temp > 9)
				ghValue = temp+"";
		}if(transformerWindingMap.containsKey("中") && !"0".equals(transformerWindingMap.get("中"))) {
			int temp = Integer.parseInt(((TransformerWinding)transformerWindingMap.get("中")).getD());
			if(temp>0 && temp<10)
				zhValue = "0"+temp;
			else if(temp > 9)
				zhValue = temp+"";
		}
		return "111"+ghValue+zhValue;
	}

	/**
	 * 添加绕组
	 * @param transformerWinding
	 */
	public void addTransformerWinding(TransformerWinding transformerWinding){
		// The first winding added for a type is kept; later windings of the same type leave both
		// maps unchanged.
		if(!this.transformerWindingMap.containsKey(transformerWinding.getWindingType()))
			this.transformerWindingMap.put(transformerWinding.getWindingType(), transformerWinding);
		if(!this.voltageLevels.containsKey(transformerWinding.getWindingType()))
		    this.voltageLevels.put(transformerWinding.getWindingType(), transformerWinding.getVoltageLevel());
	}
	/**
	 * 删除绕组
	 * @param transformerWinding
	 */
	private void removeTransformerWinding(TransformerWinding transformerWinding){
		// Drops both entries for the winding's type, whichever winding object was stored there.
		this.transformerWindingMap.remove(transformerWinding.getWindingType());
		this.voltageLevels.remove(transformerWinding.getWindingType());
	}

}

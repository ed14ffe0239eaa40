/*
 * Tap-changer record holding the neutral, highest and lowest tap positions, the voltage step
 * percentage and a description. Its id, name and path name are kept in its own fields through
 * overridden accessors.
 */
package com.telveRex.device.model.main;

import java.io.Serializable;

/**
 * 分接头档位
 * 
 */
public class TapChangerType extends DevicesInfo implements Serializable{

	private static final long serialVersionUID = -2209460846684159796L;
	
	
	/**
	 * 数据中心全局唯一标识
	 */
	@Override
	public String getMRID() {
		return mRID;
	}

	@Override
	public void setMRID(String mRID) {
		this.mRID = mRID;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPathName() {
		return pathName;
	}

	@Override
	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	/**
	 * Declared after the accessors that use them; in Java, field order does not affect this.
	 */
	private String mRID;
	
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 路径
	 */
	private String pathName;
	
	/**
	 * Boxed Integer and Float, so a position or step that was never set stays null.
	 */
	private Integer neutralStep;//中间档位
	private Integer highStep;//最高档位
	private Integer lowStep;//最低档位
	private Float stepVolIncre;// 电压增量（%）
	private String description;//档位描述(调整方式)
	public Integer getNeutralStep() {
		return neutralStep;
	}
	public void setNeutralStep(Integer neutralStep) {
		this.neutralStep = neutralStep;
	}
	public Integer getHighStep() {
		return highStep;
	}
	public void setHighStep(Integer highStep) {
		this.highStep = highStep;
	}
	public Integer getLowStep() {
		return lowStep;
	}
	public void setLowStep(Integer lowStep) {
		this.lowStep = lowStep;
	}
	public Float getStepVolIncre() {
		return stepVolIncre;
	}
	public void setStepVolIncre(Float stepVolIncre) {
		this.stepVolIncre = stepVolIncre;
	}
	/**
	 * Exposes description under the short name D, so bean tools see the property as d.
	 */
	public String getD() {
		return description;
	}
	public void setD(String description) {
		this.description = description;
	}
	
}

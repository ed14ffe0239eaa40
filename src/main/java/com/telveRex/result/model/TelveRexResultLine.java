/*
 * Holds one AC line segment's power-flow result row. It groups time and department labels, the
 * segment and its end nodes with their substations, then the voltages, end powers, losses, supply
 * power, current, rates, length and state flags. Numeric results are primitive doubles, so an
 * unset value reads as 0.0 and cannot be told apart from a computed zero. Every member only stores
 * or returns its field, so any relation between values is kept by whoever fills the row.
 */
package com.telveRex.result.model;

import java.io.Serializable;

/**
 * 
 * 潮流计算结果
 */
public class TelveRexResultLine implements Serializable{
	/**
	 * A fixed id of 1L keeps serialized rows readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id
	 */
	private String id;
	/**
	 * 年月
	 */
	private String month;
	/**
	 * 数据时间
	 */
	private String dateTime;
	/**
	 * 计算时间
	 */
	private String calcTime;
	/**
	 * 部门编码
	 */
	private String deptCode;
	/**
	 * 部门名称
	 */
	private String deptName;
	/**
	 * 归属变电站ID
	 */
	private String subID;
	/**
	 * 归属变电站名称
	 */
	private String subName;
	/**
	 * 分区索引
	 */
	private String partIndex;
	/**
	 * 过程检测周期
	 */
	private String calcPeriod;
	/**
	 * 交流线段ID
	 */
	private String aclineSegID;
	/**
	 * 交流线段名称
	 */
	private String aclineSegName;
	/**
	 * 从节点ID
	 */
	private String headNodeId;
	/**
	 * 到节点ID
	 */
	private String endNodeId;
	/**
	 * 从节点名字
	 */
	private String headNodeName;
	/**
	 * 到节点名字
	 */
	private String endNodeName;
	/**
	 * 首端节点电压
	 */
	private double headNodeVolt;
	/**
	 * 末端节点电压 
	 */
	private double endNodeVolt;
	/**
	 * 电压 
	 */
	private double voltage;
	/**
	 * 首端有功功率（MW) 
	 */
	private double headTermActi;
	/**
	 * 首端无功功率（Mvar）
	 */
	private double headTermReac;
	/**
	 * 末端有功功率（MW) 
	 */
	private double endTermActi;
	/**
	 * 末端无功功率（Mvar）
	 */
	private double endTermReac;
	/**
	 * 有功损耗（MW）
	 */
	private double actiLoss;
	/**
	 * 无功损耗（Mvar）
	 */
	private double reacLoss;
	/**
	 * 电源有功功率（MW）
	 */
	private double actiPoweSupp;
	/**
	 * 电源无功功率（Mvar）
	 */
	private double reacPoweSupp;
	/**
	 * 线路损失率（%）
	 */
	private double lossRate;
	/**
	 * 线路电流
	 */
	private double current;
	/**
	 * 负载率
	 */
	private double loadRate;
	/**
	 * 是否过流
	 */
	private String isOverCurrent;
	/**
	 * 运行状态
	 */
	private String state;
    /**
     * 导线长度
     */
    private double length;
    
    /**
     * 首端母线所属变电站ID
     */
    private String headTeamSubsId;
    
    /**
     * 首端母线所属变电站名称
     */
    private String headTermSubsName;
    
    /**
     * 末端母线所属变电站ID
     */
    private String endTermSubsId;
    
    /**
     * 末端母线所属变电站名称
     */
    private String endTermSubsName;
    
    /**
     * 电压降落率
     */
    private double voltDrop;
    
    /**
     * No equals or hashCode is declared, so two rows with the same id are still distinct objects
     * in sets and as map keys.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Time values are plain strings with no format parsed or checked. Ordering rows by time
     * compares text unless the caller parses these values.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

	public String getCalcTime() {
		return calcTime;
	}

	public void setCalcTime(String calcTime) {
		this.calcTime = calcTime;
	}


	/**
	 * Bean introspection names this property subID, while TelveRexResultNode uses subId, so
	 * mappers keyed by property name treat the two differently.
	 */
	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getPartIndex() {
		return partIndex;
	}

	public void setPartIndex(String partIndex) {
		this.partIndex = partIndex;
	}

	public String getCalcPeriod() {
		return calcPeriod;
	}

	public void setCalcPeriod(String calcPeriod) {
		this.calcPeriod = calcPeriod;
	}

	public String getAclineSegID() {
		return aclineSegID;
	}

	public void setAclineSegID(String aclineSegID) {
		this.aclineSegID = aclineSegID;
	}

	public String getAclineSegName() {
		return aclineSegName;
	}

	public void setAclineSegName(String aclineSegName) {
		this.aclineSegName = aclineSegName;
	}

	public String getHeadNodeId() {
		return headNodeId;
	}

	public void setHeadNodeId(String headNodeId) {
		this.headNodeId = headNodeId;
	}

	public String getEndNodeId() {
		return endNodeId;
	}

	public void setEndNodeId(String endNodeId) {
		this.endNodeId = endNodeId;
	}

	public String getHeadNodeName() {
		return headNodeName;
	}

	public void setHeadNodeName(String headNodeName) {
		this.headNodeName = headNodeName;
	}

	public String getEndNodeName() {
		return endNodeName;
	}

	public void setEndNodeName(String endNodeName) {
		this.endNodeName = endNodeName;
	}

	public double getHeadNodeVolt() {
		return headNodeVolt;
	}

	public void setHeadNodeVolt(double headNodeVolt) {
		this.headNodeVolt = headNodeVolt;
	}

	public double getEndNodeVolt() {
		return endNodeVolt;
	}

	public void setEndNodeVolt(double endNodeVolt) {
		this.endNodeVolt = endNodeVolt;
	}

	public double getVoltage() {
		return voltage;
	}

	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}

	public double getHeadTermActi() {
		return headTermActi;
	}

	public void setHeadTermActi(double headTermActi) {
		this.headTermActi = headTermActi;
	}

	public double getHeadTermReac() {
		return headTermReac;
	}

	public void setHeadTermReac(double headTermReac) {
		this.headTermReac = headTermReac;
	}

	public double getEndTermActi() {
		return endTermActi;
	}

	public void setEndTermActi(double endTermActi) {
		this.endTermActi = endTermActi;
	}

	public double getEndTermReac() {
		return endTermReac;
	}

	public void setEndTermReac(double endTermReac) {
		this.endTermReac = endTermReac;
	}

	/**
	 * Losses are set independently of the end powers. For example, a head power of 10.0 MW and an
	 * end power of 9.8 MW do not make actiLoss 0.2 unless the producer sets it.
	 */
	public double getActiLoss() {
		return actiLoss;
	}

	public void setActiLoss(double actiLoss) {
		this.actiLoss = actiLoss;
	}

	public double getReacLoss() {
		return reacLoss;
	}

	public void setReacLoss(double reacLoss) {
		this.reacLoss = reacLoss;
	}

	public double getActiPoweSupp() {
		return actiPoweSupp;
	}

	public void setActiPoweSupp(double actiPoweSupp) {
		this.actiPoweSupp = actiPoweSupp;
	}

	public double getReacPoweSupp() {
		return reacPoweSupp;
	}

	public void setReacPoweSupp(double reacPoweSupp) {
		this.reacPoweSupp = reacPoweSupp;
	}

	/**
	 * Stored as given. No percentage is derived here from actiLoss or the supply power.
	 */
	public double getLossRate() {
		return lossRate;
	}

	public void setLossRate(double lossRate) {
		this.lossRate = lossRate;
	}
	public double getCurrent() {
		return current;
	}
	/**
	 * A double argument is stored directly. A float argument selects the overload below instead.
	 */
	public void setCurrent(double current) {
		this.current = current;
	}

	public void setLength(double length) {
		this.length = length;
	}

	/**
	 * The float is widened to double before it is stored. For example, setCurrent(0.1f) stores
	 * 0.10000000149011612, not 0.1.
	 */
	public void setCurrent(float current) {
		this.current = current;
	}

	/**
	 * The over-current flag is a String, and this getter name makes the bean property
	 * isOverCurrent.
	 */
	public String getIsOverCurrent() {
		return isOverCurrent;
	}

	public void setIsOverCurrent(String isOverCurrent) {
		this.isOverCurrent = isOverCurrent;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

    /**
     * The head-side id accessors say Team where the others say Term, so the property names are
     * headTeamSubsId and headTermSubsName. Renaming either one changes what property-based mappers
     * look up.
     */
    public String getHeadTeamSubsId() {
        return headTeamSubsId;
    }

    public void setHeadTeamSubsId(String headTeamSubsId) {
        this.headTeamSubsId = headTeamSubsId;
    }
    
    public String getHeadTermSubsName() {
        return headTermSubsName;
    }

    public void setHeadTermSubsName(String headTermSubsName) {
        this.headTermSubsName = headTermSubsName;
    }
    
    public String getEndTermSubsId() {
        return endTermSubsId;
    }

    public void setEndTermSubsId(String endTermSubsId) {
        this.endTermSubsId = endTermSubsId;
    }

    public String getEndTermSubsName() {
        return endTermSubsName;
    }

    public void setEndTermSubsName(String endTermSubsName) {
        this.endTermSubsName = endTermSubsName;
    }
    
    /**
     * Stored as given. This class does not compute it from headNodeVolt and endNodeVolt, so
     * changing a node voltage leaves it stale.
     */
    public double getVoltDrop() {
        return voltDrop;
    }

    public void setVoltDrop(double voltDrop) {
        this.voltDrop = voltDrop;
    }

    public double getLength() {
        return length;
    }
    
    public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public double getLoadRate() {
        return loadRate;
    }

    public void setLoadRate(double loadRate) {
        this.loadRate = loadRate;
    }
    
}

/*
 * Describes one shunt compensation device for a report as a serializable bean. It holds the
 * device's identity, node and owning substation, rated electrical values, group count,
 * installation mode, a loss flag and a creation time. Every field is public and every setter is
 * public and final, while several getters are private, so outside code reads those values through
 * the fields. Numbers are boxed Double and stay null until set, except numberOfGroups, which is an
 * int. Flags and times are kept as plain strings, so no parsing or format check happens here.
 */
package com.telveRex.model;

import java.io.Serializable;

/**
 * 流量曲线报告模型类
 * 保存并联补偿器的标识、名称、节点、所属厂站、额定参数、组数及安装方式。
 */
public class ProfileReport implements Serializable {
    /**
     * Fixed stream version; changing it stops earlier serialized reports from being read.
     */
    private static final long serialVersionUID = 1L;
    /** 标识。 */
    public String mRID;
    /** 名称。 */
    public String name;
    /** 节点。 */
    public String physicsNodeBegin;
    /** 类型。 */
    public String type;
    /** 所属厂站标识。 */
    public String substationId;
    /** 所属厂站名称。 */
    public String substationName;
    /** 最小流量。 */
    public Double minFlow;
    /** 额定电压。 */
    public Double vRate;
    /** 额定电流。 */
    public Double ratedIe;
    /** 一相功率损耗。 */
    public Double onePhasePk;
    /** 一相电抗器容量。 */
    public Double onePhaseSe;
    /** 绝缘介质。 */
    public Double insulatingMedium;
    /** 额定无功。 */
    public Double nomQ;
    /** 绝缘介质损正切角。 */
    public Double tangentAngle;
    /** 电容器组数。 */
    public int numberOfGroups;
    /** 安装方式。 */
    public String installsWay;
    /** 是否计算损耗。 */
    public String includingLoss;
    /** 创建时间。 */
    public String createdAt;

    /**
     * 获取标识字段值。
     */
    public final String getMRID() {
        // Returns null until an identifier is set.
        return mRID;
    }
    /**
     * 设置标识字段值。
     */
    public final void setMRID(String mRID) {
        this.mRID = mRID;
    }
    /**
     * 获取名称字段值。
     */
    public final String getName() {
        return name;
    }
    /**
     * 设置名称字段值。
     */
    public final void setName(String name) {
        this.name = name;
    }
    /**
     * 获取physicsNodeBegin成员变量。
     */
    private String getPhysicsNodeBegin()
    {
        // This reader is private, so code outside reads physicsNodeBegin through the public field.
        return physicsNodeBegin;
    }
    /**
     * 设置physicsNodeBegin成员变量。
     */
    public final void setPhysicsNodeBegin(String physicsNodeBegin1)
    {
        // The parameter is named physicsNodeBegin1, so the plain assignment reaches the field
        // without shadowing.
        physicsNodeBegin = physicsNodeBegin1;
    }
    /**
     * 获取type成员变量。
     */
    private String getType() {
        return type;
    }
    /**
     * 设置type成员变量。
     */
    public final void setType(String type) {
        // type is written here but read from outside only through the public field, since getType
        // is private.
        this.type = type;
    }
    /**
     * 获取substationId成员变量。
     */
    public final String getSubstationId() {
        return substationId;
    }
    /**
     * 设置substationId成员变量。
     */
    public final void setSubstationId(String substationId) {
        // substationId and substationName are set separately; setting the identifier leaves the
        // name unchanged.
        this.substationId = substationId;
    }
    /**
     * 获取minFlow成员变量。
     */
    private Double getMinFlow() {
        return minFlow;
    }
    /**
     * 设置minFlow成员变量。
     */
    public final void setMinFlow(Double minFlow) {
        // Stored as given; no check against any rated value is made.
        this.minFlow = minFlow;
    }
    /**
     * 获取vRate成员变量。
     */
    public final Double getVRate() {
        // Unboxing the result while vRate is unset throws NullPointerException, as with double v =
        // report.getVRate() before setVRate is called.
        return vRate;
    }
    /**
     * 设置vRate成员变量。
     */
    public final void setVRate(Double vRate) {
        this.vRate = vRate;
    }
    /**
     * 获取ratedIe成员变量。
     */
    private Double getRatedIe() {
        return ratedIe;
    }
    /**
     * 设置ratedIe成员变量。
     */
    public final void setRatedIe(Double ratedIe) {
        this.ratedIe = ratedIe;
    }
    /**
     * 获取onePhasePk成员变量。
     */
    private Double getOnePhasePk() {
        return onePhasePk;
    }
    /**
     * 设置onePhasePk成员变量。
     */
    public final void setOnePhasePk(Double onePhasePk) {
        this.onePhasePk = onePhasePk;
    }
    /**
     * 获取onePhaseSe成员变量。
     */
    private Double getOnePhaseSe() {
        return onePhaseSe;
    }
    /**
     * 设置onePhaseSe成员变量。
     */
    public final void setOnePhaseSe(Double onePhaseSe) {
        this.onePhaseSe = onePhaseSe;
    }
    /**
     * 获取insulatingMedium成员变量。
     */
    private Double getInsulatingMedium() {
        return insulatingMedium;
    }
    /**
     * 设置insulatingMedium成员变量。
     */
    public final void setInsulatingMedium(Double insulatingMedium) {
        // insulatingMedium is typed Double, so only a numeric code fits.
        this.insulatingMedium = insulatingMedium;
    }
    /**
     * 获取nomQ成员变量。
     */
    public final Double getNomQ() {
        return nomQ;
    }
    /**
     * 设置nomQ成员变量。
     */
    public final void setNomQ(Double nomQ) {
        // nomQ is stored as given and is not derived from onePhaseSe or numberOfGroups.
        this.nomQ = nomQ;
    }
    /**
     * 获取tangentAngle成员变量。
     */
    public final Double getTangentAngle() {
        return tangentAngle;
    }
    /**
     * 设置tangentAngle成员变量。
     */
    public final void setTangentAngle(Double tangentAngle) {
        // Stored as given; nothing here converts between a tangent and an angle.
        this.tangentAngle = tangentAngle;
    }
    /**
     * 获取numberOfGroups成员变量。
     */
    private int getNumberOfGroups() {
        // Reads 0 when never set, the same as an explicit group count of 0.
        return numberOfGroups;
    }
    /**
     * 设置numberOfGroups成员变量。
     */
    public final void setNumberOfGroups(int numberOfGroups) {
        // Any int is stored, including zero and negative counts.
        this.numberOfGroups = numberOfGroups;
    }
    /**
     * 获取installsWay成员变量。
     */
    private String getInstallsWay() {
        return installsWay;
    }
    /**
     * 设置installsWay成员变量。
     */
    public final void setInstallsWay(String installsWay) {
        // Held as plain text.
        this.installsWay = installsWay;
    }
    /**
     * 获取includingLoss成员变量。
     */
    private String getIncludingLoss()
    {
        return includingLoss;
    }
    /**
     * 设置includingLoss成员变量。
     */
    public final void setIncludingLoss(String includingLoss)
    {
        // includingLoss is kept as a String rather than a boolean, so any text, including null, is
        // accepted.
        this.includingLoss = includingLoss;
    }
    /**
     * 获取所属厂站名称字段值。
     */
    public final String getSubstationName() {
        return substationName;
    }
    /**
     * 设置所属厂站名称字段值。
     */
    public final void setSubstationName(String substationName) {
        this.substationName = substationName;
    }
    /**
     * 获取创建时间字段值。
     */
    public final String getCreatedAt() {
        return createdAt;
    }
    /**
     * 设置创建时间字段值。
     */
    public final void setCreatedAt(String createdAt) {
        // createdAt is plain text; no date format is checked or applied.
        this.createdAt = createdAt;
    }
}

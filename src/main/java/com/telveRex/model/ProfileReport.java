package com.telveRex.model;

import java.io.Serializable;

/**
 * 流量曲线报告模型类
 * 保存报告的文本信息、流量统计值、通道及时间。
 */
public class ProfileReport implements Serializable {
    /**
     * Fixed ID; adding fields keeps older streams loadable, removing or retyping one does not.
     */
    private static final long serialVersionUID = 1L;
    /** 报告标题。 */
    public String title;
    /** 作者。 */
    public String author;
    /** 备注。 */
    public String remarks;
    /** 位置。 */
    public String location;
    /** 操作人员。 */
    public String operator;
    /** 状态。 */
    public String status;
    /** 最小流量。 */
    public Double minFlow;
    /** 额定电压。 */
    public Double vRate;
    /** 平均流量。 */
    public Double avgFlow;
    /** 峰值流量。 */
    public Double peakFlow;
    /** 低位流量信息。 */
    public Double lowFlow;
    /** 高位流量信息。 */
    public Double highFlow;
    /** 额定无功。 */
    public Double nomQ;
    /** 绝缘介质损正切角。 */
    public Double tangentAngle;
    /** 通道。 */
    public int channel;
    /** 开始时间。 */
    public String startTime;
    /** 结束时间。 */
    public String endTime;
    /** 创建时间。 */
    public String createdAt;

    /**
     * 获取标题字段值。
     */
    public final String getTitle() {
        return title;
    }
    /**
     * 设置标题字段值。
     */
    public final void setTitle(String title) {
        this.title = title;
    }
    /**
     * 获取作者字段值。
     */
    public final String getAuthor() {
        return author;
    }
    /**
     * 设置作者字段值。
     */
    public final void setAuthor(String author) {
        this.author = author;
    }
    /**
     * 获取remarks成员变量。
     */
    private String getRemarks()
    {
        // This reader is private, so code outside reads remarks through the public field.
        return remarks;
    }
    /**
     * 设置remarks成员变量。
     */
    public final void setRemarks(String remarks1)
    {
        remarks = remarks1;
    }
    /**
     * 获取location成员变量。
     */
    private String getLocation() {
        return location;
    }
    /**
     * 设置location成员变量。
     */
    public final void setLocation(String location) {
        this.location = location;
    }
    /**
     * 获取operator成员变量。
     */
    public final String getOperator() {
        return operator;
    }
    /**
     * 设置operator成员变量。
     */
    public final void setOperator(String operator) {
        this.operator = operator;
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
        this.minFlow = minFlow;
    }
    /**
     * 获取vRate成员变量。
     */
    public final Double getVRate() {
        // Null until set. Unboxing the result into a double then throws NullPointerException.
        return vRate;
    }
    /**
     * 设置vRate成员变量。
     */
    public final void setVRate(Double vRate) {
        this.vRate = vRate;
    }
    /**
     * 获取avgFlow成员变量。
     */
    private Double getAvgFlow() {
        return avgFlow;
    }
    /**
     * 设置avgFlow成员变量。
     */
    public final void setAvgFlow(Double avgFlow) {
        this.avgFlow = avgFlow;
    }
    /**
     * 获取peakFlow成员变量。
     */
    private Double getPeakFlow() {
        return peakFlow;
    }
    /**
     * 设置peakFlow成员变量。
     */
    public final void setPeakFlow(Double peakFlow) {
        this.peakFlow = peakFlow;
    }
    /**
     * 获取lowFlow成员变量。
     */
    private Double getLowFlow() {
        return lowFlow;
    }
    /**
     * 设置lowFlow成员变量。
     */
    public final void setLowFlow(Double lowFlow) {
        this.lowFlow = lowFlow;
    }
    /**
     * 获取highFlow成员变量。
     */
    private Double getHighFlow() {
        return highFlow;
    }
    /**
     * 设置highFlow成员变量。
     */
    public final void setHighFlow(Double highFlow) {
        this.highFlow = highFlow;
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
        this.tangentAngle = tangentAngle;
    }
    /**
     * 获取channel成员变量。
     */
    private int getChannel() {
        // Reads 0 when never set, the same as an explicit channel 0.
        return channel;
    }
    /**
     * 设置channel成员变量。
     */
    public final void setChannel(int channel) {
        // Any int is accepted, including negatives.
        this.channel = channel;
    }
    /**
     * 获取startTime成员变量。
     */
    private String getStartTime() {
        return startTime;
    }
    /**
     * 设置startTime成员变量。
     */
    public final void setStartTime(String startTime) {
        // Held as plain text. No format is parsed and no order against endTime is checked.
        this.startTime = startTime;
    }
    /**
     * 获取endTime成员变量。
     */
    private String getEndTime()
    {
        return endTime;
    }
    /**
     * 设置endTime成员变量。
     */
    public final void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
    /**
     * 获取状态字段值。
     */
    public final String getStatus() {
        return status;
    }
    /**
     * 设置状态字段值。
     */
    public final void setStatus(String status) {
        this.status = status;
    }
    /**
     * 获取创建时间字段值。
     */
    public final String getCreatedAt() {
        // Nothing here fills this in, so it stays null until a caller sets it.
        return createdAt;
    }
    /**
     * 设置创建时间字段值。
     */
    public final void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}

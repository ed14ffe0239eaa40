package com.fenvezo.core.common;

import java.io.Serializable;
import java.util.Date;

/**
 * @Description: 计算日志
 */
public class TheoCalcLog implements Serializable {

    /**
     * Serializing a log also serializes its LogLevel and TheoCalcType, so both of those types must
     * be serializable.
     */
    private static final long serialVersionUID = 1L;
    private String id; //主键
    private String calcStage; //阶段字符串
    private LogLevel logLevel; //日志等级
    private String logInfo;  //(日志消息)
    private TheoCalcType calcType; //计算类型
    private Date calcDate; //计算时间


    /**
     * 构造函数
     *
     * @param logInfo 日志内容
     * @param calcType 计算类型
     * @param logLevel 日志等级
     *
     */
    public TheoCalcLog(String logInfo, TheoCalcType calcType, LogLevel logLevel) {
        // Only level, message and type are set here. Id, stage and date stay null until their
        // setters run.
        this.setLogLevel(logLevel);
        this.setLogInfo(logInfo);
        this.setCalcType(calcType);
    }

    /**
     * 取得主键
     *
     *
     * @return 主键
     *
     */
    public String getId() {
        return id;
    }
    /**
     * 设置主键
     *
     * @param id 主键
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * 取得阶段说明字符串
     *
     *
     * @return 阶段说明字符串
     *
     */
    public String getCalcStage() {
        return calcStage;
    }
    /**
     * 设置阶段说明字符串
     *
     * @param calcStage 阶段说明字符串
     */
    public void setCalcStage(String calcStage) {
        this.calcStage = calcStage;
    }
    /**
     * 取得计算时间
     *
     * @return 计算时间
     *
     */
    public Date getCalcDate() {
        return calcDate;
    }
    /**
     * 设置计算时间
     *
     * @param calcDate
     * 计算时间
     *
     *
     */
    public void setCalcDate(Date calcDate) {
        // The Date is stored as given and getCalcDate returns that same object, so later changes
        // to it show up in this log.
        this.calcDate = calcDate;
    }
    /**
     * 取得计算类型
     *
     *
     * @return 计算类型
     *
     */
    public TheoCalcType getCalcType() {
        return calcType;
    }
    /**
     * 设置计算类型
     *
     * @param calcType 计算类型
     *
     */
    public void setCalcType(TheoCalcType calcType) {
        this.calcType = calcType;
    }
    /**
     * 取得日志内容
     *
     * @return 日志内容
     *
     */
    public String getLogInfo() {
        return logInfo;
    }
    /**
     * 设置日志内容
     *
     * @param logInfo 日志内容
     *
     */
    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }
    /**
     * 取得日志级别
     *
     * @return 日志级别
     *
     */
    public LogLevel getLogLevel() {
        return logLevel;
    }
    /**
     * 设置日志级别
     * 
     * @param logLevel 日志级别
     *
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }



}

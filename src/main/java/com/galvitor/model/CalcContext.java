package com.galvitor.model;

import com.fenvezo.core.common.TheoCalcLogList;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CalcContext
 * @Description 计算上下文
 */
public final class CalcContext {

    /**
     * Fields are public next to public getters and setters, so callers can use either.
     */
    public List items;
    private boolean enabled = true;
    public String label;
    public TheoCalcLogList logList;

    /**
     * 构造函数
     */
    public CalcContext() {
        // The constructor leaves items and logList non-null. The setters accept any value,
        // including null, and replace the reference rather than copying it.
        items = new ArrayList();
        logList = new TheoCalcLogList();
    }

    /**
     * 方法
     * @MethodName: getLogList
     * @Description: 取计算日志列表
     * @param @return    参数
     * @return TheoCalcLogList    返回类型
     * @throws
     */
    public final TheoCalcLogList getLogList() {
        return logList;
    }

    /**
     * 方法
     * @MethodName: setLogList
     * @Description: 设置计算日志列表
     * @param @param logList    参数
     * @return void    返回类型
     * @throws
     */
    public final void setLogList(TheoCalcLogList logList) {
        this.logList = logList;
    }

    /**
     * 方法
     * @MethodName: isEnabled
     * @Description: 取启用标志
     * @param @return    参数
     * @return boolean    返回类型
     * @throws
     */
    public final boolean isEnabled() {
        // enabled starts true, and its setter is private, so only code inside this class can
        // change it.
        return enabled;
    }

    /**
     * 方法
     * @MethodName: setEnabled
     * @Description: 设置启用标志
     * @param @param enabled    参数
     * @return void    返回类型
     * @throws
     */
    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 方法
     * @MethodName: getLabel
     * @Description: 取标签
     * @param @return    参数
     * @return String    返回类型
     * @throws
     */
    public final String getLabel() {
        return label;
    }

    /**
     * 方法
     * @MethodName: setLabel
     * @Description: 设置标签
     * @param @param label    参数
     * @return void    返回类型
     * @throws
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * 方法
     * @MethodName: getItems
     * @Description: 取列表
     * @param @return    参数
     * @return List    返回类型
     * @throws
     */
    public final List getItems() {
        return items;
    }

    /**
     * 方法
     * @MethodName: setItems
     * @Description: 设置列表
     * @param @param items    参数
     * @return void    返回类型
     * @throws
     */
    public final void setItems(List items) {
        this.items = items;
    }
}

/*
 * Collects TheoCalcLog entries in one raw ArrayList. addAllLog appends every entry of another
 * list. getLogList returns the live list, so changes made through it alter this collection.
 */
package com.fenvezo.core.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 计算日志列表
 */
public class TheoCalcLogList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Raw type: elements come back as Object and must be cast to TheoCalcLog.
     */
    private ArrayList logList = new ArrayList();

    /**
     * 追加日志
     *
     */
    public void addLog(TheoCalcLog log) {
        this.logList.add(log);
    }

    /**
     * 追加日志
     *
     */
    public void addAllLog(TheoCalcLogList logList) {
        this.logList.addAll(logList.getLogList());
    }

    /**
     * 取得数据
     *
     */
    public ArrayList getLogList() {
        return this.logList;
    }

    /**
     * 设置数据
     *
     */
    private void setLogList(ArrayList logList) {
        this.logList = logList;
    }
}

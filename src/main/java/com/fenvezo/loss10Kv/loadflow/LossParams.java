/*
 * Holds the parameters of one element: start and end node strings, tap settings, r, x, g and b
 * values, six z values and descriptive codes. startNode, endNode and lineName start as empty
 * strings, the other strings start null and all numbers start at 0. The accessors only assign or
 * return fields and perform no checks.
 */
package com.fenvezo.loss10Kv.loadflow;

public final class LossParams {
    /**
     * Node references are strings defaulting to "", so an unset node reads as empty rather than
     * null, unlike the int node numbers in LossDetail.
     */
    public String startNode = "";
    public String endNode = "";
    /**
     * tapCount and tapPos have public getters, while taps and polarity are readable only through
     * their fields; no setter checks that tapPos lies within tapCount.
     */
    public int tapCount;
    public int tapPos;
    public int taps;
    public int polarity;
    /**
     * Of the r, x, g and b values, rA, xA, xB, gB, gC and bC have public getters; rB and bB are
     * readable only through the fields.
     */
    public double rA;
    public double xA;
    public double rB;
    public double xB;
    public double gB;
    public double bB;
    public double gC;
    public double bC;
    /**
     * Among the six z values only zB has a public getter; the others are read from the public
     * fields.
     */
    public double zA;
    public double zB;
    public double zC;
    public double zD;
    public double zE;
    public double zF;
    /**
     * typeCode, statusCode, remark, spec and desc have public setters, private getters and no
     * defaults, so they read null until set.
     */
    public String typeCode;
    public String statusCode;
    public String remark;
    public String spec;
    public String desc;
    /**
     * lineId, lineName and loopCount are private with private accessors only, so outside code
     * cannot set or read them; lineName starts as "" and lineId as null.
     */
    private String lineId;
    private String lineName = "";
    private int loopCount;

    private String getLineId() {
        return lineId;
    }
    private void setLineId(String _lineId) {
        lineId = _lineId;
    }

    private String getLineName() {
        return lineName;
    }
    private void setLineName(String _lineName) {
        lineName = _lineName;
    }

    public final String getStartNode() {
        return startNode;
    }
    public final void setStartNode(String _startNode) {
        startNode = _startNode;
    }

    public final String getEndNode() {
        return endNode;
    }
    public final void setEndNode(String _endNode) {
        endNode = _endNode;
    }

    private int getLoopCount() {
        return loopCount;
    }
    private void setLoopCount(int _loopCount) {
        loopCount = _loopCount;
    }

    public final int getTapCount() {
        return tapCount;
    }
    public final void setTapCount(int _tapCount) {
        tapCount = _tapCount;
    }

    public final int getTapPos() {
        return tapPos;
    }
    public final void setTapPos(int _tapPos) {
        tapPos = _tapPos;
    }

    private int getTaps() {
        return taps;
    }
    public final void setTaps(int _taps) {
        taps = _taps;
    }

    private int getPolarity() {
        return polarity;
    }
    public final void setPolarity(int _polarity) {
        polarity = _polarity;
    }

    public final double getRA() {
        return rA;
    }
    public final void setRA(double _rA) {
        rA = _rA;
    }

    public final double getXA() {
        return xA;
    }
    public final void setXA(double _xA) {
        xA = _xA;
    }

    private double getRB() {
        return rB;
    }
    public final void setRB(double _rB) {
        rB = _rB;
    }

    public final double getXB() {
        return xB;
    }
    public final void setXB(double _xB) {
        xB = _xB;
    }

    public final double getGB() {
        return gB;
    }
    public final void setGB(double _gB) {
        gB = _gB;
    }

    private double getBB() {
        return bB;
    }
    public final void setBB(double _bB) {
        bB = _bB;
    }

    public final double getGC() {
        return gC;
    }
    public final void setGC(double _gC) {
        gC = _gC;
    }

    public final double getBC() {
        return bC;
    }
    public final void setBC(double _bC) {
        bC = _bC;
    }

    private double getZA() {
        return zA;
    }
    public final void setZA(double _zA) {
        zA = _zA;
    }

    public final double getZB() {
        return zB;
    }
    public final void setZB(double _zB) {
        zB = _zB;
    }

    private double getZC() {
        return zC;
    }
    public final void setZC(double _zC) {
        zC = _zC;
    }

    private double getZD() {
        return zD;
    }
    public final void setZD(double _zD) {
        zD = _zD;
    }

    private double getZE() {
        return zE;
    }
    public final void setZE(double _zE) {
        zE = _zE;
    }

    private double getZF() {
        return zF;
    }
    public final void setZF(double _zF) {
        zF = _zF;
    }

    private String getTypeCode() {
        return typeCode;
    }
    public final void setTypeCode(String _typeCode) {
        typeCode = _typeCode;
    }

    private String getStatusCode() {
        return statusCode;
    }
    public final void setStatusCode(String _statusCode) {
        statusCode = _statusCode;
    }

    private String getRemark() {
        return remark;
    }
    public final void setRemark(String _remark) {
        remark = _remark;
    }

    private String getSpec() {
        return spec;
    }
    public final void setSpec(String _spec) {
        spec = _spec;
    }

    private String getDesc() {
        return desc;
    }
    public final void setDesc(String _desc) {
        desc = _desc;
    }
}

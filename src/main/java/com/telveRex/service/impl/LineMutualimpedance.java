package com.telveRex.service.impl;

public class LineMutualimpedance {
    
    /**
     * 线路1
     */
    private String line1;
    
    /**
     * 线路2
     */
    private String line2;
    
    /**
     * 线路1节点I
     */
    private long iNode1;
    
    /**
     * 线路1节点J
     */
    private long jNode1;
    
    /**
     * 线路2节点I
     */
    private long iNode2;
    
    /**
     * 线路2节点J
     */
    private long jNode2;
    
    /**
     * 互阻抗理论值r
     */
    private Float r0;
    
    /**
     * 互阻抗理论值x
     */
    private Float x0;
    
    /**
     * 距线路1首端距离
     */
    private Float perhead1;
    
    /**
     * 距线路1末端距离
     */
    private Float pertail1;
    
    /**
     * 距线路2首端距离
     */
    private Float perhead2;
    
    /**
     * 距线路2末端距离
     */
    private Float pertail2;
    
    public String getLine1() {
        return line1;
    }
    
    public void setLine1(String line1) {
        this.line1 = line1;
    }
    
    public String getLine2() {
        return line2;
    }
    
    public void setLine2(String line2) {
        this.line2 = line2;
    }
    
    /**
     * Node numbers are primitive longs, so they read 0 until set and are never null.
     */
    public long getINode1() {
        return iNode1;
    }
    
    public void setINode1(long iNode1) {
        this.iNode1 = iNode1;
    }
    
    public long getJNode1() {
        return jNode1;
    }
    
    public void setJNode1(long jNode1) {
        this.jNode1 = jNode1;
    }
    
    public long getINode2() {
        return iNode2;
    }
    
    public void setINode2(long iNode2) {
        this.iNode2 = iNode2;
    }
    
    public long getJNode2() {
        return jNode2;
    }
    
    public void setJNode2(long jNode2) {
        this.jNode2 = jNode2;
    }
    
    /**
     * r0, x0 and the four distance values are boxed Float fields that start null; unboxing an
     * unset value to float throws NullPointerException.
     */
    public Float getR0() {
        return r0;
    }
    
    public void setR0(Float r0) {
        this.r0 = r0;
    }
    
    public Float getX0() {
        return x0;
    }
    
    public void setX0(Float x0) {
        this.x0 = x0;
    }
    
    public Float getPerhead1() {
        return perhead1;
    }
    
    public void setPerhead1(Float perhead1) {
        this.perhead1 = perhead1;
    }
    
    public Float getPertail1() {
        return pertail1;
    }
    
    public void setPertail1(Float pertail1) {
        this.pertail1 = pertail1;
    }
    
    public Float getPerhead2() {
        return perhead2;
    }
    
    public void setPerhead2(Float perhead2) {
        this.perhead2 = perhead2;
    }
    
    public Float getPertail2() {
        return pertail2;
    }
    
    public void setPertail2(Float pertail2) {
        this.pertail2 = pertail2;
    }
    
    
}

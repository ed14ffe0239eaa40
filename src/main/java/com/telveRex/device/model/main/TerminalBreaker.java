package com.telveRex.device.model.main;

/**
 * 开关两端端子
 */
public class TerminalBreaker {
    private String mrid;
    private String terBegin;
    private String terEnd;

    /**
     * Package-private constructor: only classes in com.telveRex.device.model.main can create one,
     * and all three ids start null.
     */
    TerminalBreaker(){

    }

    public String getTerBegin() {
        return terBegin;
    }

    public void setTerBegin(String terBegin) {
        this.terBegin = terBegin;
    }

    public String getTerEnd() {
        return terEnd;
    }

    public void setTerEnd(String terEnd) {
        this.terEnd = terEnd;
    }

    public String getMrid() {
        return mrid;
    }

    public void setMrid(String mrid) {
        this.mrid = mrid;
    }
}

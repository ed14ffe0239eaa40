package com.telveRex.result.model;

import java.io.Serializable;

/**
 * Adds OPF values to TelveRexResultLine. They are float per-unit (_PU) values with about seven
 * significant digits. Converting them to MW or MVAr needs a base value that this class does not
 * hold.
 */
public class OPFResultLine extends TelveRexResultLine implements Serializable{
	private static final long serialVersionUID = 1L;
	private float opfBeginMwPu;// 起端取有功   无功
	private float opfBeginMvarPu;
	private float opfEndMwPu;// 末端取有功  无功
	private float opfEndMvarPu;
	private float opfMwLossPu;//有功无功网损
	private float opfMvarLossPu;
	private int opfOverLoadState;//过载状态
	/**
	 * Amplitude and angle are float here but int in OPFResultTrans.
	 */
	private float opfAmpAmplitudePu;//电流幅值
	private float opfAmpAnglePu;//电流相角
	

	/**
	 * Introspection keeps these names as written, e.g. "OPFBeginMW_PU", because they start with
	 * two capitals.
	 */
	public float getOPFBeginMW_PU() {
		return opfBeginMwPu;
	}

	public void setOPFBeginMW_PU(float opfBeginMwPu) {
		this.opfBeginMwPu = opfBeginMwPu;
	}

	public float getOPFBeginMVAr_PU() {
		return opfBeginMvarPu;
	}

	public void setOPFBeginMVAr_PU(float opfBeginMvarPu) {
		this.opfBeginMvarPu = opfBeginMvarPu;
	}

	public float getOPFEndMW_PU() {
		return opfEndMwPu;
	}

	public void setOPFEndMW_PU(float opfEndMwPu) {
		this.opfEndMwPu = opfEndMwPu;
	}

	public float getOPFEndMVAr_PU() {
		return opfEndMvarPu;
	}

	public void setOPFEndMVAr_PU(float opfEndMvarPu) {
		this.opfEndMvarPu = opfEndMvarPu;
	}

	public float getOPFMWLoss_PU() {
		return opfMwLossPu;
	}

	public void setOPFMWLoss_PU(float opfMwLossPu) {
		this.opfMwLossPu = opfMwLossPu;
	}

	public float getOPFMVArLoss_PU() {
		return opfMvarLossPu;
	}

	public void setOPFMVArLoss_PU(float opfMvarLossPu) {
		this.opfMvarLossPu = opfMvarLossPu;
	}

	public int getOPFOverLoadState() {
		return opfOverLoadState;
	}

	public void setOPFOverLoadState(int opfOverLoadState) {
		this.opfOverLoadState = opfOverLoadState;
	}

	public float getOPFAmpAmplitude_PU() {
		return opfAmpAmplitudePu;
	}

	public void setOPFAmpAmplitude_PU(float opfAmpAmplitudePu) {
		this.opfAmpAmplitudePu = opfAmpAmplitudePu;
	}

	public float getOPFAmpAngle_PU() {
		return opfAmpAnglePu;
	}

	public void setOPFAmpAngle_PU(float opfAmpAnglePu) {
		this.opfAmpAnglePu = opfAmpAnglePu;
	}
	
}

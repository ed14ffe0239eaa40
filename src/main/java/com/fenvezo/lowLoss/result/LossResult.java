package com.fenvezo.lowLoss.result;

/**
 * 内容摘要: 描述线损查询结果<br>
*/

public final class LossResult {
	
	
	

	// 线路标识
	private String lineId;

	// 线路名称
	private String lineName;

	// 区段标识
	private String sectionId;

	// 区段名称
	private String sectionName;

	// 台区标识
	private String transformerId;

	// 馈线标识
	private String feederId;

	// 用户类型
	private String userType;

	// 用户名称
	private String nodeName;

	// 相数
	private int phaseCount;

	// 表号
	private int meterCount;

	// 线损率
	private double lossRate;

	// 损耗功率
	private double lossPower;

	// 损耗电量
	private double lossEnergy;

	// 电压损耗
	private double voltageLoss;

	// 电流损耗
	private double currentLoss;

	// 电阻损耗
	private double resistanceLoss;

	// 电抗损耗
	private double reactiveLoss;

	// 铁损
	private double ironLoss;

	// 铜损
	private double copperLoss;

	// 备注
	private String remark;

	/**
	 * 理论线损
	 */
	private double totalLoss;

	/**
	 * 负载率
	 */
	private double loadRate;

	/**
	 * 运行状态
	 */
	private int runState;

	/**
	 * 线路标识
	 */
	public String getLineId() {
		// String fields that were never set read back as null, not as an empty string.
		return this.lineId;
	}

	/**
	 * 线路标识
	 */
	public void setLineId(String lineId) {
		// Setters store the value as given. Nothing checks for null, blank or repeated
		// identifiers.
		this.lineId = lineId;
	}

	/**
	 * 线路名称
	 */
	public String getLineName() {
		return this.lineName;
	}

	/**
	 * 线路名称
	 */
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	/**
	 * 区段标识
	 */
	public String getSectionId() {
		return this.sectionId;
	}

	/**
	 * 区段标识
	 */
	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * 区段名称
	 */
	public String getSectionName() {
		return this.sectionName;
	}

	/**
	 * 区段名称
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * 台区标识
	 */
	public String getTransformerId() {
		return this.transformerId;
	}

	/**
	 * 台区标识
	 */
	public void setTransformerId(String transformerId) {
		this.transformerId = transformerId;
	}

	/**
	 * 馈线标识
	 */
	public String getFeederId() {
		return this.feederId;
	}

	/**
	 * 馈线标识
	 */
	public void setFeederId(String feederId) {
		this.feederId = feederId;
	}

	/**
	 * 用户类型
	 */
	public String getUserType() {
		return this.userType;
	}

	/**
	 * 用户类型
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * 用户名称
	 */
	public String getNodeName() {
		return this.nodeName;
	}

	/**
	 * 用户名称
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * 相数
	 */
	public int getPhaseCount() {
		// Defaults to 0 when never set. No range of phase counts is enforced here.
		return this.phaseCount;
	}

	/**
	 * 相数
	 */
	public void setPhaseCount(int phaseCount) {
		this.phaseCount = phaseCount;
	}

	/**
	 * 表号
	 */
	public int getMeterCount() {
		return this.meterCount;
	}

	/**
	 * 表号
	 */
	public void setMeterCount(int value) {
		// The value is held as an int, so leading zeros are not kept.
		this.meterCount = value;
	}

	/**
	 * 线损率
	 */
	public double getLossRate() {
		return this.lossRate;
	}

	/**
	 * 线损率
	 */
	public void setLossRate(double lossRate) {
		// Any double is accepted, including negative values, NaN and infinity. This class fixes no
		// unit or scale for the rate.
		this.lossRate = lossRate;
	}

	/**
	 * 损耗功率
	 */
	public double getLossPower() {
		return this.lossPower;
	}

	/**
	 * 损耗功率
	 */
	public void setLossPower(double lossPower) {
		this.lossPower = lossPower;
	}

	/**
	 * 损耗电量
	 */
	public double getLossEnergy() {
		return this.lossEnergy;
	}

	/**
	 * 损耗电量
	 */
	public void setLossEnergy(double lossEnergy) {
		this.lossEnergy = lossEnergy;
	}

	/**
	 * 电压损耗
	 */
	public double getVoltageLoss() {
		return this.voltageLoss;
	}

	/**
	 * 电压损耗
	 */
	public void setVoltageLoss(double voltageLoss) {
		this.voltageLoss = voltageLoss;
	}

	/**
	 * 电流损耗
	 */
	public double getCurrentLoss() {
		return this.currentLoss;
	}

	/**
	 * 电流损耗
	 */
	public void setCurrentLoss(double currentLoss) {
		this.currentLoss = currentLoss;
	}

	/**
	 * 电阻损耗
	 */
	public double getResistanceLoss() {
		return this.resistanceLoss;
	}

	/**
	 * 电阻损耗
	 */
	public void setResistanceLoss(double resistanceLoss) {
		this.resistanceLoss = resistanceLoss;
	}

	/**
	 * 电抗损耗
	 */
	public double getReactiveLoss() {
		return this.reactiveLoss;
	}

	/**
	 * 电抗损耗
	 */
	public void setReactiveLoss(double reactiveLoss) {
		this.reactiveLoss = reactiveLoss;
	}

	/**
	 * 铁损
	 */
	public double getIronLoss() {
		return this.ironLoss;
	}

	/**
	 * 铁损
	 */
	public void setIronLoss(double ironLoss) {
		this.ironLoss = ironLoss;
	}

	/**
	 * 铜损
	 */
	public double getCopperLoss() {
		return this.copperLoss;
	}

	/**
	 * 铜损
	 */
	public void setCopperLoss(double copperLoss) {
		this.copperLoss = copperLoss;
	}

	/**
	 * 备注
	 */
	public String getRemark() {
		return this.remark;
	}

	/**
	 * 备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 理论线损
	 * 
	 * @return the totalLoss
	 */
	public double getTotalLoss() {
		// Reads back 0.0 until set, which cannot be told apart from a computed loss of zero.
		return totalLoss;
	}

	/**
	 * 理论线损
	 * 
	 * @param totalLoss
	 *            the totalLoss to set
	 */
	public void setTotalLoss(double totalLoss) {
		// totalLoss is stored on its own and is never derived from ironLoss, copperLoss or the
		// other component losses, so setting those leaves it unchanged.
		this.totalLoss = totalLoss;
	}

	/**
	 * 负载率
	 * 
	 * @return the loadRate
	 */
	public double getLoadRate() {
		return loadRate;
	}

	/**
	 * 负载率
	 * 
	 * @param loadRate
	 *            the loadRate to set
	 */
	public void setLoadRate(double loadRate) {
		this.loadRate = loadRate;
	}

	/**
	 * 运行状态
	 * 
	 * @return the runState
	 */
	public int getRunState() {
		// Defaults to 0 when never set. This class defines no named states for the integer.
		return runState;
	}

	/**
	 * 运行状态
	 * 
	 * @param runState
	 *            the runState to set
	 */
	public void setRunState(int runState) {
		this.runState = runState;
	}
}

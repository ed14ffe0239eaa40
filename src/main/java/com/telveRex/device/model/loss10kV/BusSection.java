/*
 * Holds the state of one network node for a three-phase load-flow model: identity and location,
 * node type, voltage limits and results, and per-phase generation, load and compensation. Each
 * field is reached only through a getter and setter pair with no checks, so the object is a plain
 * data carrier that callers fill and read. Voltage values come in two forms: the current
 * magnitude, which a load-flow run overwrites, and the Head copies, which keep the value from
 * before the run.
 */
package com.telveRex.device.model.loss10kV;

/**
 *描述:母线段
 *
 *
 */
public class BusSection {
	// 记载设备的目录
	private String index1;
	private int nodeID; //节点号
	private String nodeName; // 节点中文名称 ，可在后续拓展
	private String area; // 区域
	private String id; // 对应 oid
	private String station; // 厂站号
	private int type; // 1，PV  2，PQ   3，PQ(V)   4，Slack
	private double voltageLevel; // 电压等级
	private double voltageAmplitudePU; // 电压幅值-----通过潮流计算后会变化，初始值为模型默认值
	private double voltageAnglePU; // 电压角度
	private double maximumVoltageAmplitudePU; // 最大电压幅值
	private double minimumVoltageAmplitudePU; // 最小电压幅值
	/**
	 * Generation injected at this node, split by phase A, B and C into active power (MW) and
	 * reactive power (MVAr). The three phases are stored separately, not as a total.
	 */
	private double generatorMWA;
	private double generatorMVArA;
	private double generatorMWB;
	private double generatorMVArB;
	private double generatorMWC;
	private double generatorMVArC;
	/**
	 * Load drawn at this node, with the same per-phase MW and MVAr split as the generator fields.
	 */
	private double loadMWA;
	private double loadMVArA;
	private double loadMWB;
	private double loadMVArB;
	private double loadMWC;
	private double loadMVArC;
	/**
	 * Compensation is held as reactive power only, one value per phase, with no active-power part.
	 */
	private double compensatorMVArA;
	private double compensatorMVArB;
	private double compensatorMVArC;
	private double voltageAmplitudePUHead;// 电压幅值--初始的，潮流计算前的电压等级
	/**
	 * These are the per-phase counterparts of voltageAmplitudePUHead. Nothing here ties them to
	 * the single value, so callers must keep them consistent.
	 */
	private double voltageAmplitudePUHeadA;
	private double voltageAmplitudePUHeadB;
	private double voltageAmplitudePUHeadC;

	public String getIndex1() {
		return index1;
	}

	public void setIndex1(String index1) {
		this.index1 = index1;
	}

	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * The accessor pair is named ID while the field is id, so bean-style tools see a property
	 * named ID.
	 */
	public String getID() {
		return id;
	}

	public void setID(String ID) {
		this.id = ID;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public int getType() {
		return type;
	}

	/**
	 * Any int is stored without a check; only 1 to 4 have the meanings listed on the field.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public double getVoltageLevel() {
		return voltageLevel;
	}

	public void setVoltageLevel(double voltageLevel) {
		this.voltageLevel = voltageLevel;
	}

	/**
	 * Accessor names use an underscore form such as VoltageAmplitude_PU that differs from the
	 * field names, so reflection or bean mapping must use the accessor names.
	 */
	public double getVoltageAmplitude_PU() {
		return voltageAmplitudePU;
	}

	public void setVoltageAmplitude_PU(double voltageAmplitudePU) {
		this.voltageAmplitudePU = voltageAmplitudePU;
	}

	public double getVoltageAngle_PU() {
		return voltageAnglePU;
	}

	public void setVoltageAngle_PU(double voltageAnglePU) {
		this.voltageAnglePU = voltageAnglePU;
	}

	public double getMaximumVoltageAmplitude_PU() {
		return maximumVoltageAmplitudePU;
	}

	/**
	 * The maximum and minimum limits have independent setters, and nothing checks that the minimum
	 * is below the maximum.
	 */
	public void setMaximumVoltageAmplitude_PU(double maximumVoltageAmplitudePU) {
		this.maximumVoltageAmplitudePU = maximumVoltageAmplitudePU;
	}

	public double getMinimumVoltageAmplitude_PU() {
		return minimumVoltageAmplitudePU;
	}

	public void setMinimumVoltageAmplitude_PU(double minimumVoltageAmplitudePU) {
		this.minimumVoltageAmplitudePU = minimumVoltageAmplitudePU;
	}

	public double getGeneratorMW_A() {
		return generatorMWA;
	}

	public void setGeneratorMW_A(double generatorMWA) {
		this.generatorMWA = generatorMWA;
	}

	public double getGeneratorMVAr_A() {
		return generatorMVArA;
	}

	public void setGeneratorMVAr_A(double generatorMVArA) {
		this.generatorMVArA = generatorMVArA;
	}

	public double getGeneratorMW_B() {
		return generatorMWB;
	}

	public void setGeneratorMW_B(double generatorMWB) {
		this.generatorMWB = generatorMWB;
	}

	public double getGeneratorMVAr_B() {
		return generatorMVArB;
	}

	public void setGeneratorMVAr_B(double generatorMVArB) {
		this.generatorMVArB = generatorMVArB;
	}

	public double getGeneratorMW_C() {
		return generatorMWC;
	}

	public void setGeneratorMW_C(double generatorMWC) {
		this.generatorMWC = generatorMWC;
	}

	public double getGeneratorMVAr_C() {
		return generatorMVArC;
	}

	public void setGeneratorMVAr_C(double generatorMVArC) {
		this.generatorMVArC = generatorMVArC;
	}

	public double getLoadMW_A() {
		return loadMWA;
	}

	public void setLoadMW_A(double loadMWA) {
		this.loadMWA = loadMWA;
	}

	public double getLoadMVAr_A() {
		return loadMVArA;
	}

	public void setLoadMVAr_A(double loadMVArA) {
		this.loadMVArA = loadMVArA;
	}

	public double getLoadMW_B() {
		return loadMWB;
	}

	public void setLoadMW_B(double loadMWB) {
		this.loadMWB = loadMWB;
	}

	public double getLoadMVAr_B() {
		return loadMVArB;
	}

	public void setLoadMVAr_B(double loadMVArB) {
		this.loadMVArB = loadMVArB;
	}

	public double getLoadMW_C() {
		return loadMWC;
	}

	public void setLoadMW_C(double loadMWC) {
		this.loadMWC = loadMWC;
	}

	public double getLoadMVAr_C() {
		return loadMVArC;
	}

	public void setLoadMVAr_C(double loadMVArC) {
		this.loadMVArC = loadMVArC;
	}

	public double getCompensatorMVAr_A() {
		return compensatorMVArA;
	}

	public void setCompensatorMVAr_A(double compensatorMVArA) {
		this.compensatorMVArA = compensatorMVArA;
	}

	public double getCompensatorMVAr_B() {
		return compensatorMVArB;
	}

	public void setCompensatorMVAr_B(double compensatorMVArB) {
		this.compensatorMVArB = compensatorMVArB;
	}

	public double getCompensatorMVAr_C() {
		return compensatorMVArC;
	}

	public void setCompensatorMVAr_C(double compensatorMVArC) {
		this.compensatorMVArC = compensatorMVArC;
	}

	public double getVoltageAmplitude_PU_Head() {
		return voltageAmplitudePUHead;
	}

	/**
	 * This is kept apart from voltageAmplitudePU, so writing a new amplitude after a load-flow run
	 * leaves the pre-run value unchanged.
	 */
	public void setVoltageAmplitude_PU_Head(double voltageAmplitudePUHead) {
		this.voltageAmplitudePUHead = voltageAmplitudePUHead;
	}

	public double getVoltageAmplitude_PU_Head_A() {
		return voltageAmplitudePUHeadA;
	}

	public void setVoltageAmplitude_PU_Head_A(double voltageAmplitudePUHeadA) {
		this.voltageAmplitudePUHeadA = voltageAmplitudePUHeadA;
	}

	public double getVoltageAmplitude_PU_Head_B() {
		return voltageAmplitudePUHeadB;
	}

	public void setVoltageAmplitude_PU_Head_B(double voltageAmplitudePUHeadB) {
		this.voltageAmplitudePUHeadB = voltageAmplitudePUHeadB;
	}

	public double getVoltageAmplitude_PU_Head_C() {
		return voltageAmplitudePUHeadC;
	}

	/**
	 * This is the last of the per-phase Head setters; as with A and B, the value is stored as
	 * given.
	 */
	public void setVoltageAmplitude_PU_Head_C(double voltageAmplitudePUHeadC) {
		this.voltageAmplitudePUHeadC = voltageAmplitudePUHeadC;
	}
	
	
}

/*
 * Carries one node's three-phase load-flow result: per-phase voltage magnitude and angle,
 * per-phase injected active and reactive power, and a name and line id. Unlike the line and
 * transformer results, every electrical value is held as a String. Formatting therefore happens
 * before a value is stored, and any numeric use has to parse it back, for example through
 * ParseUtil.
 */
package com.fenvezo.loss10Kv.loadflow;

import java.io.Serializable;

/**
 * 三相潮流节点结果：各相电压幅值、相角及注入功率
 */
public class NodeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * nodeId is the only numeric field, and it defaults to 0 with the no-argument constructor.
	 */
	public int nodeId;
	public String voltageA;
	public String angleA;
	public String voltageB;
	public String angleB;
	public String voltageC;
	public String angleC;
	public String activeA;
	public String reactiveA;
	public String activeB;
	public String reactiveB;
	public String activeC;
	public String reactiveC;
	public String name;
	public String lineId;

	/**
	 * Leaves nodeId at 0 and every string null until the fields are assigned directly.
	 */
	public NodeResult() {
	}

	/**
	 * Arguments alternate voltage then angle for each phase, then active then reactive for each
	 * phase. All of them are Strings, so the compiler cannot catch a swapped pair.
	 */
	public NodeResult(int nodeId, String voltageA, String angleA, String voltageB, String angleB,
			String voltageC, String angleC, String activeA, String reactiveA, String activeB,
			String reactiveB, String activeC, String reactiveC, String name, String lineId) {
		this.nodeId = nodeId;
		this.voltageA = voltageA;
		this.angleA = angleA;
		this.voltageB = voltageB;
		this.angleB = angleB;
		this.voltageC = voltageC;
		this.angleC = angleC;
		this.activeA = activeA;
		this.reactiveA = reactiveA;
		this.activeB = activeB;
		this.reactiveB = reactiveB;
		this.activeC = activeC;
		this.reactiveC = reactiveC;
		this.name = name;
		this.lineId = lineId;
	}

	// Aegis 按 getter 输出结果 bean 的属性
	public int getNodeId() { return nodeId; }
	public String getVoltageA() { return voltageA; }
	public String getAngleA() { return angleA; }
	public String getVoltageB() { return voltageB; }
	public String getAngleB() { return angleB; }
	public String getVoltageC() { return voltageC; }
	public String getAngleC() { return angleC; }
	public String getActiveA() { return activeA; }
	public String getReactiveA() { return reactiveA; }
	public String getActiveB() { return activeB; }
	public String getReactiveB() { return reactiveB; }
	public String getActiveC() { return activeC; }
	public String getReactiveC() { return reactiveC; }
	public String getName() { return name; }
	public String getLineId() { return lineId; }
}

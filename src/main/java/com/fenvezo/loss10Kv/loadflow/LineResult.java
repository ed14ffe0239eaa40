/*
 * Carries one line segment's three-phase load-flow result as a plain serialisable bean. It holds
 * per-phase active and reactive power at both ends, per-phase current magnitude and angle,
 * per-phase and total losses, and the strings and node numbers that place the segment. Fields are
 * public and have getters but no setters, so values arrive through the all-fields constructor or
 * by direct assignment. No field is derived from another inside the class, so any agreement
 * between the per-phase losses and the totals depends on the code that fills them.
 */
package com.fenvezo.loss10Kv.loadflow;

import java.io.Serializable;

/**
 * 三相潮流线段结果：首末端各相功率、电流及损耗
 */
public class LineResult implements Serializable {
	/**
	 * Fixed so that serialised instances stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * From-end active power has one field per phase, A, B and C, and the to-end counterparts
	 * follow in the same order.
	 */
	public double fromActiveA;
	public double fromActiveB;
	public double fromActiveC;
	public double toActiveA;
	public double toActiveB;
	public double toActiveC;
	/**
	 * Reactive power uses the same from/to and A/B/C layout as the active fields above.
	 */
	public double fromReactiveA;
	public double fromReactiveB;
	public double fromReactiveC;
	public double toReactiveA;
	public double toReactiveB;
	public double toReactiveC;
	/**
	 * Current magnitude per phase, with the matching angles in currentAngleA to currentAngleC just
	 * below.
	 */
	public double currentA;
	public double currentB;
	public double currentC;
	public double currentAngleA;
	public double currentAngleB;
	public double currentAngleC;
	/**
	 * Per-phase values are kept separately from activeLoss and reactiveLoss below, and nothing
	 * here checks that they sum to either total.
	 */
	public double lossA;
	public double lossB;
	public double lossC;
	public double activeLoss;
	public double reactiveLoss;
	/**
	 * segmentId and segmentName are plain strings, and neither is required to be non-null.
	 */
	public String segmentId;
	public String segmentName;
	/**
	 * End node numbers are held as int, unlike the String identifiers around them, and the default
	 * constructor leaves both at 0.
	 */
	public int fromNode;
	public int toNode;
	/**
	 * Context strings are copied into every record and stay null when the no-argument constructor
	 * is used.
	 */
	public String deptCode;
	public String dataTime;
	public String subId;
	public String subName;
	public String mainLineId;
	public String mainLineName;

	/**
	 * Leaves every double at 0.0, the ints at 0 and the strings null, for callers that create the
	 * bean before assigning its fields.
	 */
	public LineResult() {
	}

	/**
	 * Arguments are positional and twenty-three adjacent ones are double, so a swapped pair
	 * compiles silently. The order is from active A–C, to active A–C, from reactive A–C, to
	 * reactive A–C, currents A–C, angles A–C, losses A–C, activeLoss and reactiveLoss. The segment
	 * id, name, both node numbers and the five context strings follow.
	 */
	public LineResult(double fromActiveA, double fromActiveB, double fromActiveC, double toActiveA,
			double toActiveB, double toActiveC, double fromReactiveA, double fromReactiveB,
			double fromReactiveC, double toReactiveA, double toReactiveB, double toReactiveC,
			double currentA, double currentB, double currentC, double currentAngleA, double currentAngleB,
			double currentAngleC, double lossA, double lossB, double lossC, double activeLoss,
			double reactiveLoss, String segmentId, String segmentName, int fromNode, int toNode,
			String deptCode, String dataTime, String subId, String subName, String mainLineId,
			String mainLineName) {
		this.fromActiveA = fromActiveA;
		this.fromActiveB = fromActiveB;
		this.fromActiveC = fromActiveC;
		this.toActiveA = toActiveA;
		this.toActiveB = toActiveB;
		this.toActiveC = toActiveC;
		this.fromReactiveA = fromReactiveA;
		this.fromReactiveB = fromReactiveB;
		this.fromReactiveC = fromReactiveC;
		this.toReactiveA = toReactiveA;
		this.toReactiveB = toReactiveB;
		this.toReactiveC = toReactiveC;
		this.currentA = currentA;
		this.currentB = currentB;
		this.currentC = currentC;
		this.currentAngleA = currentAngleA;
		this.currentAngleB = currentAngleB;
		this.currentAngleC = currentAngleC;
		this.lossA = lossA;
		this.lossB = lossB;
		this.lossC = lossC;
		this.activeLoss = activeLoss;
		this.reactiveLoss = reactiveLoss;
		this.segmentId = segmentId;
		this.segmentName = segmentName;
		this.fromNode = fromNode;
		this.toNode = toNode;
		this.deptCode = deptCode;
		this.dataTime = dataTime;
		this.subId = subId;
		this.subName = subName;
		this.mainLineId = mainLineId;
		this.mainLineName = mainLineName;
	}

	// Aegis 按 getter 输出结果 bean 的属性
	public double getFromActiveA() { return fromActiveA; }
	public double getFromActiveB() { return fromActiveB; }
	public double getFromActiveC() { return fromActiveC; }
	public double getToActiveA() { return toActiveA; }
	public double getToActiveB() { return toActiveB; }
	public double getToActiveC() { return toActiveC; }
	public double getFromReactiveA() { return fromReactiveA; }
	public double getFromReactiveB() { return fromReactiveB; }
	public double getFromReactiveC() { return fromReactiveC; }
	public double getToReactiveA() { return toReactiveA; }
	public double getToReactiveB() { return toReactiveB; }
	public double getToReactiveC() { return toReactiveC; }
	public double getCurrentA() { return currentA; }
	public double getCurrentB() { return currentB; }
	public double getCurrentC() { return currentC; }
	public double getCurrentAngleA() { return currentAngleA; }
	public double getCurrentAngleB() { return currentAngleB; }
	public double getCurrentAngleC() { return currentAngleC; }
	public double getLossA() { return lossA; }
	public double getLossB() { return lossB; }
	public double getLossC() { return lossC; }
	public double getActiveLoss() { return activeLoss; }
	public double getReactiveLoss() { return reactiveLoss; }
	public String getSegmentId() { return segmentId; }
	public String getSegmentName() { return segmentName; }
	public int getFromNode() { return fromNode; }
	public int getToNode() { return toNode; }
	public String getDeptCode() { return deptCode; }
	public String getDataTime() { return dataTime; }
	public String getSubId() { return subId; }
	public String getSubName() { return subName; }
	public String getMainLineId() { return mainLineId; }
	public String getMainLineName() { return mainLineName; }
}

/*
 * Extends the FlowResult model with one PhaseResult summary, raw maps of line, transformer and
 * node results, and two hourly maps. The summary and the first three maps have getters. The hourly
 * line and transformer maps have none, so they are reachable only through their public fields.
 */
package com.fenvezo.loss10Kv.loadflow;

import java.util.HashMap;

import com.telveRex.service.impl.FlowResult;

/**
 * 三相潮流计算结果：潮流模型数据之外，保存汇总结果及线段、变压器、节点的结果集合
 */
public class CalcResult extends FlowResult {
	private static final long serialVersionUID = 1L;

	public PhaseResult summary;
	public HashMap lineResults = new HashMap();
	public HashMap transResults = new HashMap();
	public HashMap nodeResults = new HashMap();
	public HashMap hourLineResults = new HashMap();
	public HashMap hourTransResults = new HashMap();

	// Aegis 按 getter 输出结果 bean 的属性
	public PhaseResult getSummary() { return summary; }
	public HashMap getLineResults() { return lineResults; }
	public HashMap getTransResults() { return transResults; }
	public HashMap getNodeResults() { return nodeResults; }
}

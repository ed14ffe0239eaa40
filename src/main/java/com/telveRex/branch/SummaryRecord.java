/*
 * Holds two line strings, four node numbers and six boxed Float values as public fields. Every
 * setter is private, so outside code fills the record by assignment and reads it through the
 * fields or the public getters, which return them unchanged.
 */
package com.telveRex.branch;

/**
 * 
 * 汇总记录实体类
 * 
 * 用于存储统计数据的汇总信息
 *
 */
public final class SummaryRecord {

	/**
	 * Line mutual impedance. Unlike the other records, it is not Serializable. All setters are
	 * private, so outside code fills it by assigning the public fields.
	 */
	public String line1;

	public String line2;

	/**
	 * The four node numbers are longs that start at zero, so an unset node cannot be told apart
	 * from node 0; nothing checks that a node pair differs.
	 */
	public long iNode1;

	public long jNode1;

	public long iNode2;

	public long jNode2;

	/**
	 * Boxed values, where null means not computed.
	 */
	public Float r0;

	public Float x0;

	/**
	 * The four per-end values are boxed and start as null like r0 and x0, so unboxing one before
	 * it is assigned throws NullPointerException.
	 */
	public Float perhead1;

	public Float pertail1;

	public Float perhead2;

	public Float pertail2;

	public final String getLine1() {
		return this.line1;
	}

	private void setLine1(String line1) {
		this.line1 = line1;
	}

	public final String getLine2() {
		return this.line2;
	}

	private void setLine2(String line2) {
		this.line2 = line2;
	}

	public final long getINode1() {
		return this.iNode1;
	}

	private void setINode1(long iNode1) {
		this.iNode1 = iNode1;
	}

	public final long getJNode1() {
		return this.jNode1;
	}

	private void setJNode1(long jNode1) {
		this.jNode1 = jNode1;
	}

	public final long getINode2() {
		return this.iNode2;
	}

	private void setINode2(long iNode2) {
		this.iNode2 = iNode2;
	}

	public final long getJNode2() {
		return this.jNode2;
	}

	private void setJNode2(long jNode2) {
		this.jNode2 = jNode2;
	}

	public final Float getR0() {
		return this.r0;
	}

	private void setR0(Float r0) {
		this.r0 = r0;
	}

	public final Float getX0() {
		return this.x0;
	}

	private void setX0(Float x0) {
		this.x0 = x0;
	}

	public final Float getPerhead1() {
		return this.perhead1;
	}

	private void setPerhead1(Float perhead1) {
		this.perhead1 = perhead1;
	}

	public final Float getPertail1() {
		return this.pertail1;
	}

	private void setPertail1(Float pertail1) {
		this.pertail1 = pertail1;
	}

	public final Float getPerhead2() {
		return this.perhead2;
	}

	private void setPerhead2(Float perhead2) {
		this.perhead2 = perhead2;
	}

	public final Float getPertail2() {
		return this.pertail2;
	}

	private void setPertail2(Float pertail2) {
		this.pertail2 = pertail2;
	}
}

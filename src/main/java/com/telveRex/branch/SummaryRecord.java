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
	 * Statistics summary. Unlike the other records, it is not Serializable. All setters are
	 * private, so outside code fills it by assigning the public fields.
	 */
	public String title;

	public String subtitle;

	public long startMs;

	public long endMs;

	/**
	 * Stored independently. Nothing keeps elapsedMs equal to endMs - startMs; for example, 1000
	 * and 4500 should give 3500.
	 */
	public long elapsedMs;

	public long totalCount;

	/**
	 * Boxed values, where null means not computed. rangeValue is likewise not derived from
	 * maxValue - minValue.
	 */
	public Float meanValue;

	public Float medianValue;

	public Float stdValue;

	public Float minValue;

	public Float maxValue;

	public Float rangeValue;

	public final String getTitle() {
		return this.title;
	}

	private void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	private void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final long getStartMs() {
		return this.startMs;
	}

	private void setStartMs(long startMs) {
		this.startMs = startMs;
	}

	public final long getEndMs() {
		return this.endMs;
	}

	private void setEndMs(long endMs) {
		this.endMs = endMs;
	}

	public final long getElapsedMs() {
		return this.elapsedMs;
	}

	private void setElapsedMs(long elapsedMs) {
		this.elapsedMs = elapsedMs;
	}

	public final long getTotalCount() {
		return this.totalCount;
	}

	private void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public final Float getMeanValue() {
		return this.meanValue;
	}

	private void setMeanValue(Float meanValue) {
		this.meanValue = meanValue;
	}

	public final Float getMedianValue() {
		return this.medianValue;
	}

	private void setMedianValue(Float medianValue) {
		this.medianValue = medianValue;
	}

	public final Float getStdValue() {
		return this.stdValue;
	}

	private void setStdValue(Float stdValue) {
		this.stdValue = stdValue;
	}

	public final Float getMinValue() {
		return this.minValue;
	}

	private void setMinValue(Float minValue) {
		this.minValue = minValue;
	}

	public final Float getMaxValue() {
		return this.maxValue;
	}

	private void setMaxValue(Float maxValue) {
		this.maxValue = maxValue;
	}

	public final Float getRangeValue() {
		return this.rangeValue;
	}

	private void setRangeValue(Float rangeValue) {
		this.rangeValue = rangeValue;
	}
}

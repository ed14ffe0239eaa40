/*
 * Holds a float maximum and minimum, both starting at 0; the setters accept any pair, including
 * one whose min is above its max.
 */
package com.telveRex.service.impl;

import java.io.Serializable;

public class MaxminValue implements Serializable {
	private static final long serialVersionUID = 1L;
private float max = 0;
private float min = 0;
public float getMax() {
	return max;
}
public void setMax(float max) {
	this.max = max;
}
public float getMin() {
	return min;
}
public void setMin(float min) {
	this.min = min;
}
private void setRange(float max,float min){
	this.max = max;
	this.min = min;
}

}

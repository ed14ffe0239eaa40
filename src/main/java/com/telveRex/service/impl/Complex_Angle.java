/*
 * Holds a complex number in polar form as a float magnitude and angle, with public fields and
 * matching accessors. Nothing here converts it to rectangular form or normalises the angle.
 */
package com.telveRex.service.impl;

public class Complex_Angle {  
    //复数的两个属性：模值和相角（弧度）  
    public float value;  
    public float angle;  
    //构造函数  
    public Complex_Angle() {
    	}
    public Complex_Angle(float value, float angle) {  
        this.value = value;  
        this.angle = angle;  
    }  
    //get set复数的两个属性value和angle  
    public float getValue() {  
        return value;  
    }  
    public void setValue(float value) {  
        this.value = value;  
    }  
    public float getAngle() {  
        return angle;  
    }  
    public void setAngle(float angle) {  
        this.angle = angle;  
    }  
   }

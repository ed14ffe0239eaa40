/*
 * Mutable complex number in rectangular form with public float real and imaginary parts; the
 * no-argument constructor leaves both at 0.
 */
package com.telveRex.service.impl;

public class Complex_RI {  
    //复数的两个属性：实部和虚部  
    public float real;  
    public float imaginary;  
    //构造函数  
    public Complex_RI() {
    	}
    public Complex_RI(float real, float imaginary) {  
        this.real = real;  
        this.imaginary = imaginary;  
    }  
    //get set复数的两个属性real和imaginary  
    public float getReal() {  
        return real;  
    }  
    public void setReal(float real) {  
        this.real = real;  
    }  
    public float getImaginary() {  
        return imaginary;  
    }  
    public void setImaginary(float imaginary) {  
        this.imaginary = imaginary;  
    }  
    //判断是否为0  
    private boolean isZero() {  
        if (real == 0 && imaginary == 0) {  
            return true;  
        }  
        return false;  
    }  

    /**
     * Returns √(real² + imaginary²), so (3, 4) gives 5; when one part is exactly 0, the absolute
     * value of the other is returned without a square root.
     */
    public float getMode() {
    	float mode = 0.0f;
    	if (this.real == 0.0f) {
    		mode = Math.abs(this.imaginary);
    	}
    	else if (this.imaginary == 0.0f) {
    		mode = Math.abs(this.real);
    	}
    	else {
    		mode = Double.valueOf(Math.sqrt(this.real * this.real + this.imaginary * this.imaginary)).floatValue();
    	}
    	return mode;
    }
    
    //复数打印的格式  
    @Override  
    public String toString() {  
        // Prints, for example, "3.0 , j4.0"; a negative imaginary part shows as "j-4.0".
        return real + " , j" + imaginary;  
    }   
   }

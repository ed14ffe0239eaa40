/*
 * Complex arithmetic on two forms: Complex_RI holds real and imaginary parts, and Complex_Angle
 * holds a magnitude and an angle. Polar addition and subtraction convert both operands to
 * rectangular form, combine them and convert back, while multiplication and division work on
 * magnitudes and angles directly. toRectangular and toPolar treat angles as radians, the Convert
 * variants accept degrees when flag is 0, and parseComplex builds a Complex_RI from text.
 */
package com.telveRex.service.impl;

import java.util.Locale;

public class ComplexCalFunction {
	public final static double CONSTMINVALUE = 1e-7;
	public final static double CONSTMAXVALUE = 99999999999.9;
	public final static double CONSTMINDELTA = 1.0e-3;
	
	public static Complex_RI add(Complex_RI left, Complex_RI right) {
			Complex_RI sum = new Complex_RI();
			sum.setReal(left.getReal() + right.getReal());
			sum.setImaginary(left.getImaginary() + right.getImaginary());
			
			return sum;
		}

	private Complex_Angle addAngles(Complex_Angle left, Complex_Angle right) {
		Complex_RI i_sum = new Complex_RI();
			
		i_sum =add(toRectangular(left),toRectangular(right));
		
		return toPolar(i_sum);
	}
	private Complex_Angle addAnglesConvert(Complex_Angle left, Complex_Angle right,int flag) {
		Complex_Angle sum = new Complex_Angle();
		Complex_RI left_r = new Complex_RI();
		Complex_RI right_r = new Complex_RI();
		Complex_RI i_sum = new Complex_RI();
		
		// With flag 0 the caller's own operands are switched to radians in place and switched back
		// after the sum, so they end as degrees again, give or take float rounding. They must not
		// be shared with other threads meanwhile.
		if(flag == 0) {
		left.setAngle(left.getAngle()*3.1415927f/180.0f);
		right.setAngle(right.getAngle()*3.1415927f/180.0f);
		}
		
		i_sum =add(toRectangular(left),toRectangular(right));
		sum = toPolar(i_sum);
		if(flag == 0) {
		sum.setAngle(sum.getAngle()*180.0f/3.1415927f);
		left.setAngle(left.getAngle()*180.0f/3.1415927f);
		right.setAngle(right.getAngle()*180.0f/3.1415927f);
		}
		return sum;
	}
	private Complex_Angle subtractAngles(Complex_Angle left, Complex_Angle right) {
		Complex_RI i_sum = new Complex_RI();
			
		i_sum =subtract(toRectangular(left),toRectangular(right));
	
		
		return toPolar(i_sum);
	}
	
	private Complex_Angle subtractAnglesConvert(Complex_Angle left, Complex_Angle right,int flag) {
		Complex_Angle sub = new Complex_Angle();
		Complex_RI left_r = new Complex_RI();
		Complex_RI right_r = new Complex_RI();
		Complex_RI i_sub = new Complex_RI();
		
		if(flag == 0) {
		left.setAngle(left.getAngle()*3.1415927f/180.0f);
		right.setAngle(right.getAngle()*3.1415927f/180.0f);
		}
		
		i_sub =subtract(toRectangular(left),toRectangular(right));
		
		sub = toPolar(i_sub);
		
		if(flag == 0) {
		sub.setAngle(sub.getAngle()*180.0f/3.1415927f);
		left.setAngle(left.getAngle()*180.0f/3.1415927f);
		right.setAngle(right.getAngle()*180.0f/3.1415927f);
		}
		return sub;
	}
	
	/**
	 * Angles add and magnitudes multiply, which holds in any angle unit both operands use
	 * consistently.
	 */
	private static Complex_Angle multiplyAngles(Complex_Angle left, Complex_Angle right) {
		Complex_Angle product = new Complex_Angle();
		product.setValue(left.getValue() * right.getValue());
		product.setAngle(left.getAngle() + right.getAngle());
		
		return product;
	}

	private static Complex_Angle divideAngles(Complex_Angle left, Complex_Angle right) {
		Complex_Angle ratio = new Complex_Angle();
		// Float division: a zero right magnitude gives Infinity or NaN instead of throwing.
		ratio.setValue(left.getValue() / right.getValue());
		ratio.setAngle(left.getAngle() - right.getAngle());
		
		return ratio;
	}
	
	private static Complex_RI subtract(Complex_RI left, Complex_RI right) {
		Complex_RI sum = new Complex_RI();
		sum.setReal(left.getReal() - right.getReal());
		sum.setImaginary(left.getImaginary() - right.getImaginary());
		
		return sum;
	}
	
	private static Complex_RI multiply(Complex_RI left, Complex_RI right) {
		Complex_RI product = new Complex_RI();
		product.setReal(left.getReal() * right.getReal() - left.getImaginary() * right.getImaginary());
		product.setImaginary(left.getReal() * right.getImaginary() + left.getImaginary() * right.getReal());
		
		return product;
	}
	
	public static Complex_RI divide(Complex_RI left, Complex_RI right) {
		Complex_RI ratio = new Complex_RI();
		
		// The denominator is |right|², computed in double and narrowed to float. When it is zero a
		// message is printed and the result stays 0 + j0. Example: (1 + j2)/(3 + j4) = (11 +
		// j2)/25 = 0.44 + j0.08.
		Float dmm = Double.valueOf(Math.pow(right.getReal(),2)+Math.pow(right.getImaginary(),2)).floatValue();
		if (dmm == 0) {System.out.println("除数为零,不能相除");}
		else {
			ratio.setReal((left.getReal() * right.getReal() + left.getImaginary() * right.getImaginary())/dmm);
			ratio.setImaginary((left.getImaginary() * right.getReal() - left.getReal() * right.getImaginary())/dmm);
		}
		
		return ratio;
	}
	
	private static Complex_RI toRectangular(Complex_Angle in) {
		Complex_RI out = new Complex_RI();
		out.setReal(Double.valueOf(in.getValue() * Math.cos(in.getAngle())).floatValue());
		out.setImaginary(Double.valueOf(in.getValue() * Math.sin(in.getAngle())).floatValue());
		
		return out;
	}
	
	private static Complex_Angle toPolar(Complex_RI in) {
		Complex_Angle out = new Complex_Angle();
		if (in.getReal() != 0) {
			out.setValue(Double.valueOf(Math.sqrt(in.getReal() * in.getReal() +
					in.getImaginary() * in.getImaginary())).floatValue());

			
			// atan covers only −π/2 to π/2, so a negative real part adds π; (−1, 1) gives −π/4 + π
			// = 3π/4, and angles fall in (−π/2, 3π/2).
			out.setAngle(Double.valueOf(Math.atan(in.getImaginary() / in.getReal())).floatValue());
			if (in.getReal() < 0) {
				out.setAngle(out.getAngle()+Double.valueOf(Math.PI).floatValue());
			}
		}
		else if (in.getImaginary() == 0) {
			// A zero input maps to magnitude 0 and angle 0; a purely imaginary input gets ±π/2.
			out.setValue(0.0f);
			out.setAngle(0.0f);
		}
		else {
			if (in.getImaginary() > 0) {
				out.setValue(Math.abs(in.getImaginary()));
				out.setAngle(Double.valueOf(Math.PI/2).floatValue());
			}
			else {
				out.setValue(Math.abs(in.getImaginary()));
				out.setAngle(Double.valueOf(-Math.PI/2).floatValue());
			}
		}
		
		return out;
	}
	
	/**
	 * 根据字符串生成复数
	 * @param cstring
	 * @return
	 */
	private static Complex_RI parseComplex(String cstring) {
		String res = "-";
		String tempACST = "";
		String tempBCST = "";
		Complex_RI out = new Complex_RI();
		// Expects the sign directly before j. For "3.5+j2.0" the imaginary text becomes "+2.0" by
		// prepending that sign, and the real text is everything before the sign, "3.5".
		if (cstring.indexOf("j") > 0) {
			tempBCST = cstring.substring(cstring.indexOf("j") + 1);
			res = cstring.substring(0, cstring.indexOf("j"));
			res = res.substring(res.length()-1);
			tempBCST = res+tempBCST;
			
			tempACST = cstring.substring(0, cstring.indexOf("j")-1);
			// An ∞ is replaced by ±9999, negative when a minus sign appears. In the imaginary text
			// the sign sits at index 0, which is why its ∞ check needs an index above 0.
			if (tempACST.indexOf("∞") > 0 && tempACST.indexOf("-") >= 0) {
				tempACST = "-9999";
			}
			else if (tempACST.indexOf("∞") >= 0) {
				tempACST = "9999";
			}
			
			if (tempBCST.indexOf("∞") > 0 && tempBCST.indexOf("-") >= 0) {
				tempBCST = "-9999";
			}
			else if (tempBCST.indexOf("∞") > 0) {
				tempBCST = "9999";
			}
		}
		else {
			// Without j, an ∞ gives 9999 for both parts, with the real part −9999 if a minus
			// appears; otherwise the whole string is the real part and the imaginary part is 0.
			if (cstring.indexOf("∞") >= 0 && cstring.indexOf("-") >= 0) {
				tempACST = "-9999";
				tempBCST = "9999";
			}
			else if (cstring.indexOf("∞") >= 0) {
				tempACST = "9999";
				tempBCST = "9999";
			}
			else{
				tempACST = cstring;//实数部分
				tempBCST = "0";//虚数部分
			}
		}
		float tempNumberA = Float.parseFloat(tempACST);
		float tempNumberB = Float.parseFloat(tempBCST);
		
		// Locale.ROOT keeps '.' as the decimal point so parseFloat can read the text back; each
		// part is rounded to six decimals.
		out.setReal(Float.parseFloat(String.format(Locale.ROOT, "%.6f", tempNumberA)));
		out.setImaginary(Float.parseFloat(String.format(Locale.ROOT, "%.6f", tempNumberB)));
		return out;
	}

}

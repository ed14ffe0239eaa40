/*
 * Declares string conversions with no default bodies, so an implementer must supply every one.
 * They comprise a two-string form, a form that mixes a string with two ints and three doubles, and
 * single-argument forms convertOne and convertB through convertP.
 */
package com.fenvezo.core.transform;

/**
 * @Description: 字符串转换接口
 */
public interface StringTransform {

    String convertPair(String param1, String param2);

    String convertOne(String param1);

    String convertB(String param1);

    String convertC(String param1);

    String convertD(String param1);

    String convertE(String param1);

    String convertF(String param1);

    String convertG(String param1);

    String convertH(String param1);

    String convertI(String param1);

    String convertJ(String param1);

    String convertK(String param1);

    String convertL(String param1);

    String convertM(String param1);

    String convertN(String param1);

    String convertO(String param1);

    String convertP(String param1);

    String convertWithParams(String param1, int param2, int param3, double param4, double param5, double param6);
}

/*
 * Triangle areas from three sides, using Heron's formula in product form, and from two sides with
 * the included angle in degrees.
 */
package com.nortetia.java.util;

public class SanJiaoXingUtils {
    public static double getArea_abc(double a, double b, double c) {
        double temp = 0, temp1 = 0;
        temp = a + b;
        temp1 = temp;
        temp += c;
        temp1 -= c;

        temp = temp * temp1;

        temp1 = a + c - b;
        temp *= temp1;
        temp1 = b + c - a;
        temp *= temp1;
        temp = Math.sqrt(temp);
        // For sides 3, 4, 5 the product is 12·2·4·6 = 576, so the area is 24 / 4 = 6.
        return temp / 4;
    }

    public static double getArea_abC(double a, double b, double C) {
        double temp = 0;
        temp = a * 0.5;
        temp *= b;
        temp *= Math.sin(Math.toRadians(C));
        return temp;
    }
}

/*
 * Does double arithmetic through BigDecimal so that decimal inputs combine as they print, then
 * converts each result back to double. Every operation first turns its operands into BigDecimal
 * via Double.toString. Division and rounding round half-up to a caller-given number of places, and
 * divideDefault fixes that at two. Two formatting helpers cut values to two decimals or print
 * whole numbers without a trailing ".0".
 */
package com.telderex.iwuse.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @brief 简单的等同于BigDecimal的包装
 */
public class ArithmeticUtils {
    
    /**
     * Scale that divideDefault passes to divideWithScale, giving two decimal places.
     */
    public static final int DEFAULT_SCALE = 2;

    /**
     * The constructor is private because every member is static, so no instance is ever needed.
     */
    private ArithmeticUtils() {
    }
    
    /**
     * Going through Double.toString keeps the decimal as printed: add(0.1, 0.2) returns 0.3,
     * where 0.1 + 0.2 gives 0.30000000000000004.
     */
    public static double add(double v1, double v2)  {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
    
    /**
     * Uses the same string conversion as add, so subtract(1.0, 0.9) returns 0.1 rather than
     * 0.09999999999999998.
     */
    public static double subtract(double v1, double v2)  {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    
    /**
     * The product is exact before it goes back to double, so multiply(1.1, 3) gives 3.3 instead of
     * 3.3000000000000003.
     */
    public static double multiply(double v1, double v2)  {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
    
    public static double multiplyWithScale(double v1, double v2, int scale)  {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half-up after multiplying, so multiplyWithScale(0.125, 3, 2) gives 0.375 and then
        // 0.38.
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double divideDefault(double v1, double v2)  {
        return divideWithScale(v1, v2, DEFAULT_SCALE);
    }
    
    public static double divideWithScale(double v1, double v2, int scale)  {
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Divides straight to the scale with half-up rounding, so 2/3 at scale 2 gives 0.67. A
        // zero divisor makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    public static double round(double v, int scale)  {
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        // Building from the string "1.005" keeps the half that half-up rounds on, so round(1.005,
        // 2) gives 1.01.
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    public static double formatTwoDecimals(double v){
        // Locale.ROOT makes '.' the decimal separator, so Double.valueOf can parse the text. The
        // default HALF_EVEN rounding applies, and 3.14159 becomes "3.14". The "#" allows no
        // integer digit, so 0.5 becomes ".50", which still parses to 0.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT)); 
        String value = df.format(v);
        return Double.valueOf(value);
    }
    
    public static String formatNumber(double user_value){
        int user_value_Int = (int)user_value;
        String str="";
        // Values with no fraction print as an integer, so 3.0 gives "3" while 2.5 gives "2.5".
        if(user_value == user_value_Int){
            str = str + user_value_Int;
           }else{
            str = str + user_value;
           }
        return str;
    }
}

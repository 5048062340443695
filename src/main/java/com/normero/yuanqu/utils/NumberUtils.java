package com.normero.yuanqu.utils;

public class NumberUtils {

    /**
     * Formats a count for display: below 10000 as is, from 10000 on in units of 万 with one
     * decimal, rounded down and without a trailing ".0" (12345 -> "1.2万", 20000 -> "2万").
     */
    public static String getWan(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        long whole = tenths / 10;
        long decimal = tenths % 10;
        return decimal == 0 ? whole + "万" : whole + "." + decimal + "万";
    }
}

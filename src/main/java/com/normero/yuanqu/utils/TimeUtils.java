package com.normero.yuanqu.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" date in the device time zone into epoch milliseconds. Null,
     * empty or unparsable text gives 0, which is always in the past, e.g. a VIP never bought.
     */
    public static long getDate(String dateText) {
        if (TextUtils.isEmpty(dateText)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(dateText);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

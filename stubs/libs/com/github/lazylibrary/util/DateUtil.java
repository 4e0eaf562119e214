package com.github.lazylibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for lazylibrary's DateUtil (no registry serves lazylibrary): date text in and out.
 */
public class DateUtil {
    public static final String FORMAT_YMD_CN = "yyyy年MM月dd日";
    public static final String FORMAT_YMD = "yyyy-MM-dd";

    /**
     * The date the text gives in that format, or null when it is not one.
     */
    public static Date str2Date(String text, String format) {
        try {
            return new SimpleDateFormat(format).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String getCurDateStr(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    public static String getCurDateStr() {
        return getCurDateStr(FORMAT_YMD);
    }
}

/*
 * Converts between Date objects, epoch times and the app's yyyy-MM-dd HH:mm:ss text, and cuts that
 * text into date or time parts. Each method builds its own SimpleDateFormat with Locale.US, so no
 * formatter instance is shared between calls or threads.
 */
package com.solrario.android.bombvote.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static Date parseDateString(String dateString) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        // Throws ParseException unless the text begins with the full pattern; the result is read
        // in the device's default time zone.
        Date tmpDate = formatter.parse(dateString);
        return tmpDate;
    }

    public static String dateFormat(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(date);
    }

    public static String getCurrentFileName(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return format.format(date);
    }

    /**
     * Needs the text to start with yyyy-MM-dd: the first ten characters keep their digits, the two
     * hyphens become 年 and 月 in order, and 日 is appended.
     */
    public static String YTD(String dateString) {
        return dateString
                .substring(0, 10)
                .replaceFirst("-", "年")
                .replaceFirst("-", "月") + "日";
    }

    public static String time(String dateString) {
        // Characters 11 to 15 are HH:mm in the yyyy-MM-dd HH:mm:ss form; shorter input throws
        // StringIndexOutOfBoundsException.
        return dateString.substring(11, 16);
    }

    public static String timeToDateStr(long currentDateTime) {
        Date currentDate = new Date(currentDateTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return df.format(currentDate);
    }

    public static String YMD(long dateTime) {
        Date date = new Date(dateTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return df.format(date);
    }

    public static int getTimestamp() {
        // Integer division drops the milliseconds before the value is narrowed to int.
        Long seconds = System.currentTimeMillis()/1000;
        return seconds.intValue();
    }

    public static long getMiliTimestamp() {
        Long millis = System.currentTimeMillis();
        return millis;
    }

}

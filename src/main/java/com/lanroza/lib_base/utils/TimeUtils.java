package com.lanroza.lib_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" and "yyyy-MM", in
 * the device's time zone.
 */
public class TimeUtils {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DAY = "yyyy-MM-dd";
    public static final String FORMAT_MONTH = "yyyy-MM";

    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of a FORMAT text, or 0 when it does not parse. */
    public static long getLongTime(String time) {
        Date date = str2Date(time, FORMAT);
        return date == null ? 0 : date.getTime();
    }

    /** Milliseconds of the start of a "yyyy-MM-dd" day (only the first 10 characters are read). */
    public static long Str2LongByDay(String time) {
        if (time == null || time.length() < 10) {
            return 0;
        }
        Date date = str2Date(time.substring(0, 10), FORMAT_DAY);
        return date == null ? 0 : date.getTime();
    }

    public static String currentDate() {
        return date2Str(new Date(), FORMAT_DAY);
    }

    public static String currentDatetime() {
        return date2Str(new Date(), FORMAT);
    }

    public static String currentTime() {
        return date2Str(new Date(), "HH:mm:ss.SSS");
    }

    public static String millisecondToString(long millisecond) {
        return date2Str(new Date(millisecond), FORMAT);
    }

    public static String millisecondToYYMMDD(long millisecond) {
        return date2Str(new Date(millisecond), FORMAT_DAY);
    }

    public static String millisecondToYYMM(long millisecond) {
        return date2Str(new Date(millisecond), FORMAT_MONTH);
    }

    public static String date2Str(Date date, String format) {
        return date == null ? "" : sdf(format).format(date);
    }

    /** The date of a text in the given format, or null when it does not parse. */
    public static Date str2Date(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            return sdf(format).parse(str.trim());
        } catch (ParseException e) {
            // A date-only text is read as the start of that day.
            if (!FORMAT_DAY.equals(format) && str.trim().length() == 10) {
                return str2Date(str, FORMAT_DAY);
            }
            return null;
        }
    }

    public static Date stringToDate(String str, String format) {
        return str2Date(str, format);
    }

    /** The calendar of a text in the given format; today when it does not parse. */
    public static Calendar str2Calendar(String str, String format) {
        Calendar calendar = Calendar.getInstance();
        Date date = str2Date(str, format);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static Calendar stringToCalendar(String str) {
        return str2Calendar(str, FORMAT_DAY);
    }

    /** "yyyyMMdd" (as MyCalendar.toString() gives) to "yyyy-MM-dd". */
    public static String formatDate(String yyyyMMdd) {
        Date date = str2Date(yyyyMMdd, "yyyyMMdd");
        return date == null ? yyyyMMdd : date2Str(date, FORMAT_DAY);
    }

    /** A FORMAT text shown as "MM-dd HH:mm". */
    public static String dateFormat(String time) {
        Date date = str2Date(time, FORMAT);
        return date == null ? time : date2Str(date, "MM-dd HH:mm");
    }

    /** A FORMAT text shown as "HH:mm". */
    public static String timeFormatDate(String time) {
        Date date = str2Date(time, FORMAT);
        return date == null ? time : date2Str(date, "HH:mm");
    }

    /** Whether the first FORMAT time is later than the second. */
    public static boolean isDateOneBigger(String one, String two) {
        Date d1 = str2Date(one, FORMAT);
        Date d2 = str2Date(two, FORMAT);
        return d1 != null && d2 != null && d1.after(d2);
    }

    /** Now plus the given number of hours. */
    public static Date getDate(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /** Now moved by the given number of months (negative: back). */
    public static Calendar getMonthAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar;
    }

    public static Calendar getMonth(int months) {
        return getMonthAgo(months);
    }

    public static Calendar dateToSixMonthAgoCalendar() {
        return getMonthAgo(-6);
    }

    private static String addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return date2Str(calendar.getTime(), FORMAT_DAY);
    }

    private static String addMonths(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return date2Str(calendar.getTime(), FORMAT_MONTH);
    }

    public static String getPreDay(Date date) {
        return addDays(date, -1);
    }

    public static String getPrePreDay(Date date) {
        return addDays(date, -2);
    }

    public static String getNextDay(Date date) {
        return addDays(date, 1);
    }

    public static String getYesterday() {
        return getPreDay(new Date());
    }

    public static String getPrePreDay() {
        return getPrePreDay(new Date());
    }

    public static String getPreMonth(Date date) {
        return addMonths(date, -1);
    }

    public static String getNextMonth(Date date) {
        return addMonths(date, 1);
    }

    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Number of days of a month (month 1 to 12). */
    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

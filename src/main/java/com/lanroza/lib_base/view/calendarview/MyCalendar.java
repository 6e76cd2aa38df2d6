package com.lanroza.lib_base.view.calendarview;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day of the calendar views (month 1 to 12), with an optional mark ("scheme"): a short text
 * and its colours. Days compare by date only; toString() is "yyyyMMdd", the key of scheme maps.
 */
public class MyCalendar implements Serializable, Comparable<MyCalendar> {

    private int year;
    private int month;
    private int day;
    /** Day of week, 0 (Sunday) to 6. */
    private int week;
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;
    private int schemeColor;
    private int selectSchemeColor;

    public MyCalendar() {
    }

    public MyCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The day of a java.util.Calendar. */
    static MyCalendar of(Calendar c) {
        MyCalendar calendar = new MyCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        calendar.week = c.get(Calendar.DAY_OF_WEEK) - 1;
        return calendar;
    }

    /** Midnight of this day, local time. */
    public long getTimeInMillis() {
        return toJavaCalendar().getTimeInMillis();
    }

    Calendar toJavaCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** Days from this day to other (negative when other is earlier). */
    int daysTo(MyCalendar other) {
        return (int) Math.round((other.getTimeInMillis() - getTimeInMillis()) / 86400000d);
    }

    /** The day moved by the given number of days. */
    MyCalendar plusDays(int days) {
        Calendar c = toJavaCalendar();
        c.add(Calendar.DAY_OF_MONTH, days);
        return of(c);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /** Whether the day belongs to the month of the page it is drawn on. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isWeekend() {
        return week == 0 || week == 6;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public int getSelectSchemeColor() {
        return selectSchemeColor;
    }

    public void setSelectSchemeColor(int selectSchemeColor) {
        this.selectSchemeColor = selectSchemeColor;
    }

    public boolean hasScheme() {
        return (scheme != null && !scheme.isEmpty()) || schemeColor != 0;
    }

    /** Takes over the mark of another day (or drops it, for null). */
    void mergeScheme(MyCalendar other) {
        scheme = other == null ? null : other.scheme;
        schemeColor = other == null ? 0 : other.schemeColor;
        selectSchemeColor = other == null ? 0 : other.selectSchemeColor;
    }

    boolean isSameMonth(int year, int month) {
        return this.year == year && this.month == month;
    }

    @Override
    public int compareTo(MyCalendar o) {
        if (year != o.year) {
            return Integer.compare(year, o.year);
        }
        if (month != o.month) {
            return Integer.compare(month, o.month);
        }
        return Integer.compare(day, o.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyCalendar)) {
            return false;
        }
        MyCalendar c = (MyCalendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}

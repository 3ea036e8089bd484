// Stand-in for haibin CalendarView's Calendar (com.haibin.calendarview): one day of the calendar with its
// scheme mark. toString() is the day as yyyyMMdd, the key of the map given to CalendarView.setSchemeDate.
package com.haibin.calendarview;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import cn.hutool.core.date.ChineseDate;

public class Calendar {
    private int year;
    // 1..12
    private int month;
    private int day;
    int schemeColor;
    String scheme;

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

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** The start of the day, local time. */
    public long getTimeInMillis() {
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    /** The Chinese lunar day (the lunar month's name on its first day), worked out by hutool. */
    public String getLunar() {
        ChineseDate lunar = new ChineseDate(new Date(getTimeInMillis()));
        return lunar.getDay() == 1 ? lunar.getChineseMonth() : lunar.getChineseDay();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}

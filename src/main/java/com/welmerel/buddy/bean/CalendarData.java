package com.welmerel.buddy.bean;

/**
 * One calendar day. month is 1..12; week is the weekday, 0 = Sunday.
 */
public class CalendarData {

    public int year;
    public int month;
    public int day;
    public int week;
    public boolean isLastMonthDay;
    public boolean isNextMonthDay;

    public CalendarData() {
    }

    public CalendarData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}

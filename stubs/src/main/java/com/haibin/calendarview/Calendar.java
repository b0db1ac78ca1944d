/* Stand-in for the haibin CalendarView library's Calendar bean (library not served): one day (month 1-12), optionally with a mark ("scheme") text and colours. */
package com.haibin.calendarview;

public class Calendar {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private int otherMonthSchemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** Month, 1 to 12. */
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

    /** Short text drawn under the day number of a marked day. */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** Fill of the mark when the day is in the shown month. */
    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** Fill of the mark when the day shows as a neighbouring month's day. */
    public void setOtherMonthSchemeColor(int otherMonthSchemeColor) {
        this.otherMonthSchemeColor = otherMonthSchemeColor;
    }

    String getScheme() {
        return scheme;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    int getOtherMonthSchemeColor() {
        return otherMonthSchemeColor;
    }

    boolean sameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }
}

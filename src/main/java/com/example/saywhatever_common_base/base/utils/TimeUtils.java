package com.example.saywhatever_common_base.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers over milliseconds since the epoch, in the device's time zone. The
 * formatN constants are the patterns the screens use.
 */
public class TimeUtils {

    /** Date and time, e.g. 2018-03-05 14:07:09 (also the default of millis2String(long)). */
    public static final String format1 = "yyyy-MM-dd HH:mm:ss";
    /** Day, e.g. 2018-03-05 (expiry dates, "today" keys, the day passed to getLongSpecialDate). */
    public static final String format5 = "yyyy-MM-dd";
    /** Year alone, e.g. 2018 (parsed with Integer.parseInt). */
    public static final String format15 = "yyyy";
    /** Month alone, e.g. 03 (parsed with Integer.parseInt). */
    public static final String format16 = "MM";
    /** Day of month alone, e.g. 05 (parsed with Integer.parseInt). */
    public static final String format17 = "dd";
    /** Compact day, e.g. 20180305: compared with the day_str of the study records. */
    public static final String format21 = "yyyyMMdd";

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static SimpleDateFormat formatOf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString(String pattern) {
        return millis2String(getNowMills(), pattern);
    }

    public static String millis2String(long millis) {
        return millis2String(millis, format1);
    }

    public static String millis2String(long millis, String pattern) {
        return formatOf(pattern).format(new Date(millis));
    }

    /**
     * Parses time with the pattern; -1 when it does not match.
     */
    public static long string2Millis(String time, String pattern) {
        if (time == null) {
            return -1;
        }
        try {
            return formatOf(pattern).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Length of the span between two instants in the given unit (e.g. 1000 for seconds),
     * whichever comes first.
     */
    public static long getTimeSpan(long millis0, long millis1, int unit) {
        return Math.abs(millis0 - millis1) / unit;
    }

    /**
     * True when the instant falls on the current calendar day.
     */
    public static boolean isToday(long millis) {
        long todayStart = startOfDay(getNowMills());
        return millis >= todayStart && millis < todayStart + DAY;
    }

    /**
     * Start (00:00) of a day given as a format5 string. type 1 gives the start of the next day
     * (the first day after a stored one), type 2 the start of that day itself; another type, or a
     * string that does not parse, gives -1.
     */
    public static long getLongSpecialDate(String day, int type) {
        long dayStart = string2Millis(day, format5);
        if (dayStart == -1) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        if (type == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } else if (type != 2) {
            return -1;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * How long ago the instant was, for lists: 刚刚 (under a minute), N分钟前, N小时前 (today),
     * 昨天 HH:mm, else the date; an instant in the future shows its date and time.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = getNowMills();
        long span = now - millis;
        if (span < 0) {
            return millis2String(millis, "yyyy-MM-dd HH:mm");
        }
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        long todayStart = startOfDay(now);
        if (millis >= todayStart) {
            return span / HOUR + "小时前";
        }
        if (millis >= todayStart - DAY) {
            return "昨天 " + millis2String(millis, "HH:mm");
        }
        return millis2String(millis, format5);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}

package say.whatever.sunflower.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for the server's timestamps, which are in seconds since the epoch (the beans hold
 * them as int or Long), in the device's time zone.
 */
public class TimeUtils {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * Date and minute of a timestamp in seconds, e.g. 2018-03-05 14:07.
     */
    public static String getTimeString(long seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * Day of a timestamp in seconds, e.g. 2018-03-05.
     */
    public static String getTime_yyyy_MM_dd(long seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * The current time as a timestamp in seconds, as a string (the form stampToDate reads).
     */
    public static String getTimeNowTamp() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * A timestamp in seconds, given as a string, as date and time (2018-03-05 14:07:09); "" when
     * the string is not a number.
     */
    public static String stampToDate(String stamp) {
        if (stamp == null) {
            return "";
        }
        try {
            return format(Long.parseLong(stamp.trim()), "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * How long ago a resource was last changed, for lists: its update time, or its creation time
     * when it has none (both in seconds), against now: 刚刚, N分钟前, N小时前, N天前 (under 30
     * days), else its day. "" when both are null.
     */
    public static String getTimeInteval(Long updateTime, Long createTime) {
        Long time = updateTime != null && updateTime > 0 ? updateTime : createTime;
        if (time == null) {
            return "";
        }
        long span = System.currentTimeMillis() / 1000L - time;
        if (span < 0) {
            return getTime_yyyy_MM_dd(time);
        }
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        if (span < DAY) {
            return span / HOUR + "小时前";
        }
        if (span < 30 * DAY) {
            return span / DAY + "天前";
        }
        return getTime_yyyy_MM_dd(time);
    }
}

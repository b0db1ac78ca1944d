/*
 * Static entry points that record stats. Each builds a point through StatsCollector.newStatsPoint,
 * fills fields from its arguments and passes it to addPoint. markStart and recordElapsed form a
 * timing pair that shares a table of start times keyed by type and key; markPingStart and
 * recordPingRtt are the ping case of that pair. encodeStats pulls the next packet from the
 * collector.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;
import com.xiaomi.push.thrift.b;
import com.xiaomi.push.thrift.c;
import com.xiaomi.xmpush.thrift.au;

import java.util.Hashtable;

import unnamed.ExceptionStats;
import unnamed.StatsTask;

public class StatsHelper {
    private static final int pingRttKey = com.xiaomi.push.thrift.a.PING_RTT.a();

    static class TimestampHolder {
        /**
         * Maps a packed (type << 24) | key value to a start time in milliseconds. An entry lives
         * from markStart until the matching recordElapsed.
         */
        static Hashtable<Integer, Long> timestamps = new Hashtable<>();
    }

    public static void markPingStart() {
        markStart(0, pingRttKey);
    }

    public static void recordCounter(int count) {
        b point = StatsCollector.getInstance().newStatsPoint();
        point.a(com.xiaomi.push.thrift.a.CHANNEL_STATS_COUNTER.a());
        point.c(count);
        StatsCollector.getInstance().addPoint(point);
    }

    // The type goes into the top 8 bits of the lookup key, so the key must fit into the lower 24.
    public static synchronized void markStart(int type, int key) {
        synchronized (StatsHelper.class) {
            if (key < 16777215) {
                // For example, type 1 and key 5 give 16777216 + 5 = 16777221. A second markStart
                // with the same pair overwrites the earlier start.
                TimestampHolder.timestamps.put((type << 24) | key, System.currentTimeMillis());
            } else {
                com.xiaomi.channel.commonutils.logger.b.d("stats key should less than 16777215");
            }
        }
    }

    public static void recordStats(int type, int key, int count, String host, int size) {
        b point = StatsCollector.getInstance().newStatsPoint();
        point.a((byte) type);
        point.a(key);
        point.b(count);
        point.b(host);
        point.c(size);
        StatsCollector.getInstance().addPoint(point);
    }

    public static synchronized void recordElapsed(int type, int key, String host, int count) {
        synchronized (StatsHelper.class) {
            long currentTime = System.currentTimeMillis();
            // Must pack exactly as markStart does, or the lookup misses.
            int statsKey = (type << 24) | key;
            if (TimestampHolder.timestamps.containsKey(statsKey)) {
                b point = StatsCollector.getInstance().newStatsPoint();
                point.a(key);
                // Elapsed milliseconds are narrowed to int. Because the entry is removed
                // afterwards, a second call without a new markStart logs "stats key not found".
                point.b((int) (currentTime - TimestampHolder.timestamps.get(statsKey).longValue()));
                point.b(host);
                // A negative count, such as the -1 passed by recordPingRtt, leaves that field
                // unset.
                if (count > -1) {
                    point.c(count);
                }
                StatsCollector.getInstance().addPoint(point);
                TimestampHolder.timestamps.remove(statsKey);
            } else {
                com.xiaomi.channel.commonutils.logger.b.d("stats key not found");
            }
        }
    }

    public static void startJob(XMPushService pushService, ap.b jobCallback) {
        new StatsTask(pushService, jobCallback).start();
    }

    public static void recordGslbResult(String host, int errorCode, Exception exception) {
        b point = StatsCollector.getInstance().newStatsPoint();
        // A positive errorCode is stored as the success value. Zero or negative falls through to
        // classifying the exception.
        if (errorCode > 0) {
            point.a(com.xiaomi.push.thrift.a.GSLB_REQUEST_SUCCESS.a());
            point.b(host);
            point.b(errorCode);
            StatsCollector.getInstance().addPoint(point);
        } else {
            // newStatsPoint ran outside this try, so its exceptions propagate. A
            // NullPointerException during classification or filling is swallowed, and no point is
            // added.
            try {
                ExceptionStats.Info classInfo = ExceptionStats.classifyGslbError(exception);
                point.a(classInfo.type.a());
                point.c(classInfo.detail);
                point.b(host);
                StatsCollector.getInstance().addPoint(point);
            } catch (NullPointerException ignored) {
            }
        }
    }

    public static void recordError(String host, Exception exception) {
        // Unlike recordGslbResult, newStatsPoint sits inside the try here, so a
        // NullPointerException from it is swallowed as well.
        try {
            ExceptionStats.Info classInfo = ExceptionStats.classifyError(exception);
            b point = StatsCollector.getInstance().newStatsPoint();
            point.a(classInfo.type.a());
            point.c(classInfo.detail);
            point.b(host);
            StatsCollector.getInstance().addPoint(point);
        } catch (NullPointerException ignored) {
        }
    }

    public static void recordPingRtt() {
        recordElapsed(0, pingRttKey, null, -1);
    }

    public static void recordNetworkError(String host, Exception exception) {
        try {
            ExceptionStats.Info classInfo = ExceptionStats.classifyNetworkError(exception);
            b point = StatsCollector.getInstance().newStatsPoint();
            point.a(classInfo.type.a());
            point.c(classInfo.detail);
            point.b(host);
            StatsCollector.getInstance().addPoint(point);
        } catch (NullPointerException ignored) {
        }
    }

    public static byte[] encodeStats() {
        c packet = StatsCollector.getInstance().pollDotPacket();
        // Null means pollDotPacket found the dot window closed or expired, or the buffer empty.
        if (packet != null) {
            return au.a(packet);
        }
        return null;
    }
}

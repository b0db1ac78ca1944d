/*
 * Buffers stats points and packages them for upload while a timed "dot" window is open. Callers
 * create points with newStatsPoint and hand them to addPoint. A later pollDotPacket drains the
 * buffer newest first into a size-capped packet. enableDot opens the window, and checkDotExpired
 * closes it lazily when hasPendingDots runs, so nothing is polled after expiry. initialize must
 * run before newStatsPoint or pollDotPacket, because both read pushService.
 */
package com.xiaomi.stats;

import com.xiaomi.channel.commonutils.network.d;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.az;
import com.xiaomi.push.thrift.b;
import com.xiaomi.push.thrift.c;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.thrift.protocol.k;

import unnamed.StatsListener;

public class StatsCollector {
    private boolean dotEnabled = false;
    private int dotDurationMs;
    private long dotStartTime;

    private e pushService;
    private String clientId;
    private com.xiaomi.channel.commonutils.stats.a statsBuffer = com.xiaomi.channel.commonutils.stats.a.a();

    /**
     * When the entry's a field is 0, its c object is returned if it is a b, otherwise null. Any
     * other value yields a fresh counter point from newStatsPoint, filled from the entry.
     */
    private b toThriftPoint(com.xiaomi.channel.commonutils.stats.a.a_2 point) {
        b thriftPoint = null;
        if (point.a == 0) {
            if (point.c instanceof b) {
                thriftPoint = (b) point.c;
            }
            return thriftPoint;
        }
        thriftPoint = newStatsPoint();
        thriftPoint.a(com.xiaomi.push.thrift.a.CHANNEL_STATS_COUNTER.a());
        thriftPoint.c(point.a);
        thriftPoint.c(point.b);
        return thriftPoint;
    }

    public static StatsCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // Fills the packet with buffered points, newest first, until the serialized size would exceed maxBytes.
    private c buildUploadPacket(int maxBytes) {
        List<b> list = new ArrayList<>();
        c packet = new c(this.clientId, list);
        if (!d.e(this.pushService.a_4)) {
            packet.a(com.xiaomi.channel.commonutils.android.d.j(this.pushService.a_4));
        }
        org.apache.thrift.transport.b memoryBuffer = new org.apache.thrift.transport.b(maxBytes);
        org.apache.thrift.protocol.e protocol = new k.a().a(memoryBuffer);
        try {
            // The packet itself is written first, so its own bytes count against maxBytes before
            // any point is added.
            packet.b(protocol);
        } catch (org.apache.thrift.f ignored) {
        }
        LinkedList<com.xiaomi.channel.commonutils.stats.a.a_2> queue = this.statsBuffer.c();
        try {
            while (queue.size() > 0) {
                // The queue is walked from its tail. removeLast runs only after the size check
                // passes, so the point that fails it stays in the queue. Entries that convert to
                // null are still removed.
                b next = toThriftPoint(queue.getLast());
                if (next != null) {
                    next.b(protocol);
                }
                if (memoryBuffer.a_() <= maxBytes) {
                    if (next != null) {
                        list.add(next);
                    }
                    queue.removeLast();
                } else {
                    break;
                }
            }
        } catch (NoSuchElementException | org.apache.thrift.f ignored) {
        }
        return packet;
    }

    public static e getPushService() {
        e service;
        StatsCollector statsCollector = SingletonHolder.INSTANCE;
        // Locks the same instance monitor as initialize, so the value written there is seen here.
        synchronized (statsCollector) {
            service = statsCollector.pushService;
        }
        return service;
    }

    private void checkDotExpired() {
        if (!this.dotEnabled) {
            return;
        }
        if (System.currentTimeMillis() - this.dotStartTime > ((long) this.dotDurationMs)) {
            this.dotEnabled = false;
            this.dotStartTime = 0L;
        }
    }

    public void enableDot(int duration) {
        if (duration <= 0) {
            return;
        }
        // Multiplying as a long keeps large second counts from overflowing int before the cap. For
        // example, enableDot(60) gives 60000 ms, and anything above 604800 seconds is clamped to
        // 604800000 ms.
        int newDurationMs = (int) Math.min((long) duration * 1000, 604800000L);
        // Calling again with the same length while the window is open does not restart the clock.
        // A different length restarts it from now.
        if (this.dotDurationMs == newDurationMs && this.dotEnabled) {
            return;
        }
        this.dotEnabled = true;
        this.dotStartTime = System.currentTimeMillis();
        this.dotDurationMs = newDurationMs;
        com.xiaomi.channel.commonutils.logger.b.c("enable dot duration = " + newDurationMs + " start = " + this.dotStartTime);
    }

    public synchronized void initialize(XMPushService service) {
        this.pushService = new e(service);
        this.clientId = "";
        az.a().a(new StatsListener(this));
    }

    public synchronized void addPoint(b point) {
        this.statsBuffer.a(point);
    }

    public boolean isEnabled() {
        return this.dotEnabled;
    }

    boolean hasPendingDots() {
        checkDotExpired();
        // Checking expiry first means an expired window reports nothing pending, even when points
        // remain buffered.
        if (this.dotEnabled && this.statsBuffer.b() > 0) {
            return true;
        }
        return false;
    }

    synchronized c pollDotPacket() {
        int sizeCap = 750;
        if (!hasPendingDots()) {
            return null;
        }
        // The same condition that adds an extra field to the packet in buildUploadPacket halves
        // the size cap from 750 to 375 bytes.
        if (!d.e(this.pushService.a_4)) {
            sizeCap = 375;
        }
        return buildUploadPacket(sizeCap);
    }

    public synchronized b newStatsPoint() {
        b point;
        point = new b();
        point.a(d.k(this.pushService.a_4));
        point.a_4 = 0;
        point.c = 1;
        // The timestamp is stored in whole seconds, truncated to int.
        point.d((int) (System.currentTimeMillis() / 1000));
        if (this.pushService.b_3 != null) {
            point.e(this.pushService.b_3.g());
        }
        return point;
    }

    /**
     * The holder idiom defers creating the instance until getInstance or getPushService first
     * touches this class.
     */
    static class SingletonHolder {
        static final StatsCollector INSTANCE = new StatsCollector();
    }
}

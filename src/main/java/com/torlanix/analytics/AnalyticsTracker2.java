package com.torlanix.analytics;

import android.content.Context;

import com.torlanix.MemberIdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends event maps to the analytics service. Stand-in for the service: each event, with the
 * member id, device id and time added, is kept in {@link #SENT_EVENTS}, which tests can read.
 */
public class AnalyticsTracker2 {

    /** Events sent so far, in order. */
    public static final List<Map<String, String>> SENT_EVENTS = new CopyOnWriteArrayList<>();

    private final MemberIdManager idManager;
    private final TimeProvider timeProvider;
    private final AdvertisingIdProvider advertisingIdProvider;

    public AnalyticsTracker2(Context context, MemberIdManager idManager, TimeProvider timeProvider,
                             AdvertisingIdProvider advertisingIdProvider) {
        this.idManager = idManager;
        this.timeProvider = timeProvider;
        this.advertisingIdProvider = advertisingIdProvider;
    }

    public void sendEvent(HashMap<String, String> params) {
        Map<String, String> event = new HashMap<>(params);
        String memberId = idManager.getMemberId();
        if (memberId != null) {
            event.put("mid", memberId);
        }
        event.put("udid", advertisingIdProvider.source.getUdid());
        event.put("ts", String.valueOf(timeProvider.currentTimeMillis()));
        SENT_EVENTS.add(event);
    }
}

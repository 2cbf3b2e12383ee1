package com.welrolin.stubserver;

import com.welrolin.stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import static com.welrolin.stubserver.Api.m;

/**
 * Stands in for the ad SDK's usage-statistics server (which can't be had): GET /v1/active?params
 * (a session event; answers {"c":0,"ts":now,"ft":first session}) and POST /v1/batch_event (a
 * gzip body of events, one query string per line; answers {"c":0}). It keeps what it received.
 */
final class SdkStats {

    private static final Map<Store, List<String>> RECEIVED = new WeakHashMap<>();
    private static final Map<Store, Long> FIRST = new WeakHashMap<>();

    static List<String> received(Store s) {
        return RECEIVED.computeIfAbsent(s, k -> new ArrayList<>());
    }

    static void register(Map<String, Function<Req, Object>> t) {
        t.put("/v1/active", SdkStats::active);
        t.put("/v1/batch_event", SdkStats::batch);
    }

    static Object active(Req r) {
        long now = System.currentTimeMillis();
        Long first = FIRST.get(r.store);
        if (first == null) FIRST.put(r.store, first = now);
        received(r.store).add("active " + r.p);
        return m("c", 0, "ts", now / 1000, "ft", first / 1000);
    }

    static Object batch(Req r) {
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return m("c", 2);
        received(r.store).add("batch " + text.split("\n").length);
        return m("c", 0);
    }
}

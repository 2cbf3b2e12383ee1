package com.welrolin.stubserver;

import com.welrolin.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import static com.welrolin.stubserver.Api.m;
import static com.welrolin.stubserver.Api.ok;

/**
 * Stands in for the bundled ad SDK's offer-wall server (which can't be had) and the app's rate
 * parameters: the app list (GET /sdk/appsum/list?page=N answering {"code":0,"apps":[...]}, APK
 * URLs pointing at this server), the install report (POST /sdk/appsum/install: appId,
 * packageName, device; the first report of an app per device earns its points), and
 * /api/app/getSysParams (points → money rates).
 */
final class OfferWall {

    static final int PAGE_SIZE = 10;

    static final class App {
        int appId, points;
        String appName, packageName, introduction, description;
    }

    static final class State {
        final List<App> apps = new ArrayList<>();
        /** device#appId → points rewarded. */
        final Map<String, Integer> rewards = new LinkedHashMap<>();
        /** A code other than 0 the list answers with (the server refusing). */
        int refuseCode;
        /** The APK host fails: downloads (GET) of the apps' APKs answer 503; HEAD still answers. */
        boolean downloadsFail;
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    /** The state of one server (callers hold the store's lock). */
    static State state(Store s) {
        State st = STATES.get(s);
        if (st == null) {
            st = new State();
            add(st, 101, "记账本", "com.example.wall.ledger", 300, "下载安装后打开使用3分钟", "轻松记账, 一目了然");
            add(st, 102, "天气通", "com.example.wall.weather", 150, "下载安装后打开", "精准预报每一天");
            add(st, 103, "阅读器", "com.example.wall.reader", 520, "下载安装后注册并阅读一章", "海量好书免费读");
            STATES.put(s, st);
        }
        return st;
    }

    private static void add(State st, int id, String name, String pkg, int points, String intro, String desc) {
        App a = new App();
        a.appId = id;
        a.appName = name;
        a.packageName = pkg;
        a.points = points;
        a.introduction = intro;
        a.description = desc;
        st.apps.add(a);
    }

    static void register(Map<String, Function<Req, Object>> t) {
        t.put("/api/app/getSysParams", OfferWall::sysParams);
        t.put("/sdk/appsum/list", OfferWall::list);
        t.put("/sdk/appsum/install", OfferWall::install);
        for (String pkg : new String[] {"com.example.wall.ledger", "com.example.wall.weather", "com.example.wall.reader"}) {
            t.put("/apk/" + pkg + ".apk", OfferWall::apk);
        }
    }

    static Object apk(Req r) {
        if (state(r.store).downloadsFail && !"HEAD".equals(r.method)) {
            throw new Api.Refused(503, Api.err(503, "download host unavailable"));
        }
        return new StubServer.Resp(200, "application/vnd.android.package-archive", Api.apk(r.path));
    }

    static Object sysParams(Req r) {
        r.user();
        return ok(m("youmiAppRate", 100, "youmiMoneyRate", 0.1, "zeroLevelRate", 0.5, "userLevelRate", 0.1));
    }

    static Object list(Req r) {
        Store s = r.store;
        State st = state(s);
        if (st.refuseCode != 0) return m("code", st.refuseCode, "apps", new ArrayList<>());
        List<Object> apps = new ArrayList<>();
        for (App a : Api.page(st.apps, r.i("page", 1), PAGE_SIZE)) {
            apps.add(m("appId", a.appId, "appName", a.appName, "iconUrl", s.img("wall-" + a.appId),
                    "downloadUrl", s.base + "/apk/" + a.packageName + ".apk", "packageName", a.packageName,
                    "introduction", a.introduction, "description", a.description, "points", a.points));
        }
        return m("code", 0, "apps", apps);
    }

    static Object install(Req r) {
        State st = state(r.store);
        int appId = r.i("appId", -1);
        App app = null;
        for (App a : st.apps) if (a.appId == appId && a.packageName.equals(r.s("packageName"))) app = a;
        if (app == null) return m("code", 2, "points", 0);
        String key = r.s("device") + "#" + appId;
        if (st.rewards.containsKey(key)) return m("code", 3, "points", 0);
        st.rewards.put(key, app.points);
        return m("code", 0, "points", app.points);
    }
}

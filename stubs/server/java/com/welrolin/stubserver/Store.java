package com.welrolin.stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stub server's in-memory state: accounts and tokens, SMS codes it issued, and the
 * catalogue (share tasks, CPA tasks, lock-screen tasks, goods, messages, regions) plus what
 * each user did with it (balance, profits, orders, addresses, feedback, sign-ins).
 * Guarded by the server: every request runs while holding this object's monitor.
 */
final class Store {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    final String base;
    final Random random = new Random(7);
    long nextId = 1000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    /** key tel + "#" + codeType → code; "last#" + tel → last code sent to that phone. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();

    // Settings the server answers upgradeCheck and the about screen with.
    int latestVersionCode = 3;
    String latestVersionRemark = "1. 修复已知问题";
    boolean versionRequired = false;
    String dataVersionNo = "1";
    long cpaTimeMillis = 60_000L;
    String qqGroup = "100000001";
    String serviceTel = "400-000-0000";
    String adTel = "400-000-0001";

    final List<ShareTask> shareTasks = new ArrayList<>();
    final List<CpaTask> cpaTasks = new ArrayList<>();
    final List<LockTask> lockTasks = new ArrayList<>();
    final List<Goods> goods = new ArrayList<>();
    final Map<Integer, String> goodsTypes = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Region> regions = new ArrayList<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    /** Uploaded images by id, served under /img/<id>.png. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();

    Store(String base) {
        this.base = base;
        seed();
    }

    long id() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    // ------------------------------------------------------------------ accounts

    static final class User {
        long id;
        String tel = "";
        String password = "";
        String nickName = "";
        String realName = "";
        int sex = 0;
        String birthday = "";
        String education = "";
        String industry = "";
        String monthSalary = "";
        String interest = "";
        String inviteCode;          // own invitation code
        String invitedBy = "";      // code used at registration
        long countryId = 1, provinceId, cityId;
        String userImg;
        String idcard = "";
        int idAuth = 0;             // 0 none, 1 submitted, 2 verified, 3 refused
        String idFrontImg = "", idBackImg = "";
        int workAuth = 0;
        String workFrontImg = "", workBackImg = "";
        double balance = 0;
        int totalExp = 0;
        boolean profileRewarded, workRewarded;
        int showDialog = 0, workDialog = 0;
        long dialogSince = 0;            // when a reward flag was first announced (0: not yet)
        String thirdPartyUid = "", thirdPartyType = "";
        String aliAccount = "", aliName = "";
        String jpushUid = "";
        boolean lockScreenOn = true;
        final List<LocalDate> signIns = new ArrayList<>();
        final List<Profit> profits = new ArrayList<>();
        final Map<Long, Long> sharedTasks = new LinkedHashMap<>();   // share task id → accept time
        final Map<Long, CpaRun> cpaRuns = new LinkedHashMap<>();      // adId → run
        final List<Address> addresses = new ArrayList<>();
        final List<Feedback> feedback = new ArrayList<>();
        final List<Cash> cash = new ArrayList<>();
        long ordersSeen;            // last order update the user has listed

        int level() {
            return totalExp / 100;
        }

        boolean signedToday() {
            return signIns.contains(today());
        }
    }

    static final class Profit {
        String kind;   // "ad", "wall", "lock", "sys"
        String title;
        double amount;
        long time = now();
        String imageUrl = "";
        int busType;
    }

    static final class Address {
        long id;
        String name, tel, province, city, address, postcode;
        boolean isDefault;
    }

    static final class Feedback {
        long id;
        String question, answer = "";
        long time = now();
    }

    static final class Cash {
        long id;
        double amount;
        String status, account;
        long time = now();
    }

    User userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userOfTel(String tel) {
        if (tel == null || tel.isEmpty()) return null;   // third-party accounts have no phone yet
        for (User u : users.values()) if (u.tel.equals(tel)) return u;
        return null;
    }

    User userOfThirdParty(String uid, String type) {
        if (uid == null || uid.isEmpty()) return null;
        for (User u : users.values()) if (u.thirdPartyUid.equals(uid) && u.thirdPartyType.equals(type)) return u;
        return null;
    }

    User userOfInviteCode(String code) {
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    User newUser(String tel, String password) {
        User u = new User();
        u.id = id();
        u.tel = tel;
        u.password = password;
        u.inviteCode = "W" + u.id;
        u.nickName = tel.isEmpty() ? "user" + u.id : "user" + tel.substring(Math.max(0, tel.length() - 4));
        u.userImg = img("avatar-" + u.id);
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.id);
        return t;
    }

    String issueSms(String tel, String codeType) {
        String code = String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(tel + "#" + codeType, code);
        smsCodes.put("last#" + tel, code);
        // No text message goes out: the code is only printed to standard output, and the caller
        // gets it back as the return value.
        System.out.println("[stub server] SMS to " + tel + ": " + code);
        return code;
    }

    /** True (and the code is spent) when code is the one last sent to tel for codeType. */
    boolean takeSms(String tel, String codeType, String code) {
        String k = tel + "#" + codeType;
        String want = smsCodes.get(k);
        if (want == null || !want.equals(code)) return false;
        smsCodes.remove(k);
        return true;
    }

    String lastSmsCode(String tel) {
        return smsCodes.get("last#" + tel);
    }

    void credit(User u, String kind, String title, double amount, String imageUrl) {
        Profit p = new Profit();
        p.kind = kind;
        p.title = title;
        p.amount = round(amount);
        p.imageUrl = imageUrl == null ? "" : imageUrl;
        u.profits.add(p);
        u.balance = round(u.balance + amount);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ------------------------------------------------------------------ catalogue

    static final class ShareTask {
        long id;
        String title, subTitle, regionName, startDay, endDay;
        double price, extraMoneys;
        int maxTimes, totalTimes;
        int shares;
        long auditTime = now();
    }

    static final class CpaTask {
        long adId;
        String name, packageName, apkUrl;
        double price;
        int remain;
        boolean stepTask;
        long stepTaskId;   // a step task is addressed by this id before anyone has accepted it
        final List<Object[]> steps = new ArrayList<>(); // {name, description, price}
    }

    static final class CpaRun {
        long taskId;
        String status;     // IN_PROCESS, COMPLETE
        long startTime = now();
        int checks;
    }

    static final class LockTask {
        long adId;
        String adName;
        double leftPrice;
        double[][] rightRule; // {probability, reward}
        double weight;
    }

    static final class Goods {
        long id;
        int typeId;
        int porpeityId;   // 1 virtual, 2 physical, 3 Alipay cash, 4 phone bill, 5 mobile data, 6 crowdfunding
        String name, description;
        double price, postage;
        int stars, remain, limit, sold;
    }

    static final class Order {
        long id;
        long userId;
        Goods goods;
        int num;
        double price;
        int payStatus;     // 0 unpaid, 1 paid
        int payType = -1;
        String status;     // shown text
        boolean cancelled;
        boolean providerPaid;  // WeChat/Alipay told the server the order was paid
        String name = "", tel = "", address = "", postcode = "", mobile = "", zhifubao = "", payName = "", remark = "";
        long commitTime = now();
        long updateTime = now();
        final List<String> codes = new ArrayList<>();
    }

    static final class Message {
        long id;
        boolean notice;
        String title, content, link;
        boolean front;
        long createTime;
    }

    static final class Region {
        long id;
        int level;
        long parentId;
        String code, name;
    }

    private void seed() {
        String[][] tasks = {
                {"春季新品发布，转发赚收益", "全国", "0.30"},
                {"本地美食节活动分享", "上海", "0.25"},
                {"旅游线路推荐转发", "全国", "0.40"},
                {"家电以旧换新活动", "北京", "0.20"},
        };
        for (String[] t : tasks) {
            ShareTask s = new ShareTask();
            s.id = id();
            s.title = t[0];
            s.subTitle = "分享给好友，每次有效阅读都有收益";
            s.regionName = t[1];
            s.price = Double.parseDouble(t[2]);
            s.extraMoneys = 0.05;
            s.maxTimes = 50;
            s.totalTimes = 1000;
            s.startDay = today().toString();
            s.endDay = today().plusDays(30).toString();
            shareTasks.add(s);
        }
        String[][] cpas = {
                {"天气助手", "com.example.weather", "1.50", "0"},
                {"记账本", "com.example.ledger", "2.00", "0"},
                {"阅读精选", "com.example.reader", "3.00", "1"},
        };
        for (String[] c : cpas) {
            CpaTask t = new CpaTask();
            t.adId = id();
            t.name = c[0];
            t.packageName = c[1];
            t.price = Double.parseDouble(c[2]);
            t.remain = 100;
            t.stepTask = c[3].equals("1");
            if (t.stepTask) t.stepTaskId = id();
            t.apkUrl = base + "/apk/" + t.packageName + ".apk";
            t.steps.add(new Object[]{"第一步", "下载并安装，打开试用3分钟", t.price});
            if (t.stepTask) t.steps.add(new Object[]{"第二步", "次日再次打开", 1.0});
            cpaTasks.add(t);
        }
        String[] locks = {"咖啡新品上市", "周末电影特惠", "健身房开业"};
        for (int i = 0; i < locks.length; i++) {
            LockTask l = new LockTask();
            l.adId = id();
            l.adName = locks[i];
            l.leftPrice = 0.05;
            l.rightRule = new double[][]{{0.7, 0.01}, {0.25, 0.02}, {0.05, 0.1}};
            l.weight = 1.0 / locks.length;
            lockTasks.add(l);
        }
        goodsTypes.put(1, "话费流量");
        goodsTypes.put(2, "实物商品");
        goodsTypes.put(3, "提现");
        Object[][] gs = {
                {1, 4, "10元话费", 10.0, 0.0},
                {1, 5, "100M流量", 5.0, 0.0},
                {2, 2, "保温杯", 39.0, 6.0},
                {2, 1, "视频会员月卡", 15.0, 0.0},
                {3, 3, "支付宝提现10元", 10.0, 0.0},
        };
        for (Object[] g : gs) {
            Goods x = new Goods();
            x.id = id();
            x.typeId = (Integer) g[0];
            x.porpeityId = (Integer) g[1];
            x.name = (String) g[2];
            x.description = x.name + "，兑换后按流程发放";
            x.price = (Double) g[3];
            x.postage = (Double) g[4];
            x.stars = 5;
            x.remain = 100;
            x.limit = 5;
            goods.add(x);
        }
        long t0 = now() - 86_400_000L;
        Message m = new Message();
        m.id = id();
        m.title = "欢迎使用";
        m.content = "完成任务即可获得收益，收益可在商城兑换。";
        m.createTime = t0;
        messages.add(m);
        Message n = new Message();
        n.id = id();
        n.notice = true;
        n.title = "新手指南";
        n.link = base + "/page/help";
        n.createTime = t0;
        messages.add(n);
        String[][] prov = {{"110000", "北京市", "110100", "北京市"}, {"310000", "上海市", "310100", "上海市"},
                {"440000", "广东省", "440100", "广州市", "440300", "深圳市"}};
        // level 1 is the country, 2 a province, 3 a city (the app's region table lists level 2 as provinces)
        Region country = new Region();
        country.id = id();
        country.level = 1;
        country.code = "100000";
        country.name = "中国";
        regions.add(country);
        for (String[] p : prov) {
            Region r = new Region();
            r.id = id();
            r.level = 2;
            r.parentId = country.id;
            r.code = p[0];
            r.name = p[1];
            regions.add(r);
            for (int i = 2; i + 1 < p.length; i += 2) {
                Region c = new Region();
                c.id = id();
                c.level = 3;
                c.parentId = r.id;
                c.code = p[i];
                c.name = p[i + 1];
                regions.add(c);
            }
        }
        // A ready account for the start command: 13800138000 / 123456.
        newUser("13800138000", "123456");
    }
}

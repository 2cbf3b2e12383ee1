package com.welrolin.stubserver;

import com.welrolin.stubserver.StubServer.Req;
import com.welrolin.stubserver.Store.Goods;
import com.welrolin.stubserver.Store.Order;
import com.welrolin.stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.welrolin.stubserver.Api.err;
import static com.welrolin.stubserver.Api.m;
import static com.welrolin.stubserver.Api.ok;
import static com.welrolin.stubserver.Api.okMsg;

/** Mall, orders and payment, addresses and regions, Alipay account and cash-out endpoints. */
final class Shop {

    static final int VIRTUAL = 1, PHYSICS = 2, ALIPAY = 3, BILL = 4, DATA = 5;
    static final String[] KIND_NAMES = {"", "虚拟商品", "实物商品", "支付宝提现", "话费", "流量", "众筹"};

    static void register(Map<String, Function<Req, Object>> t) {
        t.put("/api/app/mall2", Shop::mall);
        t.put("/api/app/goodsDetail", Shop::goodsDetail);
        t.put("/api/app/convertUserInfo", Shop::convertUserInfo);
        t.put("/api/app/commitOrderNew", Shop::commitOrder);
        t.put("/api/app/commitOrder", Shop::commitOrder);
        t.put("/api/app/convertRecordList", Shop::recordList);
        t.put("/api/app/convertRecordDetail", r -> detailAnswer(r.store, order(r)));
        t.put("/api/app/cancelOrder", Shop::cancelOrder);
        t.put("/api/app/payOrder", Shop::payOrder);
        t.put("/api/app/getWeixinPrepayId", Shop::wxPrepay);
        t.put("/api/app/getAliPayInfo", Shop::aliPayInfo);
        t.put("/api/app/upgradeData", Shop::upgradeData);
        t.put("/api/app/exchange", Shop::exchange);
        t.put("/api/app/getExchangeRecord", Shop::exchangeRecord);
        t.put("/api/app/getExSchedule", Shop::exSchedule);
        t.put("/api/app/addressList", r -> addresses(r.user()));
        t.put("/api/app/addressAdd", r -> saveAddress(r, false));
        t.put("/api/app/addressUpdate", r -> saveAddress(r, true));
        t.put("/api/app/addressSetDefault", Shop::setDefault);
        t.put("/api/app/addressDelete", Shop::deleteAddress);
        t.put("/api/app/regionList", Shop::regionList);
        t.put("/api/app/payInfo", r -> ok(m("alipayAccount", r.user().aliAccount)));
        t.put("/api/app/setCrashAccount", Shop::setCrashAccount);
        t.put("/api/app/getBankCard", Shop::bankCard);
        t.put("/api/app/drawCrashApply", Shop::drawCrashApply);
        t.put("/api/app/getCashRecord", Shop::cashRecord);
    }

    // ------------------------------------------------------------------ mall

    static Goods goods(Store s, long id) {
        for (Goods g : s.goods) if (g.id == id) return g;
        return null;
    }

    static Map<String, Object> goodsItem(Store s, Goods g) {
        return m("goodsId", g.id, "goodsTypeId", g.typeId, "goodsTypeName", s.goodsTypes.get(g.typeId),
                "goodsPorpeityId", g.porpeityId, "goodsPorpeityName", KIND_NAMES[g.porpeityId], "goodsName", g.name, "goodsDescription", g.description,
                "goodsStars", g.stars, "goodsImageUrl", s.img("goods-" + g.id), "goodsPrice", g.price,
                "goodsPostage", g.postage, "goodsRemainNums", g.remain, "remainNum", g.remain,
                "goodsDetailUrl", "page/goods/" + g.id, "limitStatus", g.limit > 0 ? 1 : 0, "purchaseStatus", g.remain > 0 ? 1 : 0);
    }

    static long lastOrderUpdate(Store s, User u) {
        long t = 0;
        for (Order o : s.orders.values()) if (o.userId == u.id) t = Math.max(t, o.updateTime);
        return t;
    }

    static Object mall(Req r) {
        Store s = r.store;
        User u = r.user();
        List<Object> banners = new ArrayList<>(), types = new ArrayList<>();
        for (Goods g : s.goods) if (g.porpeityId == PHYSICS || g.porpeityId == VIRTUAL) banners.add(goodsItem(s, g));
        for (Map.Entry<Integer, String> e : s.goodsTypes.entrySet()) {
            // a tab per goods type, holding a filter per kind of goods (virtual, physical, bill, ...)
            Map<Integer, List<Object>> kinds = new java.util.TreeMap<>();
            for (Goods g : s.goods) {
                if (g.typeId == e.getKey()) kinds.computeIfAbsent(g.porpeityId, k -> new ArrayList<>()).add(goodsItem(s, g));
            }
            List<Object> subs = new ArrayList<>();
            for (Map.Entry<Integer, List<Object>> k : kinds.entrySet()) {
                subs.add(m("goodsTypeName", KIND_NAMES[k.getKey()], "list", k.getValue()));
            }
            types.add(m("goodsTypeName", e.getValue(), "list", subs));
        }
        long upd = lastOrderUpdate(s, u);
        Map<String, Object> out = ok(m("bannerList", banners, "goodsTypeList", types));
        out.put("hasUpdate", upd > u.ordersSeen);
        out.put("updateTime", upd);
        return out;
    }

    static Object goodsDetail(Req r) {
        Store s = r.store;
        r.user();
        Goods g = goods(s, r.l("goodsId", -1));
        if (g == null) return err(48001, "商品不存在");
        return ok(m("goodsId", g.id, "goodsTypeId", g.typeId, "goodsPorpeityId", g.porpeityId, "goodsName", g.name,
                "goodsIntro", g.description, "goodsStars", g.stars, "price", g.price, "postage", g.postage,
                "remainNum", g.remain, "totalNum", g.remain + g.sold, "exchNum", g.sold,
                "goodsDetailUrl", "page/goods/" + g.id, "bannerImg1", s.img("goods-" + g.id)));
    }

    static int bought(Store s, User u, Goods g) {
        int n = 0;
        for (Order o : s.orders.values()) if (o.userId == u.id && o.goods == g && !o.cancelled) n += o.num;
        return n;
    }

    static Object convertUserInfo(Req r) {
        Store s = r.store;
        User u = r.user();
        Goods g = goods(s, r.l("goodsId", -1));
        if (g == null) return err(48001, "商品不存在");
        Store.Address a = null;
        for (Store.Address x : u.addresses) if (x.isDefault) a = x;
        if (a == null && !u.addresses.isEmpty()) a = u.addresses.get(0);
        return ok(m("name", a == null ? "" : a.name, "tel", a == null ? u.tel : a.tel,
                "address", a == null ? "" : a.province + a.city + a.address, "postcode", a == null ? "" : a.postcode,
                "zhifubao", u.aliAccount, "payName", u.aliName, "remainMoney", u.balance,
                "buyNum", Math.max(0, g.limit - bought(s, u, g))));
    }

    static Map<String, Object> orderRow(Store s, Order o) {
        long seen = s.users.get(o.userId).ordersSeen;
        return m("orderId", String.valueOf(o.id), "goodsTypeId", o.goods.typeId, "goodsPorpeityId", o.goods.porpeityId,
                "goodsName", o.goods.name, "goodsNum", o.num, "commitTime", o.commitTime,
                "goodsImageUrl", s.img("goods-" + o.goods.id), "orderStatus", o.status,
                "updateStatus", o.updateTime > seen ? 1 : 0, "versionStatus", 1, "payStatus", o.payStatus,
                "userRemark", o.remark);
    }

    static Object commitOrder(Req r) {
        Store s = r.store;
        User u = r.user();
        Goods g = goods(s, r.l("goodsId", -1));
        if (g == null) return err(48001, "商品不存在");
        int num = r.i("goodsNum", 1);
        if (num <= 0) return err(48002, "数量不正确");
        if (g.remain < num) return err(48003, "库存不足");
        if (g.limit > 0 && bought(s, u, g) + num > g.limit) return err(48004, "超过限购数量");
        Order o = new Order();
        o.id = s.id();
        o.userId = u.id;
        o.goods = g;
        o.num = num;
        o.price = Store.round(g.price * num + g.postage);
        switch (g.porpeityId) {
            case ALIPAY:
                if (r.s("zhifubao").isEmpty() || r.s("payName").isEmpty()) return err(48005, "请先绑定支付宝");
                o.zhifubao = r.s("zhifubao");
                o.payName = r.s("payName");
                break;
            case BILL:
            case DATA:
                if (!r.s("mobile").matches("1\\d{10}")) return err(48006, "请输入正确的手机号码");
                o.mobile = r.s("mobile");
                break;
            case PHYSICS:
                if (r.s("address").isEmpty() || r.s("name").isEmpty() || r.s("tel").isEmpty()) return err(48007, "请填写收货地址");
                // fall through
            default:
                o.name = r.s("name");
                o.tel = r.s("tel");
                o.address = r.s("address");
                o.postcode = r.s("postcode");
        }
        o.remark = r.s("userRemark");
        g.remain -= num;
        if (g.porpeityId == ALIPAY) {            // cash-out: paid from the balance at once
            if (u.balance < o.price) {
                g.remain += num;
                return err(48008, "余额不足");
            }
            u.balance = Store.round(u.balance - o.price);
            o.payStatus = 1;
            o.payType = 0;
            o.status = "审核中";
        } else {
            o.status = "已提交";
        }
        s.orders.put(o.id, o);
        return ok(orderRow(s, o));
    }

    static Object recordList(Req r) {
        Store s = r.store;
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : s.orders.values()) if (o.userId == u.id) mine.add(0, o);
        for (Order o : Api.page(mine, r.i("pageNum", 1), r.i("pageSize", 10))) rows.add(orderRow(s, o));
        long upd = lastOrderUpdate(s, u);
        u.ordersSeen = Math.max(upd, u.ordersSeen);
        return ok(m("list", rows, "updateTime", upd));
    }

    static Order order(Req r) {
        User u = r.user();
        Order o = r.store.orders.get(r.l("orderId", -1));
        return o != null && o.userId == u.id ? o : null;
    }

    static Map<String, Object> detail(Store s, Order o) {
        User u = s.users.get(o.userId);
        List<Object> steps = new ArrayList<>();
        String[] names = {"已提交", "已支付", "发放中", "兑换成功"};
        int reached = o.cancelled ? 0 : o.payStatus == 0 ? 1 : o.status.equals("兑换成功") || o.status.equals("已签收") ? 4 : 2;
        for (int i = 0; i < names.length; i++) {
            steps.add(m("orderStatusKey", String.valueOf(i + 1), "orderStatusValue", names[i], "orderItemStatus", i < reached ? 1 : 0));
        }
        List<Object> special = new ArrayList<>();
        if (!o.mobile.isEmpty()) special.add(m("specialInfoKey", "充值号码", "specialInfoValue", o.mobile));
        if (!o.zhifubao.isEmpty()) special.add(m("specialInfoKey", "支付宝账号", "specialInfoValue", o.zhifubao));
        if (!o.address.isEmpty()) special.add(m("specialInfoKey", "收货地址", "specialInfoValue", o.name + " " + o.tel + " " + o.address));
        return m("orderId", o.id, "goodsTypeId", o.goods.typeId, "goodsId", o.goods.id, "goodsName", o.goods.name,
                "goodsNum", o.num, "goodsPorpeityId", o.goods.porpeityId, "orderPrice", o.price,
                "price", o.goods.price, "postage", o.goods.postage, "orderStatus", o.status, "payStatus", o.payStatus,
                "orderStatusList", steps, "orderExtraInfo", o.remark, "specialInfoList", special,
                "converCode", o.codes.isEmpty() ? "" : o.codes.get(0), "codeList", o.codes,
                "expressUrl", o.goods.porpeityId == PHYSICS && o.payStatus == 1 ? s.base + "/page/express/" + o.id : "",
                "remainMoney", u == null ? 0.0 : u.balance);
    }

    static Object detailAnswer(Store s, Order o) {
        if (o == null) return err(48009, "订单不存在");
        return ok(detail(s, o));
    }

    static Object cancelOrder(Req r) {
        Store s = r.store;
        Order o = order(r);
        if (o == null) return detailAnswer(s, null);
        if (o.payStatus != 0 || o.cancelled) return err(48010, "订单不能取消");
        o.cancelled = true;
        o.status = "已取消";
        o.goods.remain += o.num;
        o.updateTime = Store.now();
        return detailAnswer(s, o);
    }

    /** Marks a paid order: virtual goods get their codes, others wait for delivery. */
    static void paid(Store s, Order o, int payType) {
        o.payStatus = 1;
        o.payType = payType;
        o.goods.sold += o.num;
        o.updateTime = Store.now();
        switch (o.goods.porpeityId) {
            case VIRTUAL:
                for (int i = 0; i < o.num; i++) o.codes.add(String.format(java.util.Locale.ROOT, "%04d-%04d", o.id % 10000, s.random.nextInt(10000)));
                o.status = "兑换成功";
                break;
            case BILL:
            case DATA:
                o.status = "发放中";
                break;
            default:
                o.status = "待发货";
        }
    }

    static Object payOrder(Req r) {
        Store s = r.store;
        User u = r.user();
        Order o = order(r);
        if (o == null) return err(48009, "订单不存在");
        if (o.cancelled) return err(48011, "订单已取消");
        if (o.payStatus == 1) return err(48012, "订单已支付");
        if (!"0".equals(r.s("payType"))) {
            // WeChat/Alipay: paid only once the provider's notice has reached this server
            if (!o.providerPaid) return err(48013, "支付结果确认中，请稍后查看订单");
            paid(s, o, r.i("payType", 1));
            return ok(detail(s, o));
        }
        if (u.balance < o.price) return err(48008, "余额不足");
        u.balance = Store.round(u.balance - o.price);
        paid(s, o, 0);
        return ok(detail(s, o));
    }

    static Object wxPrepay(Req r) {
        Order o = order(r);
        if (o == null) return err(48009, "订单不存在");
        if (o.payStatus == 1) return err(48012, "订单已支付");
        // The prepay id is made up locally from the order id and the current time, whereas WeChat
        // Pay hands out real prepay ids from its unified-order call. The key is likewise just the
        // hex of a String.hashCode.
        String prepay = "wx" + Long.toHexString(o.id * 2654435761L) + Long.toHexString(Store.now());
        return ok(m("prepayId", prepay, "key", Integer.toHexString(("key" + o.id).hashCode())));
    }

    static Object aliPayInfo(Req r) {
        Order o = order(r);
        if (o == null) return err(48009, "订单不存在");
        if (o.payStatus == 1) return err(48012, "订单已支付");
        // The sign is the hex of a String.hashCode. Yet sign_type claims RSA, which for Alipay
        // stands for an RSA signature over the order parameters.
        String info = "out_trade_no=\"" + o.id + "\"&subject=\"" + o.goods.name + "\"&total_fee=\"" + o.price
                + "\"&sign=\"" + Integer.toHexString(("order" + o.id + o.price).hashCode()) + "\"&sign_type=\"RSA\"";
        return ok(m("key", info));
    }

    // ------------------------------------------------------------------ old exchange centre

    static Object upgradeData(Req r) {
        Store s = r.store;
        List<Object> products = new ArrayList<>();
        String[][] kinds = {{"MOBILE_BILLS", "话费充值", String.valueOf(BILL)}, {"MOBILE_DATA_TRAFFIC", "流量充值", String.valueOf(DATA)},
                {"ALIPAY", "支付宝提现", String.valueOf(ALIPAY)}};
        for (String[] k : kinds) {
            List<Object> items = new ArrayList<>();
            double min = Double.MAX_VALUE;
            for (Goods g : s.goods) {
                if (g.porpeityId != Integer.parseInt(k[2])) continue;
                // an Alipay item's amount is what the withdraw screen sends as withdrawCash
                String amount = g.porpeityId == ALIPAY ? String.valueOf((int) g.price) : g.name;
                items.add(m("exchangeRuleId", (int) g.id, "orderValue", (int) g.price, "productAmount", amount,
                        "productId", (int) g.id, "userAmount", String.valueOf(g.price)));
                min = Math.min(min, g.price);
            }
            products.add(m("productType", k[0], "productName", k[1], "productSubtitle", k[1],
                    "productImgUrl", s.img("product-" + k[0]), "productMinExchangeAmount", min == Double.MAX_VALUE ? 0 : min,
                    "productItems", items));
        }
        return ok(m("declaration", "兑换后1-3个工作日内到账", "productList", products,
                "comOperator", m("CM", "中国移动", "CT", "中国电信", "CU", "中国联通")));
    }

    static Map<String, Object> schedule(Order o) {
        List<Object> steps = new ArrayList<>();
        steps.add(m("createDate", Api.dateTime(o.commitTime), "status", 1, "statusName", "已提交", "execResult", "成功", "remark", ""));
        if (o.payStatus == 1) {
            steps.add(m("createDate", Api.dateTime(o.updateTime), "status", 2, "statusName", o.status, "execResult", "处理中", "remark", ""));
        }
        return m("explanation", "兑换申请已提交，1-3个工作日内处理", "scheduleList", steps);
    }

    static Object exchange(Req r) {
        Store s = r.store;
        User u = r.user();
        Goods g = goods(s, r.l("exchangeRuleId", -1));
        if (g == null) return err(48001, "兑换规则不存在");
        if (u.balance < g.price) return err(48008, "余额不足");
        Order o = new Order();
        o.id = s.id();
        o.userId = u.id;
        o.goods = g;
        o.num = 1;
        o.price = g.price;
        o.mobile = r.s("mobile").isEmpty() ? u.tel : r.s("mobile");
        u.balance = Store.round(u.balance - g.price);
        paid(s, o, 0);
        s.orders.put(o.id, o);
        return ok(schedule(o));
    }

    static Object exchangeRecord(Req r) {
        Store s = r.store;
        User u = r.user();
        int month = r.i("month", Api.month(Store.now()));
        List<Object> rows = new ArrayList<>();
        double total = 0;
        for (Order o : s.orders.values()) {
            if (o.userId != u.id || o.payStatus != 1 || Api.month(o.commitTime) != month) continue;
            total += o.price;
            rows.add(m("exchangeId", String.valueOf(o.id), "exchangeName", o.goods.name, "money", String.valueOf(o.price),
                    "statusName", o.status, "createDate", Api.dateTime(o.commitTime)));
        }
        return ok(m("totalMoney", Store.round(total), "exchangeDetailList", rows));
    }

    static Object exSchedule(Req r) {
        User u = r.user();
        Order o = r.store.orders.get(r.l("exchangeId", -1));
        if (o == null || o.userId != u.id) return err(48009, "记录不存在");
        return ok(schedule(o));
    }

    // ------------------------------------------------------------------ addresses, regions

    static Object addresses(User u) {
        List<Object> rows = new ArrayList<>();
        for (Store.Address a : u.addresses) {
            rows.add(m("addressId", a.id, "name", a.name, "tel", a.tel, "province", a.province, "city", a.city,
                    "address", a.address, "postcode", a.postcode, "defaultStatus", a.isDefault ? 1 : 0));
        }
        return ok(rows);
    }

    static Object saveAddress(Req r, boolean update) {
        Store s = r.store;
        User u = r.user();
        if (r.s("name").isEmpty() || r.s("tel").isEmpty() || r.s("address").isEmpty()) return err(49001, "请填写完整的地址信息");
        Store.Address a = null;
        if (update) {
            for (Store.Address x : u.addresses) if (x.id == r.l("addressId", -1)) a = x;
            if (a == null) return err(49002, "地址不存在");
        } else {
            a = new Store.Address();
            a.id = s.id();
            a.isDefault = u.addresses.isEmpty();
            u.addresses.add(a);
        }
        a.name = r.s("name");
        a.tel = r.s("tel");
        a.province = r.s("province");
        a.city = r.s("city");
        a.address = r.s("address");
        a.postcode = r.s("postcode");
        return addresses(u);
    }

    static Object setDefault(Req r) {
        User u = r.user();
        boolean found = false;
        for (Store.Address a : u.addresses) found |= a.id == r.l("addressId", -1);
        if (!found) return err(49002, "地址不存在");
        for (Store.Address a : u.addresses) a.isDefault = a.id == r.l("addressId", -1);
        return addresses(u);
    }

    static Object deleteAddress(Req r) {
        User u = r.user();
        boolean removed = u.addresses.removeIf(a -> a.id == r.l("addressId", -1));
        if (!removed) return err(49002, "地址不存在");
        boolean hasDefault = false;
        for (Store.Address a : u.addresses) hasDefault |= a.isDefault;
        if (!hasDefault && !u.addresses.isEmpty()) u.addresses.get(0).isDefault = true;
        return addresses(u);
    }

    static Object regionList(Req r) {
        r.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Region g : r.store.regions) {
            rows.add(m("regionId", g.id, "level", g.level, "parentId", g.parentId, "regionCode", g.code, "regionName", g.name));
        }
        return ok(rows);
    }

    // ------------------------------------------------------------------ Alipay account, cash out

    static Object setCrashAccount(Req r) {
        Store s = r.store;
        User u = r.user();
        String acc = r.s("aliAccount");
        if (!acc.matches("1\\d{10}") && !acc.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err(50001, "支付宝账号格式不正确");
        if (r.s("aliName").isEmpty()) return err(50002, "请输入真实姓名");
        String tel = Api.tel(r.s("mobile"));
        if (!tel.equals(u.tel)) return err(50003, "手机号码与账号不一致");
        String code = s.lastSmsCode(tel);
        if (code == null || !code.equals(r.s("smsCode"))) return err(40005, "验证码错误");
        s.smsCodes.values().removeIf(code::equals);
        u.aliAccount = acc;
        u.aliName = r.s("aliName");
        return okMsg("绑定成功");
    }

    static Object bankCard(Req r) {
        User u = r.user();
        if (u.aliAccount.isEmpty()) return err(50004, "尚未绑定支付宝");
        return ok(m("card_code", u.aliAccount, "card_name", u.aliName, "card_id", u.id, "user_id", u.id));
    }

    static Object drawCrashApply(Req r) {
        Store s = r.store;
        User u = r.user();
        if (u.aliAccount.isEmpty()) return err(50004, "尚未绑定支付宝");
        double amount = r.d("withdrawCash", 0);
        if (amount <= 0) return err(50005, "提现金额不正确");
        if (u.balance < amount) return err(48008, "余额不足");
        u.balance = Store.round(u.balance - amount);
        Store.Cash c = new Store.Cash();
        c.id = s.id();
        c.amount = Store.round(amount);
        c.status = "审核中";
        c.account = u.aliAccount;
        u.cash.add(c);
        List<Object> steps = new ArrayList<>();
        steps.add(m("createDate", Api.dateTime(c.time), "status", 1, "statusName", c.status, "execResult", "处理中",
                "remark", "提现到支付宝 " + u.aliAccount));
        return ok(m("explanation", "提现申请已提交，1-3个工作日内到账", "scheduleList", steps));
    }

    static Object cashRecord(Req r) {
        User u = r.user();
        int month = r.i("month", Api.month(Store.now()));
        List<Object> rows = new ArrayList<>();
        double total = 0;
        for (Store.Cash c : u.cash) {
            if (Api.month(c.time) != month) continue;
            total += c.amount;
            rows.add(m("money", c.amount, "realmoney", c.amount, "status", c.status, "createDate", Api.dateTime(c.time),
                    "cardCode", c.account));
        }
        return ok(m("totalMoney", Store.round(total), "records", rows));
    }
}

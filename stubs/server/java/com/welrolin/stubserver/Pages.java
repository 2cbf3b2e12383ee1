package com.welrolin.stubserver;

import com.welrolin.stubserver.StubServer.Req;
import com.welrolin.stubserver.StubServer.Resp;

/** The plain HTML pages the app shows in web views, built from the server's state. */
final class Pages {

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Resp page(Req r) {
        Store s = r.store;
        String[] seg = r.path.split("/");
        String name = seg.length > 2 ? seg[2] : "";
        long id = -1;
        try {
            id = seg.length > 3 ? Long.parseLong(seg[3]) : -1;
        } catch (NumberFormatException ignored) {
            // not a numbered page
        }
        switch (r.path.startsWith("/m/") ? "life" : name) {
            case "help":
                return Resp.html("帮助中心", "<h3>如何赚取收益？</h3><p>分享任务、锁屏滑动、试玩应用、每日签到都能获得金币。</p>"
                        + "<h3>收益如何使用？</h3><p>收益可在商城兑换话费、流量、实物或提现到支付宝。</p>"
                        + "<p>客服电话：" + esc(s.serviceTel) + "　QQ群：" + esc(s.qqGroup) + "</p>");
            case "function":
                return Resp.html("功能介绍", "<ul><li>任务大厅：" + s.shareTasks.size() + "个分享任务</li><li>锁屏广告：" + s.lockTasks.size()
                        + "个锁屏任务</li><li>精品应用：" + s.cpaTasks.size() + "个试玩任务</li><li>兑换商城：" + s.goods.size() + "件商品</li></ul>");
            case "protocol":
                return Resp.html("用户协议", "<p>1. 用户应使用本人手机号注册，一个手机号只能注册一个账号。</p>"
                        + "<p>2. 禁止以作弊方式获取收益，违者收益作废。</p><p>3. 兑换与提现以审核结果为准。</p>");
            case "lockshare": {
                Store.LockTask t = null;
                for (Store.LockTask x : s.lockTasks) if (String.valueOf(x.adId).equals(r.s("adId"))) t = x;
                if (t == null) return Resp.html("锁屏分享", "<p>分享锁屏广告，好友阅读即可获得收益。</p>");
                return Resp.html(esc(t.adName), "<img src=\"" + s.img("lock-" + t.adId) + "\" width=\"100%\"><p>" + esc(t.adName) + "</p>");
            }
            case "level": {
                Store.User u = s.userOfToken(r.s("access_token"));
                if (u == null) return Resp.html("用户等级", "<p>请先登录。</p>");
                return Resp.html("用户等级", "<p>当前等级：LV." + u.level() + "</p><p>经验值：" + u.totalExp + " / " + (u.level() + 1) * 100
                        + "</p><p>收益比：" + (100 + u.level() * 5) + "%</p><p>签到、分享、完善资料都可获得经验。</p>");
            }
            case "task":
                for (Store.ShareTask t : s.shareTasks) {
                    if (t.id == id) {
                        return Resp.html(esc(t.title), "<img src=\"" + s.img("task-" + t.id) + "\" width=\"100%\"><p>" + esc(t.subTitle)
                                + "</p><p>地区：" + esc(t.regionName) + "　截止：" + t.endDay + "</p>");
                    }
                }
                break;
            case "lock":
                for (Store.LockTask t : s.lockTasks) {
                    if (t.adId == id) return Resp.html(esc(t.adName), "<img src=\"" + s.img("lock-" + t.adId) + "\" width=\"100%\">");
                }
                break;
            case "goods":
                for (Store.Goods g : s.goods) {
                    if (g.id == id) {
                        return Resp.html(esc(g.name), "<img src=\"" + s.img("goods-" + g.id) + "\" width=\"100%\"><p>" + esc(g.description)
                                + "</p><p>价格：" + g.price + "元　库存：" + g.remain + "</p>");
                    }
                }
                break;
            case "express": {
                Store.Order o = s.orders.get(id);
                if (o != null) return Resp.html("物流信息", "<p>订单 " + o.id + "：" + esc(o.status) + "</p>");
                break;
            }
            case "invite": {
                Store.User u = s.userOfInviteCode(r.s("code"));
                return Resp.html("邀请好友", "<p>注册时填写邀请码 <b>" + esc(u == null ? r.s("code") : u.inviteCode) + "</b>，一起赚收益。</p>");
            }
            case "ad":
                return Resp.html("活动详情", "<img src=\"" + s.img("start-ad") + "\" width=\"100%\"><p>完成任务即可获得收益。</p>");
            case "life":
                return Resp.html("便民生活", "<ul><li>话费充值</li><li>流量充值</li><li>生活缴费</li></ul>");
            default:
                break;
        }
        throw new Api.Refused(404, Api.err(404, "no such page: " + r.path));
    }
}

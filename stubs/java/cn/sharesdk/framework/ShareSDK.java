// A stand-in for the ShareSDK share and third-party sign-in service, not rebuilt: it keeps the
// platforms' keys and hands out the platform objects.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The keys given to setPlatformDevInfo are only stored and never read by any platform here,
 * whereas ShareSDK uses them to reach each service; only the five listed names give a platform,
 * and stopSDK just forgets the cached objects.
 */
public class ShareSDK {

    private static final String[] NAMES = {
            Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME };

    static final Map<String, HashMap<String, Object>> devInfos = new HashMap<String, HashMap<String, Object>>();
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static Context appContext;

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        devInfos.put(name, new HashMap<String, Object>(devInfo));
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return platform(name);
    }

    private static Platform platform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat(appContext);
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments(appContext);
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ(appContext);
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone(appContext);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo(appContext);
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    public static synchronized Platform[] getPlatformList() {
        Platform[] list = new Platform[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            list[i] = platform(NAMES[i]);
        }
        return list;
    }

    public static synchronized void stopSDK(Context context) {
        platforms.clear();
    }
}

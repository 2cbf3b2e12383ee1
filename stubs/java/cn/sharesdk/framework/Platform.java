// A stand-in for the ShareSDK share and third-party sign-in service, not rebuilt: a share reaches
// the listener's onComplete at once; signing in makes an account for the platform (user id and
// token from the platform name and a counter), kept in memory until removeAccount().
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike ShareSDK, which authorizes through the platform's own app or web page and calls the
 * listener later, showUser here answers synchronously on the calling thread, and neither method
 * ever calls onError or onCancel; the context is ignored, and getDb() on a platform not signed in
 * gives a new PlatformDb whose fields are all null.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_SHARE = 9;

    /** The signed-in accounts, by platform name. */
    static final Map<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();
    private static int signInCount;

    private final String name;
    private PlatformActionListener listener;
    private boolean sso;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        this.sso = !disabled;
    }

    public boolean isValid() {
        synchronized (accounts) {
            return accounts.containsKey(name);
        }
    }

    public PlatformDb getDb() {
        synchronized (accounts) {
            PlatformDb db = accounts.get(name);
            return db != null ? db : new PlatformDb();
        }
    }

    public void removeAccount() {
        synchronized (accounts) {
            accounts.remove(name);
        }
    }

    /** Signs in (when not signed in yet) and hands the user's data to the listener. */
    public void showUser(String account) {
        PlatformDb db;
        synchronized (accounts) {
            db = accounts.get(name);
            if (db == null) {
                int n = ++signInCount;
                db = new PlatformDb();
                db.userId = name + "-user-" + n;
                db.token = name + "-token-" + n;
                db.userName = name + " user " + n;
                db.userIcon = "";
                db.userGender = "m";
                accounts.put(name, db);
            }
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        res.put("sso", sso);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("title", params.title);
        res.put("url", params.url);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imageUrl;
        public Bitmap imageData;
        public int shareType;
        public String extInfo;

        private String titleUrl;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}

package com.syteza.sadkla.libs.adsbase.share;

/**
 * A WeChat share asked for by an ad page.
 */
public final class ShareRequest {
    /** Ad id; also the share's transaction id. */
    public String id;
    /** Stored with the transaction for the share's result. */
    public String appId;
    /** 0 web page with thumbnail, 1 image, 2 text. */
    public int shareType;
    /** Bits of the offered targets: 1 friends, 2 moments. */
    public int channels;
    public String title;
    public String description;
    public String content;
    public String thumbUrl;
    /** Shown as a toast after sharing. */
    public String shareTip;
    public String url;
    public String iconUrl;
    public String target;
    public boolean inCage;
    public String adJson;
}

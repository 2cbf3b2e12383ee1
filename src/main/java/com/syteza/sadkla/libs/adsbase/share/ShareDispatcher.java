/*
 * Sends a share request to WeChat for a scene chosen by the target. Scene 1 needs WeChat with
 * timeline support, scene 2 needs WeChat installed, and other scenes skip the checks. Text shares
 * go out at once. Image-based shares use a cached bitmap when present; otherwise they register the
 * request with ShareManager, show progress, and start a load whose callback later calls
 * shareBitmap or shareJpeg. Each completed send shows the request's tip and records the share.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.syteza.sadkla.libs.adsbase.cache.SecondaryCache;
import com.syteza.sadkla.libs.adsbase.report.ShareStore;
import com.syteza.sadkla.libs.adsbase.wxapi.WxShare;
import com.syteza.sadkla.libs.adsbase.wxapi.bitmap.BitmapCompressor;

public final class ShareDispatcher {

    /**
     * Every path returns false.
     */
    public static boolean shareToWeChat(Activity activity, int scene, ShareRequest request) {
        Context ctx = activity.getApplicationContext();

        if (scene == 1) {
            if (!WxShare.isWeChatInstalled(ctx)) {
                ToastUtil2.showCentered(ctx, "还没有安装微信哦～");
                return false;
            }
            if (!WxShare.isTimelineSupported(ctx)) {
                ToastUtil2.showCentered(ctx, "当前微信版本过低，不支持分享到朋友圈");
                return false;
            }
        } else if (scene == 2) {
            if (!WxShare.isWeChatInstalled(ctx)) {
                ToastUtil2.showCentered(ctx, "还没有安装微信哦～");
                return false;
            }
        }

        switch (request.shareType) {
            // Type 0 shares a web page whose thumbnail is loaded from thumbUrl.
            case 0: {
                Bitmap cached = SecondaryCache.getInstance(ctx).getBitmap(request.thumbUrl);
                if (cached != null && !cached.isRecycled()) {
                    shareBitmap(ctx, scene, request, cached);
                } else {
                    ShareManager.getInstance().init(ctx);
                    ShareManager.getInstance().putRequest(request.thumbUrl, request);
                    ShareManager.getInstance().setCount(request.id, scene);
                    ShareManager.getInstance().showProgress(activity, request.thumbUrl, request.id);
                    SecondaryCache.getInstance(ctx).addListener(ShareManager.getInstance());
                    SecondaryCache.getInstance(ctx).load(request.thumbUrl);
                }
                break;
            }
            // Type 1 shares the image found at the URL held in content.
            case 1: {
                Bitmap cached = SecondaryCache.getInstance(ctx).getBitmap(request.content);
                if (cached != null && !cached.isRecycled()) {
                    shareJpeg(ctx, scene, request, cached);
                } else {
                    ShareManager.getInstance().init(ctx);
                    ShareManager.getInstance().putRequest(request.content, request);
                    ShareManager.getInstance().setCount(request.id, scene);
                    ShareManager.getInstance().showProgress(activity, request.content, request.id);
                    SecondaryCache.getInstance(ctx).addListener(ShareManager.getInstance());
                    SecondaryCache.getInstance(ctx).load(request.content);
                }
                break;
            }
            // An IllegalArgumentException from the send is swallowed, and the tip and record are
            // then skipped.
            case 2: {
                try {
                    WxShare.shareText(ctx, request.id, request.appId, request.content, scene);
                    recordShare(ctx, request);
                } catch (IllegalArgumentException ex) {
                }
                break;
            }
        }
        return false;
    }

    /**
     * Thumbnail is compressed to 120 by 120 and at most 32 KB as PNG.
     */
    static void shareBitmap(Context ctx, int scene, ShareRequest request, Bitmap bitmap) {
        try {
            WxShare.shareWebpage(ctx, request.id, request.appId, request.title, request.description,
                    request.content + "".trim() + "" + scene,
                    BitmapCompressor.compressToLimit(bitmap, 120, 120, 32 * 1024, Bitmap.CompressFormat.PNG),
                    scene);
            recordShare(ctx, request);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Whole image is compressed as JPEG to at most 10 MB, with 0 by 0 passed as the size bounds.
     */
    static void shareJpeg(Context ctx, int scene, ShareRequest request, Bitmap bitmap) {
        try {
            WxShare.shareImage(ctx, request.id, request.appId, request.title, request.description,
                    BitmapCompressor.compressToLimit(bitmap, 0, 0, 10 * 1024 * 1024, Bitmap.CompressFormat.JPEG),
                    scene);
            recordShare(ctx, request);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Shows the tip after 1.5 s, then saves the cached ad info for the request id with the value
     * 90; any failure is ignored.
     */
    private static void recordShare(Context ctx, ShareRequest request) {
        try {
            ToastUtil2.showLong(ctx, request.shareTip);
            ShareStore.save(ctx, ShareCache.loadCache(ctx, request.id), 90);
        } catch (Throwable t) {
        }
    }
}

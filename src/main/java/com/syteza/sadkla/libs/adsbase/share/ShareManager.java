/*
 * Singleton that holds pending image shares while their image loads. Three sparse maps are keyed
 * by hashes: requests and progress dialogs by image URL, and scene numbers by request id. When the
 * image loader calls back, the matching request is sent with the stored scene, or a failure toast
 * is shown. The progress dialog is then cancelled, which through ShareCancelListener clears all
 * three entries.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.syteza.sadkla.libs.core.util.StringUtils;
import com.syteza.sadkla.libs.adsbase.i18n.DownloadMessages;
import com.syteza.sadkla.libs.download.callback.ImageCallback;

public final class ShareManager implements ImageCallback {
    private static ShareManager instance;
    SparseArray requests;
    SparseArray dialogs;
    SparseIntArray counts;
    private Context appContext;

    private ShareManager() {
        super();
        requests  = new SparseArray();
        dialogs = new SparseArray();
        counts   = new SparseIntArray();
    }

    /**
     * Synchronized so that two threads cannot create separate instances.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null)
            instance = new ShareManager();
        return instance;
    }

    /**
     * Reuses the dialog already stored under this URL, reshowing it if hidden, so repeated taps do
     * not stack dialogs; any exception is swallowed.
     */
    public final void showProgress(Activity activity, String imageUrl, String requestId) {
        if (  activity != null
                && !StringUtils.isEmpty(imageUrl)
                && !StringUtils.isEmpty(requestId))
        {
            try {
                int key = imageUrl.hashCode();
                int key2 = requestId.hashCode();
                ProgressDialog progressdialog = (ProgressDialog)dialogs.get(key);
                if (progressdialog != null) {
                    if (!progressdialog.isShowing())
                        progressdialog.show();
                } else {
                    progressdialog = new ProgressDialog(activity);
                    progressdialog.setIndeterminate(true);
                    progressdialog.setMessage(DownloadMessages.getLoadingText());
                    progressdialog.setIcon(android.R.drawable.progress_indeterminate_horizontal);
                    progressdialog.setOnCancelListener(new ShareCancelListener(this, key, key2));
                    progressdialog.show();
                    dialogs.put(key, progressdialog);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run before a callback reaches onLoaded, which toasts and shares with this context.
     */
    public final void init(Context context) {
    appContext = context.getApplicationContext();
    }

    /**
     * Routed through onLoaded with no bitmap, so for a registered request it shows the failure
     * toast and cancels the progress dialog.
     */
    @Override
    public final void onRequested(String url) {
        onLoaded(url, null);
    }

    public final void setCount(String requestId, int v) {
        if (!StringUtils.isEmpty(requestId))
            counts.put(requestId.hashCode(), v);
    }


    @Override
    public final void onLoaded(String url, Bitmap bitmap) {
    int key = url.hashCode();
    ShareRequest request = (ShareRequest)requests.get(key);
    if (request != null) {
        // -1 means no scene is stored, e.g. after the dialog was cancelled, and the callback then
        // does nothing.
        int count = counts.get(request.id.hashCode(), -1);
        if (count != -1) {
            if (bitmap != null
                    && !bitmap.isRecycled())
            {
                switch (request.shareType) {
                case 0:
                    ShareDispatcher.shareBitmap(appContext, count, request, bitmap);
                    break;

                case 1:
                    ShareDispatcher.shareJpeg(appContext, count, request, bitmap);
                    break;
                }

            } else {
                ToastUtil2.showCentered(appContext, "当前分享失败，请稍后重试");
            }
            // Cancelling rather than dismissing fires ShareCancelListener, so the entries for this
            // share are removed.
            ProgressDialog progressdialog = (ProgressDialog)dialogs.get(key);
            if (progressdialog != null)
                progressdialog.cancel();
        }
    }
    }

    @Override
    public final void onError(String url) {
        onLoaded(url, null);
    }

    /**
     * Empty URLs and null requests are ignored; a second request for the same URL replaces the
     * first.
     */
    public final void putRequest(String url, ShareRequest request) {
        if (  !StringUtils.isEmpty(url)
                && request != null)
        {
            requests.put(url.hashCode(), request);
        }
    }
}

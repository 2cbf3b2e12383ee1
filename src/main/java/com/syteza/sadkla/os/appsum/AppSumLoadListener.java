package com.syteza.sadkla.os.appsum;

import android.content.Context;

/**
 * Receives the result of loading the offer wall's app list (called on the loading thread).
 */
public interface AppSumLoadListener {
    void onLoadAppSumDataSuccess(Context context, AppInfoList appInfoList);

    /** The list could not be fetched (no network, no server, bad reply). */
    void onLoadAppSumDataFailed();

    /** The server refused the request with this code. */
    void onLoadAppSumDataFailedWithErrorCode(int code);
}

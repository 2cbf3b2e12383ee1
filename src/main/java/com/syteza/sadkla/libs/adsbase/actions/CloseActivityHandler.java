/*
 * Finishes the host's current Activity and replies with code 0 plus a nested object flagged 1. A
 * missing host or Activity gives code 3, and any exception gives null.
 */
package com.syteza.sadkla.libs.adsbase.actions;

import android.app.Activity;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * <p>
 * Provides an Action for closing Activity.
 *
 */
public final class CloseActivityHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject jsonObject) {
        JSONObject resultJson = null;
        try {
            if (adHost == null) {
                resultJson = buildCodeJson(3);
            } else {
                Activity activity = adHost.getActivity();
                if (activity == null) {
                    resultJson = buildCodeJson(3);
                } else {
                    // Close current Activity
                    activity.finish();
                    // Construct the result
                    resultJson = buildCodeJson(0);
                    JSONObject resultObj = new JSONObject();
                    // Close Activity succeed
                    resultObj.put("", 1);
                    resultJson.put("", resultObj);
                }
            }
        } catch (Throwable e) {
            resultJson = null;
        }
        return resultJson;
    }

}

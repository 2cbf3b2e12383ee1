/*
 * Collects a list of apps from a JSON request and starts a background PackageInfoTask for them,
 * replying at once without waiting for the task. Each array entry becomes a map of package name,
 * version and download URL. Callback details (script, message id, request id) are passed through
 * unchanged so the task can report back later.
 */
package com.syteza.sadkla.libs.adsbase.actions;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.bridge.task.PackageInfoTask;
import com.syteza.sadkla.libs.sdk.ThreadHelper;
import com.syteza.sadkla.libs.common.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Action that hands a list of apps to a background task.
 *
 */
public final class AppDownloadHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject jsonObject) {
        if (adHost == null) {
            return null;
        }
        JSONObject resultJson = null;
        try {
            Context context = adHost.getContext();
            if (context == null) {
                return null;
            }
            // Without the app array the request is rejected with code 2.
            JSONArray pkgs = JsonUtils.getJSONArray(jsonObject, "");
            if (pkgs == null) {
                return buildCodeJson(2);
            }
            JSONObject cb = JsonUtils.getJSONObject(jsonObject, "");
            String callBackJs = null;
            long msgId = 0;
            String requestId = null;
            if (cb != null) {
                callBackJs = JsonUtils.getString(cb, "", null);
                msgId = JsonUtils.getLong(cb, "", 0);
                requestId = JsonUtils.getString(cb, "", null);
            }
            // A callback script without a request id cannot be answered, so it is rejected.
            if (callBackJs != null && requestId == null) {
                return buildCodeJson(2);
            }
            List<Map<String, String>> list = new ArrayList<>();
            // An entry that is not a JSON object throws here, and the catch below leaves the
            // response null.
            for (int i = 0; i < pkgs.length(); i++) {
                JSONObject jobj = pkgs.getJSONObject(i);
                String pkg = JsonUtils.getString(jobj, "", "");
                String vc = JsonUtils.getString(jobj, "", "");
                String url = JsonUtils.getString(jobj, "", "");
                Map<String, String> mapApp = new HashMap<String, String>();
                // The key evaluates to "packageName".
                mapApp.put("package".trim() + "Name", pkg);
                mapApp.put("", vc);
                mapApp.put("apkUrl", url);
                list.add(mapApp);
            }
            // An empty array produces code 3 rather than starting a task.
            if (list.size() <= 0) {
                return buildCodeJson(3);
            }
            ThreadHelper.runOnWorker(new PackageInfoTask(context, adHost, list, callBackJs,
                    msgId, requestId));
            // Code 0 means only that the task was queued, not that it finished.
            resultJson = buildCodeJson(0);
        } catch (Throwable e) {
        }
        return resultJson;
    }

}

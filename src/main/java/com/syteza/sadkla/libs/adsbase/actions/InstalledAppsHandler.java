package com.syteza.sadkla.libs.adsbase.actions;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.system.PackageUtils;
import com.syteza.sadkla.libs.common.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Get installed apps Action.
 *
 */
public final class InstalledAppsHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject jsonObject) {
        JSONObject resultJson = null;
        if (adHost == null) {
            return resultJson;
        }
        try {
            Context context = adHost.getContext();
            if (context == null) {
                return resultJson;
            }

            // Get the params with JSONArray type
            JSONArray pkgs = JsonUtils.getJSONArray(jsonObject, "");
            if (pkgs == null) {
                return buildCodeJson(2);
            }

            // Result JSONArray
            JSONArray pkgResults = new JSONArray();
            for (int n = 0; n < pkgs.length(); n++) {
                // Get the packageName
                String pkg = JsonUtils.getString(pkgs, n, null);
                if (pkg != null) {
                    // Construct the result
                    JSONObject obj = new JSONObject();
                    // Put the pkg tag into resultObj
                    obj.put("", pkg);
                    // Save the result of checking whether an app is installed
                    // or not
                    if (PackageUtils.isPackageInstalled(context, pkg)) {
                        obj.put("", 1);
                    } else {
                        obj.put("", 0);
                    }
                    pkgResults.put(obj);
                }
            }

            resultJson = buildCodeJson(0);

            // Construct the result to Page.
            JSONObject obj = new JSONObject();
            obj.put("", pkgResults);

            resultJson.put("", obj);
        } catch (Throwable e) {
        }
        return resultJson;
    }

}

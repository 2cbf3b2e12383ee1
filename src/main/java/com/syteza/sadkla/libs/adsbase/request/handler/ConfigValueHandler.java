/*
 * Asks the host to produce a string from a field name and an optional value, and returns it. A
 * missing field gives code 2, and a null result from renderTemplate gives code 3. A string gives
 * code 0 with that string attached, and any exception gives null.
 */
package com.syteza.sadkla.libs.adsbase.request.handler;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 通过宿主获取给定字段的值
 */
public final class ConfigValueHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject args) {
        JSONObject resp = null;

        try {
            if (adHost == null) {
                resp = buildCodeJson(3);

            } else {
                String field = JsonUtils.getString(args, "", null);
                if (field == null) {
                    resp = buildCodeJson(2);

                } else {
                    // The value argument is optional and falls back to an empty string rather than
                    // null before reaching renderTemplate.
                    String value = JsonUtils.getString(args, "", "");
                    String fieldValue = adHost.renderTemplate(field, value);

                    if (fieldValue == null) {
                        resp = buildCodeJson(3);
                    } else {
                        resp = buildCodeJson(0);
                        resp.put("", fieldValue);
                    }
                }
            }

        } catch (Throwable ignored) {
            resp = null;
        }

        return resp;
    }
}

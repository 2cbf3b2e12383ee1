/*
 * Ignores the host, executor and arguments and always answers with code 4, or with null if
 * building that response throws.
 */
package com.syteza.sadkla.libs.adsbase.request.handler;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * 总是返回结果码4
 */
public final class FallbackHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject args) {
        JSONObject resp = null;

        try {
            resp = buildCodeJson(4);

        } catch (Throwable ignored) {
        }

        return resp;
    }
}

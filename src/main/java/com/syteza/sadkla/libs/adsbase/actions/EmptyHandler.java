/*
 * Handles an action by doing nothing and giving a null response.
 */
package com.syteza.sadkla.libs.adsbase.actions;

import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;

import org.json.JSONObject;

/**
 * <p>
 * Provides an empty Action that do nothing.
 *
 */
public final class EmptyHandler extends ParsedJsonResponder {

    /**
     * Always returns null, which the other handlers also return when they cannot run.
     */
    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject jsonObject) {
        return null;
    }

}

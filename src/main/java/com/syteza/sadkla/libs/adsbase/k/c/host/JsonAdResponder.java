/*
 * Ignores the query and serializes the subclass's JSON built from the host and executor; any
 * exception yields {"c":3}.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

import org.json.JSONObject;

public abstract class JsonAdResponder extends JsonResponder {
	
	@Override
	public final String format(AdHost host, TaskExecutor executor, String query) {
		try {
			return toJsonString(buildResponse(host, executor));
		} catch (Throwable ex) {}
		return buildCodeString(3);
	}
	
	protected abstract JSONObject buildResponse(AdHost host, TaskExecutor executor);
}

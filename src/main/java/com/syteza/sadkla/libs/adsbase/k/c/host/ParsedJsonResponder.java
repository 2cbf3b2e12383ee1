/*
 * Parses the query as JSON and hands its "a" object to the subclass, returning the subclass's JSON
 * as text.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

import com.syteza.sadkla.libs.common.json.JsonUtils;

import org.json.JSONObject;

public abstract class ParsedJsonResponder extends JsonResponder {

	@Override
	public final String format(AdHost host, TaskExecutor executor, String query) {
		// A null query, unparseable text or a missing "a" object yields {"c":2}; any exception
		// yields {"c":3}, and a null subclass result also becomes {"c":3} through toJsonString.
		try {
			if (query != null) {
				JSONObject json = JsonUtils.parse(query);
				if (json != null) {
					// the arguments are carried under key "a"
					json = JsonUtils.getJSONObject(json, "a");
					if (json != null) {
						return toJsonString(buildResponse(host, executor, json));
					}
				}
			}
			return buildCodeString(2);
		} catch (Throwable ex) {
			return buildCodeString(3);
		}
	}
	
	protected abstract JSONObject buildResponse(AdHost host, TaskExecutor executor, JSONObject json);
}

/*
 * Base for JSON-producing formatters, with helpers for responses that hold only a status code.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

import com.syteza.sadkla.libs.adsbase.k.c.spec.ResponseMarker;

import org.json.JSONObject;

public abstract class JsonResponder implements ResponseFormatter {
	
	protected ResponseMarker marker;
	
	public AdCallback callback;
	
	/**
	 * Returns an empty string when the JSON object could not be built.
	 */
	public static String buildCodeString(int id) {
		try {
			JSONObject json = buildCodeJson(id);
			if (json != null) {
				return json.toString();
			}
		} catch (Throwable ex) {
		}
		return "";
	}
	
	// Response holding only a status code under key "c"
	public static JSONObject buildCodeJson(int id) {
		JSONObject response;
		try {
			response = new JSONObject();
			response.put("c", id);
		} catch (Throwable ex) {
			response = null;
		}
		return response;
	}
	
	public final void setMarker(ResponseMarker marker) {
		this.marker = marker;
	}
	
	/**
	 * A null response or a serialization error falls back to the {"c":3} response.
	 */
	static String toJsonString(JSONObject response) {
		if (response != null) {
			try { 
				return response.toString();
			} catch (Throwable ex) { }
		}
		return buildCodeString(3);
	}
	
}

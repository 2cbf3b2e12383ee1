/*
 * Serializable abstract spec that answers per screen state and chooses a ResponseFormatter from
 * status and error codes.
 */
package com.syteza.sadkla.libs.adsbase.k.c.spec;

import com.syteza.sadkla.libs.adsbase.k.c.host.ResponseFormatter;

import java.io.Serializable;

public abstract class AdSpec implements Serializable {
	
	public abstract boolean isEnabled(int screenState);
	
	public abstract ResponseFormatter resolveAd(int statusCode, int errorCode);

}

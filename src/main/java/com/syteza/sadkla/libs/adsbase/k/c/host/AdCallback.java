/*
 * Empty callback interface; JsonResponder exposes a public field of this type.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

public interface AdCallback {
	
}

/*
 * Empty marker interface; JsonResponder holds one, set through setMarker.
 */
package com.syteza.sadkla.libs.adsbase.k.c.spec;

public interface ResponseMarker {
	
}

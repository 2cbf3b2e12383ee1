/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package com.syteza.sadkla.libs.adsbase.webview2;

public interface WebContent {
}

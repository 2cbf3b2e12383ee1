/*
 * Single-method contract that turns a query against an AdHost into a response string.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

public interface ResponseFormatter {

	public String format(AdHost host, TaskExecutor executor, String query);
	
}

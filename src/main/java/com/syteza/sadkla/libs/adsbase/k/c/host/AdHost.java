/*
 * Contract between ad components and their host: size and type getters, contexts, template
 * rendering, the WebCache loader, and entry points that register, cache, launch or reshow ads.
 * AdController returns ResultCode values from the int methods.
 */
package com.syteza.sadkla.libs.adsbase.k.c.host;

import android.app.Activity;
import android.content.Context;

import com.syteza.sadkla.libs.adsbase.data.model.AdGroup;
import com.syteza.sadkla.libs.adsbase.data.model.AdIdentity;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.adsbase.data.model.AdPlacement;
import com.syteza.sadkla.libs.adsbase.data.model.AdSizedSpace;
import com.syteza.sadkla.libs.adsbase.data.model.AdSpace;
import com.syteza.sadkla.libs.adsbase.webview2.WebCache;

public interface AdHost {
	
	public int isLoaderReady();
	
	public int getWidth();
	
	public int getHeight();

	public int getType();

	public Context getContext();

	public Activity getActivity();
	
	public String renderTemplate(String content, String id);
	
	public String renderAd(AdInfo ad);
	
	public void setLoader(WebCache loader);
	
	public int reportEvent(AdInfo ad);
	
	public int dispatchAd(AdPlacement ad, AdIdentity listener);
	
	public int loadAd();
	
	public int startAdActivity(AdGroup ad);

	public int showFullScreenAd(AdSizedSpace ad);
	
	public int reloadAd(AdSpace ad);
	
	/**
	 * Status values callers compare against; AdController maps three of the four to NONE.
	 */
	public int getStatusPending();

	public int getStatusIdle();

	public int getStatusLoaded();

	public int getStatusFailed();
	
}

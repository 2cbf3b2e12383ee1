/*
 * Turns a JSON ad request into an ad placement, hands it to the host for display and maps the
 * host's result to a status code. buildResponse reads three nested objects from the request: the
 * main arguments, the callback source and optional ad info. It checks the required fields and
 * builds AdConfig, Identity, AdDetails, Snapshot and PackageState from the arguments, then wraps
 * them in an AdPlacement. AdHost.dispatchAd returns a code that is looked up through ResultCodeMap
 * to pick the response.
 */
package com.syteza.sadkla.libs.adsbase.actions;

import android.content.Context;

import com.syteza.sadkla.libs.adsbase.data.AdConfig;
import com.syteza.sadkla.libs.adsbase.data.AdDetails;
import com.syteza.sadkla.libs.adsbase.data.Identity;
import com.syteza.sadkla.libs.adsbase.data.PackageState;
import com.syteza.sadkla.libs.adsbase.data.Snapshot;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.data.model.AdContent;
import com.syteza.sadkla.libs.adsbase.data.model.AdIdentity;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;
import com.syteza.sadkla.libs.adsbase.data.model.AdPlacement;
import com.syteza.sadkla.libs.adsbase.manager.apk.setup.SdkInitializer;
import com.syteza.sadkla.libs.system.PermissionUtil;
import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.core.util.StringUtils;

import org.json.JSONObject;

/**
 * <p>
 * To distinguish and dispatch advertising requests.
 *
 */
public final class AdRequestHandler extends ParsedJsonResponder {

	/**
	 * Set to the host's context on each call that gets past the null checks, so it holds the
	 * context of the most recent request.
	 */
	private Context context;

	/**
	 * Returns null when the host or its context is missing or anything throws. It returns code 2
	 * for missing or invalid parameters and code 3 for a failed permission check or an unmapped
	 * dispatch result; otherwise it returns 0 or 4 as chosen by the switch at the end.
	 */
	@Override
	protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject jsonObject) {
		JSONObject resultJson;
		if (adHost == null) {
			return null;
		}
		try {
			Context context = adHost.getContext();
			if (context == null) {
				return null;
			}
			this.context = context;
			// init sdk
			SdkInitializer.init(context);
			// get obj param
			JSONObject argsJson = JsonUtils.getJSONObject(jsonObject, "");
			if (argsJson == null) {
				return buildCodeJson(2);
			}
			// check app permission
			int type = JsonUtils.getInt(argsJson, "", 0);
			// Only a type of 3 needs the permission check; other types skip it.
			if (type == 3) {
				if (!PermissionUtil.hasPermission(context, adHost.getActivity())) {
					return buildCodeJson(3);
				}
			}
			// source data
			String source = null;
			// Stays "0" when the request has no source object.
			String callbackMsgId = "0";
			String callbackRequestId = null;
			// get advert source param set
			JSONObject sourceJson = JsonUtils.getJSONObject(jsonObject, "");
			if (sourceJson != null) {
				source = JsonUtils.getString(sourceJson, "", null);
				// callbackMsgId
				try {
					// The id is read as a number first; if that read throws, the same field is
					// read again as a string.
					callbackMsgId = String.valueOf(JsonUtils.getLong(sourceJson, "", 0L));
				} catch (Exception e) {
					callbackMsgId = JsonUtils.getString(sourceJson, "", "");
				}

				callbackRequestId = JsonUtils.getString(sourceJson, "", null);
				int sdkFlag = JsonUtils.getInt(sourceJson, "", 0);
				if (sdkFlag == 1) {
					// turn each comma separated entry into a cached file URL
					if (callbackRequestId != null) {
						String[] sdkAdTypes = callbackRequestId.split(",");
						StringBuilder sdkBuilder = new StringBuilder();
						for (int i = 0; i < sdkAdTypes.length; i++) {
							sdkBuilder.append("file://" + AdContent.getCacheDir() + sdkAdTypes[i]);
						}
						callbackRequestId = sdkBuilder.toString();
					}
				}
			}

			// get adInfo param set
			AdInfo adInfo = null;
			JSONObject adInfoJson = JsonUtils.getJSONObject(jsonObject, "");
			if (adInfoJson != null) {
				adInfo = new AdInfo();
				adInfo.setIconUrl(JsonUtils.getString(adInfoJson, "", null));
				adInfo.setTitle(JsonUtils.getString(adInfoJson, "", null));
				adInfo.setClickUrl(JsonUtils.getString(adInfoJson, "", null));
				adInfo.setAdId(JsonUtils.getString(adInfoJson, "", null));
				JSONObject extrasJson = JsonUtils.parse(JsonUtils.getString(adInfoJson, "", ""));
				if (extrasJson != null) {
					adInfo.extras = extrasJson;
				}
			}
			// A source that has no request id to answer on is rejected.
			if (source != null && callbackRequestId == null) {
				return buildCodeJson(2);
			}
			// The app id may arrive as a number or a string. An integer 0, meaning absent or
			// non-numeric, falls back to the string form, and an empty or "0" result is rejected.
			String appId = String.valueOf(JsonUtils.getInt(argsJson, "", 0));
			if ("0".equals(appId)) {
				appId = JsonUtils.getString(argsJson, "", "");
			}
			if (StringUtils.isEmpty(appId) || "0".equals(appId)) {
				return buildCodeJson(2);
			}
			if (adInfo != null) {
				adInfo.status = type;
			}
			// get Identity param set
			String aid = JsonUtils.getString(argsJson, "", null);
			if (aid == null) {
				return buildCodeJson(2);
			}
			String token = JsonUtils.getString(argsJson, "", null);
			if (token == null) {
				return buildCodeJson(2);
			}
			int priority = JsonUtils.getInt(argsJson, "", 0);
			// The enable flag is on unless the field holds a value other than 1; an absent field
			// counts as 1.
			boolean enable = JsonUtils.getInt(argsJson, "", 1) == 1;
			String advertingSpaceId = JsonUtils.getString(argsJson, "", null);
			if (advertingSpaceId == null) {
				return buildCodeJson(2);
			}
			String advertingSpaceName = JsonUtils.getString(argsJson, "", null);
			String pubId = JsonUtils.getString(argsJson, "", null);
			int spaceIndex = JsonUtils.getInt(argsJson, "", 0);
			String adSpaceId = JsonUtils.getString(argsJson, "", null);
			int displayTime = JsonUtils.getInt(argsJson, "", -1);
			boolean openCache = JsonUtils.getInt(argsJson, "", 1) == 1;
			String tag = JsonUtils.getString(argsJson, "", null);
			String hyperlink = JsonUtils.getString(argsJson, "", null);
			String secret = JsonUtils.getString(argsJson, "", null);
			boolean closeable = JsonUtils.getBoolean(argsJson, "", true);
			int expiry = JsonUtils.getInt(argsJson, "", 0);
			String inventoryId = JsonUtils.getString(argsJson, "", "");
			String campaignId = JsonUtils.getString(argsJson, "", "");

			AdConfig adconf = new AdConfig(appId, type);
			Identity ident = new Identity();
			ident.id = aid;
			ident.setToken(token);
			ident.secret = secret;
			adconf.extras = ident;
			AdDetails details = new AdDetails();
			details.landingUrl = hyperlink;
			adconf.details = details;
			Snapshot snapshot = new Snapshot();
			snapshot.name = advertingSpaceName;
			snapshot.value = advertingSpaceId;
			snapshot.level = priority;
			snapshot.count = spaceIndex;
			adconf.schedule = snapshot;
			PackageState control = new PackageState();
			control.enabled = enable;
			adconf.showControl = control;
			// The token is passed on to the package query after the control is attached to the
			// config.
			control.queryPackage(context, token);

			AdPlacement adPlacement = new AdPlacement();
			adPlacement.config = adconf;

			adPlacement.index = displayTime;
			adPlacement.label = tag;
			adPlacement.type = pubId;
			adPlacement.category = inventoryId;
			// Expiry arrives in seconds and is stored in milliseconds, so 30 becomes 30000.
			adPlacement.timeoutMillis = expiry * 1000;
			adPlacement.group = campaignId;
			adPlacement.format = adSpaceId;
			adPlacement.visible = openCache;
			adPlacement.cacheable = closeable;
			// Ad info is attached only when isComplete reports true; partial info is dropped.
			if (adInfo != null && adInfo.isComplete()) {
				adPlacement.info = adInfo;
			}
			AdIdentity adIdentity = new AdIdentity(callbackMsgId, callbackRequestId, source);
			int resultCode = adHost.dispatchAd(adPlacement, adIdentity);

			// Dispatch codes start at 1, hence the offset. A PENDING result maps to case 1 and
			// gives code 4, and SUCCESS maps to case 2 and gives 0. Other codes hit an unset entry
			// (0) and give 3, and a code outside the array's range throws and ends in the null
			// response.
			switch (ResultCodeMap.ordinalMap[resultCode - 1]) {
			case 1:
				resultJson = buildCodeJson(4);
				break;
			case 2:
				resultJson = buildCodeJson(0);
				break;
			default:
				resultJson = buildCodeJson(3);
				break;
			}

		} catch (Throwable e) {
			// Any failure, including errors, yields a null response instead of a status code.
			resultJson = null;
		}
		return resultJson;
	}

}

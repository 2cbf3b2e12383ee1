/*
 * Builds an AdInfo from script arguments and asks the host to render it, returning the host's
 * string in the reply. An image URL is required up front, and AdInfo.isComplete then decides
 * whether the filled-in fields are enough; if either check fails the reply is code 2. A null from
 * renderAd gives code 3. A rendered string gives code 0 with that string attached, and any
 * exception gives null.
 */
package com.syteza.sadkla.libs.adsbase.request.handler;

import com.syteza.sadkla.libs.common.json.JsonUtils;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdHost;
import com.syteza.sadkla.libs.adsbase.k.c.host.ParsedJsonResponder;
import com.syteza.sadkla.libs.adsbase.k.c.host.TaskExecutor;
import com.syteza.sadkla.libs.adsbase.data.model.AdInfo;

import org.json.JSONObject;

/**
 * 根据参数构造广告信息并交由宿主处理
 */
public final class AdConfigHandler extends ParsedJsonResponder {

    @Override
    protected final JSONObject buildResponse(AdHost adHost, TaskExecutor taskExecutor, JSONObject args) {
        JSONObject resp = null;

        try {
            if (adHost == null) {
                resp = buildCodeJson(3);

            } else {
                String imageUrl = JsonUtils.getString(args, "", null);
                if (imageUrl == null) {
                    resp = buildCodeJson(2);

                } else {
                    // The ad id falls back to an empty string when absent, while channel, click
                    // URL and extra JSON stay null.
                    String adId = JsonUtils.getString(args, "", "");
                    String channel = JsonUtils.getString(args, "", null);
                    String clickUrl = JsonUtils.getString(args, "", null);
                    String extraJson = JsonUtils.getString(args, "", null);
                    // The extra data arrives as a JSON string. If it is absent or does not parse
                    // to an object, the extras on the new AdInfo are left untouched.
                    JSONObject extraData = JsonUtils.parse(extraJson);

                    AdInfo adInfo = new AdInfo();

                    adInfo.setIconUrl(imageUrl);
                    adInfo.setAdId(adId);
                    // The channel argument is stored as the ad's title.
                    adInfo.setTitle(channel);
                    adInfo.setClickUrl(clickUrl);
                    if (extraData != null) {
                        adInfo.extras = extraData;
                    }

                    // Completeness is checked after every setter has run, so it sees the full set
                    // of values.
                    if (!adInfo.isComplete()) {
                        resp = buildCodeJson(2);

                    } else {
                        String jsonStr = adHost.renderAd(adInfo);

                        if (jsonStr == null) {
                            resp = buildCodeJson(3);
                        } else {
                            resp = buildCodeJson(0);
                            resp.put("", jsonStr);
                        }
                    }
                }
            }

        } catch (Throwable ignored) {
            resp = null;
        }

        return resp;
    }
}

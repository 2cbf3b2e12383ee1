/*
 * Requests the signed-in user's feedback history from the server and passes the result to a
 * CallBackLoadListener. It also manages a broadcast receiver that hides an unread-dot view.
 * CallBackFetchListener and CallBackFetchErrorListener receive this object and read its context
 * and listener fields. The register and unregister calls must be paired on the same context, and
 * both do nothing when dotView is null.
 */
package com.welrolin.about.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.about.model.CallBackItem;
import com.welrolin.about.model.CallbackJson;
import com.welrolin.common.net.util.UserUtil;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;
import java.util.List;

public final class CallBackAction {
	public Context context;
    public View dotView;
    public DotDismissReceiver dotDismissReceiver;
    CallBackLoadListener listener;
    public CallBackAction(Context context, View dotView, CallBackLoadListener listener) {
    	this.context = context;
    	this.dotView = dotView;
        this.listener = listener;
    }
    
    public final class DotDismissReceiver extends BroadcastReceiver {
    	@Override
    	public final void onReceive(Context context, Intent intent) {
    		if (dotView != null) {
    			dotView.setVisibility(View.GONE);
    		}
    	}
    }
    
    /**
     * Listens for the action that CallBackLoadHandler broadcasts once history has loaded.
     */
    public final void registerDotReceiver() {
    	if (dotView != null) {
    		dotDismissReceiver = new DotDismissReceiver();
    		context.registerReceiver(dotDismissReceiver, new IntentFilter("broadcast_callbacknum_dot_dissmiss"));
    	}
    }
    
    /**
     * Call this only after registerDotReceiver. Android throws IllegalArgumentException when
     * unregistering a receiver that was never registered.
     */
    public final void unregisterDotReceiver() {
    	if (dotView != null) {
    		context.unregisterReceiver(dotDismissReceiver);
    	}
    }
    
    public interface CallBackLoadListener {
    	void onCallBackLoaded(List<CallBackItem> returnData);
    }
    
    public final void fetchHistory() {
    	Response.Listener<CallbackJson> onSuccess = new CallBackFetchListener(this);
    	Response.ErrorListener onError = new CallBackFetchErrorListener(this);
    	HashMap<String, String> params = new HashMap<String, String>();
    	// The token goes into the query string and is also passed to GsonRequest as its params
    	// map.
    	params.put("access_token", UserUtil.getToken(context));
    	String targetUrl = "https://api.app-server.example/api/app/callbackHistory?"
    			+ GsonRequest.buildQuery(params);
    	GsonRequest<CallbackJson> request = new GsonRequest<CallbackJson>(
    			Request.Method.GET,
    			targetUrl,
    			CallbackJson.class,
    			params,
    			onSuccess,
    			onError);
    	// The request is asynchronous, and its result arrives later in the two listener objects
    	// created above.
    	VolleyManager.Holder.getInstance().getRequestQueue().add(request);
    }
}

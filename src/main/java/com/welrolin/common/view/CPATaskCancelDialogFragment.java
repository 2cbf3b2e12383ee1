/*
 * Asks the user to confirm dropping the CPA task in progress. On confirmation it sends a PUT
 * abandon request for currentTask's id. Callers set currentTask and taskUrl on the single shared
 * instance before showing it, and onAttach keeps the host Activity for the callbacks. On a zero
 * response code it closes the loading dialog, calls setIsStop(true) on LauncherServiceHandler and
 * posts what=1 with the activity as obj and taskUrl in a Bundle. Any other code, or a network
 * error, closes the loading dialog and shows a toast instead.
 */
package com.welrolin.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.model.CPACancelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.listener.LauncherServiceHandler;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

public class CPATaskCancelDialogFragment extends DialogFragment {
	
	/**
	 * Bundle key under which taskUrl travels in the success message; the success path writes the
	 * same literal, so readers can use this constant.
	 */
	public static final String LONG_KEY = "long_key";
	
	public CPATaskCancelDialogFragment() {
	}
	
	CPATaskViewIn currentTask;//正在做的任务
	/**
	 * Set in onAttach and read later by the response callbacks, both for the message's obj and for
	 * the toasts.
	 */
	Activity activity;
	/**
	 * Passed through unchanged into the success message's Bundle; it is null there if setTaskUrl
	 * was never called.
	 */
	String taskUrl;
	
    /**
     * The JVM builds INSTANCE only when getInstance first touches this holder class, and only
     * once, so every caller shares one fragment and its fields.
     */
    private static class SingletonHolder {
    	private static final CPATaskCancelDialogFragment INSTANCE = new CPATaskCancelDialogFragment();
    }
	
    public static CPATaskCancelDialogFragment getInstance() {
    	return SingletonHolder.INSTANCE;
    }
  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        // The window gets a transparent background and the shake animation style, and outside
        // touches do not close the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ShakeSignInAnimation; 
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);   
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (a turn, a restore) without its task: it closes.
        if (currentTask == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        builder.setMessage(R.string.dialog_cpa_cancel_title)
               .setPositiveButton(R.string.dialog_cpa_cancel, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
						// The loading dialog is captured as a final local, so the Volley callbacks
						// can close it after this click has returned.
						final LoadingDialog dialogx = new LoadingDialog(getActivity());
						dialogx.setCancelable(false);
						dialogx.setTitle(R.string.cpa_dialog_cancling);
						if (!dialogx.isShowing()) {
	                        dialogx.show();
	                    }
                		// The path uses currentTask's id and the token from UserUtil, so
                		// currentTask must be set before this button is pressed.
                		String url = "https://api.taskapp.example/api/app/cpa/tasks/" + currentTask.getTaskId() + "/abandon?access_token=" + UserUtil.getToken(getContext());
                		Response.Listener<CPACancelJson> listener = new Response.Listener<CPACancelJson>() {

                            @Override
                            public void onResponse(CPACancelJson response) {
                            	// On a zero code the loading dialog closes first, and only then is
                            	// the handler message built.
                            	if(response.getCode()==0){
                            		if (dialogx.isShowing()) {
    	                              	 dialogx.cancel();
    	                            }
                            		LauncherServiceHandler handler = LauncherServiceHandler.getInstance();
                            		Message message = handler.obtainMessage();
                            		message.obj = activity;
                            		Bundle bundle = new Bundle();
                            		// The key is the literal value of LONG_KEY, and it carries
                            		// taskUrl to the handler.
                            		bundle.putString("long_key", taskUrl);
                            		message.setData(bundle);
                            		// The stop flag is set before sendMessage, so it is already in
                            		// place when the handler takes the what=1 message.
                            		handler.setIsStop(true);
                            		message.what=1;
                            		handler.sendMessage(message);
                            	}else{
                            		// A non-zero code sends no message; the user only sees the
                            		// cancel-error toast on the stored activity.
                            		if (dialogx.isShowing()) {
    	                              	 dialogx.cancel();
    	                            }
                            		ToastUtil.getInstance().showToast(activity, R.string.cpa_cancel_error);
                            	}
                            }
                        };

                        Response.ErrorListener errorListener = new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            	// A network or HTTP failure closes the loading dialog and shows
                            	// the connection-failed toast, and the handler gets nothing.
                            	if (dialogx.isShowing()) {
                               	 dialogx.cancel();
                               }
                            	ToastUtil.getInstance().showToast(activity, R.string.server_connection_failed);
                            }
                        };

                        // The PUT reply is parsed into CPACancelJson and handed to the two
                        // listeners above.
                        GsonRequest<CPACancelJson> gsonRequest = new GsonRequest<>(
                                Request.Method.PUT, url, CPACancelJson.class, null, listener, errorListener);
                        // The request is queued on the shared Volley queue, and the click returns
                        // without waiting.
                        VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
                   }
               })
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   // Cancel only closes the dialog, and no request is sent.
                	   dialog.cancel();
                   }
               });
        // Create the AlertDialog object and return it
        return builder.create();
    }

	public CPATaskViewIn getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(CPATaskViewIn currentTask) {
		this.currentTask = currentTask;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the host so the callbacks can still reach it after the click that started the
		// request has returned.
		this.activity = activity;
	}

	public String getTaskUrl() {
		return taskUrl;
	}

	/**
	 * Must be set before the confirm button is pressed, because the success path reads it then.
	 */
	public void setTaskUrl(String taskUrl) {
		this.taskUrl = taskUrl;
	}
	
}

/*
 * Asks the user to confirm switching to another CPA task. On confirmation it sends a PUT abandon
 * request for the task held in goTask and reports the outcome to the shared CPAGetHandler as a
 * Message. Callers set currentTask and goTask on the single shared instance before showing it. The
 * go button shows a non-cancelable LoadingDialog, closes the confirm dialog and queues a
 * GsonRequest on the Volley queue. Its listeners post what=1 with currentTask on a zero response
 * code, what=5 with a cancel-error string on any other code, and what=2 with a connection-failed
 * string on a network error.
 */
package com.welrolin.common.view;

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
import com.welrolin.common.handler.CPAGetHandler;
import com.welrolin.common.model.CPACancelJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

public class CPATaskAlterDialogFragment extends DialogFragment {
	
	public CPATaskAlterDialogFragment() {
	}
	
	/**
	 * Both task fields live on the one shared instance, so values from an earlier show stay until
	 * a setter replaces them.
	 */
	CPATaskViewIn currentTask;//正在做的任务
	CPATaskViewIn goTask;//准备要做的任务
	
    /**
     * The JVM builds INSTANCE only when getInstance first touches this holder class, and only
     * once, so every caller gets the same fragment.
     */
    private static class SingletonHolder {
    	private static final CPATaskAlterDialogFragment INSTANCE = new CPATaskAlterDialogFragment();
    }
	
    public static CPATaskAlterDialogFragment getInstance() {
    	return SingletonHolder.INSTANCE;
    }
  
    @Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) {  
        // The window gets a transparent background and the shake animation style, and outside
        // touches leave the dialog open, so only the two buttons close it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ShakeSignInAnimation; 
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);   
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (a turn, a restore) without its task to go to: it closes.
        if (goTask == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        builder.setMessage(R.string.dialog_cpa_title)
               .setPositiveButton(R.string.dialog_ad_go, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
						// The Volley callbacks run after this click returns, so everything they
						// need is captured here as final locals, including the two strings, which
						// are read while the fragment is still attached.
						final LoadingDialog dialogx = new LoadingDialog(getActivity());
						final CPAGetHandler handler = CPAGetHandler.getInstance();
						final String cancelError = getResources().getString(R.string.cpa_cancel_error);
						final String connectionFailed = getResources().getString(R.string.server_connection_failed);
						// The shared handler is given the context and the loading dialog before
						// any request is sent, so both are in place before a message can reach it.
						handler.setContext(getContext());
						handler.setDialog(dialogx);
						dialogx.setCancelable(false);
						dialogx.setTitle(R.string.cpa_dialog_going);
						if (!dialogx.isShowing()) {
	                        dialogx.show();
	                    }
                        // The confirm dialog closes at once, leaving the loading dialog as the
                        // only progress shown.
                        dialog.cancel();
                		// The path carries goTask's id and the token from UserUtil; if goTask was
                		// never set, this line throws a NullPointerException.
                		String url = "https://api.taskapp.example/api/app/cpa/tasks/" + goTask.getTaskId() + "/abandon?access_token=" + UserUtil.getToken(getContext());
                		Response.Listener<CPACancelJson> listener = new Response.Listener<CPACancelJson>() {

                            @Override
                            public void onResponse(CPACancelJson response) {
                            	// A code of 0 means success. The loading dialog is not closed
                            	// here; it goes to the handler, which holds it from setDialog,
                            	// along with what=1 and currentTask as obj.
                            	if(response.getCode()==0){
									Message message = handler.obtainMessage();
									message.what=1;
									message.obj = currentTask;
									handler.sendMessage(message);
                            	}else{
                            		// Any non-zero code, for example 1, closes the loading dialog
                            		// here and sends what=5 with the cancel-error text.
                            		if (dialogx.isShowing()) {
    	                              	 dialogx.cancel();
    	                            }
                            		Message message = handler.obtainMessage();
                            		message.obj = cancelError;
									message.what=5;
									handler.sendMessage(message);
                            	}
                            }
                        };

                        Response.ErrorListener errorListener = new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            	// A network or HTTP failure closes the loading dialog and sends
                            	// what=2 with the connection-failed text.
                            	if (dialogx.isShowing()) {
                               	 dialogx.cancel();
                               }
                                Message message = handler.obtainMessage();
                            	message.obj = connectionFailed;
                            	message.what=2;
								handler.sendMessage(message);
                            }
                        };

                        // The PUT reply is parsed into CPACancelJson and handed to the listener
                        // above, while failures go to errorListener.
                        GsonRequest<CPACancelJson> gsonRequest = new GsonRequest<>(
                                Request.Method.PUT, url, CPACancelJson.class, null, listener, errorListener);
                        // The request is queued on the app-wide Volley queue, and the click
                        // handler returns without waiting for it.
                        VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
                   }
               })
               .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   // Cancel only closes the dialog, and no request is made.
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

	public CPATaskViewIn getGoTask() {
		return goTask;
	}

	/**
	 * Must be called before the dialog is shown, because both onCreate and the go button read
	 * goTask.
	 */
	public void setGoTask(CPATaskViewIn goTask) {
		this.goTask = goTask;
	}
	
}

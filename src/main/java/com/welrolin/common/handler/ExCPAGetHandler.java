/*
 * Runs the CPA task flow as a chain of messages on one shared handler. A message with code 1 sends
 * the accept request, and on success code 4 is posted 200 ms later; code 4 asks the server whether
 * the task can be accepted, and a SUCCESS answer posts code 7, which fetches the task details and
 * opens ExCPATaskActivity. Each network callback turns its outcome into another message, so a
 * failure ends in a case that shows the string in msg.obj as a toast. The singleton holds the
 * context and dialog that every callback reads, so both must be set before a flow starts.
 */
package com.welrolin.common.handler;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.model.CPAAcceptCheckJson;
import com.welrolin.common.model.CPAAcceptJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.homepage.ExCPATaskActivity;
import com.welrolin.homepage.model.CPATaskDetJson;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

/**
 * <p>Description: CPA任务的接受、检查与详情获取的处理</p>
 */

public class ExCPAGetHandler extends BaseHandler {
    /**
     * Private, so the holder's instance is the only one; the callbacks look it up again through
     * getInstance.
     */
    private ExCPAGetHandler() {
    }


    /**
     * Returns the single shared instance, which is created the first time the holder class is
     * touched.
     */
    public static ExCPAGetHandler getInstance() {
        return CPAGetHandlerHolder.INSTANCE;
    }

    /**
     * Used for resource strings, toasts and starting the activity. The callbacks read this field
     * when they run, not when they are built, so calling setContext during a flow changes where
     * later toasts and activities go.
     */
    Context context;

    /**
     * The caller's dialog, which the failure branches cancel only if it is showing. If it is null
     * when code 7 arrives, the details request is skipped and the activity opens with the task as
     * it was passed in.
     */
    Dialog dialog;

    /**
     * Public, unlike most codes, so other classes can post it; going by the code, it starts the
     * accept request for the CPATaskViewIn in msg.obj.
     */
    public static final int CPA_CANCEL_RESPONSE_NET_SUCCESS = 1;

    public static final int CPA_CANCEL_RESPONSE_NET_ERRO = 2;

    public static final int CPA_CANCEL_RESPONSE_ERRO = 5;

    private static final int CPA_ACCEPT_RESPONSE_NET_ERRO = 3;

    private static final int CPA_ACCEPT_RESPONSE_NET_SUCCESS = 4;

    private static final int CPA_ACCEPT_RESPONSE_ERRO = 6;

    /**
     * Public, so a caller can post it directly with a CPATaskViewIn and skip the accept and check
     * steps.
     */
    public static final int CPA_ACCEPT_CHECK_RESPONSE_NET_SUCCESS = 7;

    private static final int CPA_ACCEPT_CHECK_RESPONSE_NET_ERRO = 8;

    private static final int CPA_ACCEPT_CHECK_RESPONSE_ERRO = 9;

    private static final int CPA_DETAILS_RESPONSE_ERRO = 16;

    private static final int CPA_DETAILS_RESPONSE_NET_ERRO = 17;

    private static final int CPA_ACCEPT_CHECK_RESPONSE_END_ERRO = 18;

    private static final int CPA_ACCEPT_CHECK_RESPONSE_NO_AD_ERRO = 19;

    private static final int CPA_ACCEPT_CHECK_RESPONSE_IN_PR_ERRO = 20;


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CPA_ACCEPT_RESPONSE_NET_SUCCESS:
                // msg.obj must be the CPATaskViewIn being accepted; a null object ends this step
                // with no request and no toast.
                final CPATaskViewIn cpa = (CPATaskViewIn) msg.obj;
                /**判断该广告任务是否可以接受**/
                if (cpa != null) {
                    // The check is keyed by the ad id, while accept and details use the task id;
                    // the token goes in the access_token query parameter.
                    String url = "https://api.taskapp.example/api/app/cpa/tasks/" + cpa.getAdId() + "/acceptCheck" + "?"
                            + "access_token" + "=" + UserUtil.getToken(getContext());
                    GsonRequest<CPAAcceptCheckJson> jsonRequest = new GsonRequest<CPAAcceptCheckJson>(Request.Method.PUT,
                            url, CPAAcceptCheckJson.class, null, new Response.Listener<CPAAcceptCheckJson>() {
                        @Override
                        public void onResponse(CPAAcceptCheckJson response) {
                            ExCPAGetHandler handler = ExCPAGetHandler.getInstance();
                            if (response.getCode() == 0) {
                                // Any status other than the five handled below sends no message
                                // and leaves the dialog as it is.
                                switch (response.getData().getStatus()) {
                                    case "SUCCESS":
                                        Message message = handler.obtainMessage();
                                        message.what = CPA_ACCEPT_CHECK_RESPONSE_NET_SUCCESS;
                                        message.obj = cpa;
                                        handler.sendMessage(message);
                                        break;
                                    // The server has not decided yet, so the same check is posted
                                    // again after 200 ms; this repeats for as long as WAITING
                                    // comes back.
                                    case "WAITING":
                                        Message message1 = handler.obtainMessage();
                                        message1.what = CPA_ACCEPT_RESPONSE_NET_SUCCESS;
                                        message1.obj = cpa;
                                        handler.sendMessageDelayed(message1, 200);
                                        break;
                                    // This status and the two after it close the dialog and post
                                    // their own code, and the case for that code toasts the
                                    // attached resource string.
                                    case "EXISTS_IN_PROCESS_TASK":
                                        if (dialog.isShowing()) {
                                            dialog.cancel();
                                        }
                                        Message message2 = handler.obtainMessage();
                                        message2.obj = context.getResources().getString(R.string.cpa_accpet_check_error);
                                        message2.what = CPA_ACCEPT_CHECK_RESPONSE_IN_PR_ERRO;
                                        handler.sendMessage(message2);
                                        break;
                                    case "END":
                                        if (dialog.isShowing()) {
                                            dialog.cancel();
                                        }
                                        Message message3 = handler.obtainMessage();
                                        message3.obj = context.getResources().getString(R.string.cpa_accpet_check_end_error);
                                        message3.what = CPA_ACCEPT_CHECK_RESPONSE_END_ERRO;
                                        handler.sendMessage(message3);
                                        break;
                                    case "NO_AD":
                                        if (dialog.isShowing()) {
                                            dialog.cancel();
                                        }
                                        Message message5 = handler.obtainMessage();
                                        message5.obj = context.getResources().getString(R.string.cpa_accpet_check_no_ad_error);
                                        message5.what = CPA_ACCEPT_CHECK_RESPONSE_NO_AD_ERRO;
                                        handler.sendMessage(message5);
                                        break;
                                }
                            } else {
                                // Any non-zero code counts as a failed check, whatever the data
                                // holds.
                                if (dialog.isShowing()) {
                                    dialog.cancel();
                                }
                                Message message = handler.obtainMessage();
                                message.obj = context.getResources().getString(R.string.cpa_accpet_check_error);
                                message.what = CPA_ACCEPT_CHECK_RESPONSE_ERRO;
                                handler.sendMessage(message);
                            }
                        }
                    }, new Response.ErrorListener() {
                        // Always the same object as the enclosing handler, because the constructor
                        // is private; it is fetched once, when the listener is built.
                        ExCPAGetHandler handler = ExCPAGetHandler.getInstance();

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            Message msg = handler.obtainMessage();
                            msg.obj = context.getResources().getString(R.string.server_connection_failed);
                            msg.what = CPA_ACCEPT_CHECK_RESPONSE_NET_ERRO;
                            handler.sendMessage(msg);
                        }

                    }

                    );
                    // The request is queued asynchronously, so handleMessage returns at once and
                    // the listeners post the next step.
                    VolleyManager.Holder.getInstance().getRequestQueue().add(jsonRequest);
                }
            break;
            /**兑换已结束CPA任务失败**/
            case CPA_ACCEPT_CHECK_RESPONSE_IN_PR_ERRO:
            // The in-process and ended cases share one branch; both only toast the string that the
            // check callback put in msg.obj.
            case CPA_ACCEPT_CHECK_RESPONSE_END_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**链接服务器获取是否可以接受接口失败**/
            case CPA_ACCEPT_CHECK_RESPONSE_NET_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**检查该CPA任务是否可以接受失败**/
            case CPA_ACCEPT_CHECK_RESPONSE_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**该CPA任务没有广告**/
            case CPA_ACCEPT_CHECK_RESPONSE_NO_AD_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**兑换该CPA任务失败**/
            case CPA_ACCEPT_RESPONSE_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**可以接受改CPA任务**/
            case CPA_ACCEPT_CHECK_RESPONSE_NET_SUCCESS:
                // Holds the task passed on by a SUCCESS check or posted directly by a caller; a
                // null object ends the step silently.
                final CPATaskViewIn cpa1 = (CPATaskViewIn) msg.obj;
                if (cpa1 == null){
                    return;
                }
                // With no dialog, the details fetch is skipped and the activity gets the
                // CPATaskViewIn itself under the "CPA" extra.
                if (dialog == null) {
                    Intent intent = new Intent(context, ExCPATaskActivity.class);
                    intent.putExtra("CPA", cpa1);
                    context.startActivity(intent);
                    return;
                }
                // Details come from a GET on the stepTasks endpoint, keyed by task id.
                String url = "https://api.taskapp.example/api/app/cpa/stepTasks/" + cpa1.getTaskId() + "?" + "access_token" + "="
                        + UserUtil.getToken(getContext());
                GsonRequest<CPATaskDetJson> jsonRequest = new GsonRequest<CPATaskDetJson>(Request.Method.GET, url,
                        CPATaskDetJson.class, null, new Response.Listener<CPATaskDetJson>() {
                    @Override
                    public void onResponse(CPATaskDetJson response) {
                        ExCPAGetHandler handler = ExCPAGetHandler.getInstance();
                        if (response.getCode() == 0) {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            Intent intent = new Intent(context, ExCPATaskActivity.class);
                            // Here the "CPA" extra holds the server's details object instead of
                            // the CPATaskViewIn, so the activity receives whichever type the
                            // branch supplies.
                            intent.putExtra("CPA", response.getData() );
                            context.startActivity(intent);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            /**获取CPA任务失败**/
                            Message message = handler.obtainMessage();
                            message.obj = context.getResources().getString(R.string.cpa_details_error);
                            message.what = CPA_DETAILS_RESPONSE_ERRO;
                            handler.sendMessage(message);
                        }
                    }
                }, new Response.ErrorListener() {
                    ExCPAGetHandler handler = ExCPAGetHandler.getInstance();

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        /**链接服务器获取CPA任务失败**/
                        Message msg = handler.obtainMessage();
                        msg.obj = context.getResources().getString(R.string.server_connection_failed);
                        msg.what = CPA_DETAILS_RESPONSE_NET_ERRO;
                        handler.sendMessage(msg);
                    }

                }

                );
                VolleyManager.Holder.getInstance().getRequestQueue().add(jsonRequest);
                break;

            case CPA_DETAILS_RESPONSE_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;

            case CPA_DETAILS_RESPONSE_NET_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**接受该CPA任务**/
            case CPA_CANCEL_RESPONSE_NET_SUCCESS:
                // The task to accept; a null object ends the step without sending a request.
                final CPATaskViewIn cpaTaskViewIn = (CPATaskViewIn) msg.obj;
                if (cpaTaskViewIn == null){
                    return;
                }
                String urlaccess = "https://api.taskapp.example/api/app/cpa/stepTasks/" + cpaTaskViewIn.getTaskId() + "/accept" + "?"
                        + "access_token" + "=" + UserUtil.getToken(getContext());
                GsonRequest<CPAAcceptJson> jsonRequestAccess = new GsonRequest<CPAAcceptJson>(Request.Method.PUT,
                        urlaccess, CPAAcceptJson.class, null, new Response.Listener<CPAAcceptJson>() {
                    @Override
                    public void onResponse(CPAAcceptJson response) {
                        ExCPAGetHandler handler = ExCPAGetHandler.getInstance();
                        if (response.getCode() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = CPA_ACCEPT_RESPONSE_NET_SUCCESS;
                            message.obj = cpaTaskViewIn;
                            // The check for the same task object is posted 200 ms later rather
                            // than at once.
                            handler.sendMessageDelayed(message,200);
                        } else {
                            if (dialog.isShowing()) {
                                dialog.cancel();
                            }
                            Message message = handler.obtainMessage();
                            // On failure the flow stops here, and no check or details request is
                            // made.
                            message.obj = context.getResources().getString(R.string.cpa_accpet_error);
                            message.what = CPA_ACCEPT_RESPONSE_ERRO;
                            handler.sendMessage(message);
                        }
                    }
                }, new Response.ErrorListener() {
                    ExCPAGetHandler handler = ExCPAGetHandler.getInstance();
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        Message msg = handler.obtainMessage();
                        msg.obj = context.getResources().getString(R.string.server_connection_failed);
                        msg.what = CPA_ACCEPT_RESPONSE_NET_ERRO;
                        handler.sendMessage(msg);
                    }

                }

                );
                VolleyManager.Holder.getInstance().getRequestQueue().add(jsonRequestAccess);
                break;
            /**链接服务器兑换该CPA任务失败**/
            case CPA_ACCEPT_RESPONSE_NET_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**链接服务器取消兑换该CPA任务失败**/
            case CPA_CANCEL_RESPONSE_NET_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;
            /**取消兑换该CPA任务失败**/
            case CPA_CANCEL_RESPONSE_ERRO:
                if (msg.obj != null) {
                    ToastUtil.getInstance().showToast(context, msg.obj.toString());
                }
                break;

        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must be called before any flow message is posted, because toasts, resource lookups and
     * activity starts all use this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * The callbacks read this field when they fire, so replacing the dialog during a flow makes
     * them cancel the new one.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization runs at most once even with concurrent callers.
     */
    private static class CPAGetHandlerHolder {
        private static final ExCPAGetHandler INSTANCE = new ExCPAGetHandler();
    }
}

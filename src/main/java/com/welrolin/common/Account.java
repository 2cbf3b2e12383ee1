/*
 * Checks that the signed-in user has a phone number on record before running a pending action, by
 * fetching account details with a Volley GSON request. Callers wrap an Activity or a Fragment and
 * call userSkipToActivity with either a callback or an Intent to open. The response is saved to
 * disk and then routed. If the number is missing, a dialog offers to open BindTelActivity for
 * result, and the host must forward its activity result to onBindSuccessCallBack to resume. Once a
 * number exists, the stored Intent is opened first and the callback runs second.
 */
package com.welrolin.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.utils.UITools;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.my.withdraw.BindTelActivity;
import com.welrolin.order.GoodsDetailActivity;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：判断用户是否绑定手机号码
 * 
 */
public class Account {
    /**
     * Request code for starting BindTelActivity; onBindSuccessCallBack resumes only when a
     * returned result carries it.
     */
    public static final int REQEUST_CODE = 101;

    /**
     * Each constructor sets one of these two hosts and leaves the other null.
     */
    Activity activityContext;
    Fragment fragmentContext;
    /**
     * Pending action, stored until the phone check passes: a callback, an Intent to open, or both
     * if the same instance was used twice.
     */
    private AccoutValidate mAccoutValidate;
    private Intent willIntent;

    public Account(Activity context) {
        this.activityContext = context;
    }

    public Account(Fragment context) {
        this.fragmentContext = context;
    }

    // 跳转
    public void userSkipToActivity(AccoutValidate accountValidate) {
        // Stored before the request starts so the asynchronous response can reach it; an exception
        // from a missing host is only printed, and nothing else happens.
        mAccoutValidate = accountValidate;
        try {
            queryUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转
    public void userSkipToActivity(Intent intent) {
        willIntent = intent;
        try {
            queryUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询用户信息
    private void queryUserInfo() throws Exception {
        // Throws when neither host is set; with a Fragment host this is the fragment's current
        // Activity.
        final Activity ct = getActivityContext();
        final LoadingDialog dialog = new LoadingDialog(ct);
        String url = "https://api.appserver.example/api/app/getAccountNew?access_token="
                + UserUtil.getToken(ct);
        dialog.show();

        Listener<AccountInfoJson> listener = new Listener<AccountInfoJson>() {
            @Override
            public void onResponse(AccountInfoJson json) {
                // The loading dialog is closed on every response path before the body is
                // inspected.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (json == null) {
                    ToastUtil.getInstance().showToast(ct,
                            R.string.network_connection_failed);
                    return;
                }

                // An "error" status ends silently with no toast; any status other than "ok" or
                // "error" is ignored the same way.
                if ("error".equals(json.getIsOk())) {
                    return;
                }

                if ("ok".equals(json.getIsOk())) {
                    // The fetched data is written to disk before routing, so the stored profile is
                    // refreshed even if the user later cancels the bind dialog.
                    UserInfoData data = json.getData();
                    UserUtil.saveUserInforToDisk(data, ct);
                    routeActivityByUserInfo(data, ct);
                }
            }
        };
        ErrorListener myErrorListener = new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.getInstance().showToast(ct,
                        R.string.network_connection_failed);
            }
        };

        GsonRequest<AccountInfoJson> gsonRequest = new GsonRequest<AccountInfoJson>(
                Method.GET, url, AccountInfoJson.class, null, listener,
                myErrorListener);

        // Volley runs the request asynchronously, so the pending action never runs inside
        // userSkipToActivity itself, only later from a listener.
        VolleyManager.Holder.getInstance().getRequestQueue().add(gsonRequest);
    }

    /**
     * A null or empty tel counts as unbound: the user is asked to bind and the pending action
     * waits for onBindSuccessCallBack; otherwise the action runs at once.
     */
    final void routeActivityByUserInfo(UserInfoData data, final Context ct) {
        // 未绑定手机号码
        if (TextUtils.isEmpty(data.getTel())) {
            try {
                CommonDialog.Builder builder = new CommonDialog.Builder(
                        getActivityContext());
                builder.setMessage(getActivityContext().getString(
                        R.string.convert_before_dialog_text));
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent intent = new Intent(ct,
                                        BindTelActivity.class);
                                // Starting for result from the original host sends the result to
                                // that host's onActivityResult, which has to pass it on to
                                // onBindSuccessCallBack.
                                if (activityContext != null) {
                                    activityContext.startActivityForResult(
                                            intent, REQEUST_CODE);
                                } else if (fragmentContext != null) {
                                    fragmentContext.startActivityForResult(
                                            intent, REQEUST_CODE);
                                }
                            } // end OnClick()
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                // The dialog can only be left through its two buttons; Cancel drops the pending
                // action without running it.
                builder.setCancelable(false);
                CommonDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Statistics are sent only when GoodsDetailActivity's static goods item is set.
            if (GoodsDetailActivity.goodsItem != null) {
                statisticsTime(GoodsDetailActivity.goodsItem, "ctime");
            }
            toGoWillActivity();
            afterValidateDo();
        }
    }

    /**
     * Both RESULT_OK and REQEUST_CODE must match, otherwise the pending action is dropped. Unlike
     * the direct path, no statistics event is sent here.
     */
    public void onBindSuccessCallBack(int requestCode, int resultCode,
            Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQEUST_CODE) {
                toGoWillActivity();
                afterValidateDo();
            }
        }
    }

    private void afterValidateDo() {
        if (mAccoutValidate != null) {
            mAccoutValidate.callback();
        }
    }

    /**
     * Failures while opening are printed rather than rethrown, so afterValidateDo still runs
     * afterwards.
     */
    private void toGoWillActivity() {
        if (willIntent != null) {
            try {
                UITools.openWindow(getActivityContext(), willIntent,
                        R.anim.activity_slide_right_in,
                        R.anim.activity_slide_left_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prefers the Activity host over the Fragment host and throws a plain Exception when neither
     * was given.
     */
    private Activity getActivityContext() throws Exception {
        Activity ct = null;
        if (activityContext != null) {
            ct = activityContext;
        } else if (fragmentContext != null) {
            ct = fragmentContext.getActivity();
        } else {
            throw new Exception("Account传入参数错误");
        }
        return ct;
    }

    /**
     * For callers that want code run, rather than a screen opened, once the check passes.
     */
    public interface AccoutValidate {
        void callback();
    }

    /**
     * 点击统计<br>
     * 
     * @param goodItem
     *            商品
     */
    private void statisticsTime(GoodsItem goodItem, String name) {
        // The current time as text is compared with GoodsDetailActivity.presentTime to report how
        // long the user took.
        String time = CommonString.getPresentTime(new Date());
        // Nothing is reported when the app holds no stored user phone number.
        if (!TextUtils.isEmpty(MyApp.getInstance().getUserTel())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("tel", MyApp.getInstance().getUserTel());
            map.put("goods_id", String.valueOf(goodItem.getGoodsId()));
            map.put("goods_name", goodItem.getGoodsName());
            if (!CommonString
                    .isEmptypString(GoodsDetailActivity.presentTime)) {
                String timeStr = CommonString.getTimeDifference(time,
                        GoodsDetailActivity.presentTime);
                map.put("time_difference", timeStr);
            }
            MobclickAgent.onEvent(activityContext, name, map);
        }
    }
}

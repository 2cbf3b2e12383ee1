/*
 * Builds the user-center screen: it inflates the profile and account views, refreshes the account
 * info from the server on each resume, and sends taps on its rows to other screens or to network
 * requests. Server replies arrive on Volley listener classes, which post numbered messages to
 * messageHandler. Its MyFragmentMessageCallback then writes into the package-visible view fields
 * set in onCreateView, so those fields must exist before a reply is handled. A CallBackAction,
 * created with each view and released in onDestroy, drives the about-row red dot, and the static
 * helpers show the shared reward dialog or load CPA tasks into the shared GetAppListHandler.
 */
package com.welrolin.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.about.AboutAppActivity;
import com.welrolin.about.CallBackActivity;
import com.welrolin.about.callback.CallBackAction;
import com.welrolin.address.ReceiptAddressActivity;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.handler.GetAppListHandler;
import com.welrolin.common.https.json.ADIncomeDetialJson;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.RewardDialogFragment;
import com.welrolin.convert.ConvertRecordActivity;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.model.CPATaskPoolJson;
import com.welrolin.my.event.ShareAppActivity;
import com.welrolin.my.system.HelpCenterActivity;
import com.welrolin.my.system.SystemSetActivity;
import com.welrolin.my.userdata.UserDataActivity;
import com.welrolin.my.userdata.UserLevelActivity;
import com.welrolin.my.withdraw.WithdrawManageActivity;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的主页
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private boolean initialized = false;
    /**
     * Set by a cast in onCreateView, so the host activity must be a MainActivity.
     * MyFragmentCallBackListener uses it to refresh the tab dot.
     */
    MainActivity mainActivity;

    /**
     * 账户余额控件
     */
    private TextView accountText;
    /**
     * 图标下面的数字
     */
    private TextView profitText;
    /**
     * 系统设置布局控件
     */
    private RelativeLayout systemSetLayout;
    /**
     * 关于布局控件
     */
    private RelativeLayout aboutAppLayout;
    /**
     * 帮助中心按钮
     */
    private TextView helpCenterText;

    /**
     * 用户icon控件
     */
    CircleImageView userIconView;
    /**
     * 用户头像下面的昵称控件
     */
    TextView nicknameText;
    /**
     * 用户头像下面的账号控件
     */
    TextView accountNumberText;
    /**
     * These package-visible views are filled by MyFragmentMessageCallback when a what=2
     * account-info message arrives.
     */
    TextView levelText;
    TextView incomeRatioText;
    TextView experienceText;
    ProgressBar experienceProgress;
    TextView identityStateText;
    /**
     * 扩散布局
     */
    private RelativeLayout expandLayout;
    /**
     * 提现管理
     */
    private RelativeLayout withdrawManageLayout;
    /**
     * 收货地址管理
     */
    private RelativeLayout addressManageLayout;
    /**
     * 回调
     */
    private View callBackLayout;
    /**
     * Red dot on the about row. It is handed to CallBackAction and made visible by
     * MyFragmentCallBackListener when new callback items load.
     */
    public View aboutRedDot;
    /**
     * Created again in each onCreateView; onResume calls it without a null check, so onCreateView
     * must run first.
     */
    private CallBackAction callBackAction;
    private RelativeLayout eliteSoldiersLayout;
    /**
     * 底部布局 进入等级页
     */
    private LinearLayout bottomLayout;
    /**
     * Process-wide handler instance. Before CPA tasks are loaded, onClick points its context at
     * this fragment's context.
     */
    private GetAppListHandler appListHandler = GetAppListHandler.getInstance();
    /**
     * Receives every reply message from the Volley listeners. Without an explicit looper, it binds
     * to the looper of the thread that constructs the fragment, and its messages are handled on
     * that thread.
     */
    Handler messageHandler = new Handler(new MyFragmentMessageCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // With a null parent, the root's XML layout params are not resolved against the container.
        View mainView = inflater.inflate(R.layout.my_main, null);
        accountText = (TextView) mainView.findViewById(R.id.tv_my_account);
        profitText = (TextView) mainView.findViewById(R.id.tv_my_profit);
        systemSetLayout = (RelativeLayout) mainView.findViewById(R.id.layout_system_set);
        aboutAppLayout = (RelativeLayout) mainView.findViewById(R.id.layout_about_app);
        /**个人信息*/
        userIconView = (CircleImageView) mainView.findViewById(R.id.riv_user_icon);
        nicknameText = (TextView) mainView.findViewById(R.id.tv_user_nickname);
        accountNumberText = (TextView) mainView.findViewById(R.id.tv_user_account);
        incomeRatioText = (TextView) mainView.findViewById(R.id.tv_income_ratio);
        experienceText = (TextView) mainView.findViewById(R.id.tv_user_experience);
        experienceProgress = (ProgressBar) mainView.findViewById(R.id.pb_user_experience);
        levelText = (TextView) mainView.findViewById(R.id.icon_user_level);
        identityStateText = (TextView) mainView.findViewById(R.id.icon_user_id_state);
        /**回调*/
        callBackLayout = mainView.findViewById(R.id.layout_callback);
        aboutRedDot = mainView.findViewById(R.id.about_red_dot);
        /**帮助中心*/
        helpCenterText = (TextView) mainView.findViewById(R.id.tv_help_center);
        /**NEW精英士兵*/
        eliteSoldiersLayout = (RelativeLayout) mainView.findViewById(R.id.layout_elite_soldiers);
        bottomLayout = (LinearLayout) mainView.findViewById(R.id.j_bottom);
        expandLayout = (RelativeLayout) mainView.findViewById(R.id.layout_expand);
        withdrawManageLayout = (RelativeLayout) mainView.findViewById(R.id.layout_withdraw_manage);
        addressManageLayout = (RelativeLayout) mainView.findViewById(R.id.layout_address_manage);
        // Turns off the analytics agent's automatic activity timing, so that this page's time
        // comes from the onPageStart and onPageEnd calls in onResume and onPause.
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        // The dot receiver is registered here and unregistered in onDestroy; a view recreated
        // without a destroy first unregisters the earlier one.
        if (callBackAction != null) {
            callBackAction.unregisterDotReceiver();
        }
        // When callback items load, this listener shows the dot and refreshes the tab dot on the
        // host activity.
        callBackAction = new CallBackAction(getActivity(), aboutRedDot, new MyFragmentCallBackListener(this));
        callBackAction.registerDotReceiver();

        // Each registered view is handled by onClick, which branches on the view id.
        systemSetLayout.setOnClickListener(this);
        profitText.setOnClickListener(this);
        aboutAppLayout.setOnClickListener(this);
        accountText.setOnClickListener(this);
        callBackLayout.setOnClickListener(this);
        helpCenterText.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        eliteSoldiersLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        withdrawManageLayout.setOnClickListener(this);
        addressManageLayout.setOnClickListener(this);

        return mainView;
    }


    /**
     * 设置fragment页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name; the two names must match
        // for the timing to pair up.
        com.umeng.analytics.MobclickAgent.onPageEnd("UserCenter");
    }

    /**
     * 设置fragment页面统计
     */
    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("UserCenter");
        // The access token comes from stored user data and goes into the query string.
        String accountInfoUrl = "https://api.service.example/api/app/getAccountNew?access_token=" + UserUtil.getToken(getActivity());
        // Success and failure go to AccountInfoResponseListener and AccountInfoErrorListener, and
        // both post to messageHandler.
        GsonRequest<AccountInfoJson> accountInfoRequest = new GsonRequest<>(Request.Method.GET,
                accountInfoUrl,
                AccountInfoJson.class,
                null,
                new AccountInfoResponseListener(this),
                new AccountInfoErrorListener(this));
        // The request is queued on every resume, so the profile is refreshed each time the page
        // comes back to the front.
        VolleyManager.Holder.getInstance().getRequestQueue().add(accountInfoRequest);
        super.onResume();
        // This needs the callBackAction created in onCreateView and runs on every resume after the
        // super call.
        callBackAction.fetchHistory();
    }

    /**
     * Shows the shared reward dialog with no user data and not in work mode, unless it is already
     * added. The same instance is returned in either case.
     */
    public static RewardDialogFragment showRewardDialog(FragmentActivity mainActivity) {
        RewardDialogFragment rewardDialogFragment = RewardDialogFragment.getInstance();
        rewardDialogFragment.setUserInfoData(null);
        rewardDialogFragment.setIsWork(false);
        if (rewardDialogFragment != null && !rewardDialogFragment.isAdded()) {
            rewardDialogFragment.show(mainActivity.getSupportFragmentManager(), "rewardDialog");
        }
        return rewardDialogFragment;
    }

    /**
     * Picks the dialog mode from data, which must be non-null. showDialog 1 shows the dialog with
     * the data. Otherwise workDialog 1 clears the data and shows it in work mode. Otherwise the
     * instance is set up but not shown. When both flags are 1, showDialog wins and work mode is
     * never used. For example, showDialog 0 with workDialog 1 gives a work-mode dialog with no
     * data.
     */
    protected static RewardDialogFragment showRewardDialogForData(FragmentActivity mainActivity, UserInfoData data) {
        RewardDialogFragment rewardDialogFragment = RewardDialogFragment.getInstance();
        rewardDialogFragment.setUserInfoData(data);
        rewardDialogFragment.setIsWork(false);
        if (data.getShowDialog() == 1) {
            if (rewardDialogFragment != null && !rewardDialogFragment.isAdded()) {
                rewardDialogFragment.show(mainActivity.getSupportFragmentManager(), "rewardDialog");
            }
        } else if (data.getWorkDialog() == 1) {
            rewardDialogFragment.setUserInfoData(null);
            rewardDialogFragment.setIsWork(true);
            if (rewardDialogFragment != null && !rewardDialogFragment.isAdded()) {
                rewardDialogFragment.show(mainActivity.getSupportFragmentManager(), "rewardDialog");
            }
        }
        return rewardDialogFragment;
    }

    /**
     * Sends the CPA task request only if user data is stored on disk. With no user, nothing is
     * sent and the handler receives no message. The handler's context must already be set, as
     * onClick does just before calling this.
     */
    public static void loadCpaTasks(final GetAppListHandler appListHandler) {
        final Context context = appListHandler.getContext();
        UserInfoData user = UserUtil.getUserInfoFromDisk(context.getApplicationContext(), "MyFragment");
        if (user != null) {
            Map<String, String> cpaTaskParams = new HashMap<>();
            // The same map builds the query string and is also passed to the request.
            cpaTaskParams.put("access_token", UserUtil.getToken(context.getApplicationContext()));
            String completeUrl = "https://api.service.example/api/app/cpa/tasks?" + GsonRequest.buildQuery(cpaTaskParams);

            GsonRequest<CPATaskPoolJson> cpaRequest = new GsonRequest<CPATaskPoolJson>(Request.Method.PUT,
                    completeUrl,
                    CPATaskPoolJson.class,
                    cpaTaskParams,
                    new CpaTaskResponseListener(appListHandler, context),
                    new CpaTaskErrorListener(appListHandler, context));
            VolleyManager.Holder.getInstance().getRequestQueue().add(cpaRequest);
        }
    }

    /**
     * Every tap first reads the stored user. With none, a network-error toast is shown whichever
     * view was tapped. With a user, most ids open an activity, tv_my_profit requests the first
     * page of income rows, and the elite row loads CPA tasks.
     */
    @Override
    public void onClick(View v) {
        UserInfoData user = UserUtil.getUserInfoFromDisk(getActivity(), "MyFragment");
        if (user != null) {
            if (v.getId() == R.id.tv_my_account) {
                Intent intent = new Intent(getActivity(), ConvertRecordActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.riv_user_icon) {
                Intent intent = new Intent(getActivity(), UserDataActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.j_bottom) {
                Intent intent = new Intent(getActivity(), UserLevelActivity.class);
                if (user != null) {
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.tv_my_profit) {
                UserInfoData user2 = UserUtil.getUserInfoFromDisk(getActivity(), "MyFragment");
                if (user2 != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("access_token", UserUtil.getToken(getActivity()));
                    // The first page with ten rows per page, sent as the strings "1" and "10".
                    params.put("pageNum", BigDecimal.ONE.toString());
                    params.put("pageSize", BigDecimal.TEN.toString());
                    String url = "https://api.service.example/api/app/adTaskProfitDetailList?" + GsonRequest.buildQuery(params);
                    GsonRequest<ADIncomeDetialJson> AppADIncomeDetialRequest = new GsonRequest<ADIncomeDetialJson>(
                            Request.Method.GET, url, ADIncomeDetialJson.class, params, new IncomeDetailResponseListener(this), new IncomeDetailErrorListener(this));
                    VolleyManager.Holder.getInstance().getRequestQueue().add(AppADIncomeDetialRequest);
                }
            } else if (v.getId() == R.id.tv_help_center) {
                Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_expand) {
                Intent intent = new Intent(getActivity(), ShareAppActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_withdraw_manage) {
                Intent intent = new Intent(getActivity(), WithdrawManageActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_address_manage) {
                Intent intent = new Intent(getActivity(), ReceiptAddressActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_callback) {
                Intent intent = new Intent(getActivity(), CallBackActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_system_set) {
                Intent intent = new Intent(getActivity(), SystemSetActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_about_app) {
                Intent intent = new Intent(getActivity(), AboutAppActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.layout_elite_soldiers) {
                // getContext returns null when the fragment is detached, which would leave the
                // shared handler without a context for loadCpaTasks.
                if (isAdded()) {
                    appListHandler.setContext(getContext());
                    loadCpaTasks(appListHandler);
                }
            }
        } else {
            ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // Releases the receiver registered in onCreateView. The null check covers a fragment
        // destroyed before any view was created.
        super.onDestroy();
        if (callBackAction != null) {
            callBackAction.unregisterDotReceiver();
        }
    }
}

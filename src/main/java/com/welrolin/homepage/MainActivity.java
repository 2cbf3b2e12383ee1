/*
 * Hosts the app's four-tab main screen, whose tabs point at fragments declared in the layout, and
 * routes push and bind intents to other screens. onCreate sets up JPush, builds the tabs and
 * attaches the tab listener, then reads the intent extras order, isAdNewTask and is_bind_phone.
 * onNewIntent repeats the order and isAdNewTask handling for later intents. The static MyApp flags
 * isSkipToTaskList and isSkipToCPAList are shared state that this class reads and clears before
 * navigating. Pressing back on the first tab exits only when a second press comes within two
 * seconds.
 */
package com.welrolin.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import cn.jpush.android.api.JPushInterface;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.handler.GetAppListHandler;
import com.welrolin.common.handler.InitHandler;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.model.ExtraJson;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.adapter.OrderRecordAdapter;
import com.welrolin.convert.fragment.MallFragment;
import com.welrolin.homepage.fragment.HomeFragment;
import com.welrolin.lockscreen.activity.LockScreenControlActivity;
import com.welrolin.my.MyFragment;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.push.jpush.PushRegistrar;
import com.welrolin.taskhall.TaskHallActivity;

/**
 * 主界面
 *
 */
public class MainActivity extends BaseActivity {
    // / 获取公告返回提示错误码
    private final static int RESPONSE_USER_DATA_ERRO = 4;
    private final static int RESPONS_USER_DATA_OK = 5;
    private final static int RESPONSE_MESSAGE_NULL = 6;
    private final static int RESPONSE_MESSAGE_ERRO = 7;
    private final static int RESPONSE_MESSAGE_OK = 8;
    /**
     * 服务连接失败
     **/
    private final static int RESPONSE_NET_ERRO = 0X0001;
    private View taskHallIndicatorView; // 赚赚Tab
    private View profitIndicatorView; // 收益Tab
    private View mallIndicatorView; // 商城Tab
    private View myIndicatorView; // 我Tab
    public View userCenterNotifyDot;
    private FragmentManager mFragmentManager;
    HomeFragment mHomeFragment;
    ProfitFragment mProfitFragment;
    MallFragment mMallFragment;
    MyFragment mMyFragment;
    // 获取公告信息
    private MessageJson currentMessage;

    /**
     * waitTime is the exit window in milliseconds. touchTime holds the time of the last first
     * press and starts at 0, so the first press always shows the toast.
     */
    private long waitTime = 2000;
    private long touchTime = 0;

    private boolean isAdNewTask; // 跳转到推荐任务列表
    /**
     * A shared GetAppListHandler instance; shipToRecommendTask gives it the caller's context
     * before loading tasks.
     */
    public static GetAppListHandler getAppListHandler = GetAppListHandler.getInstance();// 赚赚搜索栏

    View mMallRedDot;// 商城红点

    /**
     * Clears isSkipToCPAList first, so later checks of the flag do not start the load again, then
     * loads CPA tasks through the shared handler.
     */
    public static void shipToRecommendTask(final Context context) {
        MyApp.isSkipToCPAList = false;
        getAppListHandler.setContext(context);
        MyFragment.loadCpaTasks(getAppListHandler);
    }

    private LayoutInflater mInflater;

    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_home);

        // 极光推送
        iniJPush();
        // ui +初始化
        iniUI();
        // 监听
        addAction();

        // The order extra is handled before the isSkipToCPAList check below. Types 1, 2 and 3
        // clear both flags, so after one of them only isAdNewTask can still open the recommended
        // tasks, and toTaskList finds its flag false and does nothing.
        ExtraJson extraJson = (ExtraJson) getIntent().getParcelableExtra("order");
        MainActivity.class.getSimpleName();
        if (extraJson != null) {
            handlerFromOrderToMain(extraJson);
            toTaskList();// 转到任务列表界面
        }
        isAdNewTask = getIntent().getBooleanExtra("isAdNewTask", false);// 广告推送进入
        MainActivity.class.getSimpleName();
        if (isAdNewTask || MyApp.isSkipToCPAList) {
            shipToRecommendTask(MainActivity.this);// 转赚赚

        }

        // 微信调用绑定手机或登录
        Intent intent = getIntent();
        // forward is read as a Serializable Boolean and stays null when the extra is absent.
        // InitHandler gets this activity before it shows the bind prompt.
        if (intent.getBooleanExtra("is_bind_phone", false)) {
            String thirdPartyUid = intent.getStringExtra("thirdPartyUid");
            String thirdPartyToken = intent.getStringExtra("thirdPartyToken");
            boolean isLogin = intent.getBooleanExtra("isLogin", false);
            Boolean forward = (Boolean) intent.getSerializableExtra("forward");
            InitHandler initHandler = InitHandler.getInstance();
            initHandler.setActivity(this);
            initHandler.showBindViewHint(thirdPartyUid, thirdPartyToken, forward,
                    isLogin);
        }
    }

    private void toTaskList() {
        // Clears the flag before starting TaskHallActivity, so the jump happens once per setting
        // of the flag.
        if (MyApp.isSkipToTaskList) {
            MyApp.isSkipToTaskList = false;
            startActivity(new Intent(this, TaskHallActivity.class));
        }
    }

    private void iniJPush() {
        // 极光推送
        JPushInterface.setDebugMode(false);
        // JPush is initialized before the notification builder and registration calls that follow.
        JPushInterface.init(getApplicationContext());

        PushRegistrar.setNotificationBuilder(getApplicationContext());
        PushRegistrar.registerJpush(this, "");
        JPushInterface.getRegistrationID(getApplicationContext());
        MyApp.getInstance().setmMainActivity(this);// 保存mainactivity
    }

    private void iniUI() {
        // 主界面tab
        mInflater = LayoutInflater.from(this);// 获取一个从XML文件添加View的框架
        mTabHost = (TabHost) findViewById(R.id.tab_host);
        // setup() must run before addTab when the TabHost is found by id. Tabs are added in order,
        // so index 0 is the task hall tab that onKeyDown and onNewIntent select.
        mTabHost.setup();

        // 首页
        taskHallIndicatorView = mInflater.inflate(R.layout.view_indicator_taskhall,
                null);
        mTabHost.addTab(mTabHost.newTabSpec("TaskHallFragment")
                .setIndicator(taskHallIndicatorView).setContent(R.id.fragment_home));

        // 收益
        profitIndicatorView = mInflater.inflate(R.layout.view_indicator_profit, null);
        mTabHost.addTab(mTabHost.newTabSpec("ProfitFragment")
                .setIndicator(profitIndicatorView).setContent(R.id.fragment_profit));

        // 商城
        mallIndicatorView = mInflater.inflate(R.layout.view_indicator_mall, null);
        mTabHost.addTab(mTabHost.newTabSpec("MallFragment")
                .setIndicator(mallIndicatorView).setContent(R.id.fragment_mall));
        mMallRedDot = mallIndicatorView.findViewById(R.id.mall_red_dot);

        // 我
        myIndicatorView = mInflater.inflate(R.layout.view_indicator_my, null);
        userCenterNotifyDot = myIndicatorView.findViewById(R.id.user_center_red_dot);
        mTabHost.addTab(mTabHost.newTabSpec("MyFragment").setIndicator(myIndicatorView)
                .setContent(R.id.fragment_usercenter));


        // Fragments are looked up from the layout by id. Any of them may be null, which the tab
        // listener checks before use.
        mFragmentManager = getSupportFragmentManager();
        mHomeFragment = (HomeFragment) mFragmentManager.findFragmentById(R.id.fragment_home);
        mProfitFragment = (ProfitFragment) mFragmentManager.findFragmentById(R.id.fragment_profit);
        mMallFragment = (MallFragment) mFragmentManager.findFragmentById(R.id.fragment_mall);
        mMyFragment = (MyFragment) mFragmentManager.findFragmentById(R.id.fragment_usercenter);

        updateMallDot();
    }

    private void updateMallDot() {
        // The preference defaults to true, so the mall dot shows until the mall tab is first
        // opened, which stores false.
        if (MyApp.getInstance().getPrefs().getBoolean("mall_dot_is_show", true)) {
            mMallRedDot.setVisibility(View.VISIBLE);
        } else {
            mMallRedDot.setVisibility(View.GONE);
        }
    }

    private void addAction() {// 给各个标签设置监听
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                if ("HomeFragment".equals(tabId)) {// 首页
                    // 首页切换时不做处理
                } else if ("ProfitFragment".equals(tabId)) {// 收益
                    // Calls the fragment's onResume directly to reload its data each time the tab
                    // is picked.
                    if (mProfitFragment != null) {
                        mProfitFragment.onResume();// 加载数据
                    }
                } else if ("MallFragment".equals(tabId)) {// 商城
                    if (mMallFragment != null) {
                        mMallFragment.loadMall();

                        // isShown is true only when the dot and all its ancestors are visible, so
                        // the preference is written on the first visit to the tab while the dot
                        // shows.
                        if (mMallRedDot.isShown()) {
                            mMallRedDot.setVisibility(View.GONE);
                            MyApp.getInstance().putBoolean("mall_dot_is_show",
                                    false);
                        }
                    }
                } else if ("MyFragment".equals(tabId)) {// 我
                    if (mMyFragment != null) {
                        mMyFragment.onResume();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 更新 个人中心 tab 的 notify dot
     */
    public void refreshUserCenterTabNotifyDot() {
        // Mirrors MyFragment's aboutRedDot, and mMyFragment must be non-null here. INVISIBLE keeps
        // the dot's space in the tab.
        if (mMyFragment.aboutRedDot.getVisibility() == View.VISIBLE) {
            userCenterNotifyDot.setVisibility(View.VISIBLE);
        } else {
            userCenterNotifyDot.setVisibility(View.INVISIBLE);
        }
    }

    public TabHost getmTabHost() {
        return mTabHost;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // On the first tab, the first press at t=10000 shows the toast and stores touchTime. A
        // press at 11500 (1500 < 2000) broadcasts the dismiss action and finishes; a press at
        // 12500 (2500 ≥ 2000) only shows the toast again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (mTabHost.getCurrentTab() == 0) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - touchTime >= waitTime) {
                    ToastUtil
                            .getInstance()
                            .showToast(this, R.string.exit_go);
                    touchTime = currentTime;
                } else {
                    Intent intent = new Intent();
                    intent.setAction("broadcast_activity_dissmiss");
                    sendBroadcast(intent);
                    finish();
                }
            } else {
                // On any other tab, back returns to the first tab instead of leaving.
                mTabHost.setCurrentTab(0);
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the isAdNewTask read below, see this
        // intent instead of the one that started the activity.
        setIntent(intent);// 将参数设置为当前活动的意图
        String skipType = intent.getStringExtra("skipMainType");
        if (!CommonString.isEmptypString(skipType)) {
            // Every skipType value, including unknown ones, selects tab 0. A value that
            // CommonString.isEmptypString reports as empty leaves the tab unchanged.
            switch (skipType) {
                case "MyProfitActivity":
                    mTabHost.setCurrentTab(0);
                    break;
                case "TaskShareActivity":
                case "JPush":
                    mTabHost.setCurrentTab(0);
                    break;
                default:
                    mTabHost.setCurrentTab(0);
                    break;
            }
        }
        // Unlike onCreate, this path does not call toTaskList, so a pending isSkipToTaskList is
        // not acted on for a new intent.
        ExtraJson extraJson = (ExtraJson) intent.getParcelableExtra("order");
        if (extraJson != null) {
            handlerFromOrderToMain(extraJson);
        }
        isAdNewTask = getIntent().getBooleanExtra("isAdNewTask", false);// 广告推送进入
        MainActivity.class.getSimpleName();
        if (isAdNewTask || MyApp.isSkipToCPAList) {
            shipToRecommendTask(this);// 转赚赚

        }

    }

    // 根据推送类型跳转到对应界面
    private void handlerFromOrderToMain(ExtraJson ext) {
        // Each known type clears both skip flags before opening its screen. Type 2 opens the order
        // screen by order id and goods property id, 3 opens LockScreenControlActivity and 1 opens
        // TaskHallActivity; any other type changes nothing.
        if (ext != null) {
            int type = ext.getType();
            if (type == 2) {// 攻略推送
                MyApp.isSkipToTaskList = false;
                MyApp.isSkipToCPAList = false;
                OrderRecordAdapter
                        .openOrderActivity(String.valueOf(ext.getOrderId()),
                                ext.getGoodsPorpeityId(), MainActivity.this);// 到达攻略

            } else if (type == 3) {// 锁屏推送
                MyApp.isSkipToTaskList = false;
                MyApp.isSkipToCPAList = false;
               startActivity(new Intent(this,
                        LockScreenControlActivity.class));
            } else if (type == 1) {// 转赚赚列表
                MyApp.isSkipToTaskList = false;
                MyApp.isSkipToCPAList = false;
                startActivity(new Intent(this,
                        TaskHallActivity.class));// 到达CPA任务列表
            }

        }

    }
}

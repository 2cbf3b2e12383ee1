package com.welrolin.homepage.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.jpush.android.api.JPushInterface;

import com.welrolin.R;
import com.welrolin.common.BaseFragment;
import com.welrolin.common.MyApp;
import com.welrolin.common.handler.RankListHandler;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.https.json.NoticeJson;
import com.welrolin.common.https.json.SystemMessageJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.DensityUtil;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.SystemMessageJsonSp;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.homepage.MainActivity;
import com.welrolin.homepage.SignInActivity;
import com.welrolin.homepage.SignInInfoActivity;
import com.welrolin.homepage.WebViewActivity;
import com.welrolin.homepage.adapter.HomeListAdapter;
import com.welrolin.homepage.model.BannerItem;
import com.welrolin.homepage.model.EventNotify;
import com.welrolin.homepage.model.HomeItem;
import com.welrolin.homepage.model.HomeItemList;
import com.welrolin.homepage.model.HomeListJson;
import com.welrolin.homepage.model.SignInStatusJson;
import com.welrolin.homepage.ui.ImageDotView;
import com.welrolin.homepage.ui.NotifyView;
import com.welrolin.homepage.view.GuideNovicePopWindow;
import com.welrolin.lockscreen.activity.LockScreenControlActivity;
import com.welrolin.lockscreen.service.StarLockService;
import com.welrolin.my.event.ShareAppActivity;
import com.welrolin.my.system.SystemMessageActivity;
import com.welrolin.order.GoodsDetailActivity;
import com.welrolin.profit.fragment.ItemBaseFragment;
import com.welrolin.push.jpush.PushRegistrar;
import com.welrolin.taskhall.MyTaskActivity;
import com.welrolin.taskhall.TaskHallActivity;
import com.welrolin.taskhall.TaskShareActivity;
import com.welrolin.my.userdata.UserDataActivity;
import com.lanterel.androidinfiniteloopviewpager.InfiniteLoopViewPager;
import com.lanterel.androidinfiniteloopviewpager.LoopPagerAdapter;
import com.lanterel.androidinfiniteloopviewpager.ViewPagerLoopIndicator;
import com.welrolin.common.cache.JakeDiskLruCache;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HomeFragment extends BaseFragment implements OnClickListener, OnItemClickListener{

	public static final String TAG = "HomeFragment";
	private static final int REFRESH_SYSTEM_MESSAGE = 7;	//刷新系统信息,有新讯息则显示未读的小圆点
	public static final int AUTO_SCROLL_DURING = 5 * 1000;
	private static final int RESPONSE_MESSAGE_ERRO = 5; //获取消息失败
	private static final int RESPONSE_MESSAGE_NULL = 4; //没有新的消息
	private static final int RESPONSE_MESSAGE_OK = 6;   //有新消息或新消息
	private static final int RESPONSE_USER_DATA_ERRO = 1;
	private static final int RESPONS_USER_DATA_OK = 135441;
	private static final int RESPONSE_NET_ERRO = 3;		//服务器连接错误
	private static RankListHandler rankListHandler = RankListHandler.getInstance();
	NotifyView notifyShowView;
	private ViewPagerLoopIndicator galleryIndicator;
	GuideNovicePopWindow popupWindow = null;
	private View mainView;
	private View headView;
	ImageDotView systemMessageBtn;
	private HomeListAdapter mListAdapter;
	private View recommendLayout;
	private StickyListHeadersListView mListView;
	private InfiniteLoopViewPager homeGallery;
	HomeItemList mHomeList;
	private View adLayout;
	private View inviteLayout;
	private View rankLayout;
	private View moreLayout;
	private View lockLayout;
	private View signinLayout;
	private View depthLayout;
	private ImageView newTask;
	private GradientDrawable gdOval;
	private GradientDrawable gdOvalHight;
	boolean isTouchGallery = false;
	Handler autoScrollerHandler = new Handler();
	SwipeRefreshLayout refreshLayout;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			gallerySelectedNext();
			autoScrollerHandler.postDelayed(runnable, AUTO_SCROLL_DURING);
		}
	};
	boolean isReadMessage = false;
	boolean isGetData = false;	//是否获取到数据
	private boolean isCloseGuide = false;
	boolean isSignIn = false;
	boolean isShipSignIn = false;
	boolean isShipShareAd = false;
	boolean isShipDepthTask = false;
	boolean isShipUserData = false;
	boolean isShipLockScreen = false;
	private LinearLayout noviceGuide;
	private ImageView closeGuide;
	SharedPreferences preferences;
	SharedPreferences.Editor edit;
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
		mainView = layoutInflater.inflate(R.layout.fragment_home, null);
		headView = layoutInflater.inflate(R.layout.view_home_head, null);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		registerBroadcast();
		initView();
		createDialog();
		requestListData();
	}
	private AdNewTaskReceiver newTaskReceiver;
	private void registerBroadcast() {
		newTaskReceiver = new AdNewTaskReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_ad_new_task");
		getActivity().registerReceiver(newTaskReceiver, filter);
	}

	private void iniJPush() {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(getActivity().getApplicationContext());
		PushRegistrar.setNotificationBuilder(getActivity().getApplicationContext());
		PushRegistrar.registerJpush(getContext(), "");
		JPushInterface.getRegistrationID(getActivity().getApplicationContext());
		MyApp.getInstance().setmMainActivity((MainActivity) getActivity());
	}
	
	//初始化锁屏
	final void initLockScreen() {
		String account = preferences.getString("account", "");//获取全局登陆账户
		boolean useLockScreen = preferences.getBoolean("isUseLockScreen", true);
		String from = getActivity().getIntent().getStringExtra("");
		if(useLockScreen) {
				//设置参数为false,下次不在初始化
				edit.putBoolean("isUseLockScreen", false);
				edit.putBoolean("isLockScreen", true);
				edit.commit();
				getActivity().startService(new Intent(this.getContext(),StarLockService.class));//开启服务
		}else {
			if(account != null && account.length() > 0) {
				//开启服务
				getActivity().startService(new Intent(this.getContext(),StarLockService.class));
			}else if(from != null && from.length() != 0 && !from.equals("")) {
				getActivity().startService(new Intent(this.getContext(),StarLockService.class));
			}
		}
	}

	//初始化新手指引
	final void noviceGuideInitView() {
		isCloseGuide = preferences.getBoolean("isCloseGuide", false);
		if(isCloseGuide) {
			noviceGuide.setVisibility(View.GONE);
		}else {
			isShipSignIn = preferences.getBoolean("isShipSignIn", false);
			isShipShareAd =	preferences.getBoolean("isShipShareAd", false);
			isShipDepthTask = preferences.getBoolean("isShipDepthTask", false);
			isShipUserData = preferences.getBoolean("isShipUserData", false);
			isShipLockScreen = preferences.getBoolean("isShipLockScreen", false);
			
			noviceGuide.setVisibility(View.VISIBLE);
			//添加事件监听
			closeGuide.setOnClickListener(this);
			noviceGuide.setOnClickListener(this);
		}
	}

	private void getSignInStatus() {
		Response.Listener<SignInStatusJson> responseListener = new Response.Listener<SignInStatusJson>(){
			@Override
			public void onResponse(SignInStatusJson allNewTask) {
				if(allNewTask == null){
				}else if(allNewTask.getIsOk().equals("error")){
				}else if(allNewTask.getIsOk().equals("ok")){
					if(allNewTask.getData().getSignIn() == 0){
						isSignIn = false;
						edit.putBoolean("isSignIn", isSignIn);
						edit.commit();
					}
					if(allNewTask.getData().getSignIn() == 1){
						isSignIn = true;
						isShipSignIn = true;
						if(isAdded()){
							popupWindow.setGuideSignInGoLeft(R.drawable.complete);
						}
						edit.putBoolean("isSignIn", isSignIn);
						edit.putBoolean("isShipSignIn", isShipSignIn);
						edit.commit();
					}
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(getActivity()));
		
		String params_data = GsonRequest.buildQuery(params);
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("https://api.appservice.example/api/app/getSignInStatus");
		sBuilder.append("?");
		sBuilder.append(params_data);
		String url = sBuilder.toString();
		GsonRequest<SignInStatusJson> myReq = new GsonRequest<SignInStatusJson>(Method.GET, url, SignInStatusJson.class,
				params, responseListener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(myReq);
	}

	@Override
	public void onResume() {
		//判断数据是否请求完成
		if(isGetData){
			noviceGuideInitView();
			isSignIn = preferences.getBoolean("isSignIn", false);
			isFinish();
		}
		getUserInfo();
		super.onResume();
	}

	//每项任务完成情况
	final void isFinish() {
		if(isShipSignIn){
			if(isAdded()){
				popupWindow.setGuideSignInGoLeft(R.drawable.complete);
			}
		}
		if(isShipDepthTask){
			if(isAdded()){
				popupWindow.setGuideDepthTaskGoLeft(R.drawable.complete);
			}
		}
		if(isShipLockScreen){
			if(isAdded()){
				popupWindow.setGuideLockScreenGoLeft(R.drawable.complete);
			}
		}
		if(isShipUserData){
			if(isAdded()){
				popupWindow.setGuideUserCenterGoLeft(R.drawable.complete);
			}
		}
		if(isShipShareAd){
			if(isAdded()){
				popupWindow.setGuideShareAdGoLeft(R.drawable.complete);
			}
		}
	}

	private void initView() {
		//获取下拉列表组件
		refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(R.color.swiperefresh_color);

		//获取列表组件
		mListView = (StickyListHeadersListView) mainView.findViewById(R.id.task_list);
		//获取系统消息按钮,右上角显示小圆点
		systemMessageBtn = (ImageDotView) mainView.findViewById(R.id.system_message_btn);
		//添加头部布局
		mListView.addHeaderView(headView);
		//设置没有数据的空布局
		mListView.setAdapter(null);
		mListView.setOnItemClickListener(this);
		//设置下拉监听
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				notifyShowView.showNextMsg();
				requestListData();
			}
		});
		
		//流动文字
		notifyShowView = (NotifyView) headView.findViewById(R.id.notify_show);
		notifyShowView.setInAnimation(getActivity(), R.anim.in_bottom_to_top);
		notifyShowView.setOutAnimation(getActivity(), R.anim.out_bottom_to_top);

		adLayout = headView.findViewById(R.id.ad_layout);
		lockLayout = headView.findViewById(R.id.lock_layout);
		depthLayout = headView.findViewById(R.id.depth_layout);
		signinLayout = headView.findViewById(R.id.signin_layout);
		inviteLayout = headView.findViewById(R.id.invite_layout);
		rankLayout = headView.findViewById(R.id.rank_layout);
		recommendLayout = headView.findViewById(R.id.recommend_layout);
		newTask = (ImageView) headView.findViewById(R.id.iv_new_task);
		TextView appIconText = (TextView) headView.findViewById(R.id.app_icon_text);
		ImageView appIcon = (ImageView) headView.findViewById(R.id.app_icon);
		moreLayout = headView.findViewById(R.id.more1_layout);
		galleryIndicator = (ViewPagerLoopIndicator) headView.findViewById(R.id.gallery_indicator);
		closeGuide = (ImageView) headView.findViewById(R.id.tv_close_guide);
		noviceGuide = (LinearLayout) headView.findViewById(R.id.layout_novice_guide);
		homeGallery = (InfiniteLoopViewPager) headView.findViewById(R.id.home_gallery);
		
		rankLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		signinLayout.setOnClickListener(this);
		adLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		depthLayout.setOnClickListener(this);
		depthLayout.setClickable(true);
		appIconText.setVisibility(View.VISIBLE);
		appIcon.setVisibility(View.VISIBLE);
		moreLayout.setOnClickListener(this);
		systemMessageBtn.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		
		//页面滑动监听
		homeGallery.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isTouchGallery = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isTouchGallery = false;
					break;
				default:
					break;
				}
				return false;
			}
		});
		//首页滚动
		handlerPostAutoScroller();
	}
	
	final void updateBanner(HomeItemList homeList) {
		if (homeList == null) {
			return;
		}
		ArrayList<BannerItem> bannerList = (ArrayList<BannerItem>) homeList.getBannerList();
		// Null items are dropped first, so each image goes in at its own index and a page's tag
		// finds its own banner.
		bannerList.removeAll(java.util.Collections.singleton(null));
		int size = bannerList.size();
		LoopPagerAdapter galleryAdapter = new LoopPagerAdapter();
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			BannerItem ba = bannerList.get(i);
			if (ba == null) {
				continue;
			}
			if (ba.getIsForgeData()) {
				images.add(i, null);
			} else {
				images.add(i, ba.getPicUrl());
			}
		}
		galleryAdapter.setImages(images, getContext(), new OnClickListener() {

			@Override
			public void onClick(View v) {
				int tag = (Integer) v.getTag();
				if (null == bannerList) {
					return;
				}
				BannerItem ba = bannerList.get(tag);
				if (ba == null || ba.getIsForgeData()) {
					return;
				}
				onHomeBannerItemClick(ba);
			}
		});
		homeGallery.setAdapterWithIndicator(galleryAdapter, galleryIndicator);
		notifyShowView.setDataList(homeList.getNotifyMessageList());
	}

	final void gallerySelectedNext() {
		notifyShowView.showNextMsg();
		if (!isTouchGallery && homeGallery != null) {
			int i;
			if (homeGallery.getAdapter() == null) {
				return;
			}

			int position = homeGallery.getCurrentItem();
			int count = homeGallery.getAdapter().getCount();
			if (count != 0) {
				i = (position + 1) % count;
				homeGallery.setCurrentItem(i, true);
			} else {
				homeGallery.setCurrentItem(0, true);
			}
		}
	}

	private void handlerPostAutoScroller() {
		autoScrollerHandler.postDelayed(runnable, AUTO_SCROLL_DURING);
	}

	public void requestListData() {
		refreshLayout.setRefreshing(true);
		Response.Listener<HomeListJson> responseListener = new Response.Listener<HomeListJson>() {
			@Override
			public void onResponse(HomeListJson homelist) {
				refreshLayout.setRefreshing(false);
				if (!isAdded()) {
					return;
				}
				if (homelist == null) {
					ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
				} else if ("error".equals(homelist.getIsOk())) {
					ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
				} else if ("ok".equals(homelist.getIsOk())) {
					//初始化保存文件信息
					MessageJsonSp messageSp = MessageJsonSp.getInstance();
					//得到全局Application
					MyApp application = MyApp.getInstance();
					preferences = messageSp.getContextAndUserId(application, String.valueOf(homelist.getData().getUserId()));
					//保存配置到SharedPreference
					edit = preferences.edit();
					//初始化锁屏
					initLockScreen();
					//是否显示新任务
					setNewTaskVisibility();
					//判断首页新手指引
					if(homelist.getData().getSignIn() == 0){
						isSignIn = false;
						edit.putBoolean("isSignIn", isSignIn);
						edit.commit();
					}
					if(homelist.getData().getSignIn() == 1){
						isSignIn = true;
						isShipSignIn = true;
						if(isAdded()){
							popupWindow.setGuideSignInGoLeft(R.drawable.complete);
						}
						edit.putBoolean("isSignIn", isSignIn);
						edit.putBoolean("isShipSignIn", isShipSignIn);
						edit.commit();
					}
					noviceGuideInitView();
					isSignIn = preferences.getBoolean("isSignIn", false);
					isFinish();
					isGetData = true;
					mHomeList = homelist.getData();
					updateBanner(mHomeList);
					updateListUI();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				refreshLayout.setRefreshing(false);
				if (!isAdded()) {
					return;
				}
				ToastUtil.getInstance().showToast(getActivity(), R.string.task_list_net_error);
				String jakeDisk = JakeDiskLruCache.getInstance().get("_sp_home_list");
				if (!isAdded() || TextUtils.isEmpty(jakeDisk)) {
					return;
				}
				HomeListJson listJson = JSON.parseObject(jakeDisk, HomeListJson.class);
				responseListener.onResponse(listJson);
			}
		};
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(getActivity()));
		String url = "https://api.appservice.example/api/app/index?" + GsonRequest.buildQuery(params);
		GsonRequest<HomeListJson> myReq = new GsonRequest<HomeListJson>(Method.GET, url, HomeListJson.class, params,
				responseListener, errorListener, new GsonRequest.NetDataCallBack() {
					@Override
					public void handleNetDataCallBack(String params_data, String jakeDisk) {
						// 缓存首页数据,网络失败时使用
						if (!TextUtils.isEmpty(jakeDisk)) {
							JakeDiskLruCache.getInstance().put("_sp_home_list", jakeDisk);
						}
					}
				});
		VolleyManager.Holder.getInstance().getRequestQueue().add(myReq);
	}

	final void updateListUI() {
		mListAdapter = new HomeListAdapter(mHomeList.getHotList(), this);
		mListView.setAdapter(mListAdapter);
	}

	final void setNewTaskVisibility() {
		boolean isAdNewTask = preferences.getBoolean("isAdNewTask", false);
		if(newTask != null){
			if(isAdNewTask){
				newTask.setVisibility(View.VISIBLE);
			}else {
				newTask.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if(!isAdded()){
			return;
		}
		switch (v.getId()) {
			case R.id.system_message_btn:
				syetmBtnClick();
				break;
			case R.id.lock_layout:
				startActivity(new Intent(getContext(),LockScreenControlActivity.class));
				break;
			case R.id.ad_layout:
				startActivity(new Intent(getActivity(),TaskHallActivity.class));
				break;
			case R.id.recommend_layout:
				if(isAdded()){
					MainActivity.shipToRecommendTask(getContext());
				}
				break;
			case R.id.signin_layout:
				if(isSignIn){
					startActivity(new Intent(getContext(), SignInInfoActivity.class));
				}else {
					startActivity(new Intent(getContext(), SignInActivity.class));
				}
				break;
			case R.id.depth_layout:
				if(isAdded()){
					AppUtils.skipYomi(getContext());
				}
				break;
			case R.id.invite_layout:
				if(isAdded()){
					startActivity(new Intent(getContext(), ShareAppActivity.class));
				}
				break;
			case R.id.rank_layout:
				if(isAdded()){
					rankListHandler.setContext(getContext());
					ItemBaseFragment.getRankList(rankListHandler);
				}
				break;
			case R.id.more1_layout:
				if(isAdded()){
					syetmBtnClick();
				}
				break;
			case R.id.layout_novice_guide:
				showDialog(popupWindow);
				break;
			case R.id.tv_close_guide:
				noviceGuide.removeAllViews();
				edit.putBoolean("isCloseGuide", true);
				edit.commit();
				break;
		}
	}
	
	private void createDialog() {
		popupWindow = new GuideNovicePopWindow(getActivity(), new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				case R.id.layout_guide_dialog_user_center:
					intent = new Intent(getActivity(),UserDataActivity.class);
					startActivity(intent);
					break;
				case R.id.iv_guide_dialog_close:
					popupWindow.dismiss();
					break;
				case R.id.layout_guide_dialog_sign_in:
					if(isSignIn){
						intent = new Intent(getContext(), SignInInfoActivity.class);
						startActivity(intent);
					}else {
						intent = new Intent(getContext(), SignInActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.layout_guide_dialog_depth_task:
					if(isAdded()){
						AppUtils.skipYomi(getContext());
					}
					edit.putBoolean("isShipDepthTask", true);
					edit.commit();
					break;
				case R.id.layout_guide_dialog_share_ad:
					intent = new Intent(getActivity(),TaskHallActivity.class);
					startActivity(intent);
					edit.putBoolean("isShipShareAd", true);
					edit.commit();
					break;
				case R.id.layout_guide_dialog_lock_screen:
					intent = new Intent(getActivity(),LockScreenControlActivity.class);
					startActivity(intent);
					edit.putBoolean("isShipLockScreen", true);
					edit.commit();
					break;
				}
			}
		});
	}

	private void showDialog(GuideNovicePopWindow popupWindow) {
		popupWindow.getContentView().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int guideDialogFillHeight = popupWindow.layoutGuideDialogFill.getMeasuredHeight();
		int guideDialogFillWidth = popupWindow.layoutGuideDialogFill.getMeasuredWidth();
		int shipTop = (MyApp.mScreenHeight - guideDialogFillHeight) / 2;
		if(!popupWindow.isShowing()) {
			popupWindow.setImageSite(getContext(), 
					shipTop-DensityUtil.dipTopx(getContext(), 18), 
					shipTop-DensityUtil.dipTopx(getContext(), 38));
			popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 系统按钮
	 */
	private void syetmBtnClick() {
		startActivity(new Intent(getActivity(), SystemMessageActivity.class));
	}

	/**
	 * 
	 * 更新消息通知
	 * @param notofyEvent
	 */
	public void onEvent(EventNotify notofyEvent) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (autoScrollerHandler != null) {
			autoScrollerHandler.removeCallbacks(runnable);
		}
		if (newTaskReceiver != null) {
			getActivity().unregisterReceiver(newTaskReceiver);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mHomeList.getHotList() == null || mHomeList.getHotList().size() <= 0 || mHomeList.getHotList().size() <= id) {
			return;
		}
		onHomeItemClick(mHomeList.getHotList().get((int)id));
	}

	public void onHomeItemClick(HomeItem homeItem) {
		int type = homeItem.getType();
		switch (type) {
		case 1:// 任务
			skipAdTask(homeItem);
			break;
		case 2:// 物品
			skipGoodsDetail(homeItem);
			break;
		case 3:
			if(isAdded()){
				AppUtils.skipYomi(getContext());
			}
			break;
		case 4:
			if(isAdded()){
				startActivity(new Intent(getContext(), MyTaskActivity.class));
			}
			break;

		default:
			break;
		}
	}

	public void onHomeBannerItemClick(BannerItem bannerItem) {
		int type = bannerItem.getType();
		switch (type) {
		case 1:// 任务
			skipAdTask(bannerItem);
			break;
		case 2:// 物品
			skipGoodsDetail(bannerItem);
			break;
		case 3:
			((MainActivity) getActivity()).getmTabHost().setCurrentTab(2);
			break;
		case 4:// 任务大厅
			startActivity(new Intent(getActivity(), TaskHallActivity.class));
			break;
		case 5:
			if(isAdded()){
				AppUtils.skipYomi(getContext());
			}
			break;
		case 6:// 分享APP
			startActivity(new Intent(getActivity(), ShareAppActivity.class));
			break;
		case 7:// h5页面链接
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("pageUrl", bannerItem.getPageUrl());
			startActivity(intent);
			break;
		case 0:
			break;
		default:
			break;
		}
	}
	private void skipAdTask(BannerItem bannerItem) {
			long taskId = bannerItem.getBusId();
			if(0 != taskId ) {
				String taskIdStr = String.valueOf(taskId);
				if(!TextUtils.isEmpty(taskIdStr)) {
					Intent intent = new Intent(getActivity() ,TaskShareActivity.class);
					
					intent.putExtra("regionName",bannerItem.getRegionName());
					intent.putExtra("taskUrl", bannerItem.getTaskUrl());
					intent.putExtra("maxTimes", bannerItem.getMaxTimes());
					intent.putExtra("imageUrl", bannerItem.getImageUrl());
					intent.putExtra("taskId", taskIdStr);
					intent.putExtra("title", bannerItem.getTitle());
					intent.putExtra("contentUrl", bannerItem.getContentUrl());
					
					String status = bannerItem.getTaskStatus();
					if ("TASK_STOCKOUT".equals(status) || "TASK_SETTLEMENT".equals(status)) {
						intent.putExtra("myTask", true);
					} else {
						intent.putExtra("myTask", false);
					}
					startActivity(intent);
				}
			}
	}
	private void skipAdTask(HomeItem task) {
		long taskId = task.getTaskId();
		if(0 != taskId ) {
			String taskIdStr = String.valueOf(taskId);
			if(!TextUtils.isEmpty(taskIdStr)) {
				Intent intent = new Intent(getActivity() ,TaskShareActivity.class);
				
				intent.putExtra("regionName", task.getRegionName());
				intent.putExtra("taskUrl", task.getTaskUrl());
				intent.putExtra("maxTimes", task.getMaxTimes());
				intent.putExtra("imageUrl", task.getImageUrl());
				intent.putExtra("taskId", taskIdStr);
				intent.putExtra("title", task.getTitle());
				intent.putExtra("contentUrl", task.getContentUrl());
				
				String status = task.getTaskStatus();
				if ("TASK_STOCKOUT".equals(status) || "TASK_SETTLEMENT".equals(status)) {
					intent.putExtra("myTask", true);
				} else {
					intent.putExtra("myTask", false);
				}
				startActivity(intent);
			}
		}
	}
	
	private void skipGoodsDetail(BannerItem bannerItem) {
			long goodsId = bannerItem.getBusId();
			if(0 != goodsId) {
				String goodsIdStr = String.valueOf(goodsId);
				if(!TextUtils.isEmpty(goodsIdStr)) {
				Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsIdStr);
				startActivity(intent);
				}
			}
		
	}
	private void skipGoodsDetail(HomeItem bannerItem) {
		long goodsId = bannerItem.getGoodsId();
		if(0 != goodsId) {
			String goodsIdStr = String.valueOf(goodsId);
			if(!TextUtils.isEmpty(goodsIdStr)) {
				Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsIdStr);
				startActivity(intent);
			}
		}
	}
	
	private void getUserInfo() {	//获取用户最新信息,并更新相关UI
		if(systemMessageBtn != null){
			systemMessageBtn.setDotShow(false);
			isReadMessage = false;
		}
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://api.appservice.example/api/app/getAccountNew");
		urlBuilder.append("?");
		urlBuilder.append("access_token");
		urlBuilder.append("=");
		urlBuilder.append(UserUtil.getToken(getActivity()));
		String url = urlBuilder.toString();
		Response.Listener<AccountInfoJson> responseListener = new Response.Listener<AccountInfoJson>() {
			@Override
			public void onResponse(AccountInfoJson obj) {
				if (obj == null) {
					Message msg = handler.obtainMessage();
					msg.obj = getResources().getString(R.string.server_connection_failed);
					msg.what = RESPONSE_NET_ERRO;
					handler.sendMessage(msg);

				} else if (obj.getIsOk().equals("error")) {
					Message msg = handler.obtainMessage();
					msg.obj = obj.getMessage();
					msg.what = RESPONSE_USER_DATA_ERRO;
					handler.sendMessage(msg);

				} else if (obj.getIsOk().equals("ok")) {
					if (isAdded()) {
						UserInfoData userInfo = obj.getData();
						UserUtil.saveUserInforToDisk(userInfo, getActivity(), "MyFragment");
						MyApp.getInstance().setmUserInfo(userInfo);
						Message msg = handler.obtainMessage();
						msg.obj = obj.getMessage();
						msg.what = RESPONS_USER_DATA_OK;
						handler.sendMessage(msg);
					} else {
						return;
					}

				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = handler.obtainMessage();
				msg.obj = MyApp.getInstance().getResources().getString(R.string.server_connection_failed);
				msg.what = RESPONSE_NET_ERRO;
				handler.sendMessage(msg);
			}
		};

		GsonRequest<AccountInfoJson> myReq = new GsonRequest<AccountInfoJson>(Method.GET, url, AccountInfoJson.class, null,
				responseListener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(myReq);
	}

	final void getSystemMessage() {
		final UserInfoData userInfo = UserUtil.getUserInfoFromDisk(getActivity(), "MyFragment");
		if (null == userInfo) {
			return;
		}
		final SystemMessageJsonSp messageSp = SystemMessageJsonSp.getInstance();
		messageSp.setContextAndUserId(getActivity(), String.valueOf(userInfo.getUserId()));
		final MessageJsonSp sp = MessageJsonSp.getInstance();
		sp.setContextAndUserId(getActivity(), String.valueOf(userInfo.getUserId()));
		// 判断系统消息按钮是否有数据
		List<MessageJson> messageList = sp.getAllMessage();
		for (MessageJson json : messageList) {
			if (json != null) {
				// 如果是true，就是已读
				boolean isRead;
				if (json.getIsReading() != null) {
					isRead = json.getIsReading();
					if (!isRead) {
						isReadMessage = true;
						handler.sendEmptyMessage(REFRESH_SYSTEM_MESSAGE);
						break;
					}
				} else {
					isReadMessage = true;
					handler.sendEmptyMessage(REFRESH_SYSTEM_MESSAGE);
					break;
				}
			}
		}

		if (!isReadMessage) {
			List<NoticeJson> notices = sp.getAllNotice();
			for (NoticeJson json : notices) {
				if (json != null) {
					boolean isRead = false;
					if (json.getIsReading() != null) {
						isRead = json.getIsReading();
						if (!isRead) {
							isReadMessage = true;
							handler.sendEmptyMessage(REFRESH_SYSTEM_MESSAGE);
							break;
						}
					} else {
						isReadMessage = true;
						handler.sendEmptyMessage(REFRESH_SYSTEM_MESSAGE);
						break;
					}
				}
			}
		}
		// 获取系统信息
		// 获取上次的网络请求时间
		final String serverTime = messageSp.getLastTime();

		Response.Listener<SystemMessageJson> responseListener = new Response.Listener<SystemMessageJson>() {

			@Override
			public void onResponse(SystemMessageJson obj) {
				if (obj.getIsOk().equals("error")) {
					if (obj.getCode() == 41005) {// 没有新的消息
						Message msg = handler.obtainMessage();
						msg.obj = obj.getMessage();
						msg.what = RESPONSE_MESSAGE_NULL;
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage();
						msg.obj = obj.getMessage();
						msg.what = RESPONSE_MESSAGE_ERRO;
						handler.sendMessage(msg);
					}
					MyApp.getInstance().setLockGetMessage(true);

				} else if (obj.getIsOk().equals("ok")) {
					// 保存最后一次网络请求的时间
					messageSp.setLastTime(obj.getData().getLastSystemMessageUpdateTime());

					sp.saveMessageJson(obj, serverTime);
					sp.saveNoticeJson(obj, serverTime);

					List<MessageJson> jsonList = obj.getData().getMessageList();
					List<NoticeJson> noticeList = obj.getData().getNoticeList();
					if ((jsonList != null && !jsonList.isEmpty()) || (noticeList != null && !noticeList.isEmpty())) {
						Message msg = handler.obtainMessage();
						msg.obj = obj;
						if (serverTime.equals("0")) { // 第一次请求服务器 有网络请求的数据，刷新
							msg.what = REFRESH_SYSTEM_MESSAGE;
						} else {
							msg.what = RESPONSE_MESSAGE_OK;
						}
						handler.sendMessage(msg);
					}

					MyApp.getInstance().setLockGetMessage(true);
				}
				MyApp.getInstance().setLockGetMessage(true);

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message msg = handler.obtainMessage();
				msg.obj = MyApp.getInstance().getResources().getString(R.string.server_connection_failed);
				msg.what = RESPONSE_NET_ERRO;
				handler.sendMessage(msg);
				MyApp.getInstance().setLockGetMessage(true);
			}
		};
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://api.appservice.example/api/app/sysMessage");
		urlBuilder.append("?");
		urlBuilder.append("lastSystemMessageUpdateTime");
		urlBuilder.append("=");
		urlBuilder.append(serverTime);
		urlBuilder.append("&");
		urlBuilder.append("access_token");
		urlBuilder.append("=");
		urlBuilder.append(UserUtil.getToken(getActivity()));
		String url = urlBuilder.toString();
		GsonRequest<SystemMessageJson> myReq = new GsonRequest<SystemMessageJson>(Method.GET, url, SystemMessageJson.class, null,
				responseListener, errorListener);
		VolleyManager.Holder.getInstance().getRequestQueue().add(myReq);
	}

	//	处理网络请求结果
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case RESPONSE_USER_DATA_ERRO:// 获取最新数据失败
					if (msg.obj != null && isAdded()) {
						ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
					}
					break;
				case RESPONS_USER_DATA_OK:// 获取最新数据成功
					if (msg.obj != null && isAdded()) {
						ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
					}
					if(MyApp.getInstance().getLockGetMessage()){
						MyApp.getInstance().setLockGetMessage(false);
						getSystemMessage();
					}
					break;
				case RESPONSE_NET_ERRO:
					if (msg.obj != null && isAdded()) {
						ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
					}
					break;
				case RESPONSE_MESSAGE_NULL:
					break;
				case RESPONSE_MESSAGE_ERRO:
					if (msg.obj != null && isAdded()) {
						ToastUtil.getInstance().showToast(getActivity(), msg.obj.toString());
					}
					break;
				case RESPONSE_MESSAGE_OK:
					isReadMessage = true;
				case REFRESH_SYSTEM_MESSAGE:
					// 首次进入时弹出一条未读的消息
					if (MyApp.getInstance().isFirst()) {
						//设置不是首次登陆
						MyApp.getInstance().setIsFirst(false);
						//初始化保存文件信息
						UserInfoData userInfo = UserUtil.getUserInfoFromDisk(getActivity(), "MyFragment");
						MessageJsonSp messageSp = MessageJsonSp.getInstance();
						messageSp.setContextAndUserId(getActivity(), String.valueOf(userInfo.getUserId()));
						List<MessageJson> messageList = messageSp.getAllMessage();
						for (MessageJson json : messageList) {//如果是true，就是已读
							boolean isRead = false;
							if(json.getIsReading() != null){
								isRead = json.getIsReading();
							}
							if(!isRead && json.getFront()){
								getDialog(json).show();
								json.setIsReading(true);
								messageSp.setMessageJson(json);
								break;
							}
						}
					}
					//设置右上角小圆点
					if(systemMessageBtn != null){
						systemMessageBtn.setDotShow(isReadMessage);
					}
					break;
			}
			return true;
		}
	});

	final Dialog getDialog(MessageJson json) {
		CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
		builder.setMessage(CommonString.isBlank(json.getContent()) ? "" : json.getContent());
		builder.setTitle(R.string.msg_hint_title);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	/**
	 * 广播监听接收器，是否有新任务
	 */
	private final class AdNewTaskReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (newTask != null) {
				boolean isShowNew = intent.getBooleanExtra("isShowNew", false);
				if (isShowNew) {
					newTask.setVisibility(View.VISIBLE);
				} else {
					newTask.setVisibility(View.GONE);
				}

			}
		}
	}
	
}

/*
 * Shows a user's profit details in four tabs keyed AD, task, lock and award, all sharing one
 * UltimateRecyclerView. Clicking a tab header swaps in that tab's adapter and its sticky header
 * decoration. The AD tab starts with the list and total carried by the launching intent. The other
 * three start empty and are filled by paged GET requests the first time they are opened. onClick
 * and onRefresh both go through loadTab, which picks one of four fetch methods by the currentTab
 * string; each fetch sends the stored access token and a page size of 10 to Volley, with
 * tab-specific response and error listeners.
 */
package com.welrolin.my.userdata;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.UIMyAwardRecyclerViewAdapter;
import com.welrolin.common.adapter.UIMyDepthRecyclerViewAdapter;
import com.welrolin.common.adapter.UIMyLockRecyclerViewAdapter;
import com.welrolin.common.adapter.UIMyProfitRecyclerViewAdapter;
import com.welrolin.common.https.json.ADIncomeDetialDateJson;
import com.welrolin.common.https.json.ADIncomeDetialJson;
import com.welrolin.common.https.json.DepthDetialJson;
import com.welrolin.common.https.json.LockDetialJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.model.Depth;
import com.welrolin.common.model.Lock;
import com.welrolin.common.model.Profit2;
import com.welrolin.common.model.SystemAward;
import com.welrolin.common.model.SystemAwardJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.umeng.analytics.MobclickAgent;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the pull-to-refresh listener and the click listener for the four tab headers and
 * the top menu text.
 */
public class MyProfitActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

	private TextView menuText,titleText,moreText;
	private RelativeLayout adLayout;
	private TextView adTitle;
	private ImageView adImage;
	private RelativeLayout appTextLayout;
	private TextView appTextTitle;
	private ImageView appTextImage;
	private RelativeLayout lockLayout;
	private TextView lockTitle;
	private ImageView lockImage;
	/**
	 * leftTitle labels the selected tab's total and rightValue shows that total, or the null_data
	 * text when the tab has no items or no total.
	 */
	private TextView leftTitle;
	TextView rightValue;
	private RelativeLayout awardLayout;
	private TextView awardTitle; 
	private ImageView awardImage;
	
	UltimateRecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	/**
	 * Each tab owns one list and one adapter; each list is passed to its adapter once in onCreate,
	 * and only the adapter attached to recyclerView changes between tabs.
	 */
	ArrayList<Profit2> profitList;
	UIMyProfitRecyclerViewAdapter profitAdapter;
	ArrayList<Depth> depthList;
	UIMyDepthRecyclerViewAdapter depthAdapter;
	ArrayList<Lock> lockList;
	UIMyLockRecyclerViewAdapter lockAdapter;
	ArrayList<SystemAward> awardList;
	UIMyAwardRecyclerViewAdapter awardAdapter;
	
	/**
	 * Set true just before a tab's first load starts; onRefresh starts a load only while this is
	 * false, so a swipe during that load sends no second request.
	 */
	boolean refreshing = false;
	BigDecimal multiplier = BigDecimal.ONE;
	/**
	 * Key of the visible tab, one of AD, task, lock or award; loadTab matches these exact strings,
	 * and onRefresh reloads page 1 of whichever tab is current.
	 */
	String currentTab = "AD";
	/**
	 * Kept so the previous tab's decoration can be removed before a new one is added, leaving one
	 * sticky header decoration attached at a time.
	 */
	StickyRecyclerHeadersDecoration stickyDecoration;
	
	/**
	 * Per-tab totals shown in rightValue; adTotal comes from the intent, the other three start
	 * null, and onClick shows null_data while a tab's total is null.
	 */
	Double adTotal,taskTotal,lockTotal,awardTotal;
	
	/**
	 * Message callback built around this activity; the Handler is created at construction, before
	 * onCreate runs.
	 */
	Handler handler = new Handler(new ProfitMessageHandler(this));
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_profit);
		
		menuText = (TextView) findViewById(R.id.top_menu);
		moreText = (TextView) findViewById(R.id.top_more);
		titleText = (TextView) findViewById(R.id.top_title);
		
		adLayout = (RelativeLayout) findViewById(R.id.ad_main);
		adTitle = (TextView) findViewById(R.id.ad_title);
		adImage = (ImageView) findViewById(R.id.ad_main_image);
		
		appTextLayout = (RelativeLayout) findViewById(R.id.app_text2_main);
		appTextTitle = (TextView) findViewById(R.id.app_text2_title);
		appTextImage = (ImageView) findViewById(R.id.app_text2_main_image);
		
		lockLayout = (RelativeLayout) findViewById(R.id.lock_text_main);
		lockTitle = (TextView) findViewById(R.id.lock_text_title);
		lockImage = (ImageView) findViewById(R.id.lock_text_main_image);
		
		awardLayout =(RelativeLayout)findViewById(R.id.award_text_main); 
		awardTitle = (TextView)findViewById(R.id.award_text_title); 
		awardImage = (ImageView)findViewById(R.id.award_text_main_image);
		
		leftTitle = (TextView) findViewById(R.id.top_left_title);
		rightValue =(TextView)findViewById(R.id.top_right_value);
		
		recyclerView = (UltimateRecyclerView)findViewById(R.id.my_recycler_view);
		
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		// The launching intent must carry an ADIncomeDetialDateJson under the key data; its total
		// and profit list let the AD tab display without a request.
		ADIncomeDetialDateJson data=getIntent().getParcelableExtra("data");	
		// The total is formatted by CommonString.getTowDouble and a currency suffix is appended.
		rightValue.setText(CommonString.getTowDouble(data.getTotalAdTaskProfit())+"元");
		adTotal=data.getTotalAdTaskProfit();
		
		
		
		
		profitList = data.getProfitList();

		profitAdapter = new UIMyProfitRecyclerViewAdapter();
		profitAdapter.setContext(this);
		profitAdapter.setRecyclerView(recyclerView);
		profitAdapter.setList(profitList);

		// The other three tabs start with empty lists, so the first onClick on each shows the
		// empty view and loads page 1.
		depthList = new ArrayList<>();

		depthAdapter = new UIMyDepthRecyclerViewAdapter();
		depthAdapter.setContext(this);
		depthAdapter.setRecyclerView(recyclerView);
		depthAdapter.setList(depthList);
		
		lockList = new ArrayList<>();
		lockAdapter = new UIMyLockRecyclerViewAdapter();
		lockAdapter.setContext(this);
		lockAdapter.setRecyclerView(recyclerView);
		lockAdapter.setList(lockList);
		
		awardList = new ArrayList<>();
		awardAdapter = new UIMyAwardRecyclerViewAdapter();
		awardAdapter.setContext(this);
		awardAdapter.setRecyclerView(recyclerView);
		awardAdapter.setList(awardList);
		
		// The ad adapter and its decoration are attached here. The AD branch of onClick then
		// removes this decoration and repeats the same setup.
		recyclerView.setAdapter(profitAdapter);
		stickyDecoration = new StickyRecyclerHeadersDecoration(profitAdapter);
		recyclerView.addItemDecoration(stickyDecoration);
		profitAdapter.registerAdapterDataObserver(new ProfitHeaderObserver(this));

		recyclerView.setDefaultOnRefreshListener(this);
		
		adLayout.setOnClickListener(this);
		// Runs the AD branch of onClick now to highlight the AD header and set its labels. If the
		// intent's list was null or empty, this also starts loading page 1.
		adLayout.performClick();
		MobclickAgent.openActivityDurationTrack(true);
		titleText.setText(getResources().getString(R.string.my_profit2));
		moreText.setText(null);
		menuText.setText("         ");
		menuText.setOnClickListener(this);
		appTextLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		awardLayout.setOnClickListener(this);
		
		recyclerView.addOnScrollListener(new ProfitScrollListener(this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Every tab branch follows one pattern: set currentTab, swap the adapter and its decoration,
	 * highlight the chosen header and dim the other three, and set leftTitle. It then shows the
	 * cached total, or, when the tab's list is null or empty, shows null_data and the empty view
	 * and loads page 1 with refreshing set.
	 */
	@Override
	public void onClick(View view) {
		
		Resources resources=getResources();
		switch (view.getId()) {
		case R.id.ad_main:
			currentTab = "AD";
			recyclerView.setAdapter(profitAdapter);
			// The old decoration is removed before one for this adapter is added, so headers from
			// two adapters are never drawn together.
			recyclerView.removeItemDecoration(stickyDecoration);
			stickyDecoration = new StickyRecyclerHeadersDecoration(profitAdapter);
			recyclerView.addItemDecoration(stickyDecoration);
			profitAdapter.registerAdapterDataObserver(new ProfitHeaderObserverTwo(this));
			
			adTitle.setTextColor(resources.getColor(R.color.hight_color));
			adImage.setVisibility(View.VISIBLE);
			leftTitle.setText(R.string.ad_money_sum);
			
			appTextTitle.setTextColor(resources.getColor(R.color.black_font));  
			appTextImage.setVisibility(View.INVISIBLE);
			
			lockTitle.setTextColor(resources.getColor(R.color.black_font));
			lockImage.setVisibility(View.INVISIBLE);
			
			awardTitle.setTextColor(resources.getColor(R.color.black_font));
			awardImage.setVisibility(View.INVISIBLE);
			
			
			// An empty list means nothing has been loaded for this tab, so page 1 is requested
			// with the spinner shown. refreshing is set first so that onRefresh ignores a swipe
			// that arrives meanwhile.
			if(profitList == null || profitList.isEmpty()){
				rightValue.setText(R.string.null_data);
				recyclerView.showEmptyView();
			    refreshing = true;
				recyclerView.setRefreshing(true);
				loadTab("AD", 1, "swipe");
			}else{
				// With items present but no total, only the value text falls back to null_data;
				// the empty view is hidden only in the branch that has a total.
				if(adTotal == null){
					rightValue.setText(R.string.null_data);
				}else{
					
					recyclerView.hideEmptyView();
					rightValue.setText(CommonString.getTowDouble(adTotal)+"元");
				}
			}
			break;
			
		case R.id.app_text2_main:
			currentTab = "task";
			recyclerView.setAdapter(depthAdapter);
			recyclerView.removeItemDecoration(stickyDecoration);
			stickyDecoration = new StickyRecyclerHeadersDecoration(depthAdapter);
			recyclerView.addItemDecoration(stickyDecoration);
			depthAdapter.registerAdapterDataObserver(new ProfitHeaderObserverThree(this));
			
			adTitle.setTextColor(resources.getColor(R.color.black_font));
			adImage.setVisibility(View.INVISIBLE);
			
			appTextTitle.setTextColor(resources.getColor(R.color.hight_color));
			appTextImage.setVisibility(View.VISIBLE);  
			leftTitle.setText(R.string.app_text_money_sum);
			
			lockTitle.setTextColor(resources.getColor(R.color.black_font));
			lockImage.setVisibility(View.INVISIBLE);
			
			awardTitle.setTextColor(resources.getColor(R.color.black_font));
			awardImage.setVisibility(View.INVISIBLE);
			
			
			// Same first-open rule as the AD tab: opening the task tab with depthList empty calls
			// loadTab("task", 1, "swipe"), which reaches fetchDepthProfit(1, "swipe").
			if(depthList == null || depthList.isEmpty()){
				rightValue.setText(R.string.null_data);
				recyclerView.showEmptyView();
			    refreshing = true;
				recyclerView.setRefreshing(true);
				loadTab("task", 1, "swipe");
			}else{
				if(taskTotal == null){
					rightValue.setText(R.string.null_data);
				}else{
					recyclerView.hideEmptyView();
					rightValue.setText(CommonString.getTowDouble(taskTotal)+"元");
				}
			}
			break;
			
			

		case R.id.lock_text_main:
			currentTab = "lock";
			recyclerView.setAdapter(lockAdapter);
			recyclerView.removeItemDecoration(stickyDecoration);
			stickyDecoration = new StickyRecyclerHeadersDecoration(lockAdapter);
			recyclerView.addItemDecoration(stickyDecoration);
			lockAdapter.registerAdapterDataObserver(new ProfitHeaderObserverFour(this));
			
			adTitle.setTextColor(resources.getColor(R.color.black_font));
			adImage.setVisibility(View.INVISIBLE);
			
			appTextTitle.setTextColor(resources.getColor(R.color.black_font));
			appTextImage.setVisibility(View.INVISIBLE);
			
			lockTitle.setTextColor(resources.getColor(R.color.hight_color));
			lockImage.setVisibility(View.VISIBLE);
			
			awardTitle.setTextColor(resources.getColor(R.color.black_font));  
			awardImage.setVisibility(View.INVISIBLE);
			
			leftTitle.setText(R.string.lock_text_money_sum);
			
			if(lockList == null || lockList.isEmpty()){
				rightValue.setText(R.string.null_data);
				recyclerView.showEmptyView();
			    refreshing = true;
				recyclerView.setRefreshing(true);
				loadTab("lock", 1, "swipe");
			}else{
				if(lockTotal == null){
					rightValue.setText(R.string.null_data);
				}else{
					recyclerView.hideEmptyView();
					rightValue.setText(CommonString.getTowDouble(lockTotal)+"元");
				}
			}
			break;
			
			
		case R.id.award_text_main:  
			
            currentTab = "award";
            recyclerView.setAdapter(awardAdapter);
            recyclerView.removeItemDecoration(stickyDecoration);
			stickyDecoration = new StickyRecyclerHeadersDecoration(awardAdapter);
			recyclerView.addItemDecoration(stickyDecoration);
			awardAdapter.registerAdapterDataObserver(new ProfitHeaderObserverFive(this)); 
			
            adTitle.setTextColor(resources.getColor(R.color.black_font));	
			adImage.setVisibility(View.INVISIBLE);
			
			appTextTitle.setTextColor(resources.getColor(R.color.black_font));
			appTextImage.setVisibility(View.INVISIBLE);
			
			lockTitle.setTextColor(resources.getColor(R.color.black_font));
			lockImage.setVisibility(View.INVISIBLE);

			awardTitle.setTextColor(resources.getColor(R.color.hight_color));  
			awardImage.setVisibility(View.VISIBLE);
            
			leftTitle.setText(R.string.award_income);
			
			if(awardList == null || awardList.isEmpty()){
				rightValue.setText(R.string.null_data);
				recyclerView.showEmptyView();
			    refreshing = true;
				recyclerView.setRefreshing(true);
				loadTab("award", 1, "swipe");
			}else{
				if(awardTotal == null){
					rightValue.setText(R.string.null_data);
				}else{
					recyclerView.hideEmptyView();
					rightValue.setText(CommonString.getTowDouble(awardTotal)+"元");
				}
			}
			break;
			
		// The top menu text acts as a back button and closes the activity.
		case R.id.top_menu:
			finish();
			break;	
		}
		
	}

	/**
	 * Reloads page 1 of currentTab unless a load is already flagged as running.
	 */
	@Override
	public void onRefresh() {
		
		if(!refreshing){
			refreshing = true;
			loadTab(currentTab, 1, "swipe");
		}
	
	}
	
	/**
	 * Maps the tab key to an index from 0 to 3 and calls the matching fetch method with the same
	 * page and loadType. Only the loadType values swipe and more dispatch, and the two branches
	 * behave the same. Any other loadType, or an unknown tab that leaves index at -1, sends
	 * nothing. loadType must not be null. Example: loadTab("lock", 2, "more") gives index 2 and
	 * calls fetchLockProfit(2, "more").
	 */
	final void loadTab(String tab,int page,String loadType){
		
		int index = -1;
		if(loadType.equals("swipe")){
			switch(tab){
			
			case "AD": index = 0;
                        break;
        
			case "task": index = 1;
                        break;
                        
            case "lock": index = 2;
                        break;
                        
            case "award": index = 3;
                        break;
			}
			switch(index){
			
			 case 0:
				fetchAdProfit(page,loadType);
				break;
			
			 case 1: 
			    fetchDepthProfit(page,loadType);
			    break;
			    
			 case 2:
				 fetchLockProfit(page,loadType);
			     break;
			     
			 case 3:
				 fetchAwardProfit(page,loadType);
				 break;
			}
			
			
		}else if(loadType.equals("more")){
			switch(tab){
			
			case "AD": index = 0;
                     break;
     
			case "task": index = 1;
                     break;
                     
            case "lock": index = 2;
                     break;
                     
            case "award": index = 3;
                     break;
			}
			switch(index){
			
			 case 0:
				fetchAdProfit(page,loadType);
				break;
			
			 case 1: 
			    fetchDepthProfit(page,loadType);
			    break;
			
			 case 2:
				 fetchLockProfit(page,loadType);
			    break;
			    
			 case 3:  
				 fetchAwardProfit(page,loadType);
				 break;
			}
		}

	}
	
	 /**
	  * Requests one page of the AD tab list. It sends only when user info is stored under
	  * MyFragment; otherwise it returns without a request and leaves the refreshing flag as the
	  * caller set it.
	  */
	 private void fetchAdProfit(final int page,final String loadType) {
			UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(this, "MyFragment");
			if (userInfoData != null) {
				String url = "https://api.service.example/api/app/adTaskProfitDetailList";
				
				Map<String, String> mapParams = new HashMap<String, String>();
				
				String tokenString=UserUtil.getToken(this);
			
				mapParams.put("access_token", tokenString);
				// pageNum is the caller's page and pageSize is fixed at 10, both as decimal
				// strings; page 3 becomes "3".
				mapParams.put("pageNum",new BigDecimal(page).toString());
				mapParams.put("pageSize",new BigDecimal(10).toString());
				
				// The same parameters are appended as a query string and are also passed to
				// GsonRequest.
				url += "?" + GsonRequest.buildQuery(mapParams);
				
				// The response body is parsed into ADIncomeDetialJson for AdIncomeProfitListener,
				// which is built with this activity and the loadType.
				Class clz = ADIncomeDetialJson.class;
				
				AdIncomeProfitListener listener = new AdIncomeProfitListener(this,loadType);
				ProfitErrorListenerFour errorListener = new ProfitErrorListenerFour(this);
				
				GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url,
						clz, mapParams, listener, errorListener);
				
				// The request goes on the shared Volley queue and completes asynchronously through
				// the two listeners.
				VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
			}
			
		}
	
	/**
	 * 获取应用体验(用户个人)
	 * 
	 * @param page
	 *            页数
	 * @param loadType
	 *            加载类型
	 */
	private void fetchDepthProfit(final int page, final String loadType) {
		// Same flow as fetchAdProfit, using DepthDetialJson as the response type,
		// DepthProfitListener for results and MyProfitErrorListener for failures.
		UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(this, "MyFragment");
				
		if (userInfoData != null) {
			String url = "https://api.service.example/api/app/integralwallProfitDetailList";
			
			Map<String, String> mapParams = new HashMap<String, String>();
			
			String tokenString=UserUtil.getToken(this);
		
			mapParams.put("access_token", tokenString);
			mapParams.put("pageNum",new BigDecimal(page).toString());
			mapParams.put("pageSize",new BigDecimal(10).toString());
			
			url += "?" + GsonRequest.buildQuery(mapParams);
			
			Class clz = DepthDetialJson.class;
			
			DepthProfitListener listener = new DepthProfitListener(this,loadType);
			MyProfitErrorListener errorListener = new MyProfitErrorListener(this);
			
			GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url,
					clz, mapParams, listener, errorListener);
			
			VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
			
			
		}
	}
	
	/**
	 * 获取锁屏广告(用户个人)
	 * 
	 * @param page
	 *            页数
	 * @param loadType
	 *            加载类型
	 */
	
	private void fetchLockProfit(final int page ,final String loadType){
		
		// Same flow as fetchAdProfit, using LockDetialJson, LockProfitListener and
		// ProfitErrorListenerTwo.
		UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(this, "MyFragment");
		if (userInfoData != null) {
			String url = "https://api.service.example/api/app/lockTaskProfitDetailList";
			
			Map<String, String> mapParams = new HashMap<String, String>();
			
			String tokenString=UserUtil.getToken(this);
		
			mapParams.put("access_token", tokenString);
			mapParams.put("pageNum",new BigDecimal(page).toString());
			mapParams.put("pageSize",new BigDecimal(10).toString());
			
			url += "?" + GsonRequest.buildQuery(mapParams);
			
			Class clz = LockDetialJson.class;
			
			LockProfitListener listener = new LockProfitListener(this,loadType);
			ProfitErrorListenerTwo errorListener = new ProfitErrorListenerTwo(this);
			
			GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url,
					clz, mapParams, listener, errorListener);
			
			VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
		}
		
	}
	
	private void fetchAwardProfit(final int page,final String loadType){  //系统奖励列表获取
		
		// Same flow as fetchAdProfit, using SystemAwardJson, SystemAwardProfitListener and
		// ProfitErrorListenerThree.
		UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(this,"MyFragment");
		
		if(userInfoData != null){
			String url = "https://api.service.example/api/app/sysProfitDetailList";      
			
			Map<String, String> mapParams = new HashMap<String, String>();
	        
			String tokenString=UserUtil.getToken(this);
		
			mapParams.put("access_token", tokenString);
			mapParams.put("pageNum",new BigDecimal(page).toString());
			mapParams.put("pageSize",new BigDecimal(10).toString());
			
			url += "?" + GsonRequest.buildQuery(mapParams);
			
			Class clz = SystemAwardJson.class;
			
			SystemAwardProfitListener listener = new SystemAwardProfitListener(this,loadType);
			ProfitErrorListenerThree errorListener = new ProfitErrorListenerThree(this);
			
		    GsonRequest gsonRequest = new GsonRequest(Request.Method.GET, url,
						clz, mapParams, listener, errorListener);                                 
			VolleyManager.getInstance().getRequestQueue().add(gsonRequest);
					
		}
		
	}
	
}

/*
 * Shows one list of goods in a RecyclerView built in code and wires it to the enclosing
 * MallFragment. newInstance must run after the MallFragment's view exists, because it looks up
 * three views there through getView(). ScrollAnimationListener later moves and resizes those
 * views. onCreateView links the adapter, click listener, scroll listener and gesture detector. The
 * one scroll listener instance is registered on the RecyclerView and also handed to the gesture
 * listener.
 */
package com.welrolin.convert.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolin.R;
import com.welrolin.common.view.RecyclerViewOnGestureListener;
import com.welrolin.common.view.RecyclerViewScrollListener;
import com.welrolin.convert.adapter.GoodsAdapter;
import com.welrolin.convert.model.GoodsItem;

import java.util.List;

/**
 * 商城商品列表所在的fragment
 * */
public class GoodsListFragment extends Fragment {

	private RecyclerView recyclerView; 
	private GoodsAdapter goodsAdapter;
	
	/**
	 * Shared by reference with the adapter and read by GoodsClickListener, so a clicked position
	 * indexes the same entry the adapter showed.
	 */
	List<GoodsItem> goodsList;
	MallFragment mallFragment;
	
	View topHideView; //指向MallFragment中，隐藏Bar
	View toolbarView; //指向MallFragment中，TabBar
	View listParentView; //指向MallFragment中，商品列表相对布局（列表的Parent）
	
	
	
	/**通过该静态方法来实例化fragment*/
	public static GoodsListFragment newInstance(List<GoodsItem> goodsList, MallFragment _mallFragment) {
		GoodsListFragment goodsListFragment = new GoodsListFragment();
		goodsListFragment.goodsList = goodsList;
		goodsListFragment.mallFragment = _mallFragment;
		// These views belong to MallFragment's layout, not this fragment's, so this fragment
		// animates views outside its own hierarchy.
		goodsListFragment.topHideView = goodsListFragment.mallFragment.getView().findViewById(R.id.fragment_mall_top_hide);
		goodsListFragment.toolbarView = goodsListFragment.mallFragment.getView().findViewById(R.id.viewpager_toolbar);
		goodsListFragment.listParentView = goodsListFragment.mallFragment.getView().findViewById(R.id.list_parent);
		return goodsListFragment;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//动态创建recyclerview，而不是从xml布局中
		recyclerView = new RecyclerView(getActivity());
		// Tells the RecyclerView that adapter content changes do not change its own size, so it
		// can skip relayout of itself on such updates.
		recyclerView.setHasFixedSize(true);//提高recyclerview的性能

		//设置线性布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);

		// Built over the same goodsList reference that GoodsClickListener reads later.
		goodsAdapter = new GoodsAdapter(goodsList, getActivity());
		goodsAdapter.listener = new GoodsClickListener(this);
		recyclerView.setAdapter(goodsAdapter);
		
		//不裁剪padding区域，子项可以绘制到padding范围内
		recyclerView.setClipToPadding(false);
		
		//recyclerview添加滚动监听
		//该监听中包含的监听函数，如“隐藏/显示”等，需要关联很多外部变量，故采用传参形式
		RecyclerViewScrollListener recyclerViewScrollListener = new ScrollAnimationListener(this);
		recyclerViewScrollListener.setMallFragment(mallFragment);
		recyclerView.addOnScrollListener(recyclerViewScrollListener);		
		
		
		RecyclerViewOnGestureListener onGestureListener = new RecyclerViewOnGestureListener();//手势监听类
		onGestureListener.setRecyclerView(recyclerView);
		onGestureListener.setRecyclerViewScrollListener(recyclerViewScrollListener);//由于可能需要在手势监听种调用滚动监听函数，故传参
		onGestureListener.setMallFragment(mallFragment);
		// Turns raw MotionEvents into onGestureListener callbacks. It receives those events only
		// through the interceptor registered below.
		GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), onGestureListener);//根据自定义的手势监听类实例化手势对象
		//这里创建了一个触摸拦截监听实例
		GestureTouchInterceptor itemTouchListener = new GestureTouchInterceptor(this, gestureDetector);
		// RecyclerView calls item touch listeners from its own interception step, before its
		// children handle the event, so the detector sees every touch.
		recyclerView.addOnItemTouchListener(itemTouchListener);
		
		// The RecyclerView itself is the fragment's root view. container is not used, and no
		// layout params are set here.
		return recyclerView;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}

/*
 * Shows a full-width bottom share sheet as a PopupWindow inflated from share_popupwindow_common.
 * One constructor routes taps on the moments and friend images to a single click listener. The
 * other fills a grid from a list of maps through a SimpleAdapter and passes grid item clicks to an
 * item listener. Both give the window the same behaviour: focusable, animated, semi-transparent
 * background, and closing on the cancel text, on taps on the root view and on outside touches.
 */
package com.welrolin.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolin.R;

import java.util.List;
import java.util.Map;

public class SharePopupWindow extends PopupWindow {

	private View mView;
	private TextView tv_pop_title,tv_cancel_share;
	private ImageView iv_moments,iv_wechat_friend;
	private LinearLayout pop_layout;
	private GridView gv_share_list;
	private SimpleAdapter sim_adapter;
	/**
	 * The two arrays form a key-to-view mapping for SimpleAdapter: each map's "image" value goes
	 * to iv_share_logo and its "text" value to tv_share_text in share_item, so the map keys must
	 * match these strings exactly.
	 */
	private String[] from = { "image", "text" };
	private int[] to = { R.id.iv_share_logo, R.id.tv_share_text };
	/**
	 * ICON and ICON_NAME are index-aligned with five entries each, so a grid list can be built by
	 * pairing ICON[i] with ICON_NAME[i].
	 */
	public static final int[] ICON = { R.drawable.wechat_friend, R.drawable.wechat_moments, R.drawable.share_qq, R.drawable.share_qzone,R.drawable.share_weibo };
	public static final String[] ICON_NAME = { "微信好友", "朋友圈", "QQ好友","QQ空间","新浪微博" };

	/**
	 * Both images share itemsOnClick, so the listener must tell them apart by the clicked view;
	 * this form gives the grid no adapter.
	 */
	public SharePopupWindow(Context context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.share_popupwindow_common, null);
		tv_cancel_share = (TextView) mView.findViewById(R.id.tv_cancel_share);
		tv_pop_title=(TextView)mView.findViewById(R.id.tv_pop_title);
		iv_moments=(ImageView)mView.findViewById(R.id.iv_moments);
		iv_wechat_friend=(ImageView)mView.findViewById(R.id.iv_wechat_friend);
		pop_layout = (LinearLayout) mView.findViewById(R.id.pop_layout);
		gv_share_list=(GridView)mView.findViewById(R.id.gv_share_list);
		iv_moments.setOnClickListener(itemsOnClick);
		iv_wechat_friend.setOnClickListener(itemsOnClick);
		// 拦截内容区域的点击，避免关闭弹出框
		pop_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// 取消分享
		tv_cancel_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// Taps that no child consumes reach the root view and close the window.
		mView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置SharePopupWindow的View
		this.setContentView(mView);
		// 设置SharePopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SharePopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SharePopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SharePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.SharePopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// The colour is ARGB: alpha 0xB0 (176 of 255) over black. A non-null background is also
		// what PopupWindow on older Android releases needs before outside touches and the back key
		// close it.
		this.setBackgroundDrawable(dw);
		// 点击窗体外部时关闭弹出框
		this.setOutsideTouchable(true);
	}
	/**
	 * Each list entry must be a map with the keys "image" (a drawable id such as ICON[i]) and
	 * "text", and becomes one share_item cell. Unlike the first constructor, pop_layout gets no
	 * empty click handler here.
	 */
	public SharePopupWindow(Context context, List<Map<String, Object>> list,AdapterView.OnItemClickListener itemListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.share_popupwindow_common, null);
		tv_cancel_share = (TextView) mView.findViewById(R.id.tv_cancel_share);
		tv_pop_title=(TextView)mView.findViewById(R.id.tv_pop_title);
		iv_moments=(ImageView)mView.findViewById(R.id.iv_moments);
		iv_wechat_friend=(ImageView)mView.findViewById(R.id.iv_wechat_friend);
		pop_layout = (LinearLayout) mView.findViewById(R.id.pop_layout);
		gv_share_list=(GridView)mView.findViewById(R.id.gv_share_list);
		sim_adapter = new SimpleAdapter(context,list, R.layout.share_item, from, to);
		gv_share_list.setAdapter(sim_adapter);
		// The position passed to onItemClick indexes into list, so the caller can look up the
		// chosen map there.
		gv_share_list.setOnItemClickListener(itemListener);
		// 取消分享
		tv_cancel_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		mView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置SharePopupWindow的View
		this.setContentView(mView);
		// 设置SharePopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SharePopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SharePopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SharePopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.SharePopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// 点击窗体外部时关闭弹出框
		this.setOutsideTouchable(true);
	}
	
	/**
	 * Can be called at any time after construction, including while the window is showing; the int
	 * overload takes a string resource id.
	 */
	public void setTitle(String title) {
		tv_pop_title.setText(title);
	}
	public void setTitle(int title_id) {
		tv_pop_title.setText(title_id);
	}
}

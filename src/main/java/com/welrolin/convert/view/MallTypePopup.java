/*
 * Popup menu that lists mall categories in a vertical RecyclerView under a title. The constructor
 * inflates the menu_type layout and builds a MenuTypeAdapter over the caller's item list with the
 * caller's click listener. It also adds a ListDividerDecoration to separate the rows. A tap on the
 * root view dismisses the popup through PopupDismissListener, and a tap on the title goes to the
 * caller's listener. The window is full width and content height, focusable and outside-touchable,
 * over a translucent dark background.
 */
package com.welrolin.convert.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.convert.adapter.MenuTypeAdapter;
import com.welrolin.convert.model.MallTypeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类弹出菜单
 * 
 * 
 */
public final class MallTypePopup extends PopupWindow {

	private View rootView;
	private RecyclerView recyclerView;
	/**
	 * Public so that callers can reach the adapter after the popup is built.
	 */
	public MenuTypeAdapter adapter;
	private TextView titleView;
	private List<MallTypeItem> items = new ArrayList<>();

	public MallTypePopup(Context context, MenuTypeAdapter.OnMenuTypeClickListener listener, View.OnClickListener titleListener, List<MallTypeItem> items) {
		super(context);
		// Replaces the empty default list with the caller's list, which is then handed to the
		// adapter.
		this.items = items;
		rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.menu_type, null);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.list_type);
		titleView = (TextView) rootView.findViewById(R.id.tv_type);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new ListDividerDecoration(context, context.getResources().getColor(
				R.color.menu_line)));
		adapter = new MenuTypeAdapter(context, this.items);
		// The listener is assigned straight to the adapter's field before the adapter is set on
		// the RecyclerView.
		adapter.listener = listener;
		adapter.notifyDataSetChanged();
		recyclerView.setAdapter(adapter);
		rootView.setOnClickListener(new PopupDismissListener(this));
		titleView.setOnClickListener(titleListener);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		update();
		// A background drawable is set together with outside-touchable so that touches outside the
		// popup can dismiss it; the 0xB0 alpha makes the black backdrop partly transparent.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
		setOutsideTouchable(true);
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

}

package com.welrolin.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager that measures its rows, so a RecyclerView inside a ScrollView
 * (or with wrap_content) takes the height of all its rows. LinearLayoutManager of the support
 * library 23.2 does this measuring itself (auto-measure), which is switched on here.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

	public MyLinearLayoutManager(Context context) {
		super(context);
		setAutoMeasureEnabled(true);
	}
}

/*
 * Shows a full-screen popup built from the income rule layout, whose close image dismisses it. The
 * constructor does all the setup, so the window is ready to show once constructed. Callers can
 * shift the close image down with setImageSite and reach the public fill layout directly.
 */
package com.welrolin.profit.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welrolin.R;

public class IncomeRulePopupWindow extends PopupWindow{
	
	private View mView;

	private ImageView ivDialogClose;
	
	public RelativeLayout layoutGuideDialogFill;

	public IncomeRulePopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's layout params are not applied; the window size
		// comes from setWidth and setHeight below.
		mView = inflater
				.inflate(R.layout.income_rule_popup_window, null);
		ivDialogClose = (ImageView)mView.findViewById(R.id.iv_dialog_close);
		layoutGuideDialogFill = (RelativeLayout)mView.findViewById(R.id.layout_guide_dialog_fill);
		
		ivDialogClose.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}});
		
		this.setContentView(mView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		// The window is focusable and has a background drawable, so it takes key input and is
		// dismissed by a touch outside its content.
		this.setBackgroundDrawable(new ColorDrawable(context
				.getResources().getColor(R.color.dialog_bg)));
		this.setOutsideTouchable(true);
	}
	
	/**
	 * Replaces only the top padding, in pixels, and keeps the other three sides; for example 48
	 * gives a top padding of 48 whatever it was before, so repeated calls overwrite rather than
	 * add.
	 */
	public void setImageSite(int densityHeight) {
		ivDialogClose.setPadding(ivDialogClose.getPaddingLeft(),densityHeight, ivDialogClose.getPaddingRight(), ivDialogClose.getPaddingBottom());

	}
}

/*
 * Click listener that holds one MallTypePopup and dismisses it on any click of the view it is
 * attached to.
 */
package com.welrolin.convert.view;

import android.view.View;

/**
 * 消失点击事件
 * 
 * 
 */
final class PopupDismissListener implements View.OnClickListener {

	final MallTypePopup popup;

	PopupDismissListener(MallTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}

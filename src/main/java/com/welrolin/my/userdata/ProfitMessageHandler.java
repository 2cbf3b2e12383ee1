/*
 * Runs on the profit screen's handler and applies what the network listeners posted. The success
 * codes store the tab's total, show it with two decimals and the 元 sign, hide the empty view and
 * refresh the matching adapter. The failure codes show any text carried in msg.obj as a toast.
 * Every handled code ends by stopping the swipe spinner and clearing refreshing, which is what
 * lets ProfitScrollListener start another page load. Codes by source: 3 request errors; 7, 8, 9 ad
 * income; 16, 17, 18 depth; 19, 20, 21 lock tasks; 22, 23, 24 system awards.
 */
package com.welrolin.my.userdata;

import android.os.Handler;
import android.os.Message;

import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;

final class ProfitMessageHandler implements Handler.Callback {

	final MyProfitActivity activity;
	
	 ProfitMessageHandler(MyProfitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {

		// Request errors from the error listeners always carry text, so a toast is shown.
		case 3:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			// The spinner is stopped only if it is running, because a scroll-triggered load does
			// not show it.
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		case 7:
			// Swipe result for ad income: msg.obj must be a Double, or this cast throws.
			activity.adTotal=(Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(activity.adTotal)+"元");
			activity.recyclerView.hideEmptyView();
			activity.profitAdapter.notifyDataSetChanged();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		case 8:
			// "More" result for ad income; apart from its order of steps it matches case 7.
			Double adTotal = (Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(adTotal)+"元");
			activity.adTotal=adTotal;
			activity.recyclerView.hideEmptyView();
			activity.profitAdapter.notifyDataSetChanged();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// Ad-income failure: the toast appears only for an "error" status; an empty page carries
		// no text.
		case 9:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// Swipe result for the depth tab; it refreshes depthAdapter rather than profitAdapter.
		case 16:
			activity.taskTotal=(Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(activity.taskTotal)+"元");
			activity.depthAdapter.notifyDataSetChanged();
			activity.recyclerView.hideEmptyView();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		case 17:
			Double obj = (Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(obj)+"元");
			activity.taskTotal=obj;
			activity.recyclerView.hideEmptyView();
			activity.depthAdapter.notifyDataSetChanged();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// Depth failure, handled like case 9.
		case 18:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// Swipe result for lock tasks, shown through lockAdapter.
		case 19:
			activity.lockTotal=(Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(activity.lockTotal)+"元");
			activity.lockAdapter.notifyDataSetChanged();
			activity.recyclerView.hideEmptyView();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		case 20:
			Double lockTotal = (Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(lockTotal)+"元");
			activity.lockTotal=lockTotal;
			activity.recyclerView.hideEmptyView();
			activity.lockAdapter.notifyDataSetChanged();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// Lock failure; the award listener also sends this code for an "error" status.
		case 21:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// "More" result for system awards, shown through awardAdapter.
		case 22:
			Double awardTotal = (Double)msg.obj;
			activity.rightValue.setText(CommonString.getTowDouble(awardTotal)+"元");
			activity.awardTotal=awardTotal;
			activity.recyclerView.hideEmptyView();
			activity.awardAdapter.notifyDataSetChanged();
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// An empty award page arrives with no text, so no toast is shown.
		case 23:
			if (msg.obj != null) {
				ToastUtil.getInstance().showToast(activity, msg.obj.toString());
			}
			
			if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
				activity.recyclerView.setRefreshing(false);
			}
			activity.refreshing = false;
			break;
		// Swipe result for system awards; it stores the total the same way as case 22.
		case 24:
				activity.awardTotal=(Double)msg.obj;
				activity.rightValue.setText(CommonString.getTowDouble(activity.awardTotal)+"元");
				activity.awardAdapter.notifyDataSetChanged();
				activity.recyclerView.hideEmptyView();
				if (activity.recyclerView.mSwipeRefreshLayout.isRefreshing()) {
					activity.recyclerView.setRefreshing(false);
				}
				activity.refreshing = false;
				break;
		// Unknown codes, including 0 from a load type that was not recognised, are ignored and
		// leave refreshing unchanged.
		default:
			break;
		}
		// Returning true marks every message as handled, so the Handler's own handleMessage never
		// runs.
		return true;
	}

}

/*
 * Runs on the record activity's handler and applies the results posted by the list and scroll
 * listeners to the screen. Depending on the message it notifies the adapter, stops the refresh
 * spinner, clears the loading flag, or rolls back pageNum after a later page fails or comes back
 * empty. Message 16 replaces one order in place, 17 shows a text toast, and 18 starts a full
 * reload. It returns true for every message, including unknown codes, so the handler never passes
 * a message on.
 */
package com.welrolin.convert;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.R;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.model.Order;

import java.math.BigDecimal;

final class RecordMessageCallback implements Handler.Callback {
  final ConvertRecordActivity activity;

  RecordMessageCallback(ConvertRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message message) {
    Intent intent;
    Order order;
    int position;
    String str;
    switch (message.what) {
      default:
        return true;
      case 3:
        intent = new Intent();
        intent.setAction("broadcast_convert_list_update");
        intent.putExtra("isShowDot", false);
        // After a successful refresh, this broadcasts the list-update action with isShowDot set to
        // false to any registered receiver.
        this.activity.sendBroadcast(intent);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loading = false;
        return true;
      case 4:
        ToastUtil.getInstance().showToast(this.activity, R.string.task_list_net_error);
        // A failed first page resets paging to 1.
        this.activity.pageNum = 1;
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loading = false;
        return true;
      case 5:
        this.activity.adapter.notifyDataSetChanged();
        this.activity.loading = false;
        return true;
      case 6:
        ToastUtil.getInstance().showToast(this.activity, R.string.task_list_net_error);
        // Undoes the increment RecordScrollListener made before requesting this page: for example,
        // pageNum 3 returns to 2, so the next scroll asks for page 3 again.
        this.activity.pageNum = new BigDecimal(this.activity.pageNum.intValue()).subtract(BigDecimal.ONE).intValue();
        this.activity.loading = false;
        return true;
      case 7:
        ToastUtil.getInstance().showToast(this.activity, R.string.task_list_net_error);
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loading = false;
        return true;
      case 8:
        this.activity.pageNum = 1;
        this.activity.refreshLayout.setRefreshing(false);
        this.activity.loading = false;
        return true;
      case 9:
        this.activity.pageNum = new BigDecimal(this.activity.pageNum.intValue()).subtract(BigDecimal.ONE).intValue();
        this.activity.loading = false;
        return true;
      case 16:
        order = (Order)message.obj;
        position = message.arg1;
        // arg1 must be a valid index into orderList, or set throws an IndexOutOfBoundsException.
        this.activity.orderList.set(position, order);
        this.activity.adapter.notifyDataSetChanged();
        return true;
      case 17:
        str = (String)message.obj;
        // A blank text is skipped, so no empty toast appears.
        if (!CommonString.isBlank(str)) {
          ToastUtil.getInstance().showToast(this.activity, str);
        }
        return true;
      case 18:
        this.activity.refreshLayout.setRefreshing(true);
        // The loading flag is set before the request so that RecordScrollListener cannot start a
        // page load while the refresh runs.
        this.activity.loading = true;
        this.activity.pageNum = 1;
        // Passes 1 as the first argument, where RecordScrollListener passes 2 for later pages.
        this.activity.loadRecords(1, this.activity.pageNum, this.activity.pageSize);
        return true;
    } 
  }
}

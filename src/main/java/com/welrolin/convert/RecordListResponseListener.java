/*
 * Handles one page of the conversion record list. On code 0 it stores the server's update time in
 * app storage. Page 1 then replaces the activity's order list, and later pages are appended to it.
 * Each outcome is posted as a handler message that RecordMessageCallback acts on: 3 refreshed, 5
 * appended, 8 or 9 empty, 4 or 6 server error.
 */
package com.welrolin.convert;

import com.android.volley.Response;
import com.welrolin.common.MyApp;
import com.welrolin.convert.model.Order;
import com.welrolin.convert.vo.ConvertRecordListDataJson;
import com.welrolin.convert.vo.ConvertRecordListJson;

import java.util.ArrayList;

final class RecordListResponseListener implements Response.Listener<ConvertRecordListJson> {
  final ConvertRecordActivity activity;

  /**
   * The page this request was made for; 1 means a fresh load that replaces the list.
   */
  final Integer page;

  RecordListResponseListener(ConvertRecordActivity activity, Integer page) {
    this.activity = activity;
    this.page = page;
  }

  @Override
  public final void onResponse(ConvertRecordListJson response) {
    if (response.getCode().intValue() == 0) {
      ConvertRecordListDataJson convertRecordListDataJson = response.getData();
      // The update time is stored on every successful reply, including empty pages.
      MyApp.getInstance().putString("_sp_order_list_update_time", String.valueOf(convertRecordListDataJson.getUpdateTime()));
      ArrayList<Order> arrayList = convertRecordListDataJson.getList();
      if (this.page.intValue() == 1) {
        // An empty first page leaves the previous list untouched and sends 8, which resets paging.
        if (arrayList.isEmpty()) {
          this.activity.handler.sendEmptyMessage(8);
        } else {
          // The list is cleared and refilled here, but the adapter is only notified once message 3
          // is handled.
          this.activity.orderList.clear();
          for (Order order : arrayList)
            this.activity.orderList.add(order); 
          this.activity.handler.sendEmptyMessage(3);
        } 
      } else if (arrayList.isEmpty()) {
        // An empty later page sends 9, so the callback can undo the page increment made before the
        // request.
        this.activity.handler.sendEmptyMessage(9);
      } else {
        for (Order order : arrayList)
          this.activity.orderList.add(order); 
        this.activity.handler.sendEmptyMessage(5);
      } 
    } else if (this.page.intValue() == 1) {
      this.activity.handler.sendEmptyMessage(4);
    } else {
      this.activity.handler.sendEmptyMessage(6);
    } 
  }
}

/*
 * On a failed record-list request, this listener posts message 7 to the activity's handler.
 * RecordMessageCallback turns that message into a network-error toast and clears the refresh and
 * loading state.
 */
package com.welrolin.convert;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RecordListErrorListener implements Response.ErrorListener {
  final ConvertRecordActivity activity;

  RecordListErrorListener(ConvertRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    this.activity.handler.sendEmptyMessage(7);
  }
}

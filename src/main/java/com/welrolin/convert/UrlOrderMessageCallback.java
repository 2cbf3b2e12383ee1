/*
 * A Handler.Callback for ConvertPhysicsUrlOrderActivity. Returning true stops the Handler from
 * also passing messages to its own handleMessage.
 */
package com.welrolin.convert;

import android.os.Handler;
import android.os.Message;

final class UrlOrderMessageCallback implements Handler.Callback {
  final ConvertPhysicsUrlOrderActivity activity;

  UrlOrderMessageCallback(ConvertPhysicsUrlOrderActivity activity) {
    this.activity = activity;
  }

  // Every message is consumed without further handling.
  @Override
  public final boolean handleMessage(Message message) {
    int what = message.what;
    return true;
  }
}

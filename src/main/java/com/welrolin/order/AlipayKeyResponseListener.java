/*
 * Routes the Alipay key response to the pay activity's handler by outcome. A null body becomes
 * message 1 with network-error text, and an isOk of "ok" sends the key data as message 19, where
 * the handler reads the order string and starts payment. Any other isOk sends the server message
 * as message 20.
 */
package com.welrolin.order;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.order.model.AlipayKeyResult;

final class AlipayKeyResponseListener implements Response.Listener
{

    AlipayKeyResponseListener(final GoodsOrderPayActivity activity)
    {
        this.activity = activity;
    }

    final GoodsOrderPayActivity activity;

    public final void onResponse(Object response)
    {
        AlipayKeyResult json = (AlipayKeyResult) response;
        if (json == null)
        {
            Message msg = activity.handler.obtainMessage();
            msg.obj = activity.getResources().getString(R.string.task_list_net_error);
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else if (json.getIsOk().equals("ok"))
        {
            Message msg = activity.handler.obtainMessage();
            msg.obj = json.getData();
            msg.what = 19;
            activity.handler.sendMessage(msg);
        } else
        {
            Message msg = activity.handler.obtainMessage();
            // Handler case 20 does not read this text; it shows a fixed authorization-error string
            // instead.
            msg.obj = json.getMessage();
            msg.what = 20;
            activity.handler.sendMessage(msg);
        }
    }

}

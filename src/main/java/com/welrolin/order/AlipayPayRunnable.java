/*
 * Calls the Alipay SDK pay method with a prepared order string and posts the raw result string to
 * the pay activity's handler as message 7, where the result status is parsed and toasted.
 */
package com.welrolin.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayRunnable implements Runnable
{

    AlipayPayRunnable(final GoodsOrderPayActivity activity, final String orderInfo)
    {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    final GoodsOrderPayActivity activity;
    final String orderInfo;

    public final void run()
    {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);

        Message msg = new Message();
        msg.what = 7;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}

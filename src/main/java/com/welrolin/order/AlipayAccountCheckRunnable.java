/*
 * Runs the Alipay SDK account-existence check and delivers the boolean to the pay activity's
 * handler as message 8, where case 8 either requests payment info or shows an error toast.
 */
package com.welrolin.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayAccountCheckRunnable implements Runnable
{

    AlipayAccountCheckRunnable(final GoodsOrderPayActivity activity)
    {
        this.activity = activity;
    }

    final GoodsOrderPayActivity activity;

    public final void run()
    {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 获取支付宝账户检查结果
        boolean checkAccountIfExist = alipay.checkAccountIfExist();

        Message msg = new Message();
        msg.what = 8;
        // The boolean is autoboxed into obj, and handler case 8 unboxes it again.
        msg.obj = checkAccountIfExist;
        activity.handler.sendMessage(msg);
    }

}

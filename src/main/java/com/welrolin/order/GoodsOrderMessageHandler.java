/*
 * Dispatches the order screen's handler messages, which the submit and user-info listeners post.
 * Codes 1, 2, 3 and 5 toast their text, code 4 receives a created order and routes it to payment,
 * and code 6 receives user info to render. Each case checks obj for null before using it.
 */
package com.welrolin.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.adapter.OrderRecordAdapter;
import com.welrolin.convert.model.Order;
import com.welrolin.order.model.ConvertUserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

final class GoodsOrderMessageHandler implements Handler.Callback {

    final GoodsOrderActivity activity;

    GoodsOrderMessageHandler(final GoodsOrderActivity goodsOrderActivity) {
        activity = goodsOrderActivity;
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                if (msg.obj != null)
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                break;

            case 2:
                if (msg.obj != null)
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                break;

            case 3:
                if (msg.obj != null)
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                break;

            case 4:
                if (msg.obj != null) {
                    // Stores the new order on the activity so the payment step can read its id.
                    activity.order = (Order) msg.obj;
                    Map<String, String> map = new HashMap<String, String>();
                    System.out.println("tel--->" + MyApp.getInstance().getUserTel());
                    map.put("tel", MyApp.getInstance().getUserTel());
                    // Records an analytics event named "count" whose only attribute is the user's
                    // phone number.
                    MobclickAgent.onEvent(activity, "count",
                            map);
                    // Orders whose goodsPropertyId matches the Alipay goods type open the order
                    // record directly; all other types go to the pay screen.
                    if (activity.goodsPropertyId == Constant.GOODS_TYPE_ALIPAY) {
                        OrderRecordAdapter.openOrderActivity(activity.order.getOrderId(),
                                activity.goodsItem.getGoodsPorpeityId(),
                                activity);
                    } else {
                        Intent intent = new Intent(activity, GoodsOrderPayActivity.class);
                        // The pay screen receives the order id and the property id under these two
                        // extra keys.
                        intent.putExtra("OrderId", activity.order.getOrderId());
                        intent.putExtra("PorpeityId", activity.goodsItem.getGoodsPorpeityId());
                        // The activity's result callback receives request code 16 for this launch.
                        activity.startActivityForResult(intent, 16);
                    }
                }
                break;

            case 5:
                if (msg.obj != null)
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                break;

            case 6:
                if (msg.obj != null) {
                    activity.userInfo = (ConvertUserInfo) msg.obj;
                    // The property id taken from goodsItem selects how showOrderInfo presents the
                    // user info.
                    GoodsOrderActivity.showOrderInfo(activity, activity.goodsItem.getGoodsPorpeityId(), activity.userInfo);
                }
                break;
        }
        // Returning true for every code, including unknown ones, stops the Handler from also
        // calling its own handleMessage.
        return true;
    }

}

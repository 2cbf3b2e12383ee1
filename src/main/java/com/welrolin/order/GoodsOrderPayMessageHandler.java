/*
 * Dispatches the pay screen's handler messages, which the Volley listeners and Alipay runnables
 * post. Codes 1, 2, 3, 5 and 16 toast their text, and code 6 stores and renders order details.
 * Codes 8, 19 and 7 form the Alipay path: account check, then the order string, then the payment
 * result. Code 9 builds and sends a signed WeChat pay request, 17 and 18 report the server pay
 * result, and 20 reports a key failure. The static orderId and propertyId are shared with the
 * activity.
 */
package com.welrolin.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welrolin.R;
import com.welrolin.sdk.alipay.AlipayResult;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.convert.adapter.OrderRecordAdapter;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.order.model.AlipayKeyResult;
import com.welrolin.order.model.WxPrepayResult;
import com.welrolin.security.CryptoUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.security.SecureRandom;

final class GoodsOrderPayMessageHandler implements Handler.Callback {
    
    final GoodsOrderPayActivity activity;
    
    GoodsOrderPayMessageHandler(final GoodsOrderPayActivity goodsOrderPayActivity) {
        activity = goodsOrderPayActivity;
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


                }
                break;

            case 5:
                if (msg.obj != null)
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                break;

            case 6:
                if (msg.obj != null) {
                    activity.orderDetails = (OrderDetails) msg.obj;
                    GoodsOrderPayActivity.showOrderDetails(activity, activity.orderDetails);
                    // After the details are rendered, the current payType is applied again so the
                    // selection reflects the loaded order.
                    activity.selectPayType(activity.payType);

                }
                break;

            case 7:
                if (msg.obj != null) {
                    // AlipayResult parses the raw SDK result string, and only its resultStatus is
                    // read here.
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = alipayResult.resultStatus;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.pay_ok));
                        OrderRecordAdapter.openOrderActivity(GoodsOrderPayActivity.orderId, GoodsOrderPayActivity.propertyId, activity);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.pay_in));
                        } else {
                            // Any other status, including a null one, gets the generic failure
                            // toast.
                            ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.pay_error));
                        }
                    }
                }
                break;

            case 8:
                if (msg.obj != null) {
                    // The account-check runnable sends a boxed Boolean, and this cast unboxes it.
                    boolean checkAccountIfExist = (boolean) msg.obj;
                    if (checkAccountIfExist) {
                        // Requests Alipay payment info for the static orderId.
                        GoodsOrderPayActivity.requestAlipayInfo(activity, GoodsOrderPayActivity.orderId);
                    } else {
                        ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.support_alipay_error));
                    }
                }
                break;

            case 9:
                if (msg.obj != null) {
                    WxPrepayResult.WxPrepay wxPrepay = (WxPrepayResult.WxPrepay) msg.obj;
                    // 微信客户端需支持支付接口
                    boolean isSupport = activity.wxApi.getWXAppSupportAPI() >= 570425345;
                    if (isSupport) {
                        PayReq req = new PayReq();
                        req.appId = ShareAppConfig.appId;
                        req.partnerId = "YOUR_WX_PARTNER_ID";
                        req.prepayId = wxPrepay.getPrepayId();
                        // A new nonce is drawn from a fresh SecureRandom for each request, with a
                        // length argument of 32.
                        req.nonceStr = CryptoUtil.randomString(32, new SecureRandom());
                        // The timestamp is in whole seconds; for example, 1700000123456 ms becomes
                        // "1700000123".
                        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                        req.packageValue = "Sign=WXPay";
                        // The signed string lists the parameters in ascending name order (appid,
                        // noncestr, package, partnerid, prepayid, timestamp) and appends key last.
                        // Each value must equal the one set on req, or the signature will not
                        // match.
                        String sign = "appid=" + ShareAppConfig.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                                + "&partnerid=YOUR_WX_PARTNER_ID"
                                + "&prepayid=" + wxPrepay.getPrepayId() + "&timestamp=" + req.timeStamp
                                + "&key=" + wxPrepay.getKey();
                        // The upper-cased MD5 digest of that string becomes the request signature.
                        req.sign = CryptoUtil.md5(sign, "UTF-8").toUpperCase();

                        // sendReq passes the signed request to the installed WeChat client.
                        activity.wxApi.sendReq(req);
                    } else {
                        ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.support_wx_pay_error));
                    }
                }
                break;

            case 16:
                if (msg.obj != null)
                    ToastUtil.getInstance().showToast(activity, msg.obj.toString());
                break;

            case 17:
                // Only payType 0 also opens the order record; every payType then shows the success
                // toast and closes this screen.
                if (activity.payType == 0) {
                    OrderRecordAdapter.openOrderActivity(GoodsOrderPayActivity.orderId, GoodsOrderPayActivity.propertyId, activity);
                }
                ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.pay_ok));
                activity.finish();
                break;

            case 18:
                // The server message carried in obj is ignored, and a fixed failure string is
                // shown.
                ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.pay_error));
                break;

            case 19:
                if (msg.obj != null) {
                    AlipayKeyResult.AlipayKey alipayKey = (AlipayKeyResult.AlipayKey) msg.obj;
                    final String orderInfo = alipayKey.getKey();   // 订单信息
                    // The order string from the key response is handed to startAlipay together
                    // with the activity.
                    GoodsOrderPayActivity.startAlipay(activity, orderInfo);
                }
                break;

            case 20:
                ToastUtil.getInstance().showToast(activity, activity.getResources().getString(R.string.alipay_auth_error));
                break;
        }
        // Returning true for every code marks each message as handled.
        return true;
    }

}

/*
 * Shows a submitted order and pays it by balance, WeChat or Alipay. onCreate binds the views,
 * registers the WeChat API, stores the order id and property id from the intent in static fields,
 * and requests the order detail. showOrderDetails fills the view and only then enables the pay
 * button. The checked box sets payType, and the pay button either posts a balance payment,
 * requests a WeChat prepay id, or starts an Alipay account check on a new thread.
 * requestAlipayInfo and startAlipay are static helpers for the Alipay path.
 */
package com.welrolin.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.config.ShareAppConfig;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.OrderDetails;
import com.welrolin.convert.vo.ConvertRecordDetailJson;
import com.welrolin.order.model.AlipayKeyResult;
import com.welrolin.order.model.OrderPayResult;
import com.welrolin.order.model.WxPrepayResult;
import com.android.volley.Request;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.math.BigDecimal;
import java.util.HashMap;

public class GoodsOrderPayActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Created and registered with ShareAppConfig.WX_APP_ID in onCreate, before any payment can
   * start.
   */
  com.tencent.mm.opensdk.openapi.IWXAPI wxApi;
  TextView goodsNameText;
  TextView goodsPriceText;
  TextView goodsCountText;
  TextView totalPriceText;
  private TextView myBalanceText;
  TextView usableBalanceText;
  private CheckBox userPayCheckBox;
  private CheckBox wxPayCheckBox;
  private CheckBox aliPayCheckBox;
  TextView postageText;
  private LinearLayout payTypeLayout;
  Button payButton;
  private TextView topMenuText;
  private TextView topMoreText;
  private TextView topTitleText;
  OrderDetails orderDetails;
  /**
   * 0 is balance, 1 is WeChat and 2 is Alipay, matching the checkbox ids in onClick. It starts at
   * 0, which agrees with selectPayType(0) in onCreate.
   */
  int payType = 0;
  /**
   * Static, so the value is shared by every instance, and each onCreate overwrites it.
   */
  public static String orderId;
  public static int propertyId;
  Handler handler = new Handler(new GoodsOrderPayMessageHandler(this));

  /**
   * GETs the Alipay pay info for payOrderId, with the token and order id in the query string.
   * Unlike the order calls, it shows no loading dialog.
   */
  static void requestAlipayInfo(GoodsOrderPayActivity activity, String payOrderId)
  {
    String url = "https://api.store.example/api/app/getAliPayInfo?access_token=" + UserUtil.getToken(activity) + "&orderId=" + payOrderId;
    AlipayKeyResponseListener responseListener = new AlipayKeyResponseListener(activity);
    AlipayKeyErrorListener errorListener = new AlipayKeyErrorListener(activity);
    GsonRequest request = new GsonRequest(Request.Method.GET, url, AlipayKeyResult.class, null, responseListener, errorListener);
    VolleyManager.getInstance().getRequestQueue().add(request);
  }

  static void showOrderDetails(GoodsOrderPayActivity activity, OrderDetails details)
  {
    // The pay button gets its listener only here, so it does nothing until the order detail has
    // been shown.
    activity.payButton.setOnClickListener(activity);
    activity.goodsNameText.setText(details.getGoodsName());
    activity.goodsCountText.setText(String.valueOf(details.getGoodsNum()));
    activity.goodsPriceText.setText("\uffe5" + details.getPrice());
    activity.postageText.setText("\uffe5" + details.getPostage());
    activity.totalPriceText.setText("\uffe5" + details.getOrderPrice().toPlainString());
    activity.usableBalanceText.setText(CommonString.getTowDouble(details.getRemainMoney()));
  }

  static void startAlipay(GoodsOrderPayActivity activity, String payInfo)
  {
    // Runs the payment runnable on a new thread, which keeps it off the UI thread.
    AlipayPayRunnable payRunnable = new AlipayPayRunnable(activity, payInfo);
    new Thread(payRunnable).start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.goods_order_pay);
    this.postageText = ((TextView)findViewById(R.id.tv_good_postage));
    this.payButton = ((Button)findViewById(R.id.btn_pay));
    this.payTypeLayout = ((LinearLayout)findViewById(R.id.layout_pay_type));
    this.aliPayCheckBox = ((CheckBox)findViewById(R.id.cb_ali_pay));
    this.wxPayCheckBox = ((CheckBox)findViewById(R.id.cb_wx_pay));
    this.userPayCheckBox = ((CheckBox)findViewById(R.id.cb_user_pay));
    this.usableBalanceText = ((TextView)findViewById(R.id.tv_balance_usable));
    this.myBalanceText = ((TextView)findViewById(R.id.tv_my_balance));
    this.totalPriceText = ((TextView)findViewById(R.id.tv_good_total_price));
    this.goodsCountText = ((TextView)findViewById(R.id.tv_good_count));
    this.goodsPriceText = ((TextView)findViewById(R.id.tv_good_price));
    this.goodsNameText = ((TextView)findViewById(R.id.tv_good_name));
    this.topMenuText = ((TextView)findViewById(R.id.top_menu));
    this.topMoreText = ((TextView)findViewById(R.id.top_more));
    this.topTitleText = ((TextView)findViewById(R.id.top_title));
    this.topMenuText.setText("         ");
    this.topMoreText.setText("");
    this.topTitleText.setText(R.string.order_pay);
    this.wxPayCheckBox.setOnClickListener(this);
    this.userPayCheckBox.setOnClickListener(this);
    this.aliPayCheckBox.setOnClickListener(this);
    this.topMenuText.setOnClickListener(this);
    selectPayType(0);
    this.wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, ShareAppConfig.WX_APP_ID);
    this.wxApi.registerApp(ShareAppConfig.WX_APP_ID);
    orderId = getIntent().getStringExtra("OrderId");
    // A missing extra gives 0.
    propertyId = getIntent().getIntExtra("PorpeityId", 0);
    String url = "https://api.store.example/api/app/convertRecordDetail?access_token=" + UserUtil.getToken(this) + "&orderId=" + orderId;
    ConvertRecordDetailResponseListener responseListener = new ConvertRecordDetailResponseListener(this);
    ConvertRecordDetailErrorListener errorListener = new ConvertRecordDetailErrorListener(this);
    GsonRequest request = new GsonRequest(Request.Method.GET, url, ConvertRecordDetailJson.class, null, responseListener, errorListener);
    VolleyManager.getInstance().getRequestQueue().add(request);
  }

  final void selectPayType(int payType)
  {
    // Leaves exactly one box checked for 0, 1 or 2, and any other value changes nothing. A click
    // toggles a CheckBox before onClick runs, so re-checking here stops a second click on the
    // chosen box from clearing it.
    if (payType == 0)
    {
      this.userPayCheckBox.setChecked(true);
      this.aliPayCheckBox.setChecked(false);
      this.wxPayCheckBox.setChecked(false);
    }
    if (payType == 2)
    {
      this.aliPayCheckBox.setChecked(true);
      this.wxPayCheckBox.setChecked(false);
      this.userPayCheckBox.setChecked(false);
    }
    if (payType == 1)
    {
      this.aliPayCheckBox.setChecked(false);
      this.userPayCheckBox.setChecked(false);
      this.wxPayCheckBox.setChecked(true);
    }
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.cb_user_pay:
      this.payType = 0;
      selectPayType(0);
      break;
    case R.id.cb_wx_pay:
      this.payType = 1;
      selectPayType(1);
      break;
    case R.id.cb_ali_pay:
      this.payType = 2;
      selectPayType(2);
      break;
    case R.id.btn_pay:
      switch (this.payType)
      {
      case 0:
      {
        // Compares price times count, without postage, to the remaining money, and orderDetails
        // must be non-null by now. For example, price 10, count 3 and balance 25 give 30 > 25, so
        // a toast is shown and no request is sent.
        if (new BigDecimal(this.orderDetails.getPrice() * this.orderDetails.getGoodsNum()).compareTo(new BigDecimal(this.orderDetails.getRemainMoney().doubleValue())) == 1)
        {
          ToastUtil.getInstance().showToast(this, getResources().getString(R.string.user_pay_error));
          break;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        HashMap params = new HashMap();
        params.put("access_token", UserUtil.getToken(this));
        UserUtil.getToken(this);
        params.put("orderId", orderId);
        params.put("payType", "0");
        loadingDialog.setCancelable(false);
        loadingDialog.setMillisInFuture(5000L);
        loadingDialog.setTitle("正在支付");
        if (!loadingDialog.isShowing())
          loadingDialog.show();
        String url = "https://api.store.example/api/app/payOrder";
        OrderPayResponseListener responseListener = new OrderPayResponseListener(this, loadingDialog);
        OrderPayErrorListener errorListener = new OrderPayErrorListener(this, loadingDialog);
        // The token is sent in the form body here rather than in the URL.
        GsonRequest request = new GsonRequest(Request.Method.POST, url, OrderPayResult.class, params, responseListener, errorListener);
        VolleyManager.getInstance().getRequestQueue().add(request);
        break;
      }
      case 1:
      {
        // The token and order id go in the query string, and no loading dialog is shown.
        String url = "https://api.store.example/api/app/getWeixinPrepayId?access_token=" + UserUtil.getToken(this) + "&orderId=" + orderId;
        WxPrepayResponseListener responseListener = new WxPrepayResponseListener(this);
        WxPrepayErrorListener errorListener = new WxPrepayErrorListener(this);
        GsonRequest request = new GsonRequest(Request.Method.GET, url, WxPrepayResult.class, null, responseListener, errorListener);
        VolleyManager.getInstance().getRequestQueue().add(request);
        break;
      }
      case 2:
      {
        // The account check runs on a new thread rather than the UI thread.
        AlipayAccountCheckRunnable accountCheck = new AlipayAccountCheckRunnable(this);
        new Thread(accountCheck).start();
        break;
      }
      default:
        break;
      }
      break;
    case R.id.top_menu:
      showExitDialog();
      break;
    default:
      break;
    }
  }

  private void showExitDialog()
  {
    CommonDialog.Builder builder = new CommonDialog.Builder(this);
    builder.setMessage("支付尚未完成，是否确定要退出");
    builder.setTitle("提示");
    // The confirm listener handles the yes button and the dismiss listener the no button. Because
    // setCancelable(false) is set, one of the two buttons must be pressed.
    builder.setPositiveButton("是", new PayConfirmClickListener(this));
    builder.setNegativeButton("否", new PayDialogDismissListener(this));
    builder.setCancelable(false);
    builder.create().show();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Every key returns false so default handling continues, but back also opens the exit
    // confirmation.
    if (keyCode == KeyEvent.KEYCODE_BACK)
      showExitDialog();
    return false;
  }
}

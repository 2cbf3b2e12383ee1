/*
 * Lets the user confirm an exchange order for one goods item and send it to the server. onCreate
 * reads the GoodsItem from the intent and requests the user's exchange info. showOrderInfo then
 * binds the form, shows only the sections that suit the goods property id, and fills in prices and
 * balance. onClick changes the count and the shown total, opens the address or Alipay binding
 * screens, and on confirm checks stock and purchase limits before submitOrder posts the order.
 * onActivityResult either takes the returned address or reloads the user info from the server.
 */
package com.welrolin.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.address.ReceiptAddressActivity;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.Constant;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.convert.model.GoodsItem;
import com.welrolin.convert.model.Order;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.order.model.ConvertUserInfo;
import com.welrolin.order.model.ConvertUserInfoJson;
import com.welrolin.order.model.OrderJson;
import com.android.volley.Request;
import com.lanterel.androidvolleyutils.GsonPostRequest;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;

public class GoodsOrderActivity extends BaseActivity
  implements View.OnClickListener
{
  TextView goodsNameText;
  ImageButton countAddButton;
  TextView countText;
  ImageButton countMinusButton;
  TextView addressText;
  RelativeLayout addressLayout;
  TextView telText;
  TextView alipayNameText;
  RelativeLayout alipayLayout;
  TextView confirmText;
  RelativeLayout telLayout;
  EditText remarksEdit;
  LinearLayout remarksLayout;
  TextView balanceText;
  TextView totalPriceText;
  TextView priceText;
  TextView topMenuText;
  /**
   * The count buttons and the confirm button read this, so neither may be pressed before it is
   * set.
   */
  ConvertUserInfo userInfo;
  GoodsItem goodsItem;
  /**
   * Copied from goodsItem in onCreate. The confirm button uses it to choose which checks run and
   * which endpoint flag is sent.
   */
  int goodsPropertyId;
  private TextView topMoreText;
  private TextView topTitleText;
  TextView postageText;
  /**
   * Upper bound for the add button. The minus button stops at 1, so count always stays between 1
   * and 99.
   */
  private int maxCount = 99;
  /**
   * Starts at 1 and is shown in countText. The confirm button and submitOrder read the number back
   * from countText, not from this field, so the two must stay in step.
   */
  int count = 1;
  Handler handler = new Handler(new GoodsOrderMessageHandler(this));
  public Order order;

  // Binds the order form views and fills them from the loaded user info.
  static void showOrderInfo(GoodsOrderActivity activity, int propertyId, ConvertUserInfo info)
  {
    activity.postageText = ((TextView)activity.findViewById(R.id.tv_good_postage));
    activity.confirmText = ((TextView)activity.findViewById(R.id.tv_affirm_conversion));
    activity.alipayLayout = ((RelativeLayout)activity.findViewById(R.id.layout_alipay));
    activity.alipayNameText = ((TextView)activity.findViewById(R.id.tv_good_alipay_name));
    activity.telText = ((TextView)activity.findViewById(R.id.tv_order_tel));
    activity.addressLayout = ((RelativeLayout)activity.findViewById(R.id.layout_entity));
    activity.addressText = ((TextView)activity.findViewById(R.id.tv_good_receipt_address));
    activity.countMinusButton = ((ImageButton)activity.findViewById(R.id.iv_count_minus));
    activity.countText = ((TextView)activity.findViewById(R.id.tv_good_count));
    activity.countAddButton = ((ImageButton)activity.findViewById(R.id.iv_count_add));
    activity.goodsNameText = ((TextView)activity.findViewById(R.id.tv_good_name));
    activity.telLayout = ((RelativeLayout)activity.findViewById(R.id.layout_order_tel));
    activity.remarksLayout = ((LinearLayout)activity.findViewById(R.id.layout_order_remarks));
    activity.balanceText = ((TextView)activity.findViewById(R.id.tv_available_balance));
    activity.totalPriceText = ((TextView)activity.findViewById(R.id.tv_total_prices));
    activity.remarksEdit = ((EditText)activity.findViewById(R.id.et_order_remarks));
    activity.priceText = ((TextView)activity.findViewById(R.id.tv_good_price));
    activity.countText.setText(String.valueOf(activity.count));
    // Each branch shows only the rows the goods type needs. Physical goods show the address and
    // remarks, Alipay goods show the Alipay row, and top-up goods show the phone row.
    if (propertyId == Constant.GOODS_TYPE_PHYSICS)
    {
      activity.addressLayout.setVisibility(View.VISIBLE);
      activity.alipayLayout.setVisibility(View.GONE);
      activity.telLayout.setVisibility(View.GONE);
      activity.remarksLayout.setVisibility(View.VISIBLE);
      activity.countAddButton.setOnClickListener(activity);
      activity.countMinusButton.setOnClickListener(activity);
    }
    else if (propertyId == Constant.GOODS_TYPE_ALIPAY)
    {
      activity.alipayLayout.setVisibility(View.VISIBLE);
      activity.telLayout.setVisibility(View.GONE);
      activity.addressLayout.setVisibility(View.GONE);
      activity.countAddButton.setOnClickListener(activity);
      activity.countMinusButton.setOnClickListener(activity);
      activity.remarksLayout.setVisibility(View.GONE);
    }
    else if ((propertyId != Constant.GOODS_TYPE_TFARE) && (propertyId != Constant.GOODS_TYPE_TFLOW))
    {
      if ((propertyId == Constant.GOODS_TYPE_VIRTUAL) || (propertyId == Constant.GOODS_TYPE_CROWDFUNDING))
      {
        activity.addressLayout.setVisibility(View.VISIBLE);
        activity.alipayLayout.setVisibility(View.GONE);
        activity.telLayout.setVisibility(View.GONE);
        activity.countAddButton.setOnClickListener(activity);
        activity.countMinusButton.setOnClickListener(activity);
        activity.remarksLayout.setVisibility(View.GONE);
      }
    }
    else
    {
      activity.telLayout.setVisibility(View.VISIBLE);
      activity.addressLayout.setVisibility(View.GONE);
      activity.alipayLayout.setVisibility(View.GONE);
      activity.countAddButton.setOnClickListener(activity);
      activity.countMinusButton.setOnClickListener(activity);
      activity.remarksLayout.setVisibility(View.GONE);
    }
    activity.remarksEdit.setOnEditorActionListener(new EnterKeyEditorListener(activity));
    activity.alipayLayout.setOnClickListener(activity);
    activity.addressLayout.setOnClickListener(activity);
    activity.confirmText.setOnClickListener(activity);
    // topMenuText is bound in onCreate, not here, so this method must run after onCreate.
    activity.topMenuText.setOnClickListener(activity);
    activity.goodsNameText.setText(activity.goodsItem.getGoodsName());
    // BigDecimal.toPlainString keeps large balances out of the exponent form that Double.toString
    // would print.
    activity.balanceText.setText("\uffe5" + BigDecimal.valueOf(info.getRemainMoney().doubleValue()).toPlainString());
    activity.telText.setText(info.getTel());
    activity.addressText.setText(info.getAddress());
    activity.alipayNameText.setText(info.getZhifubao());
    activity.postageText.setText("\uffe5" + activity.goodsItem.getGoodsPostage());
    // Postage is added to each unit before the sum is multiplied. For example, price 10, postage 5
    // and count 2 give 2 × 15 = 30.
    Double total = CommonString.mul(activity.count, CommonString.add(activity.goodsItem.getGoodsPrice(), activity.goodsItem.getGoodsPostage()));
    activity.totalPriceText.setText("\uffe5" + total.toString());
    // compareTo returns 1 only when the left side is larger, so the red colour marks an amount
    // above the remaining money.
    if (BigDecimal.valueOf(activity.goodsItem.getGoodsPrice()).compareTo(BigDecimal.valueOf(info.getRemainMoney().doubleValue())) == 1)
      activity.totalPriceText.setTextColor(activity.getResources().getColor(R.color.share_word_red));
    else
      activity.totalPriceText.setTextColor(activity.getResources().getColor(R.color.input_title_font));
    activity.priceText.setText("\uffe5" + activity.goodsItem.getGoodsPrice());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.goods_order);
    this.goodsItem = ((GoodsItem)getIntent().getSerializableExtra("goodsItem"));
    this.goodsPropertyId = this.goodsItem.getGoodsPorpeityId().intValue();
    this.topMenuText = ((TextView)findViewById(R.id.top_menu));
    this.topMoreText = ((TextView)findViewById(R.id.top_more));
    this.topTitleText = ((TextView)findViewById(R.id.top_title));
    this.topMenuText.setText("         ");
    this.topMoreText.setText("");
    this.topTitleText.setText(R.string.order_affirm);
    loadConvertUserInfo(String.valueOf(this.goodsItem.getGoodsId()));
  }

  @Override
  public void onClick(View v)
  {
    // This is the step for both count buttons: each press adds or removes one unit price plus one
    // postage.
    Double unitPriceWithPostage = CommonString.add(this.goodsItem.getGoodsPrice(), this.goodsItem.getGoodsPostage());
    switch (v.getId())
    {
    case R.id.top_menu:
      finish();
      break;
    case R.id.iv_count_minus:
      if (this.count > 1)
      {
        // Starts from the shown total after dropping its first character, the currency sign, so
        // the text must keep that one-character prefix. For example, ￥45.0 minus 15 gives 30.0 as
        // count goes from 3 to 2.
        Double shownTotal = Double.valueOf(this.totalPriceText.getText().toString().substring(1));
        this.count = (-1 + this.count);
        Double newTotal = CommonString.sub(shownTotal, unitPriceWithPostage);
        if (BigDecimal.valueOf(newTotal.doubleValue()).compareTo(BigDecimal.valueOf(this.userInfo.getRemainMoney().doubleValue())) == 1)
          this.totalPriceText.setTextColor(getResources().getColor(R.color.share_word_red));
        else
          this.totalPriceText.setTextColor(getResources().getColor(R.color.input_title_font));
        this.totalPriceText.setText("\uffe5" + newTotal.toString());
        this.countText.setText(String.valueOf(this.count));
      }
      break;
    case R.id.iv_count_add:
      if (this.count < this.maxCount)
      {
        // Same parse as the minus case. For example, ￥15.0 plus 15 gives ￥30.0 as count goes from
        // 1 to 2.
        Double shownTotal = Double.valueOf(this.totalPriceText.getText().toString().substring(1));
        this.count = (1 + this.count);
        Double newTotal = CommonString.add(shownTotal, unitPriceWithPostage);
        this.totalPriceText.setText("\uffe5" + newTotal.toString());
        if (BigDecimal.valueOf(newTotal.doubleValue()).compareTo(BigDecimal.valueOf(this.userInfo.getRemainMoney().doubleValue())) == 1)
          this.totalPriceText.setTextColor(getResources().getColor(R.color.share_word_red));
        else
          this.totalPriceText.setTextColor(getResources().getColor(R.color.input_title_font));
        this.countText.setText(String.valueOf(this.count));
      }
      break;
    case R.id.layout_entity:
    {
      Intent addressIntent = new Intent(this, ReceiptAddressActivity.class);
      addressIntent.putExtra("isOrder", true);
      // Request code 7 is matched in onActivityResult, which takes the chosen address back into
      // the form.
      startActivityForResult(addressIntent, 7);
      break;
    }
    case R.id.layout_alipay:
    {
      Intent bindAlipayIntent = new Intent(this, BindAlipayTelActivity.class);
      // Request code 8 is matched in onActivityResult, where RESULT_OK triggers a reload of the
      // user info.
      startActivityForResult(bindAlipayIntent, 8);
      break;
    }
    case R.id.tv_affirm_conversion:
    {
      BigDecimal.valueOf(Double.valueOf(this.totalPriceText.getText().toString().replace('\uffe5', ' ').trim()).doubleValue());
      BigDecimal.valueOf(this.userInfo.getRemainMoney().doubleValue());
      // Alipay goods need a non-empty payName, remaining stock of at least the count, and a count
      // within the user's buy limit. Only then do they go out with endpoint flag 0.
      if (this.goodsPropertyId == Constant.GOODS_TYPE_ALIPAY)
      {
        if ((this.userInfo.getPayName() == null) || (this.userInfo.getPayName().isEmpty()))
        {
          showBindAlipayDialog();
          break;
        }
        String.valueOf(this.goodsItem.getGoodsName());
        String.valueOf(this.goodsItem.getGoodsRemainNums());
        // Stock check: the goods' remaining quantity must be at least the count shown.
        if (Integer.valueOf(this.countText.getText().toString()).intValue() <= this.goodsItem.getRemainNum().intValue())
        {
          // Per-user limit, taken from the loaded user info.
          if (Integer.valueOf(this.countText.getText().toString()).intValue() <= this.userInfo.getBuyNum().intValue())
          {
            if ((this.userInfo.getPayName() == null) || (this.userInfo.getPayName().isEmpty()))
            {
              showBindAlipayDialog();
              break;
            }
            submitOrder(0);
            break;
          }
          ToastUtil.getInstance().showToast(this, R.string.goods_count_exceed);
          break;
        }
        ToastUtil.getInstance().showToast(this, R.string.goods_remain_nums_lack);
        break;
      }
      String.valueOf(this.goodsItem.getGoodsName());
      String.valueOf(this.goodsItem.getGoodsRemainNums());
      if (Integer.valueOf(this.countText.getText().toString()).intValue() <= this.goodsItem.getRemainNum().intValue())
      {
        if (Integer.valueOf(this.countText.getText().toString()).intValue() <= this.userInfo.getBuyNum().intValue())
        {
          // Goods other than physical, virtual and crowdfunding need no address, so they are sent
          // at once with flag 1.
          if ((this.goodsPropertyId != Constant.GOODS_TYPE_PHYSICS) && (this.goodsPropertyId != Constant.GOODS_TYPE_VIRTUAL) && (this.goodsPropertyId != Constant.GOODS_TYPE_CROWDFUNDING))
          {
            submitOrder(1);
            break;
          }
          String address = this.addressText.getText().toString();
          // An empty address field blocks the order with a toast, since these goods send
          // addressText as the address.
          if ((address == null) || (address.length() <= 0))
          {
            ToastUtil.getInstance().showToast(this, R.string.not_set_default_address);
            break;
          }
          submitOrder(1);
          break;
        }
        ToastUtil.getInstance().showToast(this, R.string.goods_count_exceed);
        break;
      }
      ToastUtil.getInstance().showToast(this, R.string.goods_remain_nums_lack);
      break;
    }
    default:
      break;
    }
  }

  /**
   * Posts the order. endpointFlag 0 selects commitOrder and any other value selects commitOrderNew.
   * The fields sent depend on the goods property id, and an unmatched id sends only the base goods
   * fields.
   */
  private void submitOrder(int endpointFlag)
  {
    LoadingDialog loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable(false);
    loadingDialog.setMillisInFuture(5000L);
    loadingDialog.setTitle("正在提交订单");
    if (!loadingDialog.isShowing())
      loadingDialog.show();
    // The token goes in the query string, and the order fields go in the form params.
    String url = "https://api.store.example/api/app/commitOrder?access_token=" + UserUtil.getToken(this);
    if (endpointFlag != 0)
      url = "https://api.store.example/api/app/commitOrderNew?access_token=" + UserUtil.getToken(this);
    OrderSubmitResponseListener responseListener = new OrderSubmitResponseListener(this, loadingDialog);
    OrderSubmitErrorListener errorListener = new OrderSubmitErrorListener(this, loadingDialog);
    HashMap params = new HashMap();
    // These base fields are sent for every goods type. goodsNum is the text of countText.
    params.put("goodsId", String.valueOf(this.goodsItem.getGoodsId()));
    String.valueOf(this.goodsItem.getGoodsId());
    params.put("goodsTypeId", String.valueOf(this.goodsItem.getGoodsTypeId()));
    String.valueOf(this.goodsItem.getGoodsTypeId());
    params.put("goodsNum", this.countText.getText().toString());
    this.countText.getText().toString();
    params.put("price", String.valueOf(this.goodsItem.getGoodsPrice()));
    String.valueOf(this.goodsItem.getGoodsPrice());
    if (this.goodsItem.getGoodsPorpeityId().intValue() == Constant.GOODS_TYPE_PHYSICS)
    {
      params.put("address", this.addressText.getText().toString());
      params.put("name", this.userInfo.getName());
      params.put("tel", this.userInfo.getTel());
      params.put("userRemark", this.remarksEdit.getText().toString().trim());
      // postcode is always sent, as an empty string when it is missing or blank, so the key is
      // present either way.
      if ((this.userInfo.getPostcode() != null) && (this.userInfo.getPostcode().trim().length() != 0))
        params.put("postcode", this.userInfo.getPostcode());
      else
        params.put("postcode", "");
    }
    else if ((this.goodsItem.getGoodsPorpeityId().intValue() == Constant.GOODS_TYPE_VIRTUAL) || (this.goodsItem.getGoodsPorpeityId().intValue() == Constant.GOODS_TYPE_CROWDFUNDING))
    {
      // Virtual and crowdfunding goods send the same delivery fields as physical goods, except
      // userRemark.
      params.put("address", this.addressText.getText().toString());
      new StringBuilder("地址：").append(this.addressText.getText().toString());
      params.put("name", this.userInfo.getName());
      params.put("tel", this.userInfo.getTel());
      if ((this.userInfo.getPostcode() == null) || (this.userInfo.getPostcode().trim().length() == 0))
        params.put("postcode", "");
      else
        params.put("postcode", this.userInfo.getPostcode());
    }
    else if (this.goodsItem.getGoodsPorpeityId().intValue() == Constant.GOODS_TYPE_ALIPAY)
    {
      // Alipay goods send the bound account details from userInfo instead of any delivery fields.
      params.put("zhifubao", this.userInfo.getZhifubao());
      params.put("payName", this.userInfo.getPayName());
    }
    else if ((this.goodsItem.getGoodsPorpeityId().intValue() == Constant.GOODS_TYPE_TFARE) || (this.goodsItem.getGoodsPorpeityId().intValue() == Constant.GOODS_TYPE_TFLOW))
    {
      // Top-up goods send the stored phone number under the key mobile.
      params.put("mobile", this.userInfo.getTel());
    }
    try
    {
      // The constructor can throw UnsupportedEncodingException while encoding params. In that case
      // nothing is queued and a toast is shown.
      GsonPostRequest request = new GsonPostRequest(url, OrderJson.class, params, responseListener, errorListener);
      VolleyManager.getInstance().getRequestQueue().add(request);
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      ToastUtil.getInstance().showToast(this, R.string.params_encoding_error);
    }
  }

  /**
   * Called from onCreate and again from onActivityResult whenever the form must be refreshed from
   * the server. Both listeners receive the non-cancelable loading dialog.
   */
  private void loadConvertUserInfo(String goodsId)
  {
    LoadingDialog loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable(false);
    loadingDialog.setMillisInFuture(5000L);
    if (!loadingDialog.isShowing())
      loadingDialog.show();
    String url = "https://api.store.example/api/app/convertUserInfo?access_token=" + UserUtil.getToken(this) + "&goodsId=" + goodsId;
    ConvertUserInfoResponseListener responseListener = new ConvertUserInfoResponseListener(this, loadingDialog);
    ConvertUserInfoErrorListener errorListener = new ConvertUserInfoErrorListener(this, loadingDialog);
    // The token and goodsId go in the query string, so the params map is null.
    GsonRequest request = new GsonRequest(Request.Method.GET, url, ConvertUserInfoJson.class, null, responseListener, errorListener);
    VolleyManager.getInstance().getRequestQueue().add(request);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    switch (requestCode)
    {
    case 7:
      // Any result other than RESULT_OK leaves the form unchanged.
      if (resultCode == RESULT_OK)
      {
        if (data != null)
        {
          String address = data.getStringExtra("address");
          String tel = data.getStringExtra("tel");
          String name = data.getStringExtra("name");
          String postcode = data.getStringExtra("postcode");
          // A null or empty address falls back to a full reload instead of writing an empty value
          // into the form.
          if ((address == null) || (address.length() == 0))
          {
            loadConvertUserInfo(String.valueOf(this.goodsItem.getGoodsId()));
            break;
          }
          this.addressText.setText(address);
          // Keeps userInfo in step with the form, because submitOrder reads name, tel and postcode
          // from userInfo but reads the address from addressText.
          this.userInfo.setAddress(address);
          this.userInfo.setName(name);
          this.userInfo.setTel(tel);
          this.userInfo.setPostcode(postcode);
          break;
        }
        loadConvertUserInfo(String.valueOf(this.goodsItem.getGoodsId()));
      }
      break;
    case 8:
      if (resultCode == RESULT_OK)
        loadConvertUserInfo(String.valueOf(this.goodsItem.getGoodsId()));
      break;
    default:
      break;
    }
    // super runs after this class's own handling, for every request code.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Shown by the confirm button when Alipay goods have no payName. The dismiss listener sits in
   * the positive slot and the bind listener in the negative slot, so the listener classes, not the
   * slots, decide what each button does.
   */
  private void showBindAlipayDialog()
  {
    CommonDialog.Builder builder = new CommonDialog.Builder(this);
    builder.setMessage("亲，兑换支付宝充值，请先绑定喔");
    builder.setTitle("提示");
    builder.setPositiveButton("取消", new OrderDialogDismissListener(this));
    builder.setNegativeButton("确定", new BindAlipayClickListener(this));
    builder.setCancelable(false);
    builder.create().show();
  }
}

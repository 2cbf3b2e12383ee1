/*
 * Binds a list of ConvertType products to rows in a ConvertCenterActivity list and routes a tap on
 * a row or its convert button to the matching exchange screen. getView fills each row and tags its
 * button with the row position, so both the item click and the button click end up in clickItem.
 * clickItem checks the phone number cached on disk; if it is empty, it first fetches account info
 * with a Volley POST, saves it and notifies IGetUserInfo before going on. skipToConvertByType then
 * dispatches on the product type. Alipay goes through a bank-card lookup before the withdraw
 * screen opens, while data-traffic and phone-bill products open their screens with operator extras
 * from the shared ComOperator.
 */
package com.welrolin.convert.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.https.json.AccountInfoJson;
import com.welrolin.common.https.json.BankCardData;
import com.welrolin.common.https.json.BankCardJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.CustomRequest;
import com.welrolin.common.net.util.MySingleton;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.UITools;
import com.welrolin.common.view.LoadingDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.convert.ConvertCenterActivity;
import com.welrolin.convert.model.ComOperator;
import com.welrolin.convert.model.ConvertType;
import com.welrolin.my.withdraw.BindAlipayTelActivity;
import com.welrolin.my.ConversionFlowActivity;
import com.welrolin.my.CostPayActivity;
import com.welrolin.my.MyAccountActivity;
import com.welrolin.my.WithDrawActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are inflated with a null parent, so the lint warning about that is silenced for the whole
 * class.
 */
@SuppressLint("InflateParams")
public class TypeListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    /**
     * Shared by every row: images are cached in memory and on disk, ad_img shows while loading, on
     * failure and for an empty URL, and images fade in over 600 ms.
     */
    private static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).showImageOnLoading(R.drawable.ad_img)
            .displayer(new FadeInBitmapDisplayer(600))
            .showImageOnFail(R.drawable.ad_img).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.ad_img).build();
    /**
     * One listener instance serves every row's button; it reads the row position from the button's
     * tag instead of holding a position itself.
     */
    private ConvertBtnClick mConvertBtnClick = new ConvertBtnClick();
    private LayoutInflater mInflater;
    /**
     * Used as the context for inflating rows, dialogs, toasts, reading and saving user data on
     * disk, and opening screens.
     */
    private ConvertCenterActivity mContext;
    /**
     * Kept by reference, not copied; the account-info callback reads this list again by the
     * captured position when the response arrives, so the list's order at that moment decides
     * which product is opened.
     */
    private List<ConvertType> dataList;
    /**
     * Source of the CM, CT and CU extras added to the flow and bill intents.
     */
    private ComOperator mComOperator;
    /**
     * May be null; it is checked before each call.
     */
    private IGetUserInfo mIGetUserInfo;

    public TypeListAdapter(List<ConvertType> listData, ComOperator mComOperator, ConvertCenterActivity context, IGetUserInfo iGetUserInfo) {
        this.mContext = context;
        this.dataList = listData;
        this.mComOperator = mComOperator;
        this.mInflater = LayoutInflater.from(mContext);
        this.mIGetUserInfo = iGetUserInfo;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0; the adapter reads dataList
        // directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and builds a holder only when no recycled view is offered; the holder rides in
        // the view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_convert_item, null);
            ViewHolder holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.valueText = (TextView) convertView.findViewById(R.id.value);
            holder.infoText = (TextView) convertView.findViewById(R.id.info);
            holder.convertBtn = (Button) convertView.findViewById(R.id.convert_btn);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ConvertType convertData = dataList.get(position);
        ImageLoader.getInstance().displayImage(convertData.getProductImgUrl(), holder.img, imageOptions);
        holder.titleText.setText(convertData.getProductName());
        // For example, "10" shows as "10元"; a null or empty amount sets blank text so a recycled
        // row does not keep the previous product's value.
        if(!TextUtils.isEmpty(convertData.getProductMinExchangeAmount())){
            holder.valueText.setText(convertData.getProductMinExchangeAmount() + "元");
        } else {
            holder.valueText.setText("");
        }
        holder.infoText.setText(convertData.getProductSubtitle());
        // Re-set on every bind because a recycled button still carries the position of the row it
        // showed before.
        holder.convertBtn.setTag(position);
        holder.convertBtn.setOnClickListener(mConvertBtnClick); 
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Row taps take the same path as the convert button.
        clickItem(position);
    }
    

    /**
     * position is final because the network callback reads it after this method has returned.
     */
    private void clickItem(final int position) {
        UserInfoData userData = UserUtil.getUserInfoFromDisk(mContext);
        String tel = userData.getTel();
        if (TextUtils.isEmpty(tel)) {
            // No phone number cached: refresh account info from the server first
            final LoadingDialog  dialog = new LoadingDialog(mContext);
            dialog.setCancelable(false);
            dialog.setTitle("正在获取用户数据，请稍后");
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // POSTs the stored access token to fetch account info; a progress dialog that cannot
            // be cancelled covers the wait.
            String url = "https://api.appserver.example/api/app/getAccountInfo";
            Response.Listener<AccountInfoJson> reponseListener = new Response.Listener<AccountInfoJson>() {

                @Override
                public void onResponse(AccountInfoJson response) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    // A null response or an isOk of "error" ends here with only the dialog closed
                    // and no message.
                    if (response == null) {
                    } else {
                        if("error".equals(response.getIsOk())) {
                            
                        } else if ("ok".equals(response.getIsOk())) {
                            UserInfoData data = response.getData();
                            // Saved before anything else so that later clicks find the phone
                            // number on disk and skip this fetch.
                            UserUtil.saveUserInforToDisk(data, mContext);
                            
                            if (mIGetUserInfo != null) {
                                mIGetUserInfo.updateAccount(data);
                            }
                            
                            // The server also has no phone number, so the user is sent to bind one
                            // instead of to the product.
                            if (TextUtils.isEmpty(data.getTel())) {
                                Intent intent = new Intent(mContext,
                                        BindAlipayTelActivity.class);
                                UITools.openWindow(mContext, intent,
                                        R.anim.activity_slide_right_in,
                                        R.anim.activity_slide_left_out);
                            } else {
                                skipToConvertByType(dataList.get(position).getProductType(), dataList.get(position));
                            }
                        }
                    }
                }

            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    // On a network error only a toast is shown; no screen opens.
                    Toast.makeText(mContext, R.string.network_connection_failed, Toast.LENGTH_SHORT).show();
                }
            };
            Map<String, String> params = new HashMap<String, String>();
            params.put("access_token", UserUtil.getToken(mContext));
            // method 1 = POST
            CustomRequest<AccountInfoJson> jsObjRequest = new CustomRequest<AccountInfoJson>(
                    1, url, AccountInfoJson.class, null, params,
                    reponseListener, errorListener);
            // The request is queued on the shared queue and clickItem returns at once; navigation
            // happens in the callbacks.
            MySingleton.getInstance(mContext).getRequestQueue().add(jsObjRequest);
        } else {
            // A cached phone number means no fetch is needed.
            skipToConvertByType(dataList.get(position).getProductType(), dataList.get(position));
        }
    }
    
    protected void skipToConvertByType(String str, ConvertType data) {
        // Matching ignores case, so "alipay" also goes to skipToAlipay; a null type matches
        // nothing and shows the mismatch toast.
        if ("ALIPAY".equalsIgnoreCase(str)) {
            skipToAlipay(data);
        } else if ("MOBILE_DATA_TRAFFIC".equalsIgnoreCase(str)) {
            skipToFlowConvert(data);
        } else if ("MOBILE_BILLS".equalsIgnoreCase(str)) {
            skipToFareConvert(data);
        } else {
            Toast.makeText(mContext, R.string.convert_type_mismatch,
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void skipToFareConvert(ConvertType data) {
        Intent intent = new Intent(mContext, CostPayActivity.class);
        // Both the bill and flow screens receive the product under the "data" extra.
        intent.putExtra("data", data);
        addOperatorIntent(intent);
        UITools.openWindow(mContext, intent,
                R.anim.activity_slide_right_in,
                R.anim.activity_slide_left_out);
    }
    
    private void skipToFlowConvert(ConvertType data) {
        Intent intent = new Intent(mContext, ConversionFlowActivity.class);
        intent.putExtra("data", data);
        addOperatorIntent(intent);
        UITools.openWindow(mContext, intent,
                R.anim.activity_slide_right_in,
                R.anim.activity_slide_left_out);
    }

    /**
     * Reads the operator values from mComOperator at click time, not when the adapter was built.
     */
    private void addOperatorIntent(Intent it) {
        it.putExtra("CM", mComOperator.getCM());
        it.putExtra("CT", mComOperator.getCT());
        it.putExtra("CU", mComOperator.getCU());
    }

    private void skipToAlipay(ConvertType data) {
        Intent intent = new Intent(mContext, WithDrawActivity.class);
        // Opening WithDrawActivity waits until the bank-card lookup has answered.
        getWithdrawAccount(intent, MyAccountActivity.EN_WITHDRAW, data);
    }
    
    private void getWithdrawAccount(final Intent intent, final String type, final ConvertType data) {
        final LoadingDialog  dialog = new LoadingDialog(mContext);
        dialog.setCancelable(false);
        dialog.setTitle("正在获取用户数据，请稍后");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // POSTs the access token to fetch the bound withdrawal account, showing the same progress
        // dialog as the account-info fetch.
        String url = "https://api.appserver.example/api/app/getBankCard";
        Log.v("url-->", url);
        Response.Listener<BankCardJson> reponseListener = new Response.Listener<BankCardJson>() {

            @Override
            public void onResponse(BankCardJson response) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // With no response body, the user gets a toast and is sent to the bind screen with
                // the product attached.
                if (response == null) {
                    Toast.makeText(mContext, R.string.server_connection_failed, Toast.LENGTH_SHORT).show();
                    Intent it = new Intent(mContext, BindAlipayTelActivity.class);
                    it.putExtra("data", data);
                    UITools.openWindow(mContext, it,
                            R.anim.activity_slide_right_in,
                            R.anim.activity_slide_left_out);
                } else {
                    if ("ok".equals(response.getIsOk())) {
                        BankCardData mData = response.getData();
                        // The account code and name go into static Constant fields before the
                        // withdraw screen starts, since they are not passed in the intent.
                        Constant.ALIPAY_ACCOUNT = mData.getCard_code();
                        Constant.ALIPAY_NAME = mData.getCard_name();
                        intent.putExtra("data", data);
                        // Started with startActivity, so there is no slide animation here, unlike
                        // the other screens.
                        mContext.startActivity(intent);
                    } else if("error".equals(response.getIsOk())) {
                        Toast.makeText(mContext, R.string.title_en_withdraw, Toast.LENGTH_SHORT).show();
                        Intent it = new Intent(mContext, BindAlipayTelActivity.class);
                        it.putExtra("data", data);
                        UITools.openWindow(mContext, it,
                                R.anim.activity_slide_right_in,
                                R.anim.activity_slide_left_out);
                    }
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                // A network failure shows a toast only and opens no screen.
                Toast.makeText(mContext, R.string.server_connection_failed, Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserUtil.getToken(mContext));
        // method 1 = POST
        CustomRequest<BankCardJson> jsObjRequest = new CustomRequest<BankCardJson>(
                1, url, BankCardJson.class, null, params,
                reponseListener, errorListener);
        MySingleton.getInstance(mContext).getRequestQueue().add(jsObjRequest);
    }

    private final class ConvertBtnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in getView.
            final int position = (Integer) v.getTag();
            clickItem(position);
        }
        
    }
    
    /**
     * Caches a row's child views so a recycled row is rebound without looking them up again.
     */
    static class ViewHolder {
        ImageView img;
        TextView titleText;
        TextView valueText;
        TextView infoText;
        Button convertBtn;
    }
    
    /**
     * Lets the host screen refresh its account display after fresh account info has been fetched
     * and saved.
     */
    public interface IGetUserInfo {
        void updateAccount(UserInfoData data);
    }

}

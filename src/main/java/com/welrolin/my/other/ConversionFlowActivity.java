/*
 * Lets the user spend account balance on mobile data for their own number. The launching intent
 * carries a ConvertType, whose product items become the data-size choices, and three carrier
 * strings used only to label the phone's operator. onCreate prices the first product, reads the
 * stored user info and compares the balance with the price to decide what the confirm button does.
 * Tapping the amount row opens a list dialog run by ConversionProductSelectListener. Confirming
 * posts exchangeRuleId and the phone number to the exchange endpoint, and replies go to the
 * schedule listeners.
 */
package com.welrolin.my.other;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.model.ConvertType;
import com.welrolin.convert.model.ProductItem;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 兑换流量 */
public class ConversionFlowActivity extends BaseActivity implements OnClickListener
{
    /** 顶部后退按钮 */
    private TextView backButton ;
    /** 更多 */
    private TextView moreButton ;
    /** 标题 */
    private TextView titleView ;
    /** 运营商 */
    private TextView operatorView ;
    /** 兑换流量 */
    private RelativeLayout flowLayout ;
    /** 面额 */
    TextView flowView ;
    /** 需要的钱 */
    TextView needMoneyView ;
    /** 账户余额 */
    TextView balanceView ;
    /** 确定按钮 */
    TextView ensureButton ;
    /** 兑换到账号码 */
    private TextView telView ; 
    /** 转换类型  */
    private ConvertType convertType ;
    /**
     * Products from the ConvertType, in the same order as flowAmounts; element 0 is the default
     * choice, so the list must not be empty or the get(0) calls in onCreate throw.
     */
    List<ProductItem> productItems ;
    /** 用户 */
    UserInfoData userInfo ;
    /** 剩余可用 */
    Double remainingBalance ;
    /** 面额列表 */
    private List<String> flowAmounts = new ArrayList<String>() ;
    /** 选中面额 */
    Integer exchangeRuleId = 0 ;
    /** 运营商 */
    private String carrierMark = "" ;
    /** 运营商 */
    private String carrierUnit = "" ;
    /** 运营类型*/
    private String carrierType = "" ; 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversion_flow) ;
        
        backButton = (TextView)findViewById(R.id.top_menu) ;
        moreButton = (TextView)findViewById(R.id.top_more);
        titleView = (TextView)findViewById(R.id.top_title) ;
        operatorView = (TextView)findViewById(R.id.tv_operator) ;
        
        flowLayout = (RelativeLayout)findViewById(R.id.layout_flow) ;
        
        flowView = (TextView)findViewById(R.id.tv_flow) ; 
        needMoneyView = (TextView)findViewById(R.id.tv_need_money) ;
        
        balanceView = (TextView)findViewById(R.id.tv_account_balance) ;
        
        ensureButton = (TextView)findViewById(R.id.tv_ensure) ;
        telView = (TextView) findViewById(R.id.tv_tel) ;
        
        moreButton.setText("");
        backButton.setText("         ");
        titleView.setText(R.string.conversion_phone_flow);
        
        // Enables Umeng duration tracking for this activity; onResume and onPause below report
        // each visit.
        MobclickAgent.openActivityDurationTrack(true);
        
        // 设置主题
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            // The Holo light panel theme is applied only on API levels above Honeycomb (11); older
            // devices keep their current theme.
            setTheme(android.R.style.Theme_Holo_Light_Panel);
        }
        
        convertType = (ConvertType)getIntent().getSerializableExtra("data") ;
        productItems = convertType.getProductItems() ;
        // CM, CT and CU are only passed, with the user's number, to matchesPhoneNumber to pick the
        // operator label.
        carrierMark = getIntent().getStringExtra("CM");  
        carrierType = getIntent().getStringExtra("CT");
        carrierUnit = getIntent().getStringExtra("CU") ;
        for(ProductItem item : productItems) {
            // Each label is the product amount plus "M", e.g. 500 gives "500M"; building it in
            // this loop keeps flowAmounts index-aligned with productItems.
            flowAmounts.add(item.getProductAmount() + "M") ;
        }
        flowView.setText(flowAmounts.get(0)) ;
        // Builds "需要<amount>元" from the first product's userAmount so highlightPrice finds both
        // keywords; a non-numeric userAmount makes parseDouble throw.
        needMoneyView.setText("需要" + CommonString.getTowDouble(
                Double.parseDouble( productItems.get(0).getUserAmount())) +"元") ;
        highlightPrice(needMoneyView,needMoneyView.getText().toString()) ;
        
        userInfo = UserUtil.getUserInfoFromDisk(this, "MyFragment") ;
        
        balanceView.setText("账户余额:" + CommonString.getTowDouble(Double.parseDouble(userInfo.getAccountMoney()))) ;
        
        // This text is what exchangeFlow later reads back as the "mobile" parameter.
        telView.setText(userInfo.getTel()) ;
        operatorView.setText(CommonString.matchesPhoneNumber(userInfo.getTel() ,carrierMark,  carrierUnit ,  carrierType)) ;
        Double accountMoney = Double.valueOf(userInfo.getAccountMoney()) ;
        Double userAmount = Double.valueOf(productItems.get(0).getUserAmount()) ;
        // The selection defaults to the first product; exchangeFlow sends whatever this field
        // holds when confirm is tapped.
        exchangeRuleId = productItems.get(0).getExchangeRuleId() ;
        // The comparison is strict: a balance of 10 against a price of 15 takes the short-balance
        // branch, while equal amounts such as 15 and 15 reach the confirm branch.
        if(accountMoney < userAmount) {
            // With a short balance, the click goes to ConversionTipClickListener instead of this
            // activity, so onClick's tv_ensure case, and with it exchangeFlow, cannot run.
            ensureButton.setOnClickListener(new ConversionTipClickListener(this)) ;
            ensureButton.setText(R.string.balance_insufficient) ;
            // getDrawable with a theme exists from Lollipop and setBackground from Jelly Bean;
            // older levels fall back to setBackgroundDrawable.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                ensureButton.setBackground(getResources().getDrawable(R.drawable.no_click, getTheme())) ;
            else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                ensureButton.setBackground(getResources().getDrawable(R.drawable.no_click))  ;
            else
                ensureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_click));
        }
        else {
            ensureButton.setOnClickListener(this) ;
            // remainingBalance is assigned only on this branch and stays null when the balance is
            // short.
            remainingBalance = CommonString.sub(accountMoney, userAmount) ;
            ensureButton.setText(R.string.ensure) ;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                ensureButton.setBackground(getResources().getDrawable(R.drawable.btn_select, getTheme())) ;
            else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                ensureButton.setBackground(getResources().getDrawable(R.drawable.btn_select));
            else
                ensureButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_select));
        }
        highlightPrice(needMoneyView, needMoneyView.getText().toString()) ;
        
        backButton.setOnClickListener(this);
        // The back label and the amount row both route to onClick; the confirm button's listener
        // was already chosen above.
        flowLayout.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.top_menu :
                finish();
                break;
                
            case R.id.tv_ensure :
                exchangeFlow() ;
                break;
            case R.id.layout_flow :
                // The dialog items and the array handed to ConversionProductSelectListener are the
                // same array, so a chosen index points at the same label.
                String[] items = CommonString.listToArray(flowAmounts) ;
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setItems(items, new ConversionProductSelectListener(this , items)); 
                AlertDialog dialog = alert.create();
                dialog.show() ;
                break;
        }
    }
    
    /** 进行流量兑换 */
    private void exchangeFlow() {
        // Both callbacks receive this activity; Volley performs the request off the UI thread and
        // reports back through them.
        ConversionScheduleResponseListener listener = 
                new ConversionScheduleResponseListener(this) ;
        ConversionScheduleErrorListener errListener = 
                new ConversionScheduleErrorListener(this) ;
        HashMap<String, String> postParas = new HashMap<String, String>() ;
        postParas.put("access_token", UserUtil.getToken(this)) ;
        UserUtil.getToken(this) ;
        postParas.put("exchangeRuleId", String.valueOf(exchangeRuleId)) ;
        String productAmount = String.valueOf(exchangeRuleId) ;
        // MOBILE_DATA_TRAFFIC marks a data exchange; CostPayActivity posts the same request with
        // MOBILE_BILLS.
        postParas.put("productType", "MOBILE_DATA_TRAFFIC") ;
        postParas.put("mobile",telView.getText().toString() ) ;
        String mobile = telView.getText().toString() ;
        GsonRequest<GetExScheduleJson> request = new GsonRequest<GetExScheduleJson>(
                Method.POST,
                "https://api.service.example/api/app/exchange" , GetExScheduleJson.class ,
                postParas ,listener , errListener) ;
        // Adding to the shared queue returns at once; the outcome arrives later in listener or
        // errListener.
        VolleyManager.getInstance().getRequestQueue().add(request) ;
    }
    
    /**
     *  设置价格高亮
     *  
     * @param valueView 修改高亮的控件
     */
    public static void highlightPrice(TextView valueView, String varlue) {
        String needkeywords ="需要"; 
        String yuanKeywords = "元";
        // indexOf finds the first occurrence; both keywords must be present, because a start of -1
        // makes setSpan throw.
        int needIndex = varlue.indexOf(needkeywords);
        int yuanIndex = varlue.indexOf(yuanKeywords);
        SpannableStringBuilder sp = new SpannableStringBuilder(varlue);
        // 将“需要”和“元”设为灰色
        ForegroundColorSpan yuanSpan =new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan needspan =new ForegroundColorSpan(Color.GRAY);
        // For "需要15.00元", needIndex is 0 and yuanIndex is 7, so grey covers characters 0 to 1 and
        // character 7, while the number keeps its default color.
        sp.setSpan(yuanSpan, yuanIndex, yuanIndex + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(needspan, needIndex, needIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        valueView.setText(sp) ;
    }
    
    /**
     * Messages posted to this handler are passed to a ConversionMessageHandler built with this
     * activity.
     */
    Handler handler = new Handler(new ConversionMessageHandler(this)) ;
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        MobclickAgent.onPause(this);
    }
    
}

/*
 * Lists the user's exchange records one month at a time and requests a record's progress when it
 * is tapped. The month label in monthView, written as yyyy年MM月, is the browsing position. The
 * arrows parse it back to yyyyMM, shift it by one month, write it back and call loadRecords, which
 * posts the month with the token and app version code. Browsing runs from twelve months before the
 * current month up to the current month, enforced by hiding whichever arrow has reached startMonth
 * or currentMonth. records is saved and restored with the instance state.
 */
package com.welrolin.my.other;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.ExchangeRecordAdapter;
import com.welrolin.common.https.json.ExScheduleDataJson;
import com.welrolin.common.https.json.ExchangeDetailInfo;
import com.welrolin.common.https.json.GetExScheduleJson;
import com.welrolin.common.https.json.GetExchangeRecordJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/** 兑换记录 */
public class ExchangeRecordActivity extends BaseActivity implements OnClickListener, OnItemClickListener
{
    
    /** 顶部后退按钮 */
    private TextView backButton ;
    /** 页码标题 */
    private TextView titleView ;
    /** 更多 */
    private TextView moreButton ;
    /** 月份(本月收益) */
    private TextView monthView ;
    /** 当月兑换 */
    TextView monthValueView ;
    /** 上一个月 */
    private ImageView previousMonthButton ;
    /** 下一个月 */
    private ImageView nextMonthButton ;
    /** 兑换记录列表 */
    ListView recordListView ;
    /**
     * Package-private, like records, so classes in this package that hold this activity can reach
     * it; onResume refreshes it when it is set.
     */
    ExchangeRecordAdapter recordAdapter ;
    /**
     * Read by onItemClick by position and saved in onSaveInstanceState; while null, list taps do
     * nothing.
     */
    ArrayList<ExchangeDetailInfo> records ;
    // 控制月份显示
    /** 当前月 */
    private String currentMonth ;
    /** 可查询的最早月份 */
    private String startMonth ;
    ExScheduleDataJson scheduleData ;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.exchange_record);
        
        backButton = (TextView)findViewById(R.id.top_menu) ;
        moreButton = (TextView)findViewById(R.id.top_more);
        titleView = (TextView)findViewById(R.id.top_title) ;
        monthView = (TextView)findViewById(R.id.tv_my_profit_month) ;
        monthValueView = (TextView)findViewById(R.id.tv_month_exchange_value) ;
        previousMonthButton = (ImageView)findViewById(R.id.button_left) ;
        nextMonthButton = (ImageView)findViewById(R.id.button_right) ;
        recordListView = (ListView)findViewById(R.id.lv_exchange_record) ;
        MobclickAgent.openActivityDurationTrack(true);
        
        titleView.setText(R.string.exchange_record);
        moreButton.setText("");
        backButton.setText("         ");
        // Clears the month's total until a load fills it in.
        monthValueView.setText(null);
        monthView.setText(CommonString.getCurrentDate("yyyy年MM月")) ;
        // Upper bound for browsing: the right arrow hides once the shown month equals this.
        currentMonth = CommonString.getCurrentDate("yyyyMM") ;
        try {
            // The label is parsed back to yyyyMM and shifted back 12 months, so from the current
            // month M, twelve left taps reach M minus 12 and the left arrow hides.
            startMonth = CommonString.getFormatDateStrByMonth("yyyyMM", 
                    CommonString.getFormatDateStr("yyyyMM", monthView.getText().toString(), 
                            "yyyy年MM月"), "yyyyMM", -12);
            // The screen opens on the current month, so only the left arrow is shown.
            nextMonthButton.setVisibility(View.GONE) ;
            previousMonthButton.setVisibility(View.VISIBLE) ;
            loadRecords(CommonString.getCurrentDate("yyyyMM")) ;
       }  catch (ParseException e) {
            // When parsing fails, the arrows keep their layout visibility and no first load is
            // made; listeners are still attached below.
            e.printStackTrace(); 
        }
        //设置监听
        recordListView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        previousMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this) ;
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.top_menu :
                finish() ;
                break;
            case R.id.button_left :
                try {
                  // The visible label is the only record of the shown month, so it is parsed back
                  // to yyyyMM before shifting.
                  String tempDate = CommonString.getFormatDateStr("yyyyMM", 
                          monthView.getText().toString(), 
                          "yyyy年MM月") ;
                  monthView.setText(CommonString.getFormatDateStrByMonth("yyyy年MM月", tempDate, "yyyyMM", -1));
                  // Stepping back always makes a later month available, so the right arrow
                  // reappears.
                  nextMonthButton.setVisibility(View.VISIBLE) ;
                  String targetMonth = CommonString.getFormatDateStrByMonth("yyyyMM", tempDate, "yyyyMM", -1);
                  // Equality is enough because every move is one month, so the shown month cannot
                  // pass startMonth without matching it.
                  if(startMonth.equals(targetMonth))
                      previousMonthButton.setVisibility(View.GONE) ;
                  // The target month is recomputed with the same arguments, giving the same yyyyMM
                  // value as targetMonth.
                  loadRecords(CommonString.getFormatDateStrByMonth("yyyyMM", tempDate , "yyyyMM", -1)) ;
          } catch (ParseException e) {
              e.printStackTrace();
          }
                break ;
            case R.id.button_right:
                try {
                  String tempDate = CommonString.getFormatDateStr("yyyyMM", 
                          monthView.getText().toString(), 
                          "yyyy年MM月") ;
                  monthView.setText(CommonString.getFormatDateStrByMonth("yyyy年MM月", tempDate, "yyyyMM", 1));
                  String targetMonth = CommonString.getFormatDateStrByMonth("yyyyMM", tempDate, "yyyyMM", 1);
                  // Moving forward always leaves an earlier month to go back to.
                  previousMonthButton.setVisibility(View.VISIBLE) ;
                  // The right arrow hides on reaching currentMonth, so the shown month never goes
                  // past the present month.
                  if(currentMonth.equals(targetMonth))
                      nextMonthButton.setVisibility(View.GONE) ;
                  loadRecords(CommonString.getFormatDateStrByMonth("yyyyMM", tempDate , "yyyyMM", 1)) ;
                  
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    
    private void loadRecords(String month) {
        // A new dialog is built on each call, so isShowing is false and it is always shown;
        // setCancelable(false) keeps the back key from dismissing it.
        LoadingDialog progressDialog = new LoadingDialog(this) ;
        progressDialog.setCancelable(false) ;
        progressDialog.setTitle("获取兑现记录,请稍后") ;
        if(!progressDialog.isShowing()) progressDialog.show();
        
        ExchangeRecordResponseListener listener = 
                new ExchangeRecordResponseListener(this, progressDialog) ;
        ExchangeRecordErrorListener errListener = 
                new ExchangeRecordErrorListener(this, progressDialog) ;
        
        HashMap<String, String> postParas = new HashMap<String, String>() ;
        postParas.put("access_token", UserUtil.getToken(this)) ;
        UserUtil.getToken(this) ;
        String version = String.valueOf(AppUtils.getVersionCode(this)) ;
        postParas.put("appVersionNo",version) ;
        version = String.valueOf(AppUtils.getVersionCode(this)) ;
        // month is a yyyyMM string, e.g. as produced by getFormatDateStrByMonth in onClick.
        postParas.put("month",month) ;
        GsonRequest<GetExchangeRecordJson> request = new GsonRequest<GetExchangeRecordJson>(
                Method.POST,
                "https://api.service.example/api/app/getExchangeRecord" , GetExchangeRecordJson.class ,
                postParas ,listener , errListener) ;
        // Queued on the shared Volley queue; the call returns before any reply.
        VolleyManager.getInstance().getRequestQueue().add(request) ;
    }
    
    Handler handler =  new Handler(new ExchangeRecordMessageHandler(this)) ;
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        MobclickAgent.onResume(this);
        // Redraws the list on return if an adapter has already been set.
        if(recordAdapter != null) {
            recordAdapter.notifyDataSetChanged() ;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only records is kept across recreation; the shown month label is not saved here.
        outState.putParcelableArrayList("records", records) ;
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already started a new load for the current month.
        records = savedInstanceState.getParcelableArrayList("records") ;
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick( AdapterView<?> parent,  View view, int postion,
            long id) {
      if(records != null) {
        // The tapped position indexes records directly, so list rows must follow the order of
        // records.
        final ExchangeDetailInfo record = records.get(postion) ;
        LoadingDialog progressDialog = new LoadingDialog(this) ;
        progressDialog.setCancelable(false) ;
        progressDialog.setTitle("获取兑现详情,请稍后") ;
        if(!progressDialog.isShowing()) progressDialog.show();
        
        ExchangeRecordScheduleResponseListener listener = 
                new ExchangeRecordScheduleResponseListener(this, progressDialog) ;
        ExchangeRecordScheduleErrorListener errListener = 
                new ExchangeRecordScheduleErrorListener(this, progressDialog) ;
        
        HashMap<String, String> postParas = new HashMap<String, String>() ;
        postParas.put("access_token", UserUtil.getToken(this)) ;
        UserUtil.getToken(this) ;
        String version = String.valueOf(AppUtils.getVersionCode(this)) ;
        postParas.put("appVersionNo",version) ;
        version = String.valueOf(AppUtils.getVersionCode(this)) ;
        // Only the tapped record's exchangeId identifies which exchange's progress is requested.
        postParas.put("exchangeId",record.getExchangeId()) ;
        GsonRequest<GetExScheduleJson> request = new GsonRequest<GetExScheduleJson>(
                Method.POST,
                "https://api.service.example/api/app/getExSchedule" , GetExScheduleJson.class ,
                postParas ,listener , errListener) ;
        VolleyManager.getInstance().getRequestQueue().add(request) ;
      }
    }
}

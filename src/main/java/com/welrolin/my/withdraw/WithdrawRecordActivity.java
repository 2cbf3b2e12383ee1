/*
 * Lists the user's withdrawal records one month at a time. The month label in yyyy年MM月 form is the
 * only record of which month is shown: the arrow buttons parse it back to yyyyMM, move it by one
 * month, rewrite the label and call loadRecords. loadRecords posts the token and month to
 * getCashRecord and hands a new loading dialog to the reply listeners. Their results reach
 * WithdrawRecordHandlerCallback through the handler and update records and monthMoneyText.
 */
package com.welrolin.my.withdraw;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.android.volley.Request;
import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.DrawRecordAdapter;
import com.welrolin.common.https.json.CashRecordJson;
import com.welrolin.common.model.WithdrawRecord;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 *
 */
public class WithdrawRecordActivity extends BaseActivity implements View.OnClickListener {
	private TextView topMenu;
	private TextView topTitle;
	private TextView topMore;
	private TextView monthText;
    /**
     * Total for the shown month; cleared in onCreate until a reply fills it, and set to "0" by the
     * handler callback when the list is emptied.
     */
    TextView monthMoneyText;
	private ImageView leftButton;
	private ImageView rightButton;
    ListView recordList;

    /**
     * Not assigned in this class; WithdrawRecordHandlerCallback checks it for null before
     * notifying it.
     */
    DrawRecordAdapter recordAdapter;
	/**
	 * Cleared in place by the handler callback, so any adapter holding this same list sees the
	 * change.
	 */
	List<WithdrawRecord> records = new ArrayList<WithdrawRecord>();
    Handler handler = new Handler(new WithdrawRecordHandlerCallback(this));

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_record);
		topMenu = (TextView) findViewById(R.id.top_menu);
		topMore = (TextView) findViewById(R.id.top_more);
		topTitle = (TextView) this.findViewById(R.id.top_title);
		monthText = (TextView) this.findViewById(R.id.tv_my_profit_month);
		monthMoneyText = (TextView) this.findViewById(R.id.tv_month_moneys_value);
		leftButton = (ImageView) this.findViewById(R.id.button_left);
		rightButton = (ImageView) this.findViewById(R.id.button_right);
		recordList = (ListView) findViewById(R.id.lv_withdraw_record);
		/**页面控制*/
		MobclickAgent.openActivityDurationTrack(true);
		
		topTitle.setText(null);
		topTitle.setText(this.getResources().getString(R.string.withdraw_record));
		topMore.setText(null);

		monthMoneyText.setText(null);
		// The arrows later read this label back, so its pattern must match the yyyy年MM月 pattern
		// used in onClick.
		monthText.setText(CommonString.getCurrentDate("yyyy年MM月"));
		topMenu.setText("         ");
		String month = CommonString.getCurrentDate("yyyyMM");
		/** 加载提现记录 */
		loadRecords(month);
		
		
		topMenu.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_menu:
			finish();
			break;
		case R.id.button_left:
			try {
				// The left arrow reads the label as yyyy年MM月, turns it into yyyyMM and moves back
				// one month for both the new label and the loadRecords request. A ParseException
				// is printed and stops the remaining steps.
				String dateStr = CommonString.getFormatDateStr("yyyyMM",
						monthText.getText().toString(),
						"yyyy年MM月");
				monthText.setText(CommonString.getFormatDateStrByMonth(
						"yyyy年MM月", dateStr,
						"yyyyMM", -1));
				loadRecords(CommonString.getFormatDateStrByMonth("yyyyMM", dateStr, "yyyyMM",-1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.button_right:
			// Same steps as the left arrow, with an offset of +1 month.
			try {
				String dateStr = CommonString.getFormatDateStr("yyyyMM",
						monthText.getText().toString(),
						"yyyy年MM月");
				monthText.setText(CommonString.getFormatDateStrByMonth(
						"yyyy年MM月", dateStr,
						"yyyyMM",1));
				loadRecords(CommonString.getFormatDateStrByMonth("yyyyMM", dateStr, "yyyyMM",1));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		}
	}

    private void loadRecords(String month) {
        // Each load creates its own non-cancelable dialog and passes it to both listeners, since
        // the activity keeps no reference to it.
        final LoadingDialog loadingDialog = new LoadingDialog(WithdrawRecordActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("正在获取提现记录,请稍后");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        Response.Listener<Object> listener = new WithdrawRecordListener(WithdrawRecordActivity.this, loadingDialog);
        Response.ErrorListener errorListener = new WithdrawRecordErrorListener(WithdrawRecordActivity.this, loadingDialog);
        Map<String, String> params = new HashMap<String, String>();
        // Here the token travels in the POST body, not in the URL, together with the month as
        // yyyyMM.
        params.put("access_token", UserUtil.getToken(WithdrawRecordActivity.this));
        String token = UserUtil.getToken(WithdrawRecordActivity.this);
        params.put("month", month);
        GsonRequest<CashRecordJson> gsonReqest = new GsonRequest<CashRecordJson>(Request.Method.POST,
                "https://api.app-server.example/api/app/getCashRecord", CashRecordJson.class, params,listener, errorListener);

        VolleyManager.getInstance().getRequestQueue().add(gsonReqest);
    }

    @Override
	protected void onResume() {
		super.onResume();
		// These MobclickAgent calls pair with openActivityDurationTrack(true) set in onCreate.
		MobclickAgent.onResume(this);
	}

    @Override
    protected void onPause() {
        super.onPause();
        /**页面控制*/
        MobclickAgent.onPause(this);
    }
}

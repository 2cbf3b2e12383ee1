/*
 * Feedback screen that lists earlier feedback and posts new text to the server. onCreate seeds
 * items from the local CallBackDao store, then asks CallBackAction to fetch the history, whose
 * results go to CallBackLoadHandler. Sending is blocked while the field is empty and for 30
 * seconds after lastSubmitTime; the POST result goes to CallBackSubmitListener or
 * CallBackSubmitErrorListener. onDestroy unregisters the receiver held by CallBackAction.
 */
package com.welrolin.about;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.welrolin.R;
import com.welrolin.about.adapter.CallBackAdapter;
import com.welrolin.about.db.CallBackDao;
import com.welrolin.about.callback.CallBackAction;
import com.welrolin.about.model.CallBackItem;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.model.DataBaseJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.ToastUtil;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallBackActivity extends BaseActivity implements View.OnClickListener {

	private View backButton;
	private Button sendButton;
	EditText contentEdit;
	CallBackAdapter adapter;
	ListView callbackList;

	CallBackAction callBackAction;
	/**
	 * The same list instance that getAdapter hands to the adapter.
	 */
	List<CallBackItem> items = new ArrayList<CallBackItem>();

	/**
	 * Static, so the 30-second throttle spans every instance of this screen in the process; at 0
	 * the first send always passes.
	 */
	static long lastSubmitTime = 0;

	// 列表适配器，首次使用时创建
	CallBackAdapter getAdapter() {
		if (adapter == null) {
			adapter = new CallBackAdapter(this, items);
		}
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callback);
		backButton = findViewById(R.id.back_btn);
		callbackList = (ListView) findViewById(R.id.callback_list);
		sendButton = (Button) findViewById(R.id.send_btn);
		contentEdit = (EditText) findViewById(R.id.commit_content);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// Starts disabled because the field starts empty; SendButtonWatcher enables it once text
		// appears.
		sendButton.setEnabled(false);
		// 监听输入内容，为空时禁用发送按钮
		contentEdit.addTextChangedListener(new SendButtonWatcher());
		callBackAction = new CallBackAction(this, null, new CallBackLoadHandler(this));
		// Locally stored items are added before the server fetch starts.
		items.addAll(CallBackDao.InstanceHolder.getInstance().loadItems());
		callBackAction.fetchHistory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.send_btn:
			// Within 30 seconds of lastSubmitTime a refusal toast is shown and nothing is sent; 12
			// seconds after the last submit, 12000 < 30000, so the send is refused.
			if (System.currentTimeMillis() - lastSubmitTime < 30000l) { 
				ToastUtil.getInstance().showToast(this, R.string.commit_refused);
				return;
			}
			// Trimmed before sending, so whitespace-only input is sent as an empty string.
			String contentStr = contentEdit.getText().toString().trim();
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			Map<String, String> params = new HashMap<String, String>();
			// The access token from UserUtil goes into the form body next to the content.
			String token = UserUtil.getToken(this);
			params.put("access_token", token);
			params.put("content", contentStr);
			GsonRequest<DataBaseJson> request = new GsonRequest<DataBaseJson>(
					Method.POST, "https://api.app.example/api/app/callback",
					DataBaseJson.class, params, new CallBackSubmitListener(this, contentStr),
					new CallBackSubmitErrorListener(this));
			VolleyManager.Holder.getInstance().getRequestQueue().add(request);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (callBackAction != null) {
			callBackAction.unregisterDotReceiver();
		}
	}

	/**
	 * Inner class so it can reach sendButton; only afterTextChanged acts.
	 */
	private final class SendButtonWatcher implements TextWatcher {

		@Override
		public final void afterTextChanged(Editable s) {
			// Enabled for any non-empty text, including only spaces, because the text is not
			// trimmed here.
			sendButton.setEnabled(!TextUtils.isEmpty(s.toString()));

		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		@Override
		public final void onTextChanged(CharSequence s, int start,
				int before, int count) {

		}
	}
}

/*
 * Screen where the signed-in user changes the password. The submit button runs alterPwd, which
 * checks the three inputs locally before anything is sent. Only input that passes every check
 * shows a blocking loading dialog and posts one request on the shared Volley queue. Both the
 * success and the error listener close that dialog and report the outcome with a toast.
 */
package com.welrolin.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.MyApp;
import com.welrolin.common.model.BaseJson;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.ClearEditText;
import com.welrolin.common.view.LoadingDialog;
import com.lanterel.androidvolleyutils.GsonRequest;
import com.lanterel.androidvolleyutils.VolleyManager;

import java.util.HashMap;

/**
 * 修改密码: the signed-in user gives the current password and the new one twice. On success the
 * saved password (used by the automatic sign-in) is replaced and the screen closes.
 */
public class AlterPwdActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The top left view serves as the back button; onClick closes the screen when it is tapped.
	 */
	private TextView topMenu;
	private ClearEditText oldPwdInput;
	private ClearEditText newPwdInput;
	private ClearEditText confirmPwdInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alter_pwd);
		topMenu = (TextView) findViewById(R.id.top_menu);
		TextView topTitle = (TextView) findViewById(R.id.top_title);
		TextView topMore = (TextView) findViewById(R.id.top_more);
		TextView ensureView = (TextView) findViewById(R.id.tv_ensure);
		oldPwdInput = (ClearEditText) findViewById(R.id.cet_old_pwd);
		newPwdInput = (ClearEditText) findViewById(R.id.cet_new_pwd);
		confirmPwdInput = (ClearEditText) findViewById(R.id.cet_pwd);

		// The back button shows only blank spaces as its text, and it still takes taps.
		topMenu.setText("         ");
		topTitle.setText(R.string.alter_pwd);
		topMore.setText("");
		ensureView.setText(R.string.commit);

		topMenu.setOnClickListener(this);
		ensureView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_menu:
				finish();
				break;
			case R.id.tv_ensure:
				alterPwd();
				break;
		}
	}

	/**
	 * Checks run in a fixed order, and the first one that fails shows its toast and stops before
	 * any request: both password fields must be non-empty, then the new password must be 6 to 12
	 * characters inclusive, then the confirmation must match. For example, "abc12" (5 characters)
	 * gets the length toast, while "abc123" moves on to the match check.
	 */
	private void alterPwd() {
		String oldPwd = oldPwdInput.getText().toString();
		// Declared final so the response listener can store it after the server accepts the
		// change.
		final String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		if (CommonString.isEmpty(oldPwd) || CommonString.isEmpty(newPwd)) {
			ToastUtil.getInstance().showToast(this, R.string.pwd_not_null);
			return;
		}
		// Only the new password's length is checked here; the old one only has to be non-empty.
		if (newPwd.length() < 6 || newPwd.length() > 12) {
			ToastUtil.getInstance().showToast(this, R.string.pwd_length_auth);
			return;
		}
		if (!newPwd.equals(confirmPwd)) {
			ToastUtil.getInstance().showToast(this, R.string.twice_pwd_auth);
			return;
		}
		final LoadingDialog dialog = new LoadingDialog(this);
		// Not cancelable, so the user cannot dismiss it while the request is pending. Each of the
		// two listeners closes it when the reply or the error arrives.
		dialog.setCancelable(false);
		dialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", UserUtil.getToken(this));
		params.put("oldPassword", oldPwd);
		params.put("newPassword", newPwd);
		GsonRequest<BaseJson> request = new GsonRequest<BaseJson>(Request.Method.POST,
				"https://api.service.example/api/app/alterPwd", BaseJson.class, params,
				new Response.Listener<BaseJson>() {
					@Override
					public void onResponse(BaseJson response) {
						// The isShowing guard skips cancelling a dialog that is no longer on
						// screen.
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						// Three outcomes: isOk equal to "ok" means success; any other non-null
						// reply shows the server's own message; a null reply shows the
						// connection-failure text.
						if (response != null && "ok".equals(response.getIsOk())) {
							MyApp.getInstance().putString("password", newPwd);
							ToastUtil.getInstance().showToast(AlterPwdActivity.this, R.string.alter_succeed);
							finish();
						} else if (response != null) {
							ToastUtil.getInstance().showToast(AlterPwdActivity.this, response.getMessage());
						} else {
							ToastUtil.getInstance().showToast(AlterPwdActivity.this, R.string.server_connection_failed);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtil.getInstance().showToast(AlterPwdActivity.this, R.string.server_connection_failed);
					}
				});
		// Volley delivers both listeners on the main thread, so they can touch the dialog and
		// finish the activity directly.
		VolleyManager.getInstance().getRequestQueue().add(request);
	}
}

/*
 * Gives every screen the two empty hooks to override and a shared toast for a failed server
 * connection.
 */
package com.welrolin.common;

import android.support.v4.app.FragmentActivity;

import com.welrolin.R;
import com.welrolin.common.utils.ToastUtil;

/**
 * 所有新界面的基类. 子类在onCreate中自己调用initData和initViewListener
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	/**
	 * 给控件设置监听
	 */
	public void initViewListener() {
	}

	/**
	 * 提示服务器连接失败
	 */
	public void showNetErrorMsg() {
		ToastUtil.getInstance().showToast(this, R.string.server_connection_failed);
	}
}

package com.dev.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dev.annotation.BindID;

import java.lang.reflect.Field;

/**
 * Activity基类：设置布局、绑定控件、设置监听、初始化数据（数据可换掉监听）
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayoutView());
		bindViews();
		initViewListener();
		initData();
	}

	/**
	 * @return 布局资源ID
	 */
	public abstract int initLayoutView();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 设置控件监听
	 */
	public abstract void initViewListener();

	/**
	 * 把带@BindID的字段赋为布局中对应id的控件（含父类中的字段）
	 */
	private void bindViews() {
		Class<?> clazz = getClass();
		while (clazz != null && clazz != BaseActivity.class) {
			for (Field field : clazz.getDeclaredFields()) {
				BindID bindID = field.getAnnotation(BindID.class);
				if (bindID != null) {
					try {
						field.setAccessible(true);
						field.set(this, findViewById(bindID.id()));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
}

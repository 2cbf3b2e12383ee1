package com.dev.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 横向切换的视图容器；FlowIndicator通过ViewSwitchListener接收切换通知
 */
public class ViewFlow extends FrameLayout {

	/**
	 * 视图切换监听
	 */
	public interface ViewSwitchListener {
		/**
		 * @param view 切换后显示的视图
		 * @param position 其位置
		 */
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Vertical LinearLayout that wraps a header, the subclass's content view and a footer, and is
 * scrolled so only the content shows at rest. onInterceptTouchEvent watches for a move past the
 * touch slop while the content sits at an edge, as judged by the subclass's
 * isReadyForPullStart/End. Once it claims the gesture, onTouchEvent scrolls to reveal the header
 * or footer, and on release it either starts refreshing or resets. mState carries the pull
 * direction between those handlers, and while it is STATE_REFRESHING all touch handling is skipped
 * until onRefreshComplete is called.
 */
package com.welrolin.common.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的容器：上方是刷新头，中间是可刷新的控件，下方是加载尾。
 * 在控件顶部下拉（或在底部上拉）超过头（尾）的高度后松开，进入刷新状态并回调监听；
 * 刷新完成后调用onRefreshComplete复位。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 拉动距离与手指移动距离之比 */
	private static final float FRICTION = 2.0f;
	/** 刷新头、尾的高度 */
	private static final int LOADING_HEIGHT_DP = 60;

	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_FROM_START = 1;
	private static final int STATE_PULL_FROM_END = 2;
	private static final int STATE_REFRESHING = 3;

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	/**
	 * Header and footer height in pixels, which is also the pull distance needed to trigger a
	 * refresh.
	 */
	private final int mLoadingHeight;
	private final int mTouchSlop;

	private OnRefreshListener2<T> mOnRefreshListener;
	private int mState = STATE_RESET;
	private boolean mIsBeingDragged;
	/**
	 * Y of the last ACTION_DOWN. Pull distance is measured from here, not from the point where
	 * dragging was detected.
	 */
	private float mInitialY;

	/**
	 * One label is shared by the header and footer, so each call updates both.
	 */
	private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			mHeaderLayout.setLastUpdatedLabel(label);
			mFooterLayout.setLastUpdatedLabel(label);
		}
	};

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Converts dp to px with rounding. Density 2.0 gives 60*2+0.5=120.5, truncated to 120;
		// density 1.5 gives 90.
		mLoadingHeight = (int) (LOADING_HEIGHT_DP
				* context.getResources().getDisplayMetrics().density + 0.5f);

		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
		// This runs inside the constructor, so subclass fields are not initialized yet and the
		// override must not rely on them.
		mRefreshableView = createRefreshableView(context, attrs);

		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				mLoadingHeight));
		// Height 0 with weight 1 gives the content the space left after the header and footer;
		// with the negative padding below, that equals the container's own height.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				mLoadingHeight));
		// 头和尾平时在可见区域之外
		setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
	}

	/**
	 * 创建中间可刷新的控件
	 */
	protected abstract T createRefreshableView(Context context,
			AttributeSet attrs);

	/**
	 * @return 控件已在顶部，可以下拉
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * @return 控件已在底部，可以上拉
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 刷新头、尾的文字
	 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return mLoadingLayoutProxy;
	}

	public final boolean isRefreshing() {
		return mState == STATE_REFRESHING;
	}

	/**
	 * 刷新完成，收起刷新头（尾）
	 */
	public final void onRefreshComplete() {
		// This is also the cancel path from onTouchEvent, so it resets both layouts and the scroll
		// whatever the pull direction was.
		mState = STATE_RESET;
		mIsBeingDragged = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false while refreshing leaves every event to the content view.
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once this sets mIsBeingDragged, returning true takes the rest of the gesture from
			// the child and routes it to onTouchEvent.
			checkDragStart(event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子控件没有接收按下事件时（如空列表）由这里接收
			mInitialY = event.getY();
			mIsBeingDragged = false;
			// The gesture is claimed only when the content is at an edge; otherwise later moves
			// are not delivered here.
			return isReadyForPullStart() || isReadyForPullEnd();
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				// Early moves only check the slop, and the event is consumed either way.
				checkDragStart(event.getY());
				return true;
			}
			// Pull is half the finger travel since ACTION_DOWN. Moving down 250 px gives a pull of
			// 125, which against a 120 px loading height shows the release label.
			int pull = Math.round((event.getY() - mInitialY) / FRICTION);
			if (mState == STATE_PULL_FROM_START) {
				// Clamping stops a finger that moves back past its start from scrolling the other
				// way. The end branch negates first, so 300 px upward gives a pull of 150 and
				// scrollTo(0, 150) reveals the footer.
				pull = Math.max(pull, 0);
				scrollTo(0, -pull);
				mHeaderLayout.setReleaseReady(pull >= mLoadingHeight);
			} else {
				pull = Math.max(-pull, 0);
				scrollTo(0, pull);
				mFooterLayout.setReleaseReady(pull >= mLoadingHeight);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A refresh needs ACTION_UP, not a cancel, plus a scroll of at least the loading
			// height in either direction. For example, getScrollY of -130 with a height of 120
			// starts a top refresh.
			if (mIsBeingDragged && event.getAction() == MotionEvent.ACTION_UP
					&& Math.abs(getScrollY()) >= mLoadingHeight) {
				mIsBeingDragged = false;
				// mState still holds the pull direction here; startRefreshing then overwrites it.
				startRefreshing(mState == STATE_PULL_FROM_START);
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return true;
	}

	/**
	 * 手指移动超过touchSlop且控件在顶部（底部）时开始下拉（上拉）
	 */
	private void checkDragStart(float y) {
		float dy = y - mInitialY;
		// dy must strictly exceed the slop, and downward is tested first. If neither edge applies,
		// the state is left as it was.
		if (dy > mTouchSlop && isReadyForPullStart()) {
			mState = STATE_PULL_FROM_START;
			mIsBeingDragged = true;
		} else if (dy < -mTouchSlop && isReadyForPullEnd()) {
			mState = STATE_PULL_FROM_END;
			mIsBeingDragged = true;
		}
	}

	private void startRefreshing(boolean fromStart) {
		// Setting the state first makes both touch handlers ignore input until onRefreshComplete.
		// Scrolling by exactly one loading height keeps the whole header or footer in view.
		mState = STATE_REFRESHING;
		if (fromStart) {
			mHeaderLayout.refreshing();
			scrollTo(0, -mLoadingHeight);
		} else {
			mFooterLayout.refreshing();
			scrollTo(0, mLoadingHeight);
		}
		// The listener runs synchronously. Without a listener, or if onRefreshComplete is never
		// called, the view stays in the refreshing state.
		if (mOnRefreshListener != null) {
			if (fromStart) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * 下拉刷新、上拉加载的监听
	 */
	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * 刷新头、尾上的文字
	 */
	public interface ILoadingLayout {

		/**
		 * 设置“最后更新”文字
		 */
		void setLastUpdatedLabel(CharSequence label);
	}

	/**
	 * 刷新头（尾）：状态文字和最后更新时间
	 */
	private static class LoadingLayout extends LinearLayout {

		private final TextView mStateText;
		private final TextView mLastUpdatedText;
		private final String mPullLabel;
		private final String mReleaseLabel;

		LoadingLayout(Context context, String pullLabel, String releaseLabel) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			mPullLabel = pullLabel;
			mReleaseLabel = releaseLabel;
			mStateText = new TextView(context);
			mStateText.setGravity(Gravity.CENTER);
			mLastUpdatedText = new TextView(context);
			mLastUpdatedText.setGravity(Gravity.CENTER);
			// Stays hidden until setLastUpdatedLabel gives it non-empty text; a null or empty
			// label hides it again.
			mLastUpdatedText.setVisibility(View.GONE);
			addView(mStateText);
			addView(mLastUpdatedText);
			// Starts on the pull label, and reset is reused after each refresh.
			reset();
		}

		void setLastUpdatedLabel(CharSequence label) {
			mLastUpdatedText.setText(label);
			mLastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE
					: View.VISIBLE);
		}

		void setReleaseReady(boolean ready) {
			mStateText.setText(ready ? mReleaseLabel : mPullLabel);
		}

		void refreshing() {
			mStateText.setText("正在加载...");
		}

		void reset() {
			mStateText.setText(mPullLabel);
		}
	}
}

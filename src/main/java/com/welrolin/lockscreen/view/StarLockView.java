package com.welrolin.lockscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.utils.DensityUtil;
import com.welrolin.lockscreen.activity.LockScreenActivity;

/**
 * 自定义锁屏独特交互View
 */
public class StarLockView extends ViewGroup {

	private Context context; 				// Android上下文
	/**
	 * Must be set before a drag can end on a target or with the upward release in onTouchEvent,
	 * because both post messages through it.
	 */
	private Handler mainHandler = null; 		// 消息句柄
	private ImageView lockImage; 			// 锁
	private LinearLayout unlockLayout; 		// 离开文字
	private LinearLayout shareLayout; 		// 分享文字
	private ImageView unlockLight; 				// 离开的亮背景
	private ImageView shareLight; 				// 分享的亮背景
	private int viewWidth; 					// 当前View的宽度
	private int viewHeight; 				// 当前View的高度
	public TextView unlockText=null;
	public TextView shareText=null;
	private boolean dragging = false; 		// 是否拖动操作

	private int lockWidth; 					// 原始中心锁的宽度
	private int lockHeight; 				// 原始中心锁的高度
	private int lockHitWidth; 				// 锁的触摸区域的宽度
	private int lockHitHeight; 				// 锁的触摸区域的高度
	private int unlockHalfWidth; 			// 右侧解锁布局宽度的一半
	private int unlockHalfHeight; 			// 右侧解锁布局高度的一半
	private int shareHalfWidth; 			// 左侧分享布局宽度的一半
	private int shareHalfHeight; 			// 左侧分享布局高度的一半
	private int lightHalfWidth; 			// 背景亮圈宽度的一半
	private int lightHalfHeight; 			// 背景亮圈高度的一半

	private int centerX; 					// X轴的中心点
	private int lockTop; 					// 中心锁的上边界
	private int lockBottom; 				// 中心锁的下边界
	private int hitTop; 					// 触摸区域的上边界
	private int hitBottom; 					// 触摸区域的下边界

	/**
	 * The last move point after any pull-back; handleDrop tests this point rather than where the
	 * finger lifts.
	 */
	private float touchX; 					// 触摸点的X轴
	private float touchY; 					// 触摸点的Y轴

	/**
	 * getChildViewRect gives this the same bounds as unlockLayout's layout, so the hover and drop
	 * tests match what is drawn.
	 */
	private Rect unlockRect; 				// 右侧解锁的区域
	private Rect shareRect; 				// 左侧分享的区域
	/**
	 * Built in onLayout from hitTop+40 to hitBottom+100; with hitTop 740 and hitBottom 940 that is
	 * 780 to 1040, reaching 60 px above the drawn lock. It stays null until the first changed
	 * layout, so no press can be hit-tested before then.
	 */
	private Rect hitRect; 					// 中心锁的触摸区域

	public StarLockView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;

		// 1.将中间锁图片加入当前ViewGroup的列表，准备展示在屏幕上
		lockImage = new ImageView(context);
		lockImage.setImageResource(R.drawable.lock_normal);
		lockImage.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		lockImage.setVisibility(ViewGroup.VISIBLE);
		addView(lockImage);
		// 2.将右侧解锁图片和文字加入当前ViewGroup的列表，准备展示在屏幕上
		unlockLayout = new LinearLayout(context);
		unlockLayout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		unlockLayout.setGravity(Gravity.CENTER);
		unlockLayout.setOrientation(LinearLayout.VERTICAL);
		unlockLayout.setVisibility(ViewGroup.VISIBLE);
		
		ImageView unlockImage = new ImageView(context); //图片
		unlockImage.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		unlockImage.setImageResource(R.drawable.unlock);
		unlockLayout.addView(unlockImage);
		
		unlockText=new TextView(context); //文字
		unlockText.setLayoutParams(new LayoutParams(
				DensityUtil.dipTopx(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
		unlockText.setTextColor(Color.WHITE);
		unlockLayout.addView(unlockText);
		
		addView(unlockLayout);
		// 3.将左侧分享图片和文字加入当前ViewGroup的列表，准备展示在屏幕上
		shareLayout = new LinearLayout(context);
		shareLayout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		shareLayout.setGravity(Gravity.CENTER);
		shareLayout.setOrientation(LinearLayout.VERTICAL);
		shareLayout.setVisibility(ViewGroup.VISIBLE);
		
		ImageView shareImage = new ImageView(context);
		shareImage.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		shareImage.setImageResource(R.drawable.lock_share);
		shareLayout.addView(shareImage);
		
		shareText=new TextView(context);
		shareText.setLayoutParams(new LayoutParams(
				DensityUtil.dipTopx(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT));
		shareText.setTextColor(Color.WHITE);
		shareLayout.addView(shareText);
		
		addView(shareLayout);
		// 4.将亮的背景加入当前ViewGroup的列表，准备展示在屏幕上
		unlockLight = new ImageView(context);
		setLightDrawable(unlockLight);
		setViewsLayout(unlockLight);
		// Both lights start hidden. Because setViewsLayout adds them last, they draw above the
		// lock and the side layouts.
		unlockLight.setVisibility(ImageView.INVISIBLE);

		shareLight = new ImageView(context);
		setLightDrawable(shareLight);
		setViewsLayout(shareLight);
		shareLight.setVisibility(ImageView.INVISIBLE);

		// 5.启动动画
		onAnimationStart();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		// Bounds are computed only when they change; right and bottom are used as width and
		// height, which equal them only when left and top are 0.
		if (changed) {
			// 1.初始化屏幕的宽度和高度
			viewWidth = right;
			viewHeight = bottom;
			
			// 2.通过屏幕尺寸宽度，计算出X轴中心点
			centerX = (viewWidth >> 1);
			
			// 3.测量各子View的尺寸
			getViewMeasure();
			
			// 4.计算中间锁在屏幕上的范围
			lockTop = 40 + (viewHeight * 4 / 7) - (lockHeight >> 1);
			// Example: with viewHeight 1400 and lockHeight 200, 1400*4/7 = 800, so lockTop = 740
			// and lockBottom = 940, and the lock is drawn 100 px lower, from 840 to 1040.
			lockBottom = 40 + (viewHeight * 4 / 7 + (lockHeight >> 1));
			hitTop = 40 + (viewHeight * 4 / 7) - (lockHitHeight >> 1);
			hitBottom = 40 + (viewHeight * 4 / 7 + (lockHitHeight >> 1));
			
			// 5.布局 中锁 和 锁的文字提示
			lockImage.layout(centerX - (lockWidth / 2), lockTop+100, centerX
                        + (lockWidth / 2), (lockBottom+100));
			// Centred at centerX + 1.5*lockWidth and vertically on the lock's drawn centre. The
			// span is ±2*unlockHalfWidth, while shareLayout uses ±shareHalfWidth. With centerX 540
			// and lockWidth 200, the unlock centre is at x 840 and the share centre at x 240.
			unlockLayout.layout(centerX + ((lockWidth * 3) / 2) - (unlockHalfWidth*2),
					lockTop + lockHeight / 2 - unlockHalfHeight+100, centerX + ((lockWidth * 3) / 2)
                            + (unlockHalfWidth*2), hitBottom - lockHeight / 2 + unlockHalfHeight+100);
			shareLayout.layout(centerX - ((lockWidth * 3) / 2) - (shareHalfWidth),
					lockTop + lockHeight / 2 - shareHalfHeight+100, centerX - ((lockWidth * 3) / 2)
                            + (shareHalfWidth), hitBottom - lockHeight / 2 + shareHalfHeight+100);

			// 6.布局 背景亮圈
			unlockLight.layout(centerX + ((lockWidth * 3) / 2)
					- lightHalfWidth * 2, lockTop + lockHeight / 2
                    - lightHalfHeight+100, centerX + ((lockWidth * 3) / 2)
                    + lightHalfWidth * 2, hitBottom - lockHeight / 2
                    + lightHalfHeight+100);
			// Both lights use the size measured from unlockLight. ScaleType CENTER draws the image
			// unscaled in the middle of its bounds, so each light centres on its target even
			// though unlockLight's bounds are twice as wide.
			shareLight.layout(centerX - ((lockWidth * 3) / 2)
					- lightHalfWidth, lockTop + lockHeight / 2
                    - lightHalfHeight+100, centerX - ((lockWidth * 3) / 2)
                    + lightHalfWidth, hitBottom - lockHeight / 2
                    + lightHalfHeight+100);
			
			// 7.计算右侧解锁和左侧分享的区域
			getChildViewRect();
			
			// 8.计算中心锁的触摸区域
			hitRect=new Rect(this.viewWidth/2 - lockHitWidth/2,hitTop+40, this.viewWidth/2 + lockHitWidth/2,hitBottom+100);
		}
	}
	
	/**
	 * 1.测量各子View的尺寸
	 */
	private void getViewMeasure(){
		// UNSPECIFIED specs let each child report its natural size, unconstrained by this view.
		lockImage.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		lockWidth=lockImage.getMeasuredWidth();
		lockHeight=lockImage.getMeasuredHeight();
		
		// The hit size equals the lock size, so hitTop and hitBottom coincide with lockTop and
		// lockBottom.
		lockHitWidth = lockImage.getMeasuredWidth();
		lockHitHeight = lockImage.getMeasuredHeight();
		
		unlockLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		unlockHalfWidth = unlockLayout.getMeasuredWidth() >> 1;
		unlockHalfHeight = unlockLayout.getMeasuredHeight() >> 1;
		
		shareLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		shareHalfWidth = shareLayout.getMeasuredWidth() >> 1;
		shareHalfHeight = shareLayout.getMeasuredHeight() >> 1;
		
		unlockLight.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    lightHalfWidth = (unlockLight.getMeasuredWidth() >> 1);
        lightHalfHeight = (unlockLight.getMeasuredHeight() >> 1);
	}
	
	/**
	 * 2.获取右侧解锁和左侧分享的区域
	 */
	private void getChildViewRect(){
		// Uses the same formulas as the layout calls in onLayout; change both together or the
		// targets drift from the drawn layouts.
		unlockRect = new Rect(centerX + ((lockWidth * 3) / 2) - unlockHalfWidth*2,
				lockTop + lockHeight / 2 - unlockHalfHeight+100, centerX + ((lockWidth * 3) / 2)
                        + unlockHalfWidth*2, hitBottom - lockHeight / 2 + unlockHalfHeight+100);
		shareRect = new Rect(centerX - ((lockWidth * 3) / 2) - shareHalfWidth,
				lockTop + lockHeight / 2 - shareHalfHeight+100, centerX - ((lockWidth * 3) / 2)
                        + shareHalfWidth, hitBottom - lockHeight / 2 + shareHalfHeight+100);
	}

	/**
	 * 3.背景亮的Drawable
	 * @param imageView
	 */
	private void setLightDrawable(ImageView imageView) {
		imageView.setImageResource(R.drawable.light);
	}
	
	/**
	 * 4.设置背景亮的布局参数并加入当前ViewGroup
	 * @param imageView
	 */
	private void setViewsLayout(ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(imageView);
	}
	
	/**
	 *  (1)拦截拖动锁的事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		int action = event.getAction();
		
		float x = event.getX();
		float y = event.getY();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			// Only a press inside hitRect starts a drag; returning true takes the gesture from the
			// children, so this press and the rest of the gesture go to onTouchEvent.
			if (hitRect.contains((int) x, (int) y)) {
				lockImage.setImageResource(R.drawable.lock_checked);
				touchX = x;
				touchY = y;
				dragging = true;
				flag = true;
			}
			break;
		}
		return flag;
	}

	/**
	 *  (2)处理锁的拖动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 2.1.判断是否在拖动
		if (dragging) {
			// 2.2.获取拖动的各种状态（滑动、弹起、手指滑出。。。）
			int action = event.getAction();
			// (2.3)当前的点击的点
			float x = event.getX();
			float y = event.getY();
			
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				//震动200毫秒
				((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
				break;

			case MotionEvent.ACTION_MOVE:
				// i is half the lock width and j = i + lockWidth = 1.5 lockWidth, the same offset
				// as the side targets' centres. With lockWidth 200, j = 300, so from centerX 540
				// the lock reaches x 840 or 240.
				int i=lockWidth >>1; //锁占位范围 计算
				int j=i + lockWidth;
				float dx = x - this.centerX;
				float dy = y - (lockImage.getTop() + lockWidth / 2);
				
				// Beyond distance j from (centerX, lock top + i), x is rescaled by j over that
				// distance. y is then rescaled using a distance recomputed with the new x.
				if (Math.sqrt(dx * dx + dy * dy) > j) { //超出圆弧范围时拉回到圆周上
					x = (float) (j
							/ Math.sqrt((x - this.centerX)
									* (x - this.centerX)
									+ (y - (lockImage.getTop() + i))
									* (y - (lockImage.getTop() + i)))
							* (x - this.centerX) + this.centerX);
					y = (float) (i + (j / Math.sqrt((x - this.centerX)
							* (x - this.centerX)
							+ (y - (lockImage.getTop() + i))
							* (y - (lockImage.getTop() + i)))
							* (y - (lockImage.getTop() + i)) + lockImage.getTop()));
				}
				
				touchX = x;
				touchY = y;
				lockImage.setX((int) x - lockImage.getWidth() / 2); //设置锁的位置
				lockImage.setY((int) y - lockImage.getHeight() / 2);
				
				// 根据所在区域显示对应的亮背景
				if (unlockRect.contains((int) x, (int) y)) {
					setLightVisible(unlockLight); //按住右边
				} else if (shareRect.contains((int) x, (int) y)) {
					setLightVisible(shareLight); //按住左边
				} else {
					View[] lightViews = {unlockLight, shareLight};
					for (int k = 0; k < lightViews.length; k++) {
						lightViews[k].setVisibility(ImageView.INVISIBLE);
					}
					lockImage.setVisibility(ImageView.VISIBLE);
				}
				invalidate();
				break;
				
			case MotionEvent.ACTION_UP:
				dragging = false;
				
				// y is the release point and touchY the last move point, so message 4 is sent only
				// when the finger lifts more than 30 px above it; the drop and reset run either
				// way.
				if (this.touchY - y > 30.0f) {
					mainHandler.obtainMessage(4).sendToTarget();
					handleDrop(touchX, this.touchY);
					resetLockPosition();
				} else {
					handleDrop(touchX, this.touchY);
					resetLockPosition();
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				handleDrop(touchX, this.touchY);
				resetLockPosition();
				break;
			}
			
		}
		// While dragging, the event is consumed. After UP or CANCEL, dragging is already false, so
		// View's default handling decides the result.
		return dragging || super.onTouchEvent(event);
	}

	private void handleDrop(float x, float y) {
		// A drop on a target hides that layout, plays the click sound and sends message 0 for
		// unlock or 1 for share; a drop elsewhere leads only to the reset.
		if (unlockRect.contains((int) x, (int) y)) {
			onAnimationEnd();
			setTargetViewInvisible(unlockLayout); //按住右边
			LockScreenActivity.playClickSound(context);
			mainHandler.obtainMessage(0).sendToTarget();
		} else if (shareRect.contains((int) x, (int) y)) {
			onAnimationEnd();
			setTargetViewInvisible(shareLayout); //按住左边
			LockScreenActivity.playClickSound(context);
			mainHandler.obtainMessage(1).sendToTarget();
		}
	}

	private void setLightVisible(ImageView imageView) {
		imageView.setVisibility(ImageView.VISIBLE);
		lockImage.setVisibility(ImageView.INVISIBLE);
	}

	private void setTargetViewInvisible(View view) {
		view.setVisibility(View.INVISIBLE);
	}
	
	/**
	 *  (3)重置锁
	 */
	private void resetLockPosition() {
		lockImage.setImageResource(R.drawable.lock_normal);
		lockImage.setX(viewWidth / 2 - lockWidth / 2); //对中间锁x、y 刷新
		// The half-height terms cancel, so the lock returns to its laid-out top and the drag
		// offset is cleared.
		lockImage.setY(lockImage.getTop() + lockHeight / 2 - lockHeight / 2);
		lockImage.setVisibility(ImageView.VISIBLE);
		unlockLight.setVisibility(ImageView.INVISIBLE);
		shareLight.setVisibility(ImageView.INVISIBLE);
		shareLayout.setVisibility(View.VISIBLE);
		onAnimationStart();
		invalidate();
	}

	/**
	 *  (4)当前View的handler句柄
	 * @param handler
	 */
	public void setMainHandler(Handler handler) {
		mainHandler = handler;
	}

}

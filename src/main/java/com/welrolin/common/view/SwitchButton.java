/*
 * Draws a track and a thumb from a boolean state and measures to a default of 52 by 30 dp.
 * setState is the only place where the state changes. A tap hands the decision to the
 * OnStateChangedListener when one is set, and otherwise calls setState with the opposite value.
 */
package com.welrolin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap asks the listener to turn
 * it on or off (the listener then sets the state); without a listener the tap flips it directly.
 */
public class SwitchButton extends View {
	private boolean state;
	private OnStateChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * This does not call the listener, so the listener can call it from toggleToOn or toggleToOff
	 * without starting a loop.
	 */
	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// At a density of 3 the default size is 156 by 90 px; an exact or smaller spec replaces
		// it.
		int width = resolveSize((int) (52 * density), widthMeasureSpec);
		int height = resolveSize((int) (30 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(state ? Color.rgb(76, 217, 100) : Color.rgb(204, 204, 204));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// On a 156 by 90 px view the thumb centre is at 45 when off and at 111 when on.
		float cx = state ? w - radius : radius;
		canvas.drawCircle(cx, radius, radius - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true for ACTION_DOWN makes this view the target of the ACTION_UP.
				return true;
			case MotionEvent.ACTION_UP:
				// With a listener, the tap only asks for a change. The thumb stays where it is
				// until the listener calls setState.
				if (listener != null) {
					if (state) {
						listener.toggleToOff(this);
					} else {
						listener.toggleToOn(this);
					}
				} else {
					setState(!state);
				}
				// performClick lets an attached OnClickListener and accessibility services see the
				// tap, whichever branch ran.
				performClick();
				return true;
		}
		return super.onTouchEvent(event);
	}

	public interface OnStateChangedListener {
		void toggleToOn(View view);

		void toggleToOff(View view);
	}
}

/*
 * Draws a rounded track with a round knob whose colour and side follow isOpen. Measures to a
 * default of 52 by 30 dp, and flips the state on every ACTION_UP before telling the listener the
 * new side.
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
 * A sliding on/off switch; each tap moves the knob to the other side and tells the SlideListener
 * open() or close().
 */
public class SlideSwitch extends View {
	/**
	 * Only a touch changes this value, since no setter for it exists.
	 */
	private boolean isOpen;
	private SlideListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlideSwitch(Context context) {
		super(context);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize uses the default unless the spec sets an exact size or a smaller limit. At a
		// density of 2 the default is 104 by 60 px.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// The track's ends and the knob both use half the height, so the knob fits the track's
		// rounded end.
		float radius = h / 2;
		paint.setColor(isOpen ? Color.rgb(255, 120, 0) : Color.rgb(204, 204, 204));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.WHITE);
		// The knob sits one radius in from the left or the right edge, and is 2 px smaller than
		// the end curve so a rim of track shows around it.
		canvas.drawCircle(isOpen ? w - radius : radius, radius, radius - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Consuming ACTION_DOWN is what makes the view receive the following ACTION_UP.
				return true;
			case MotionEvent.ACTION_UP:
				// The state flips before the listener runs, so open() or close() always matches
				// what is drawn next.
				isOpen = !isOpen;
				invalidate();
				if (listener != null) {
					if (isOpen) {
						listener.open();
					} else {
						listener.close();
					}
				}
				return true;
		}
		return super.onTouchEvent(event);
	}

	public interface SlideListener {
		void open();

		void close();
	}
}

/*
 * A builder-style setup (withNumber, setDuration, setOnEnd) records the target and the settings,
 * and start() builds a new ValueAnimator each time. The animator's update listener writes every
 * frame's value into the text and calls the end listener once the fraction reaches 1.
 */
package com.welrolin.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * A TextView that counts up from 0 to a number over a duration; a float target shows two
 * decimals, an int target none.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {
	private static final int TYPE_INT = 1;
	private static final int TYPE_FLOAT = 2;

	private float number;
	/**
	 * The last withNumber call decides the type, and with it the animator and the text format.
	 */
	private int numberType = TYPE_INT;
	private long duration = 1500;
	private EndListener endListener;

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public RiseNumberTextView withNumber(float number) {
		this.number = number;
		numberType = TYPE_FLOAT;
		return this;
	}

	@Override
	public RiseNumberTextView withNumber(int number) {
		this.number = number;
		numberType = TYPE_INT;
		return this;
	}

	@Override
	public RiseNumberTextView setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void setOnEnd(EndListener callback) {
		endListener = callback;
	}

	@Override
	public void start() {
		// An int target is cast from the stored float and animated as whole numbers, so the text
		// never shows decimals.
		ValueAnimator animator = numberType == TYPE_INT
				? ValueAnimator.ofInt(0, (int) number)
				: ValueAnimator.ofFloat(0f, number);
		animator.setDuration(duration);
		// The pattern gives at least one integer digit and exactly two decimals: 0.5 shows as
		// "0.50" and 12.5 as "12.50".
		final DecimalFormat format = new DecimalFormat("##0.00");
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object value = animation.getAnimatedValue();
				setText(numberType == TYPE_INT ? value.toString() : format.format(value));
				// The end is detected inside the update listener, on the frame whose fraction is
				// 1, not by an AnimatorListener.
				if (animation.getAnimatedFraction() >= 1 && endListener != null) {
					endListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	public interface EndListener {
		void onEndFinish();
	}
}

/*
 * Draws a circular gauge: a CircleView fills the frame behind a centred column of head text, a
 * two-child ViewFlipper and bottom text. Callers set the range with setMinAndMax, plus an optional
 * prefix and end listener, before calling setValue, because the animation reads these fields on
 * every frame. setValue runs an animation on the CircleView. Each frame writes the counted number
 * into the flipper's first text and the arc fraction into the ring. When it ends, the exact value
 * is written and SetValueEnd is told.
 */
package com.welrolin.profit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.DecimalFormat;

/**
 * The profit dial: a ring whose arc fills from the minimum towards the value, with a head line, a
 * flipper holding the counted-up number (and a second text), and a bottom line in the middle.
 * setValue animates arc and number together and calls SetValueEnd when done.
 */
public class DiscView extends FrameLayout {
	/**
	 * Length in milliseconds of each setValue animation; the decelerate interpolator slows the
	 * count towards its end.
	 */
	private static final long DURATION = 1500;

	public final CircleView mCircleView;
	private final TextView headText;
	private final ViewFlipper contentFlipper;
	private final TextView contentText;
	private final TextView contentSubText;
	private final TextView bottomText;
	private float min = 0f;
	private float max = 100f;
	private String textPrefix = "";
	private SetValueEnd mSetValueEnd;

	public DiscView(Context context) {
		this(context, null);
	}

	public DiscView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCircleView = new CircleView(context);
		addView(mCircleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout center = new LinearLayout(context);
		center.setOrientation(LinearLayout.VERTICAL);
		center.setGravity(Gravity.CENTER_HORIZONTAL);
		// Head, content and bottom texts get 14, 30 and 12 sp; both flipper children share the 30
		// sp size.
		headText = newText(context, 14);
		contentFlipper = new ViewFlipper(context);
		contentText = newText(context, 30);
		contentSubText = newText(context, 30);
		contentFlipper.addView(contentText);
		contentFlipper.addView(contentSubText);
		bottomText = newText(context, 12);
		center.addView(headText);
		center.addView(contentFlipper);
		center.addView(bottomText);
		addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private static TextView newText(Context context, int sizeSp) {
		TextView text = new TextView(context);
		text.setTextSize(sizeSp);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		return text;
	}

	public TextView getHeadText() {
		return headText;
	}

	public ViewFlipper getContentFlipper() {
		return contentFlipper;
	}

	public TextView getContentSubText() {
		return contentSubText;
	}

	public TextView getBottomText() {
		return bottomText;
	}

	public void setMinAndMax(float min, float max) {
		this.min = min;
		this.max = max;
	}

	public void setTextPrefix(String textPrefix) {
		this.textPrefix = textPrefix;
	}

	public void setmSetValueEnd(SetValueEnd setValueEnd) {
		mSetValueEnd = setValueEnd;
	}

	/**
	 * Counts the number and fills the arc from the minimum to value. A whole value is shown
	 * without decimals, any other with two.
	 */
	public void setValue(final float value) {
		// Casting to long tests whether value is whole: 42.0 shows as "42" and 42.5 as "42.50".
		// Every frame uses the same format, so intermediate counts towards a whole target also
		// show no decimals.
		final DecimalFormat format = value == (long) value ? new DecimalFormat("0") : new DecimalFormat("0.00");
		// When max is not above min, a span of 1 is used instead, which avoids dividing by zero or
		// by a negative span.
		final float range = max > min ? max - min : 1f;
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Counting always starts at min, not at the previously shown value: with min 0,
				// value 80 and interpolatedTime 0.5, current is 40.
				float current = min + (value - min) * interpolatedTime;
				contentText.setText(textPrefix + format.format(current));
				// Clamped to 0..1, so a value outside the range draws an empty or full ring while
				// the text still shows the real number; min 0, max 100, current 40 gives 0.4.
				mCircleView.setProgress(Math.max(0f, Math.min(1f, (current - min) / range)));
			}
		};
		animation.setDuration(DURATION);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Writes the target once more, because min + (value - min) * 1 in float arithmetic
				// need not equal value exactly.
				contentText.setText(textPrefix + format.format(value));
				if (mSetValueEnd != null) {
					mSetValueEnd.onSetValueEnd(DiscView.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// The animation runs on the ring view, so calling setValue again replaces an animation
		// still in progress there.
		mCircleView.startAnimation(animation);
	}

	public interface SetValueEnd {
		void onSetValueEnd(DiscView view);
	}

	/**
	 * The ring: a faint full circle and the filled arc, starting at the top, over it.
	 */
	public static class CircleView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF oval = new RectF();
		private float progress;

		public CircleView(Context context) {
			super(context);
			paint.setStyle(Paint.Style.STROKE);
		}

		void setProgress(float progress) {
			this.progress = progress;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The stroke is 8 dp in pixels. The diameter is reduced by one stroke so that half a
			// stroke fits on each side of the oval.
			float stroke = getResources().getDisplayMetrics().density * 8;
			float size = Math.min(getWidth(), getHeight()) - stroke;
			// Centres the square oval when the view is not square.
			float left = (getWidth() - size) / 2;
			float top = (getHeight() - size) / 2;
			oval.set(left, top, left + size, top + size);
			paint.setStrokeWidth(stroke);
			paint.setColor(Color.argb(60, 255, 255, 255));
			// Background ring drawn at alpha 60 of 255.
			canvas.drawArc(oval, 0, 360, false, paint);
			paint.setColor(Color.WHITE);
			// The arc starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 0.25
			// sweeps 90 degrees, to 3 o'clock.
			canvas.drawArc(oval, -90, 360 * progress, false, paint);
		}
	}
}

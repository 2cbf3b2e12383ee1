/*
 * Paints the banner container's background as two overlapping rounded rectangles with corner radii
 * of 9. Both are sized from the container's current width and height and the listener's padding,
 * not from the shape's own bounds.
 */
package com.syteza.sadkla.libs.adsbase.banner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

final class RoundedBorderShape extends Shape {
	final OutlineLayoutListener layoutListener;

	RoundedBorderShape(OutlineLayoutListener layoutListener) {
		super();
		this.layoutListener = layoutListener;
	}

	@Override
	public final void draw(Canvas canvas, Paint paint) {
		paint.setAntiAlias(true);
		// First layer: fill and stroke with stroke width 3, from (padding, padding) to half a
		// pixel past the container size minus padding.
		paint.setColor(Color.parseColor("#55E89D04"));
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawRoundRect(
				new RectF(
						layoutListener.padding,
						layoutListener.padding,
						layoutListener.owner.container.getWidth() - layoutListener.padding + 0.5f,
						layoutListener.owner.container.getHeight() - layoutListener.padding + 0.5f
				), 9, 9, paint);
		// Second layer: white with stroke width 1, from the origin to the container size minus
		// padding. For example, with padding 4 on a 200x50 container it covers 0..196 by 0..46,
		// while the first layer covers 4..196.5 by 4..46.5.
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(
				new RectF(
						0,
						0,
						layoutListener.owner.container.getWidth() - layoutListener.padding,
						layoutListener.owner.container.getHeight() - layoutListener.padding
				), 9, 9, paint);
	}
}

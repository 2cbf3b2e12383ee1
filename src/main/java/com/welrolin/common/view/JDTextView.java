/*
 * Replaces TextView's drawing, but keeps its line breaking: the Layout decides where lines break,
 * and onDraw redraws each line itself. A line that ends a paragraph is drawn as is; any other line
 * is drawn one character at a time, with an equal extra gap after each character.
 */
package com.welrolin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that justifies its text: every line except the last of a paragraph is stretched to
 * the full width by spreading the spare room between its characters.
 */
public class JDTextView extends TextView {

	public JDTextView(Context context) {
		super(context);
	}

	public JDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		// No layout exists yet before the first measure, so there is nothing to justify.
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		String text = getText().toString();
		// This is the content width that every justified line is stretched to fill.
		int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		float lineY = getPaddingTop();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			String line = text.substring(lineStart, lineEnd);
			// The Layout's line positions are turned into view coordinates by adding the top
			// padding to the running line offset.
			float baseline = lineY + layout.getLineBaseline(i) - layout.getLineTop(i);
			boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
			// The newline is cut off so it is neither drawn nor counted in the gap.
			String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
			// With fewer than two characters there is no gap to spread the room into, and the
			// divisor below would be zero.
			if (lastOfParagraph || shown.length() < 2) {
				canvas.drawText(shown, getPaddingLeft(), baseline, paint);
			} else {
				float lineWidth = paint.measureText(shown);
				float gap = (viewWidth - lineWidth) / (shown.length() - 1);
				float x = getPaddingLeft();
				for (int j = 0; j < shown.length(); j++) {
					String c = String.valueOf(shown.charAt(j));
					canvas.drawText(c, x, baseline, paint);
					x += paint.measureText(c) + gap;
				}
			}
			lineY += layout.getLineBottom(i) - layout.getLineTop(i);
		}
	}
}

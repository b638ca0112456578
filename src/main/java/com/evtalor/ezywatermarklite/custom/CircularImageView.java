/*
 * Clips the ImageView's normal drawing to a circle centred in the content area. The clip path is
 * reused and rebuilt on every draw, and the superclass drawing is wrapped in a save/restore pair
 * so the clip ends with this view.
 */
package com.evtalor.ezywatermarklite.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose content is clipped to the largest circle that fits inside its padding.
 */
public class CircularImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no content area the circle would be empty, so the image is drawn unclipped instead.
		if (width <= 0 || height <= 0) {
			super.onDraw(canvas);
			return;
		}
		// Reset first, or each draw would add another circle to the same path.
		clipPath.reset();
		// Example: a 120x80 view with padding 10 on every side gives a 100x60 area, centre (60,
		// 40), radius 30.
		clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
				Math.min(width, height) / 2f, Path.Direction.CW);
		// Restoring to the saved count removes the clip, so later drawing on this canvas is not
		// clipped.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}

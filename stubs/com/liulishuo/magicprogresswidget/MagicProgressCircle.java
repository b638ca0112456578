/* Stand-in for the MagicProgressWidget library's MagicProgressCircle: a ring with an arc for the
 * percent (0 to 1) drawn clockwise from the top; setSmoothPercent moves the arc over 300 ms. */
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {

	private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float percent;
	private ValueAnimator animator;

	public MagicProgressCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stroke width and colours are fixed here, while the library reads them from its own
		// layout attributes.
		float stroke = 6 * getResources().getDisplayMetrics().density;
		track.setStyle(Paint.Style.STROKE);
		track.setStrokeWidth(stroke);
		track.setColor(0xFFD6D6D6);
		arc.setStyle(Paint.Style.STROKE);
		arc.setStrokeWidth(stroke);
		arc.setStrokeCap(Paint.Cap.ROUND);
		arc.setColor(0xFF1E88E5);
	}

	public void setSmoothPercent(float target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(percent, target);
		animator.setDuration(300);
		animator.addUpdateListener(animation -> {
			percent = (Float) animation.getAnimatedValue();
			invalidate();
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float inset = track.getStrokeWidth() / 2;
		oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(oval, 0, 360, false, track);
		canvas.drawArc(oval, -90, 360 * Math.max(0, Math.min(1, percent)), false, arc);
	}
}

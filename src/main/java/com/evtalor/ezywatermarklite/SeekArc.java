/*
 * Keeps one progress value in 0..360 and draws it as a grey full circle, an arc in progressPaint
 * from the top of the circle, and a ringed thumb at the arc's end. Touches become an angle around
 * the content centre through progressForTouch. That angle goes through updateProgress, the one
 * place that clamps, skips unchanged values, notifies the listener and requests a redraw.
 * setProgress uses the same path with fromUser false.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular seek bar for angles. Progress runs from 0 to 360 degrees, starting at the top and
 * growing counter-clockwise, the way the editor turns a watermark for a growing value. Dragging
 * the thumb reports the progress of the touch angle.
 */
public class SeekArc extends View {

	/** Callbacks of a SeekArc, like those of a SeekBar. */
	public interface OnSeekArcChangeListener {
		void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekArc seekArc);

		void onStopTrackingTouch(SeekArc seekArc);
	}

	private static final int MAX = 360;

	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private float arcWidth;
	private float thumbRadius;
	private int progress;
	private OnSeekArcChangeListener listener;

	public SeekArc(Context context) {
		super(context);
		init();
	}

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SeekArc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		arcWidth = 4 * density;
		thumbRadius = 12 * density;
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(arcWidth);
		arcPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(arcWidth);
		progressPaint.setColor(Color.rgb(0x33, 0xB5, 0xE5));
		thumbPaint.setColor(Color.WHITE);
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
		this.listener = listener;
	}

	/** Sets the angle (clamped to 0..360); a listener hears a change with fromUser false. */
	public void setProgress(int progress) {
		updateProgress(progress, false);
	}

	private void updateProgress(int value, boolean fromUser) {
		// Clamping turns 400 into 360 and -5 into 0. A value equal to the current one returns
		// before the listener, so setProgress(0) on a fresh view reports nothing.
		value = Math.max(0, Math.min(MAX, value));
		if (value == progress) {
			return;
		}
		progress = value;
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The thumb radius is taken off so the thumb stays inside the padded area. A 300x200 view
		// at density 2 with no padding gets radius 200/2 - 24 = 76, centred at (150, 100). A
		// negative result leaves a rect of negative width, which onDraw skips.
		float radius = Math.min(w - getPaddingLeft() - getPaddingRight(),
				h - getPaddingTop() - getPaddingBottom()) / 2f - thumbRadius;
		float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (arcRect.width() <= 0) {
			return;
		}
		canvas.drawOval(arcRect, arcPaint);
		// Canvas angles grow clockwise from 3 o'clock, so the sweep from 12 o'clock is negative.
		canvas.drawArc(arcRect, -90f, -progress, false, progressPaint);
		// Progress 0 gives 90 degrees, cos 0 and sin 1, so the thumb sits at the top; progress 90
		// gives 180 degrees and puts it at the left. Y is subtracted because screen y grows
		// downward.
		double angle = Math.toRadians(90 + progress);
		float radius = arcRect.width() / 2f;
		float thumbX = arcRect.centerX() + (float) (radius * Math.cos(angle));
		float thumbY = arcRect.centerY() - (float) (radius * Math.sin(angle));
		// progressPaint is a stroke, so this draws a ring. The white fill of radius thumbRadius -
		// arcWidth/2 reaches exactly to the ring's inner edge and hides the arc under the thumb.
		canvas.drawCircle(thumbX, thumbY, thumbRadius, progressPaint);
		canvas.drawCircle(thumbX, thumbY, thumbRadius - arcWidth / 2f, thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			updateProgress(progressForTouch(event.getX(), event.getY()), true);
			return true;
		case MotionEvent.ACTION_MOVE:
			updateProgress(progressForTouch(event.getX(), event.getY()), true);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			return true;
		default:
			return true;
		}
	}

	/** Degrees counter-clockwise from 12 o'clock of the touch point around the centre. */
	private int progressForTouch(float x, float y) {
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// atan2 takes (cx - x, cy - y), so a touch straight above the centre gives 0, one to the
		// left 90, and one to the right -90, which becomes 270. Rounding 359.6 yields 360, which
		// the modulo by 361 keeps, so 360 is reachable by touch.
		double degrees = Math.toDegrees(Math.atan2(cx - x, cy - y));
		if (degrees < 0) {
			degrees += 360;
		}
		return (int) Math.round(degrees) % (MAX + 1);
	}
}

/*
 * onDraw paints the whole view with one composed shader, built lazily and cached; setHue and
 * onSizeChanged drop the cache so the next draw rebuilds it for the new hue or size.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/value square of AmbilWarnaDialog for the current hue. It matches the dialog's
 * touch mapping: saturation grows from 0 at the top to 1 at the bottom, and value falls from 1 at
 * the left to 0 at the right.
 */
public class AmbilWarnaKotak extends View {

	private final Paint paint = new Paint();
	/**
	 * HSV with saturation and value held at 1, so HSVToColor gives the pure hue; only index 0 ever
	 * changes.
	 */
	private final float[] color = { 1.f, 1.f, 1.f };
	private Shader shader;

	public AmbilWarnaKotak(Context context) {
		super(context);
	}

	public AmbilWarnaKotak(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmbilWarnaKotak(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		if (shader == null) {
			// White to the pure hue down the square gives the saturation; multiplying by white
			// to black across it gives the value: rgb = val * (1 - sat + sat * hue).
			int hueColor = Color.HSVToColor(color);
			Shader satShader = new LinearGradient(0.f, 0.f, 0.f, height, Color.WHITE, hueColor,
					Shader.TileMode.CLAMP);
			Shader valShader = new LinearGradient(0.f, 0.f, width, 0.f, Color.WHITE, Color.BLACK,
					Shader.TileMode.CLAMP);
			// MULTIPLY multiplies the channels: the top-left corner is white times white, and the
			// whole right edge comes out black.
			shader = new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY);
		}
		paint.setShader(shader);
		canvas.drawRect(0.f, 0.f, width, height, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The gradient endpoints depend on width and height, so the shader must be rebuilt for the
		// new size.
		shader = null;
	}

	public void setHue(float hue) {
		// Hue in degrees, as HSVToColor reads it; invalidate schedules the redraw that rebuilds
		// the shader.
		color[0] = hue;
		shader = null;
		invalidate();
	}
}

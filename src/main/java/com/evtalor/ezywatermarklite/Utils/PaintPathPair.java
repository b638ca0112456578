/*
 * Pairs one stroke's Path with its Paint and draws that path with that paint on whatever Canvas it
 * is given; both are held as given, not copied.
 */
package com.evtalor.ezywatermarklite.Utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One autograph stroke: the path, kept by reference so the stroke still being drawn shows live,
 * and the paint it was started with.
 */
public class PaintPathPair {

	private final Path path;
	private final Paint paint;

	public PaintPathPair(Path path, Paint paint) {
		this.path = path;
		this.paint = paint;
	}

	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}
}

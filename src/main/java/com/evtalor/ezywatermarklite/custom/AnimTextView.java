/*
 * Fades the view in from transparent over 300 ms whenever setText changes the text's string
 * content on a view that is attached to a window.
 */
package com.evtalor.ezywatermarklite.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A TextView that fades its text in each time the text changes.
 */
public class AnimTextView extends TextView {

	private static final long FADE_DURATION = 300L;

	public AnimTextView(Context context) {
		super(context);
	}

	public AnimTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Read before super.setText, because afterwards getText returns the new text and the
		// comparison would always match.
		CharSequence old = getText();
		super.setText(text, type);
		// TextView sets its initial text from the constructor, before the view is attached.
		if (isAttachedToWindow() && (old == null || !old.toString().equals(String.valueOf(text)))) {
			// The comparison is by characters only, so a change of spans alone starts no fade.
			// Each change starts a new animation, which replaces a fade still running and starts
			// again from alpha 0.
			Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(FADE_DURATION);
			startAnimation(fadeIn);
		}
	}
}

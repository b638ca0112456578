/*
 * Builds fresh translate and rotate animations for views. Slides move only horizontally, starting
 * one parent width or one own width away and ending at the resting place, easing in and out.
 * Rotations turn about the view's centre and hold their end angle. The public methods only choose
 * the reference and direction; slide and rotate set the shared durations.
 */
package com.evtalor.ezywatermarklite.newdesign.CommonClass;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the home screen rows. Every call returns a new Animation, so each caller may set
 * its own listener. The row slides share one duration, so rows started one after another also end
 * in that order.
 */
public class AppAnimation {

	private static final long SLIDE_DURATION = 400L;
	private static final long ROTATE_DURATION = 300L;

	/** Slides a row in from the right edge of its parent (right to left). */
	public static Animation inFromRightAnimation() {
		// RELATIVE_TO_PARENT 1.0 starts the row one parent width to the right; with a 1080-pixel
		// parent it starts 1080 pixels right.
		return slide(Animation.RELATIVE_TO_PARENT, 1.0f, 0.0f);
	}

	/** Slides a tile in from the right by its own width. */
	public static Animation inFromRightAnimationFacebookInstagramLibraryCamera() {
		// RELATIVE_TO_SELF makes the offset the view's own width, so a 200-pixel tile starts 200
		// pixels to the right.
		return slide(Animation.RELATIVE_TO_SELF, 1.0f, 0.0f);
	}

	/** Slides a row in from the left edge of its parent (left to right). */
	public static Animation inFromLeftAnimation() {
		return slide(Animation.RELATIVE_TO_PARENT, -1.0f, 0.0f);
	}

	/** Slides a tile in from the left by its own width. */
	public static Animation inFromLeftAnimationFacebookInstagramLibraryCamera() {
		return slide(Animation.RELATIVE_TO_SELF, -1.0f, 0.0f);
	}

	/** Turns an icon a quarter turn clockwise and keeps it there. */
	public static Animation clockwisRotateAnimation() {
		return rotate(0f, 90f);
	}

	/** Turns the icon back from the quarter turn. */
	public static Animation AnitClockWiseRotateAnimation() {
		return rotate(90f, 0f);
	}

	private static Animation slide(int type, float fromX, float toX) {
		Animation animation = new TranslateAnimation(type, fromX, type, toX,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(SLIDE_DURATION);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		return animation;
	}

	private static Animation rotate(float from, float to) {
		// A pivot of 0.5, 0.5 of the view's own size is its centre.
		Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(ROTATE_DURATION);
		// Without fill-after, the view would jump back to its start angle when the animation ends.
		animation.setFillAfter(true);
		return animation;
	}
}

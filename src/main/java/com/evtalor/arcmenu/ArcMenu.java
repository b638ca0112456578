/*
 * Shows item views on a quarter arc around a toggle point: ArcMenu owns one ArcLayout, adds items
 * to it and wraps each item's click so the menu collapses after the caller's listener. ArcLayout
 * keeps a single open/closed flag; switchState flips it, starts one animation per child from the
 * old spot to the new one, and requests a layout so onLayout puts every child at its end spot.
 * Radius and item size come from onMeasure, so positions only mean something after a measure pass,
 * which is why animation waits until the layout has a width.
 */
package com.evtalor.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A menu whose items fan out in a quarter circle from straight up (first item) round to the right
 * (last item). The arc's centre is at the middle of the menu's left side, so a menu centred
 * vertically on a button at the bottom of the screen opens above it. The owner opens and closes
 * it through mArcLayout; an item tap runs its listener, then the menu closes.
 */
public class ArcMenu extends FrameLayout {

	/**
	 * Public so the owner can call switchState on it directly; addItem and itemDidDisappear also
	 * go through it.
	 */
	public ArcLayout mArcLayout;

	public ArcMenu(Context context) {
		super(context);
		init(context);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mArcLayout = new ArcLayout(context);
		addView(mArcLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void addItem(View item, final OnClickListener listener) {
		mArcLayout.addView(item);
		// Any click listener the item already had is replaced; the given one runs first, then the
		// animated collapse.
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				// switchState toggles, so without this check a tap on an item of a closed menu
				// would open it.
				if (mArcLayout.isExpanded()) {
					mArcLayout.switchState(true);
				}
			}
		});
	}

	/** Closes the menu at once: running item animations stop and the items are hidden. */
	public void itemDidDisappear() {
		// Stopping running animations first makes the items jump to their laid-out spots before
		// the menu hides without animation.
		for (int i = 0; i < mArcLayout.getChildCount(); i++) {
			mArcLayout.getChildAt(i).clearAnimation();
		}
		if (mArcLayout.isExpanded()) {
			mArcLayout.switchState(false);
		}
	}

	/**
	 * Lays the items out on the arc when expanded, or stacked at the arc's centre when collapsed.
	 * It is visible only while expanded or closing.
	 */
	public static class ArcLayout extends ViewGroup {

		private static final long DURATION = 300L;
		/**
		 * Angles are in screen terms, where y grows downward: sin(-90°) = -1 puts the first item
		 * straight above the centre, and 0° puts the last one to its right.
		 */
		private static final float FROM_DEGREES = -90f;
		private static final float TO_DEGREES = 0f;

		private boolean mExpanded = false;
		private boolean mItemRotation = true;
		private int mChildSize;
		private int mRadius;

		public ArcLayout(Context context) {
			super(context);
		}

		public boolean isExpanded() {
			return mExpanded;
		}

		/** Whether the items spin while they move in and out. */
		public void setItemRotation(boolean itemRotation) {
			mItemRotation = itemRotation;
		}

		/** Opens a closed menu and closes an open one, animated or at once. */
		public void switchState(boolean showAnimation) {
			// The flag flips first, so animateChild and onLayout both see the target state.
			mExpanded = !mExpanded;
			if (mExpanded) {
				// Made visible before animating so the items are seen moving out; hiding on close
				// waits for the animation to end.
				setVisibility(View.VISIBLE);
			}
			// A width of 0 means no layout yet, so there are no positions to animate between; the
			// change then happens at once, and a close hides the layout immediately.
			if (showAnimation && getWidth() > 0 && getChildCount() > 0) {
				for (int i = 0; i < getChildCount(); i++) {
					animateChild(getChildAt(i), i);
				}
			} else if (!mExpanded) {
				setVisibility(View.INVISIBLE);
			}
			// Moves the children to their end spots; the animations started above are offsets
			// relative to those spots.
			requestLayout();
		}

		private void animateChild(View child, int index) {
			float[] arc = arcPosition(index);
			// dx and dy run from the arc spot to the centre. Opening, the child sits on the arc
			// and starts offset by (dx, dy), at the centre; closing, it sits at the centre and
			// starts offset by (-dx, -dy), back on the arc.
			float dx = centerX() - arc[0];
			float dy = centerY() - arc[1];
			final boolean expanding = mExpanded;
			// The child is laid out at its end position; the animation starts from the other one.
			Animation translate = expanding ? new TranslateAnimation(dx, 0, dy, 0)
					: new TranslateAnimation(-dx, 0, -dy, 0);
			AnimationSet set = new AnimationSet(true);
			// The overshoot carries opening items past the arc and back; closing items speed up
			// towards the centre. With true above, this one interpolator is shared by the rotation
			// and the translation.
			set.setInterpolator(expanding ? new OvershootInterpolator(1.5f) : new AccelerateInterpolator());
			if (mItemRotation) {
				// Two full turns about the child's own centre, one way going out and the other way
				// coming back.
				set.addAnimation(new RotateAnimation(0, expanding ? 720 : -720, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f));
			}
			set.addAnimation(translate);
			set.setDuration(DURATION);
			// All children start together with the same duration, so the last child's end marks
			// the end of the close; only it carries the listener.
			if (!expanding && index == getChildCount() - 1) {
				set.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// mExpanded is read live here: if the menu was reopened before the close
						// finished, it stays visible.
						if (!mExpanded) {
							setVisibility(View.INVISIBLE);
						}
					}
				});
			}
			child.startAnimation(set);
		}

		private float centerX() {
			// Half the largest item, so an item stacked at the centre touches the left edge.
			return mChildSize / 2f;
		}

		private float centerY() {
			// Measured height is 2 * radius + item size, so this is its middle.
			return getMeasuredHeight() / 2f;
		}

		/** Centre of item index on the arc. */
		private float[] arcPosition(int index) {
			int count = getChildCount();
			// Items are spread evenly: with 3 items, indexes 0, 1 and 2 sit at -90°, -45° and 0°;
			// a single item sits at -45°.
			float degrees = count > 1 ? FROM_DEGREES + (TO_DEGREES - FROM_DEGREES) * index / (count - 1)
					: (FROM_DEGREES + TO_DEGREES) / 2f;
			double radians = Math.toRadians(degrees);
			// Example: index 0 gives cos = 0 and sin = -1, so the centre is (centerX, centerY -
			// radius).
			return new float[] { centerX() + (float) (mRadius * Math.cos(radians)),
					centerY() + (float) (mRadius * Math.sin(radians)) };
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int childSize = 0;
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// UNSPECIFIED lets each item take its own size whatever room the parent gives; the
				// largest side of any item becomes mChildSize.
				child.measure(unspecified, unspecified);
				childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
			}
			mChildSize = childSize;
			// Neighbouring item centres stay 1.2 items apart.
			float gap = childSize * 1.2f;
			int count = getChildCount();
			// Angle between neighbours in radians: 3 items give 45°, while 1 or 0 items give 0.
			float step = count > 1 ? (float) Math.toRadians((TO_DEGREES - FROM_DEGREES) / (count - 1)) : 0f;
			int minRadius = (int) (48 * getResources().getDisplayMetrics().density);
			// The chord between neighbours is 2R·sin(step/2), set equal to gap. Example: items of
			// 100 px, 3 items: 120 / (2 · 0.383) ≈ 156.8, rounded up to 157; against a 48 dp floor
			// of 96 px at density 2, 157 wins. With one item the floor is used. The parent's
			// measure specs are not consulted.
			mRadius = step > 0 ? Math.max(minRadius, (int) Math.ceil(gap / (2 * Math.sin(step / 2)))) : minRadius;
			// The box is symmetric about the centre, so its lower half stays empty.
			setMeasuredDimension(mRadius + childSize, 2 * mRadius + childSize);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Closed, every item is centred on the same point, stacked over the others.
				float[] position = mExpanded ? arcPosition(i) : new float[] { centerX(), centerY() };
				// Rounding keeps an item of odd size within a pixel of its computed centre.
				int left = Math.round(position[0] - child.getMeasuredWidth() / 2f);
				int top = Math.round(position[1] - child.getMeasuredHeight() / 2f);
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}
}

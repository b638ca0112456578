/*
 * Shows adapter items side by side in one scrollable row and keeps views only for the items on
 * screen. Drags and flings from a GestureDetector only add to a pending pixel offset and request
 * layout. onLayout then applies that offset, drops and adds children, and clamps the row to its
 * ends. Children are always consecutive adapter positions starting at mFirstPosition, left to
 * right, which both the tap handler and the fill logic rely on. Removed views go to a queue that
 * is handed back to the adapter as convertView.
 */
package com.evtalor.ezywatermarklite.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its adapter's items out in one row and scrolls them sideways (drag and fling).
 * A tap on an item goes to the OnItemClickListener with the item's adapter position. Only the
 * visible items have views; views scrolled out are reused.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** Adapter position of child 0, and its left edge inside the padding. */
	private int mFirstPosition;
	private int mFirstLeft;
	/**
	 * Scroll distance gathered since the last layout; a positive value moves the content left.
	 * onLayout consumes it and sets it back to zero.
	 */
	private int mPendingDx;
	/**
	 * Scroller x at the previous computeScroll step, so each step scrolls only by the difference.
	 */
	private int mLastFlingX;
	/**
	 * Set when the data or the selection changes; the next layout rebuilds every child from
	 * mFirstPosition and mFirstLeft.
	 */
	private boolean mDataChanged;
	/**
	 * Views taken out of the row, reused as convertView by the next getView call; onMeasure and
	 * fill both draw from it.
	 */
	private final Queue<View> mRecycled = new LinkedList<View>();
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the scroll position; only the children are rebuilt at the next layout.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// Invalidated data drops all views and returns the row to the start.
			reset();
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling at once.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag starts, this keeps parent views from taking the gesture over.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous finger x minus the new one, so dragging left gives a
				// positive value and moves the items left.
				scrollByPixels((int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastFlingX = 0;
				// Starts at 0 with the velocity negated and no bounds, so the Scroller's x grows
				// while the content should move left. Example: velocityX -2000 (a throw to the
				// left) becomes +2000 and moves the items left. computeScroll turns the positions
				// into scroll steps.
				mScroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
							&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
						// Children follow adapter order from mFirstPosition, so child i is adapter
						// position mFirstPosition + i.
						int position = mFirstPosition + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter must stop notifying this view before the new adapter is registered.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// reset also clears the recycled views, since views from the old adapter may not fit the
		// new adapter's getView.
		reset();
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls so that the item at position is the first one shown. */
	@Override
	public void setSelection(int position) {
		// The position is not range-checked here; onLayout lowers a position past the end to the
		// last item.
		mFirstPosition = position;
		mFirstLeft = 0;
		mDataChanged = true;
		requestLayout();
	}

	private void reset() {
		// Stops any fling so it doesn't keep scrolling the new content.
		mScroller.forceFinished(true);
		removeAllViewsInLayout();
		mRecycled.clear();
		mFirstPosition = 0;
		mFirstLeft = 0;
		mPendingDx = 0;
		mDataChanged = false;
	}

	private void scrollByPixels(int dx) {
		// Several moves before one layout add up and are applied together.
		mPendingDx += dx;
		requestLayout();
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the fling ends, which ends the chain of posted
		// invalidations.
		if (mScroller.computeScrollOffset()) {
			int x = mScroller.getCurrX();
			scrollByPixels(x - mLastFlingX);
			mLastFlingX = x;
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, and the detector then sees every event too, so a drag that
		// starts on an item still scrolls the row.
		boolean handled = super.dispatchTouchEvent(ev);
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			// Wraps to the height of the first item.
			int height = getPaddingTop() + getPaddingBottom();
			if (mAdapter != null && mAdapter.getCount() > 0) {
				// The measuring view comes from the recycle queue and goes back to it, so the
				// first item laid out can reuse it.
				View child = mAdapter.getView(0, mRecycled.poll(), this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				// Fixed sizes in the item's layout params are used exactly; any other size is
				// measured unconstrained.
				child.measure(params != null && params.width >= 0
						? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY) : unspecified,
						params != null && params.height >= 0
						? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : unspecified);
				mRecycled.offer(child);
				height += child.getMeasuredHeight();
			}
			height = Math.max(height, getSuggestedMinimumHeight());
			// Example: padding 8 and 8 with a 100-pixel item gives 116; under AT_MOST 90 it is cut
			// to 90.
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// A data or size change recycles every child, so fill rebuilds the row from the kept first
		// position and offset.
		if (mDataChanged || changed) {
			while (getChildCount() > 0) {
				recycle(getChildAt(0));
			}
			mDataChanged = false;
		}
		// With no items the row is emptied and all scroll state returns to zero.
		if (count == 0) {
			while (getChildCount() > 0) {
				recycle(getChildAt(0));
			}
			mFirstPosition = 0;
			mFirstLeft = 0;
			mPendingDx = 0;
			return;
		}
		// Removed items can leave the first position past the end; it then falls back to the last
		// item, aligned to the start.
		if (mFirstPosition >= count) {
			mFirstPosition = count - 1;
			mFirstLeft = 0;
		}
		// The pending scroll moves the existing children and the first-item offset together.
		// Example: a 30-pixel drag left takes mFirstLeft from -10 to -40 and shifts each child 30
		// pixels left.
		int dx = mPendingDx;
		mPendingDx = 0;
		mFirstLeft -= dx;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(-dx);
		}
		// A second pass fills the side a clamp at either end uncovered.
		for (int pass = 0; pass < 2; pass++) {
			fill(count);
			int shift = clampShift(count);
			if (shift == 0) {
				break;
			}
			// A clamp means the row reached an end, so a fling in progress stops there.
			mScroller.forceFinished(true);
			mFirstLeft += shift;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(shift);
			}
		}
		invalidate();
	}

	/** Drops the views outside the row and adds views until the row is covered. */
	private void fill(int count) {
		int paddingLeft = getPaddingLeft();
		int width = getWidth() - paddingLeft - getPaddingRight();
		// Off the left edge; the last item is kept so the end clamp can bring it back.
		while (getChildCount() > 0 && getChildAt(0).getRight() - paddingLeft <= 0
				&& mFirstPosition < count - 1) {
			View child = getChildAt(0);
			// Dropping child 0 moves the first left edge on by that child's width, so mFirstLeft
			// still gives the left edge of the new child 0.
			mFirstLeft += child.getWidth();
			mFirstPosition++;
			recycle(child);
		}
		// Off the right edge.
		while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() - paddingLeft >= width) {
			recycle(getChildAt(getChildCount() - 1));
		}
		// With no children left, new items start from mFirstLeft, as after a rebuild.
		int nextLeft = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() - paddingLeft : mFirstLeft;
		int nextPosition = mFirstPosition + getChildCount();
		while (nextLeft < width && nextPosition < count) {
			// Index -1 appends after the current children.
			View child = obtain(nextPosition++, -1);
			placeChild(child, nextLeft);
			nextLeft += child.getMeasuredWidth();
		}
		// A gap at the start pulls in earlier items. Each is added at index 0, so child order
		// keeps matching adapter order.
		while (mFirstLeft > 0 && mFirstPosition > 0) {
			mFirstPosition--;
			View child = obtain(mFirstPosition, 0);
			mFirstLeft -= child.getMeasuredWidth();
			placeChild(child, mFirstLeft);
		}
	}

	/** How far the row must move so it neither starts right of the start nor ends left of the end. */
	private int clampShift(int count) {
		if (getChildCount() == 0) {
			return 0;
		}
		// A first item pushed right of the start is moved back. Example: mFirstLeft 20 gives a
		// shift of -20.
		if (mFirstPosition == 0 && mFirstLeft > 0) {
			return -mFirstLeft;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int lastRight = getChildAt(getChildCount() - 1).getRight() - getPaddingLeft();
		// The end is clamped only when the last adapter item is on screen and its right edge stops
		// short of the row. Example: width 300, last right edge 250 and first position 3 give a
		// shift of 50.
		if (mFirstPosition + getChildCount() == count && lastRight < width) {
			int shift = width - lastRight;
			// When the whole list is on screen, the shift never moves the first item past the
			// start, so a row shorter than the view stays left-aligned. Example: mFirstLeft 0
			// limits the shift to 0.
			if (mFirstPosition == 0) {
				shift = Math.min(shift, -mFirstLeft);
			}
			return Math.max(shift, 0);
		}
		return 0;
	}

	private View obtain(int position, int index) {
		View child = mAdapter.getView(position, mRecycled.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// An item without params wraps its width and fills the row's inner height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Added with the layout request suppressed, because this runs inside onLayout.
		addViewInLayout(child, index, params, true);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int heightSpec;
		if (params.height >= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		}
		// Any width that isn't fixed, MATCH_PARENT included, is measured unconstrained, so each
		// item takes its own width.
		int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
		return child;
	}

	private void placeChild(View child, int left) {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Centres the child in the inner height, and a taller child starts at the top padding.
		// Example: inner height 100 and a 60-pixel child give top padding + 20.
		int top = getPaddingTop() + Math.max(0, (height - child.getMeasuredHeight()) / 2);
		int x = getPaddingLeft() + left;
		child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}

	private void recycle(View child) {
		// Removed without a layout request and queued for the next getView.
		removeViewInLayout(child);
		mRecycled.offer(child);
	}
}

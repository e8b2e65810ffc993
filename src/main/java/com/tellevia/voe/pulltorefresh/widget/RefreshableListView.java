/*
 * Detects the pull by observing touches in dispatchTouchEvent without intercepting them. mStartY
 * records where a pull began at the top and the release measures it; the ListView then handles the
 * event as usual, and only afterwards is the listener told. completeRefreshing and cancelled
 * gestures reset the same field.
 */
package com.tellevia.voe.pulltorefresh.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that calls its OnRefreshListener when the user pulls down past the top: a touch
 * that goes down while the first row is at the top, is dragged down at least PULL_DISTANCE_DP
 * and is released there. It adds no header view, so row positions stay as the adapter gives them.
 */
public class RefreshableListView extends ListView {

	/** How far (in dp) a pull must go down before its release refreshes. */
	private static final float PULL_DISTANCE_DP = 60;

	/**
	 * May stay null; pulls are then measured but nothing is notified.
	 */
	private OnRefreshListener mOnRefreshListener;

	/** Where the current pull started, or -1 when no pull is being tracked. */
	private float mStartY = -1;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The list refreshes itself from now on: an enclosing SwipeRefreshLayout, which would take the
	 * pull and cancel it here, is disabled.
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
		if (getParent() instanceof SwipeRefreshLayout) {
			((SwipeRefreshLayout) getParent()).setEnabled(false);
		}
	}

	/**
	 * Ends the refresh: the next pull is tracked afresh. Pulls are not blocked in between, so a
	 * refresh that never completes does not lock the list.
	 */
	public void completeRefreshing() {
		mStartY = -1;
	}

	private boolean isAtTop() {
		// True when row 0 is shown and its top edge sits at or below the top padding; an empty
		// list counts as at the top.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean refresh = false;
		// ACTION_MASK strips the pointer index, so secondary-finger actions match no case and
		// leave mStartY alone.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mStartY = isAtTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that scrolls the list back to its top starts a pull from there.
			if (mStartY < 0 && isAtTop()) {
				mStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// dp become pixels through density: at 2.0 the threshold is 120 px, so a pull starting
			// at y 100 refreshes only if released at y 220 or more while the list is still at the
			// top.
			refresh = mStartY >= 0 && isAtTop()
					&& ev.getY() - mStartY >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			mStartY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			mStartY = -1;
			break;
		}
		// Called before notifying, so the list has finished processing the release first.
		boolean handled = super.dispatchTouchEvent(ev);
		if (refresh && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
		return handled;
	}

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}
}

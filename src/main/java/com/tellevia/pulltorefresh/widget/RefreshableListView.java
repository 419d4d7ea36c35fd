package com.tellevia.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that asks its OnRefreshListener for a refresh when it is pulled down from the top.
 * It stays refreshing, and ignores further pulls, until completeRefreshing is called.
 */
public class RefreshableListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}

	private static final int PULL_DP = 60;

	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private boolean pulling;
	private boolean pulled;
	private float startY;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void completeRefreshing() {
		refreshing = false;
	}

	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	// Watched here rather than in onTouchEvent, which misses the down event when a row takes it.
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pulling = atTop();
			pulled = false;
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling && event.getY() - startY > PULL_DP * getResources().getDisplayMetrics().density)
				pulled = true;
			break;
		case MotionEvent.ACTION_UP:
			if (pulled && !refreshing && onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh(this);
			}
			pulling = false;
			pulled = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			pulled = false;
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}

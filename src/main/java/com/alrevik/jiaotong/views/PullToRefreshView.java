/*
 * LinearLayout wrapper that adds pull-to-refresh and pull-to-load around the one child declared in
 * its layout. onInterceptTouchEvent decides from the drag direction and whether the content can
 * still scroll. Once a pull is chosen, onTouchEvent updates the header or footer text and fires
 * the listener on release. While refreshing is true no new pull starts, until the matching
 * complete method is called.
 */
package com.alrevik.jiaotong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：内容（布局里的子View）到顶时下拉出现头部，到底时上拉出现尾部，拉够距离松开就回调监听；
 * 数据加载完后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private TextView headerView, footerView;
	private View contentView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * touchSlop is the platform's drag threshold. pullDistance is how far a drag must go to
	 * trigger the listener.
	 */
	private final int touchSlop, pullDistance;
	private float downY;
	/** 1：下拉，-1：上拉，0：无 */
	private int pull;
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp, so 120 px at density 2.
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = bar(context);
		footerView = bar(context);
	}

	private TextView bar(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// A quarter of the pull distance above and below the text, so 30 px at density 2.
		tv.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
		tv.setVisibility(View.GONE);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the layout's children are added. The first child is taken as the content,
		// then the header goes before it and the footer after it, giving header, content, footer.
		contentView = getChildAt(0);
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each new touch resets the pull state and records where the finger went down.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
			pull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = ev.getRawY() - downY;
			// Example: with a touch slop of 16 px, dragging 20 px down while the content is at its
			// top (it cannot scroll up, -1) starts a header pull. A pull only starts when a
			// listener for that direction is set.
			if (dy > touchSlop && headerListener != null && !canScroll(-1)) {
				pull = 1;
			} else if (dy < -touchSlop && footerListener != null && !canScroll(1)) {
				pull = -1;
			}
		}
		// Returning true from here on takes the rest of the gesture away from the content and
		// sends it to onTouchEvent.
		return pull != 0;
	}

	private boolean canScroll(int direction) {
		// With no content child, scrolling counts as impossible, so pulls are allowed at once.
		return contentView != null && contentView.canScrollVertically(direction);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an active pull, events are left unhandled.
		if (pull == 0) {
			return false;
		}
		// The distance counts from the original down point, including the slop already dragged.
		boolean far = Math.abs(ev.getRawY() - downY) >= pullDistance;
		TextView bar = pull == 1 ? headerView : footerView;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			bar.setVisibility(View.VISIBLE);
			bar.setText(pull == 1 ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载" : "上拉加载更多"));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real release past the distance triggers the listener. A cancel or a short
			// pull just hides the bar.
			if (far && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				bar.setVisibility(View.VISIBLE);
				bar.setText(pull == 1 ? "正在刷新..." : "正在加载...");
				if (pull == 1) {
					headerListener.onHeaderRefresh(this);
				} else {
					footerListener.onFooterRefresh(this);
				}
			} else {
				bar.setVisibility(View.GONE);
			}
			// Clearing the pull state means the next gesture is judged from scratch.
			pull = 0;
			break;
		}
		return true;
	}

	/**
	 * Must be called after loading ends, otherwise refreshing stays true and no further pulls
	 * start.
	 */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		footerView.setVisibility(View.GONE);
	}
}

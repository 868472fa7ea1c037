/*
 * A ListView whose zero-height header grows as the user drags down from the top, and whose footer
 * asks for more rows when tapped; the footer stays hidden until setPullLoadEnable(true).
 * onTouchEvent tracks the drag. On release it either fixes the header at refreshHeight and calls
 * onRefresh, or folds the header back. setHeaderHeight always sets the height and the text
 * together. The refreshing and loadingMore flags stop each request from firing again until the
 * owner calls stopRefresh or stopLoadMore.
 */
package com.nortetia.faiyuncunchu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that reloads when pulled down at its top (a header shows the state and the last
 * refresh time) and, when enabled, loads more from a footer.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	/** How far (px) the header must be pulled before letting go refreshes. */
	private int refreshHeight;
	private float lastY = -1;
	private boolean refreshing, loadingMore;
	private String refreshTime;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in pixels: on a density-2 screen the header must reach 120 px before a release
		// refreshes, and the footer gets 30 px of padding above and below.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable row with no data, so the header takes no clicks and stays at
		// position 0.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
		footer.setText("查看更多");
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loadingMore && listener != null) {
					loadingMore = true;
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	public void stopRefresh() {
		// The flag is cleared before setHeaderHeight so that the header text leaves the refreshing
		// state as the header folds.
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				int h = header.getLayoutParams().height;
				// A drag is taken only while the first row is visible and the header is open or
				// the finger moves down. Moving up with the header open shrinks it, and returning
				// true keeps the list from scrolling meanwhile.
				if (!refreshing && getFirstVisiblePosition() == 0 && (h > 0 || dy > 0)) {
					// The drag is damped: 90 px of finger travel adds 50 px of header.
					setHeaderHeight(h + (int) (dy / 1.8f));
					return true;
				}
				break;
			default:
				lastY = -1;
				if (!refreshing && header.getLayoutParams().height > 0) {
					// If the header is released past refreshHeight and a listener is set, it locks
					// at refreshHeight and refreshes; otherwise, including when no listener is
					// set, it folds to 0.
					if (header.getLayoutParams().height >= refreshHeight && listener != null) {
						refreshing = true;
						setHeaderHeight(refreshHeight);
						listener.onRefresh();
					} else {
						setHeaderHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int h) {
		// An upward drag can produce a negative height, so the height is clamped to 0.
		h = Math.max(h, 0);
		String state = refreshing ? "正在刷新..." : h >= refreshHeight ? "松开刷新" : "下拉刷新";
		header.setText(refreshTime == null ? state : state + "\n上次更新：" + refreshTime);
		header.getLayoutParams().height = h;
		header.requestLayout();
	}
}

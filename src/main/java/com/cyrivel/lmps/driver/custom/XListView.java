package com.cyrivel.lmps.driver.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for a refresh when pulled down from its top, and for the next page
 * through a "load more" footer; each can be switched on and off.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private boolean pullRefresh;
	private boolean pullLoad;
	private boolean loading;
	private float downY = -1;
	private final TextView footer;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The pull-to-refresh header, folded away until pulled: it is row 0, so callers take item position - 1.
		addHeaderView(new View(context), null, false);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && !loading) {
					loading = true;
					footer.setText("加载中...");
					listener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footer);
		} else if (!enable) {
			removeFooterView(footer);
		}
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
			if (pullRefresh && listener != null && getFirstVisiblePosition() == 0 && ev.getY() - downY > 100) {
				listener.onRefresh();
			}
			downY = -1;
		}
		return super.onTouchEvent(ev);
	}
}

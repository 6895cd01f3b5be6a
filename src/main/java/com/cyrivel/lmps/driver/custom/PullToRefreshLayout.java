package com.cyrivel.lmps.driver.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Holds a list: a pull down (where canPullDown) asks the listener to refresh, a pull up (where
 * canPullUp) to load more, until loadmoreFinish says the page came.
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public boolean canPullDown = true;
	public boolean canPullUp = true;

	private OnRefreshListener listener;
	private boolean loading;
	private float downY = -1;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** The load asked for has ended (the result is not used). */
	public void loadmoreFinish(int refreshResult) {
		loading = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0 && listener != null && !loading) {
			float dy = ev.getY() - downY;
			if (dy > 100 && canPullDown) {
				listener.onRefresh(this);
			} else if (dy < -100 && canPullUp) {
				loading = true;
				listener.onLoadMore(this);
			}
			downY = -1;
		}
		return super.dispatchTouchEvent(ev);
	}
}

/*
 * Lists the driver's cancelled orders in an expandable list, loading 10 per page with
 * ProCancleOrder. Each response adds its items to one growing list, rebuilds the adapter over that
 * list and expands every group. Pull-down is always off, and pull-up loading is turned on only
 * while the server reports another page. If the very first load returns nothing, an empty view
 * replaces the list.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.widget.ExpandableListView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.MyCancleOrderExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCancleOrder;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyCancleOrderActivity extends LMBaseActivity {

	private ExpandableListView exListView;

	private View titleView;
	private TitleBarManager titleBarManager;
	private MyCancleOrderExpandListAdapter adapter;
	/**
	 * Starts at 1 and only moves forward, one step for each load-more request.
	 */
	private int currentPage = 1;
	/**
	 * Mirrors the last page.nextFlag; onLoadMore does nothing while it is false.
	 */
	private boolean flag = true;
	private PullToRefreshLayout pullToRefreshLayout;
	private View cancle_load;
	private View cancle_refresh;
	/**
	 * Holds the items from every page loaded so far, so each new adapter shows all of them.
	 */
	private ArrayList<ProCancleOrder.CanCleDelivery> list = new ArrayList<ProCancleOrder.CanCleDelivery>();

	@Override
	protected int setLayout() {

		return R.layout.my_order_list_layout;
	}

	@Override
	protected void init() {

		titleView = this.findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager
				.getTitle_bar_title()
				.setText(
						getResources().getString(R.string.my_setting_item_3));

		exListView = (ExpandableListView) findViewById(R.id.cancle_order_eplist);
		exListView.setGroupIndicator(null);

		pullToRefreshLayout = (PullToRefreshLayout) this
				.findViewById(R.id.cushy_refresh_view);
		// Both pull directions stay off until a response arrives; only a reported next page turns
		// pull-up back on.
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullUp = false;
		cancle_load = this.findViewById(R.id.cancle_load_more);
		cancle_refresh = this.findViewById(R.id.cancle_load_refresh);
		cancle_load.setVisibility(View.GONE);
		cancle_refresh.setVisibility(View.GONE);

		doTask();

	}

	private void doTask() {

		ProCancleOrder req = new ProCancleOrder(currentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Called on every response, before the data is checked, so the load-more state
				// ends even when the page is empty.
				pullToRefreshLayout.loadmoreFinish(0);
				ProCancleOrder.ProCancleOrderResp resp = (ProCancleOrder.ProCancleOrderResp) req.resp;
				if (resp.data != null && resp.data.list != null
						&& resp.data.list.size() > 0) {
					list.addAll(resp.data.list);
					// A new adapter is built over the whole accumulated list and each group from 0
					// to list.size()-1 is expanded; after two full pages that is 20 groups.
					adapter = new MyCancleOrderExpandListAdapter(
							MyCancleOrderActivity.this, list);
					exListView.setAdapter(adapter);
					for (int i = 0; i < list.size(); i++) {
						exListView.expandGroup(i);// 将ExpandableListView以展开的方式呈现
					}
					flag = resp.data.page.nextFlag;
					if (flag) {
						pullToRefreshLayout.canPullUp = true;
						cancle_load.setVisibility(View.VISIBLE);
					} else {
						pullToRefreshLayout.canPullUp = false;
						cancle_load.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} else if (list.size() == 0) {
					showEmpty("my_setting_item_2");
					pullToRefreshLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void setListener() {

		pullToRefreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						// onRefresh does nothing; loading more only advances the page while the
						// last response reported a next page.
						if (flag) {
							currentPage += 1;
							doTask();
						}
					}
				});

		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The group is toggled here by hand, and returning true keeps the default click
				// handling from running.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);// 展开
				}
				return true;// 禁掉该函数默认的处理
			}
		});
	}

}

/*
 * Lists the driver's orders ten per page as an expandable list with every group expanded.
 * Pull-down refresh is disabled. Pull-up loading and the load-more view are enabled only while the
 * latest response's next-page flag is true. onLoadMore advances currentPage and calls doTask,
 * which appends each page to deliveries and builds a new adapter over the whole list. When a
 * response has no list and nothing has been loaded yet, the empty view replaces the list.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.widget.ExpandableListView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.MyOrderExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyOrder;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyOrderListActivity extends LMBaseActivity {
	private ExpandableListView exListView;
	private TitleBarManager titleBarManager;
	private View titleView;
	private MyOrderExpandListAdapter adapter;
	private ArrayList<ProGetMyPlan.Delivery> deliveries = new ArrayList<ProGetMyPlan.Delivery>();
	private int currentPage = 1;
	/**
	 * Starts true so the first load-more is allowed, then mirrors the last response's next-page
	 * flag.
	 */
	private boolean flag = true;
	private PullToRefreshLayout pullToRefreshLayout;// 下拉刷新布局
	private View cancle_load;
	private View cancle_refresh;

	@Override
	protected int setLayout() {
		return R.layout.my_order_list_layout;
	}

	

	@Override
	protected void init() {
		titleView = this.findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.my_setting_item_0));
		exListView = (ExpandableListView) this.findViewById(R.id.cancle_order_eplist);
		exListView.setGroupIndicator(null);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.cushy_refresh_view);
		pullToRefreshLayout.canPullDown = false;// 禁用下拉刷新
		pullToRefreshLayout.canPullUp = false;
		// Both footer views start hidden; only the load-more view is shown later, when another
		// page exists.
		cancle_load = this.findViewById(R.id.cancle_load_more);
		cancle_refresh = this.findViewById(R.id.cancle_load_refresh);
		cancle_load.setVisibility(View.GONE);
		cancle_refresh.setVisibility(View.GONE);
		doTask();
	}

	private void doTask() {
		ProMyOrder req = new ProMyOrder(currentPage,10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Called for every response so the pull-up state ends even when no list arrives.
				pullToRefreshLayout.loadmoreFinish(0);
				ProMyOrder.ProMyOrderResp resp = (ProMyOrder.ProMyOrderResp) req.resp;
				if(resp != null && resp.data != null && resp.data.list != null){
					deliveries.addAll(resp.data.list);
					// A fresh adapter is built over all pages so far, and the loop re-expands each
					// group, including those from earlier pages.
					adapter = new MyOrderExpandListAdapter(MyOrderListActivity.this, deliveries);
					exListView.setAdapter(adapter);
					for(int i = 0; i < deliveries.size(); i++){
						exListView.expandGroup(i);
					}
					flag = resp.data.page.nextFlag;
					if(flag){
						pullToRefreshLayout.canPullUp = true;
						cancle_load.setVisibility(View.VISIBLE);
					}else{
						pullToRefreshLayout.canPullUp = false;
						cancle_load.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				}else{
					// Steps back so the next pull-up requests the same page again.
					if (currentPage > 1) {
						currentPage--;
					}
					// The empty view appears only if nothing was loaded before; a later failed
					// page keeps the existing rows visible.
					if (deliveries.size() == 0) {
						showEmpty("my_setting_item_0");
						pullToRefreshLayout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	protected void setListener() {
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Pull-up is ignored once the server has reported no further page.
				if (flag) {
					currentPage++;
					doTask();
				}
			}
		});
		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Toggles the group by hand and returns true to consume the click, so the list
				// does not also apply its own toggle.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});
	}
}

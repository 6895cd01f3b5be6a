/*
 * Shows the driver's transport plan as an expandable list of deliveries, each with load entries as
 * children. Each resume resets to page 1 and calls doTask, which asks for ten rows per page and
 * rebuilds the adapter over the shared deliveries list. Pull-up, and the load_more footer, turn on
 * only when the server's nextFlag says more pages exist. onLoadMore then advances currentPage and
 * fetches again. Tapping a child opens one of two receive screens, chosen by that entry's isLoad
 * flag.
 */
package com.cyrivel.lmps.driver.maintab;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.SettingActivity;
import com.cyrivel.lmps.driver.adapter.CushyExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCushyPlan;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 运输计划界面
 */
public class CushyActivity extends LMBaseActivity {

	private View titleView;

	private TitleBarManager titleBarManager;

	private ExpandableListView exListView;

	private PullToRefreshLayout pullToRefreshLayout;

	private CushyExpandListAdapter adapter;

	private ArrayList<ProCushyPlan.CDelivery> deliveries = new ArrayList<ProCushyPlan.CDelivery>();

	/**
	 * 1-based page number sent with each request: set to 1 on resume, raised by load-more, lowered
	 * again when a request fails.
	 */
	private int currentPage = 1;

	/**
	 * nextFlag from the last non-empty response; onLoadMore fetches only while it is true.
	 */
	private boolean flag = true;
	
	private View refresh_head;
	
	private View load_more;
	
	@Override
	protected int setLayout() {
		return R.layout.main_tab_cushy;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		// The back layout is hidden here and shown again below with its arrow and text hidden, so
		// it stays as a bare tap target that opens settings.
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
		titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.main_tab_cushy));
		titleBarManager.getTitle_bar_choose_tv().setBackgroundResource(R.drawable.main_title_choose);
		titleBarManager.getTitle_bar_choose_tv().setText("");
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.VISIBLE);
		titleBarManager.getTitle_bar_back().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_back_txt().setVisibility(View.GONE);
		titleBarManager.getTitle_bar_setting().setVisibility(View.VISIBLE);
		exListView = (ExpandableListView) findViewById(R.id.cushy_eplist);
		exListView.setGroupIndicator(null);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.evaluate_refresh_view);
		// Both pull directions start off; pull-down stays off because onRefresh does nothing, and
		// pull-up is turned on only after a response with a next page.
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullUp = false;
		
		refresh_head = findViewById(R.id.cushy_refresh);
		refresh_head.setVisibility(View.GONE);
		
		load_more = findViewById(R.id.cushy_load);
		load_more.setVisibility(View.GONE);
		
	}

	@Override
	protected void onResume() {
		// Every return to this screen starts over from page 1, so page 1 replaces whatever rows
		// were loaded before.
		currentPage = 1;
		doTask();
		super.onResume();
	}

	private void doTask() {
		ProCushyPlan req = new ProCushyPlan(currentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Shown again first, because an earlier empty response may have hidden it.
				pullToRefreshLayout.setVisibility(View.VISIBLE);
				// Ends the pull-up state before the data is checked, so it also ends when the
				// response holds no rows.
				pullToRefreshLayout.loadmoreFinish(0);
				ProCushyPlan.ProCushyPlanResp resp = (ProCushyPlan.ProCushyPlanResp) req.resp;
				// A missing or empty list shows the empty view and hides the list, leaving
				// deliveries and flag as they were.
				if (resp.data == null || resp.data.list == null || resp.data.list.size() <= 0) {
					showEmpty("main_tab_cushy");
					pullToRefreshLayout.setVisibility(View.GONE);
					return;
				}
				// Page 1 replaces the rows; later pages append to them.
				if (currentPage == 1) {
					deliveries.clear();
				}
				deliveries.addAll(resp.data.list);
				// A new adapter is built over the whole accumulated list on each response, rather
				// than the old one being notified.
				adapter = new CushyExpandListAdapter(CushyActivity.this, deliveries, false);
				exListView.setAdapter(adapter);
				int size = deliveries.size();
				// Expands every group so the load entries show at once; with 3 deliveries, groups
				// 0, 1 and 2 are opened.
				for (int i = 0; i < size; i++) {
					exListView.expandGroup(i);
				}
				exListView.setSelectedGroup(size);
				flag = resp.data.page.nextFlag;
				// pullToRefreshLayout.canPullUp and the footer follow flag together.
				if (flag) {
					pullToRefreshLayout.canPullUp = true;
					load_more.setVisibility(View.VISIBLE);
				} else {
					pullToRefreshLayout.canPullUp = false;
					load_more.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				pullToRefreshLayout.loadmoreFinish(0);
				// Steps back to the page that failed so the next load-more asks for it again; page
				// 1 is never lowered.
				if (currentPage > 1) {
					currentPage--;
				}
			}
		});

	}

	@Override
	protected void setListener() {
		// The back layout and the setting button both open SettingActivity.
		titleBarManager.getTitle_bar_back_layout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(CushyActivity.this, SettingActivity.class));
			}
		});

		titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(CushyActivity.this, ReceiveAllActivity.class));
			}
		});

		titleBarManager.getTitle_bar_setting().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(CushyActivity.this, SettingActivity.class));
			}
		});

		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Once the last page is reached, a pull-up neither advances currentPage nor sends
				// a request.
				if (flag) {
					currentPage++;
					doTask();
				}
			}
		});

		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Toggles the group itself and returns true to consume the click, so the list does
				// not toggle it a second time.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});

		exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long arg4) {
				Intent intent;
				// Entries with isLoad set open ReceiveOrderActivity, others
				// ReceiveUnOrderActivity; both get the entry's di_sid under the key "di_sid".
				if (deliveries.get(groupPosition).loadInfos.get(childPosition).isLoad) {
					intent = new Intent(CushyActivity.this, ReceiveOrderActivity.class);
				} else {
					intent = new Intent(CushyActivity.this, ReceiveUnOrderActivity.class);
				}
				intent.putExtra("di_sid", deliveries.get(groupPosition).loadInfos.get(childPosition).di_sid);
				startActivity(intent);
				return false;
			}
		});
	}
}

/*
 * Lists evaluations requested with 3 as the last ProEvaluateList argument, ten per page, in an
 * always-expanded list with pull-up paging. init binds the adapter to the shared list and requests
 * page one. Each reply appends its items, expands all groups and uses the page's nextFlag to
 * decide whether pull-up loading stays on. onLoadMore raises currentPage while flag is true, and a
 * failed request steps it back.
 */
package com.cyrivel.lmps.driver.maintab.receive.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.EvaluateExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.setting.MyEvaluateActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class EvaluateForFragment extends LMBaseFragment {
	private EvaluateExpandListAdapter adapter;
	private ArrayList<ProEvaluateList.EvaluateInfo> list = new ArrayList<ProEvaluateList.EvaluateInfo>();
	private ExpandableListView exListView;
	private PullToRefreshLayout pullToRefreshLayout;// 刷新控件
	private View refresh_head;
	private View load_more;
	private int currentPage = 1;
	private boolean flag = true;// 标记是否有下一页
	private MyEvaluateActivity activity;
	private LinearLayout evaluate_for_layout;

	@Override
	public void onAttach(Activity activity) {
		// The cast requires the host to be MyEvaluateActivity; any other host throws
		// ClassCastException on attach.
		this.activity = (MyEvaluateActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public int setLayout() {
		return R.layout.evaluate_for_fragment_layout;
	}

	@Override
	protected void init(View view) {
		exListView = (ExpandableListView) view.findViewById(R.id.evaluate_for_expand);
		evaluate_for_layout=(LinearLayout) view.findViewById(R.id.evaluate_for_layout);
		exListView.setGroupIndicator(null);

		pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.evaluate_refresh_view);
		// Both pull directions start off, and canPullUp turns on only after a reply reports a next
		// page.
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullUp = false;
		refresh_head = view.findViewById(R.id.evaluate_for_refresh);
		refresh_head.setVisibility(View.GONE);
		load_more = view.findViewById(R.id.evaluate_for_load);
		load_more.setVisibility(View.GONE);

		// The adapter holds the same list that replies append to, so notifyDataSetChanged is
		// enough to show a new page.
		adapter = new EvaluateExpandListAdapter(getActivity(), list);
		exListView.setAdapter(adapter);
		doTask();
	}

	private void doTask() {
		ProEvaluateList req = new ProEvaluateList(currentPage, 10, 3);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Ends the load-more state before the reply is checked, so the footer also resets
				// when no items arrive.
				pullToRefreshLayout.loadmoreFinish(0);
				ProEvaluateList.ProEvaluateResp resp = (ProEvaluateList.ProEvaluateResp) req.resp;
				if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
						list.addAll(resp.data.list);
						// All groups from 0 are expanded on every reply, so groups the user
						// collapsed open again; after a second page of 10, groups 0 to 19 are
						// expanded.
						for (int i = 0; i < list.size(); i++) {
							exListView.expandGroup(i);
						}
						flag = resp.data.page.nextFlag;
						if (flag) {
							pullToRefreshLayout.canPullUp = true;
							load_more.setVisibility(View.VISIBLE);
						} else {
							pullToRefreshLayout.canPullUp = false;
							load_more.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
				}else if (list.isEmpty()){
					// A reply without items, while nothing is loaded yet, shows the empty view in
					// evaluate_for_layout and hides the pull-to-refresh list.
					activity.showEmpty("my_setting_item_6_4",evaluate_for_layout);
					pullToRefreshLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// Only counts above 1 are stepped back: a failed page 3 returns the counter to 2,
				// so the next pull asks for page 3 again.
				if (currentPage > 1) {
					currentPage--;
				}
				pullToRefreshLayout.loadmoreFinish(0);
			}
		});

	}

	@Override
	protected void setListener() {
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout arg0) {
			}

			@Override
			public void onLoadMore(PullToRefreshLayout arg0) {
				// flag starts true and then follows nextFlag from the latest reply with items.
				if (flag) {
					currentPage++;
					doTask();
				}
			}
		});
		exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				// Returning true marks the click as handled, so only this manual toggle runs.
				return true;
			}
		});
	}
}

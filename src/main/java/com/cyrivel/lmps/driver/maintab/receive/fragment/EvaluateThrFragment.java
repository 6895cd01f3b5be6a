/*
 * Lists evaluations requested with 2 as the last ProEvaluateList argument, ten per page, in an
 * expandable list kept fully open. init binds the adapter to the shared list and loads page one.
 * Each reply with items is appended, all groups are expanded, and the page's nextFlag switches
 * pull-up loading and its footer on or off. An empty first reply swaps the list for the host
 * activity's empty view.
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

public class EvaluateThrFragment extends LMBaseFragment {
	private EvaluateExpandListAdapter adapter;
	private ArrayList<ProEvaluateList.EvaluateInfo> list = new ArrayList<ProEvaluateList.EvaluateInfo>();
	private ExpandableListView exListView;
	private PullToRefreshLayout pullToRefreshLayout;// 刷新控件
	private View refresh_head;
	private View load_more;
	private int currentPage = 1;
	private boolean flag = true;// 标记是否有下一页
	private MyEvaluateActivity activity;
	private LinearLayout evaluate_thr_layout;

	@Override
	public void onAttach(Activity activity) {
		// The host must be MyEvaluateActivity, otherwise the cast throws ClassCastException on
		// attach.
		this.activity = (MyEvaluateActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public int setLayout() {
		return R.layout.evaluate_thr_fragment_layout;
	}

	@Override
	protected void init(View view) {
		evaluate_thr_layout=(LinearLayout) view.findViewById(R.id.evaluate_thr_layout);
		exListView = (ExpandableListView) view.findViewById(R.id.evaluate_thr_expand);
		exListView.setGroupIndicator(null);

		pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.evaluate_refresh_view);
		// Only pull-down is switched off here; canPullUp keeps the layout's own starting value
		// until a reply sets it.
		pullToRefreshLayout.canPullDown = false;
		refresh_head = view.findViewById(R.id.evaluate_thr_refresh);
		refresh_head.setVisibility(View.GONE);
		load_more = view.findViewById(R.id.evaluate_thr_load);
		load_more.setVisibility(View.GONE);

		// The adapter wraps the list that replies extend, so notifyDataSetChanged shows each new
		// page.
		adapter = new EvaluateExpandListAdapter(getActivity(), list);
		exListView.setAdapter(adapter);
		doTask();
	}

	private void doTask() {
		ProEvaluateList req = new ProEvaluateList(currentPage, 10, 2);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Load-more ends before the reply is inspected, so it also ends for an empty
				// reply.
				pullToRefreshLayout.loadmoreFinish(0);
				ProEvaluateList.ProEvaluateResp resp = (ProEvaluateList.ProEvaluateResp) req.resp;
				if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
					list.addAll(resp.data.list);
					// All groups are re-expanded from 0 on each reply; after two full pages,
					// groups 0 to 19 are open.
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
				}else if (list.isEmpty()) {
					// A reply without items, while nothing is loaded yet, shows the empty view in
					// evaluate_thr_layout and hides the list.
					activity.showEmpty("my_setting_item_6_3",evaluate_thr_layout);
					pullToRefreshLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// A failed page 2 steps the counter back to 1, so the next pull requests page 2
				// again, while a failed page 1 stays at 1.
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
				// Loading stops once a reply reports no next page, because flag then stays false.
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
				// Returning true consumes the click, leaving only this manual toggle to change the
				// group.
				return true;
			}
		});
	}
}

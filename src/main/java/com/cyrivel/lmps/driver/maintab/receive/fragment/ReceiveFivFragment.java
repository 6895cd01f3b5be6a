/*
 * Lists evaluation entries in an expandable list inside ReceiveAllActivity and reloads from page 1
 * every time the fragment resumes. doTask posts ProEvaluateList for currentPage; when page 1
 * returns data the shared list is cleared first, while later pages are appended. The nextFlag of
 * each non-empty response turns pull-up loading and the footer on or off, onLoadMore advances the
 * page while more pages exist, and a failure steps the page back. The activity's empty view is
 * shown only when a response is empty and nothing is listed yet.
 */
package com.cyrivel.lmps.driver.maintab.receive.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ExpandListFivAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList.EvaluateInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList.ProEvaluateResp;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class ReceiveFivFragment extends LMBaseFragment {

	private ExpandableListView expandableListView;
	private ExpandListFivAdapter adapter;
	private ReceiveAllActivity reActivity;
	/**
	 * Backs the adapter; it is cleared only when page 1 arrives with data, so a resume swaps the
	 * content instead of stacking the same entries twice.
	 */
	private ArrayList<EvaluateInfo> list = new ArrayList<EvaluateInfo>();
	private LinearLayout receive_fiv_layout;
	private PullToRefreshLayout pullToRefreshLayout;
	private View refresh_head, load_more;
	private int currentPage = 1;
	private boolean flag = true;

	@Override
	public void onAttach(Activity activity) {
		reActivity = (ReceiveAllActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public int setLayout() {
		return R.layout.receive_fiv_fragment_layout;
	}

	@Override
	protected void init(View view) {
		receive_fiv_layout = (LinearLayout) view
				.findViewById(R.id.receive_fiv_layout);
		expandableListView = (ExpandableListView) view
				.findViewById(R.id.fiv_expand);
		expandableListView.setGroupIndicator(null);

		pullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.evaluate_refresh_view);
		pullToRefreshLayout.canPullDown = false;
		// Pull-up stays disabled until a response reports another page.
		pullToRefreshLayout.canPullUp = false;

		refresh_head = (View) view.findViewById(R.id.evaluate_fiv_refresh);
		refresh_head.setVisibility(View.GONE);
		load_more = (View) view.findViewById(R.id.evaluate_fiv_load);
		load_more.setVisibility(View.GONE);

		adapter = new ExpandListFivAdapter(getActivity(), list);
		expandableListView.setAdapter(adapter);
		expandableListView.expandGroup(0);
	}

	@Override
	public void onResume() {
		// Resets paging so the fetch below reloads from the first page; fetching here rather than
		// in init refreshes the list each time the fragment comes back.
		currentPage = 1;
		doTask();
		super.onResume();
	}

	private void doTask() {
		ProEvaluateList req = new ProEvaluateList(currentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				pullToRefreshLayout.loadmoreFinish(0);
				ProEvaluateResp resp = (ProEvaluateResp) req.resp;
				if (resp.data != null && resp.data.list != null
						&& resp.data.list.size() > 0) {
					// Clearing waits until page 1 actually has data, so an empty or failed reload
					// leaves the old entries visible.
					if (currentPage == 1) {
						list.clear();
					}
					list.addAll(resp.data.list);
					// flag decides whether the next onLoadMore fetches; e.g. page 1 with nextFlag
					// true enables pull-up, then page 2 with nextFlag false disables it and hides
					// the footer.
					flag = resp.data.page.nextFlag;
					for (int i = 0; i < list.size(); i++) {
						expandableListView.expandGroup(i);
					}
					if (flag) {
						pullToRefreshLayout.canPullUp = true;
						load_more.setVisibility(View.VISIBLE);
					} else {
						pullToRefreshLayout.canPullUp = false;
						load_more.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					return;
				}

				// An empty response with entries already listed changes nothing, leaving flag and
				// pull-up as the previous page set them.
				if (list.size() == 0) {
					reActivity.showEmpty("receive_all_tab_for",
							receive_fiv_layout);
					pullToRefreshLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// Reverts the increment from onLoadMore so the failed page is requested again;
				// page 1 is the floor.
				if (currentPage > 1) {
					currentPage--;
				}
				pullToRefreshLayout.loadmoreFinish(0);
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
						if (flag) {
							currentPage++;
							doTask();
						}
					}
				});

		expandableListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				// Consumes the click after toggling, so only this manual expand or collapse
				// applies.
				return true;
			}
		});
	}
}

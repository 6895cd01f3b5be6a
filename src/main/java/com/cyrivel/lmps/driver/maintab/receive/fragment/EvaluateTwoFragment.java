/*
 * Shows a paged, expandable list of evaluation entries inside MyEvaluateActivity, fetching each
 * page with ProEvaluateList and appending it to one list that the adapter reads. init binds the
 * views, hides the pull header and footer, attaches the adapter and requests the first page, while
 * setListener wires pull-up loading and group toggling. The page counter and the flag taken from
 * the last response's nextFlag are shared: onLoadMore advances the page only while flag is true,
 * and a failed request steps the page back. When nothing has loaded yet and a response is empty,
 * the activity's empty view replaces the list.
 */
package com.cyrivel.lmps.driver.maintab.receive.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.EvaluateExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.setting.MyEvaluateActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList.EvaluateInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList.ProEvaluateResp;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class EvaluateTwoFragment extends LMBaseFragment {

	/**
	 * Held as MyEvaluateActivity so the empty view can be shown through it; the cast in onAttach
	 * throws if the fragment is attached to any other activity.
	 */
	private MyEvaluateActivity activity;
	private LinearLayout evaluate_two_layout;
	private ExpandableListView exListView;
	/**
	 * Shared with the adapter, so entries appended here appear once notifyDataSetChanged runs.
	 */
	private ArrayList<EvaluateInfo> list = new ArrayList<EvaluateInfo>();
	private EvaluateExpandListAdapter adapter;
	private PullToRefreshLayout pullToRefreshLayout;
	private View refresh_head, load_more;
	private int currentPage = 1;
	/**
	 * Mirrors nextFlag of the last non-empty response and gates onLoadMore; it starts true so
	 * nothing blocks before the first reply.
	 */
	private boolean flag = true;

	@Override
	public void onAttach(Activity activity) {
		this.activity = (MyEvaluateActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public int setLayout() {
		return R.layout.evaluate_two_fragment_layout;
	}

	@Override
	protected void init(View view) {
		evaluate_two_layout = (LinearLayout) view
				.findViewById(R.id.evaluate_two_layout);
		exListView = (ExpandableListView) view
				.findViewById(R.id.evaluate_two_expand);
		exListView.setGroupIndicator(null);

		pullToRefreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.evaluate_refresh_view);
		// Pulling starts disabled; pull-up is switched on only after a response reports another
		// page.
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullUp = false;

		refresh_head = (View) view.findViewById(R.id.evaluate_two_refresh);
		refresh_head.setVisibility(View.GONE);
		load_more = (View) view.findViewById(R.id.evaluate_two_load);
		load_more.setVisibility(View.GONE);
		adapter = new EvaluateExpandListAdapter(getActivity(), list);
		exListView.setAdapter(adapter);

		doTask();
	}

	private void doTask() {
		// Fetches the page named by currentPage; results are appended and never replace earlier
		// pages, so each call has to target a page not yet loaded.
		ProEvaluateList req = new ProEvaluateList(currentPage, 10, 1);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Ends any pending load-more first, so the pull layout leaves its loading state
				// even when the response turns out empty.
				pullToRefreshLayout.loadmoreFinish(0);
				ProEvaluateResp resp = (ProEvaluateResp) req.resp;
				if (resp.data == null || resp.data.list == null
						|| resp.data.list.size() <= 0) {
					// A response without entries swaps in the empty view and hides the pull
					// layout when nothing has been loaded yet; otherwise paging stops.
					if (list.isEmpty()) {
						activity.showEmpty("my_setting_item_6_2",
								evaluate_two_layout);
						pullToRefreshLayout.setVisibility(View.GONE);
					} else {
						flag = false;
						pullToRefreshLayout.canPullUp = false;
						load_more.setVisibility(View.GONE);
					}
					return;
				}

				// Appends rather than replaces, since each call brings the next page; with 10
				// entries on page 1 and 10 on page 2, list holds 20 groups.
				list.addAll(resp.data.list);
				exListView.expandGroup(0);
				// Expands every group, earlier pages included, so the newly added groups open as
				// well.
				for (int i = 0; i < list.size(); i++) {
					exListView.expandGroup(i);
				}

				// nextFlag decides whether another page can be pulled up and whether the load
				// footer shows.
				flag = resp.data.page.nextFlag;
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
				// Undoes the increment made in onLoadMore so the same page is asked for again;
				// page 1 is the floor, e.g. a failure on page 2 sets currentPage back to 1.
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
						// Fetches only while the last response said more pages exist.
						if (flag) {
							currentPage++;
							doTask();
						}
					}
				});

		exListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				// Returning true consumes the click, so only this manual expand or collapse
				// applies.
				return true;
			}
		});
	}
}

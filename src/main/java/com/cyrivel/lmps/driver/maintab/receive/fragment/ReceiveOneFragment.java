/*
 * Shows plan deliveries fetched with ProGetPlanList (first argument 1, page size argument 10) in
 * an expandable list inside ReceiveAllActivity, with pull-up loading of further pages. The
 * fragment is its own pull listener: onLoadMore advances CurrentPage while the last response's
 * nextFlag allows it, and doTask appends the page, rebuilds each delivery's loadInfos through
 * DeliveryUtil.changeDelivery, sets a new adapter and expands every group. A failed request steps
 * the page back. Tapping a child opens ReceiveOrderActivity or ReceiveUnOrderActivity by that
 * entry's isLoad, passing its di_sid.
 */
package com.cyrivel.lmps.driver.maintab.receive.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.custom.PullToRefreshLayout;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan.Delivery;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetPlanList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetPlanList.ProGetPlanListResp;
import com.cyrivel.lmps.driver.util.DeliveryUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class ReceiveOneFragment extends LMBaseFragment implements
		PullToRefreshLayout.OnRefreshListener {
	private ExpandableListView expandableListView;
	private ExpandListAdapter adapter;
	private ReceiveAllActivity reActivity;
	/**
	 * Accumulates every loaded page; both the adapter and the child click handler index into it.
	 */
	private ArrayList<Delivery> deliveries = new ArrayList<Delivery>();
	private int CurrentPage = 1;
	private PullToRefreshLayout pullToRefreshLayout;
	private LinearLayout receive_one_layout;
	private View receive_one_refresh,receive_one_load;
	/**
	 * Mirrors nextFlag of the last non-empty response; it starts true so nothing blocks before the
	 * first reply.
	 */
	private boolean flag = true;

	@Override
	public void onAttach(Activity activity) {
		reActivity = (ReceiveAllActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public int setLayout() {
		return R.layout.receive_one_fragment_layout;
	}

	@Override
	protected void init(View view) {
		receive_one_layout = (LinearLayout) view.findViewById(R.id.receive_one_layout);
		expandableListView = (ExpandableListView) view.findViewById(R.id.receive_one_eplist);
		pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.receive_one_view);
		expandableListView.setGroupIndicator(null);
		// Both pulls start off; pull-up is turned on only when a response reports another page.
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullUp = false;
		receive_one_refresh = (View)view.findViewById(R.id.receive_one_refresh);
		receive_one_refresh.setVisibility(View.GONE);
		receive_one_load = (View)view.findViewById(R.id.receive_one_load);
		receive_one_load.setVisibility(View.GONE);
		
		// Fetches page 1 as soon as the views are bound.
		doTask();
	}

	private void doTask() {
		ProGetPlanList reqAll = new ProGetPlanList(1, CurrentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(reqAll, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Closes any running load-more first so the layout leaves that state on every
				// outcome, including an empty page.
				pullToRefreshLayout.loadmoreFinish(0);
				ProGetPlanListResp resp = (ProGetPlanListResp) req.resp;
				if (resp.data == null || resp.data.list == null
						|| resp.data.list.size() <= 0) {
					// With deliveries already shown, an empty later page returns without touching
					// flag or the footer.
					if(deliveries.size()==0){
						reActivity.showEmpty("receive_all_tab",receive_one_layout);
						pullToRefreshLayout.setVisibility(View.GONE);
					}
					return;
				}
				// Appends, so page 2's ten deliveries follow page 1's ten for twenty groups.
				deliveries.addAll(resp.data.list);
				// Recomputes loadInfos from delivery_info for all deliveries, earlier pages
				// included; the adapter and the child click handler both read these lists.
				for (int i = 0; i < deliveries.size(); i++) {
					deliveries.get(i).loadInfos = DeliveryUtil.changeDelivery(
							deliveries.get(i).delivery_info, 0);
				}
				// A new adapter is built for each page rather than notified, and setting it resets
				// the list's expansion state, so every group is expanded again below.
				adapter = new ExpandListAdapter(getActivity(), deliveries, 0);
				expandableListView.setAdapter(adapter);
				for (int i = 0; i < deliveries.size(); i++) {
					expandableListView.expandGroup(i);
				}
				// nextFlag decides whether pull-up and the load footer stay available.
				flag = resp.data.page.nextFlag;
				if(flag){
					pullToRefreshLayout.canPullUp = true;
					receive_one_load.setVisibility(View.VISIBLE);
				}else{
					pullToRefreshLayout.canPullUp = false;
					receive_one_load.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// Reverts the increment from onLoadMore so the same page is tried again; page 1 is
				// the floor.
				if (CurrentPage > 1) {
					CurrentPage -= 1;
				}
				pullToRefreshLayout.loadmoreFinish(0);
			}
		});
	}

	@Override
	protected void setListener() {
		pullToRefreshLayout.setOnRefreshListener(this);
		expandableListView
				.setOnChildClickListener(new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						Intent intent;
						// groupPosition and childPosition index deliveries and the loadInfos built
						// in doTask, and isLoad picks which screen opens.
						if (deliveries.get(groupPosition).loadInfos
								.get(childPosition).isLoad) {
							intent = new Intent(getActivity(), ReceiveOrderActivity.class);
						} else {
							intent = new Intent(getActivity(), ReceiveUnOrderActivity.class);
						}
						intent.putExtra("di_sid",
								deliveries.get(groupPosition).loadInfos
										.get(childPosition).di_sid);
						startActivity(intent);
						return false;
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
				// Consumes the click after the manual toggle, so the list does not toggle the
				// group a second time.
				return true;
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Skipped once a response reported no next page; e.g. after page 2 returns nextFlag false,
		// further pulls do nothing.
		if (flag) {
			CurrentPage += 1;
			doTask();
		}
	}
}

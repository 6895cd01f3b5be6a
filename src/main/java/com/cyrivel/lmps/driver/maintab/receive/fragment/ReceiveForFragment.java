/*
 * Fetches one batch of plan deliveries with ProGetPlanList (arguments 4, 1 and 20) and shows them
 * in an expandable list inside ReceiveAllActivity, with no paging or pull gestures. Each non-empty
 * response replaces the deliveries, builds a new adapter over them and expands the first group.
 * Tapping a child opens ReceiveOrderActivity or ReceiveUnOrderActivity depending on that entry's
 * isLoad, passing its di_sid.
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
import com.cyrivel.lmps.driver.adapter.ExpandListForAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan.Delivery;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetPlanList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetPlanList.ProGetPlanListResp;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class ReceiveForFragment extends LMBaseFragment {
	private ExpandableListView expandableListView;
	private ExpandListForAdapter adapter;
	/**
	 * Shared with each adapter built in doTask and read by the child click handler, so its order
	 * has to match the list's groups.
	 */
	private ArrayList<Delivery> deliveries = new ArrayList<Delivery>();
	private int currentPage = 1;
	private ReceiveAllActivity reActivity;
	private LinearLayout receive_for_layout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		reActivity = (ReceiveAllActivity) activity;
	}

	@Override
	public int setLayout() {
		return R.layout.receive_for_fragment_layout;
	}

	@Override
	protected void init(View view) {
		receive_for_layout = (LinearLayout) view
				.findViewById(R.id.receive_for_layout);
		expandableListView = (ExpandableListView) view.findViewById(R.id.receive_for_expand);
		expandableListView.setGroupIndicator(null);

		// Loads once per view creation; nothing else in this fragment triggers a reload.
		doTask();
	}

	private void doTask() {
		ProGetPlanList reqAll = new ProGetPlanList(4, 1, 20);
		NetworkUtil.getInstance().requestASyncDialog(reqAll, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProGetPlanListResp resp = (ProGetPlanListResp) req.resp;
				if (resp.data == null || resp.data.list == null
						|| resp.data.list.size() <= 0) {
					// An empty response shows the activity's empty view and leaves the list and
					// adapter as they were.
					reActivity.showEmpty("receive_all_tab_thr",
							receive_for_layout);
					return;
				}

				// Clearing before adding makes a repeated load replace the deliveries rather than
				// duplicate them.
				deliveries.clear();
				deliveries.addAll(resp.data.list);
				// A new adapter is set per response, so the adapter field stays null until the
				// first non-empty response arrives.
				adapter = new ExpandListForAdapter(getActivity(), deliveries);
				expandableListView.setAdapter(adapter);
				expandableListView.expandGroup(0);
				// With a single delivery, a listener that consumes every group click keeps that
				// one group expanded; with two or more, default toggling applies.
				if (deliveries.size() == 1) {
					expandableListView
							.setOnGroupClickListener(new OnGroupClickListener() {

								@Override
								public boolean onGroupClick(
										ExpandableListView parent, View v,
										int groupPosition, long id) {

									return true;
								}
							});
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setListener() {
		expandableListView
				.setOnChildClickListener(new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						Intent intent;
						// groupPosition and childPosition index deliveries and its loadInfos
						// directly, and the entry's isLoad flag picks which screen opens.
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
						// Returning false leaves the click unconsumed after the activity has been
						// started.
						return false;
					}
				});
	}
}

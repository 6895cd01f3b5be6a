/*
 * Loads the deliveries for one tab of the receive screen and shows them as an expandable list.
 * onAttach keeps the host as a ReceiveAllActivity for the empty-state call. init finds the views
 * and sends a ProGetPlanList request. Its main-thread callback either fills deliveries, binds a
 * new ExpandListThrAdapter and opens the first group, or asks the host to show the
 * receive_all_tab_two empty view. Tapping a child opens one of two order screens, chosen by that
 * child's isLoad flag.
 */
package com.cyrivel.lmps.driver.maintab.receive.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ExpandListThrAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewUtil;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetPlanList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class ReceiveThrFragment extends LMBaseFragment {
	private ExpandableListView expandableListView;
	private ExpandListThrAdapter adapter;
	private ReceiveAllActivity activity;
	private LinearLayout receive_thr_layout;
	/**
	 * Child clicks index into this list by group and child position, so it must match what the
	 * adapter was built from.
	 */
	private ArrayList<ProGetMyPlan.Delivery> deliveries = new ArrayList<ProGetMyPlan.Delivery>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		this.activity = (ReceiveAllActivity) activity;
	}

	@Override
	public int setLayout() {
		return R.layout.receive_thr_fragment_layout;
	}

	@Override
	protected void init(View view) {
		// 获得组件
		receive_thr_layout = (LinearLayout) view	.findViewById(R.id.receive_thr_layout);
		expandableListView = (ExpandableListView) view.findViewById(R.id.receive_thr_eplist);
		// Passing null removes the default expand/collapse arrow from every group.
		expandableListView.setGroupIndicator(null);
		doTask();
	}

	private void doTask() {
		// 网络请求
		ProGetPlanList req = new ProGetPlanList(3, 1, 20);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProGetPlanList.ProGetPlanListResp resp = (ProGetPlanList.ProGetPlanListResp) req.resp;
				// Only a non-empty list counts as data; a null data, a null list or zero entries
				// all fall through to the empty view below.
				if (null != resp.data && null != resp.data.list&&resp.data.list.size()>0) {
					// The list is cleared first so a repeated request replaces the entries.
					deliveries.clear();
					deliveries.addAll(resp.data.list);
					adapter = new ExpandListThrAdapter(getActivity(),deliveries);
					expandableListView.setAdapter(adapter);
					// Group 0 always exists here, because the size check above requires at least
					// one delivery.
					expandableListView.expandGroup(0);
					if (deliveries.size()==1) {
						// 只有一组时禁止收起
						expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							@Override
							public boolean onGroupClick(ExpandableListView parent,View v, int groupPosition, long id) {
								// Returning true consumes the group click, so the single group
								// cannot be collapsed.
								return true;
							}
						});
					}
					adapter.notifyDataSetChanged();
				}else {
					activity.showEmpty(EmptyViewUtil.receive_all_tab_two, receive_thr_layout);
				}
			}
		});
	}

	@Override
	protected void setListener() {
		// expandableListView is assigned only in init, so this must run after init or it hits a
		// null reference.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				Intent intent = null;
				// Children with isLoad true open ReceiveOrderActivity and all others open
				// ReceiveUnOrderActivity; both receive the child's di_sid under the "di_sid"
				// extra.
				if (deliveries.get(groupPosition).loadInfos.get(childPosition).isLoad) {
					intent = new Intent(getActivity(), ReceiveOrderActivity.class);
				}else {
					intent = new Intent(getActivity(), ReceiveUnOrderActivity.class);
				}
				intent.putExtra("di_sid", deliveries.get(groupPosition).loadInfos.get(childPosition).di_sid);
				startActivity(intent);
				// Returning false reports the click as not handled by this listener.
				return false;
			}
		});
	}
}

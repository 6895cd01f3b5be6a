/*
 * Loads the deliveries for another tab of the receive screen and shows them with
 * ExpandListAdapter. onAttach keeps the host as a ReceiveAllActivity, and init finds the views and
 * sends a ProGetPlanList request built with 2, 1 and 20. In the main-thread callback, DeliveryUtil
 * rebuilds each delivery's loadInfos from its delivery_info before the adapter is bound. This
 * means both the adapter and child clicks see the converted children. An empty or missing list
 * shows the receive_all_tab_one empty view instead.
 */
package com.cyrivel.lmps.driver.maintab.receive.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ExpandListAdapter;
import com.cyrivel.lmps.driver.base.LMBaseFragment;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewUtil;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetPlanList;
import com.cyrivel.lmps.driver.util.DeliveryUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class ReceiveTwoFragment extends LMBaseFragment {
	private ExpandableListView expandableListView;
	private ExpandListAdapter adapter;
	private ReceiveAllActivity reActivity;
	private View view;
	private LinearLayout receive_two_layout;
	
	private ArrayList<ProGetMyPlan.Delivery> deliveries = new ArrayList<ProGetMyPlan.Delivery>();

	@Override
	public int setLayout() {
		return R.layout.receive_two_fragment_layout;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host is cast before super.onAttach, so any host that is not a ReceiveAllActivity
		// throws ClassCastException here.
		reActivity = (ReceiveAllActivity)activity;
		super.onAttach(activity);
	}

	@Override
	protected void init(View view) {
		this.view = view;
		// 初始化组件
		receive_two_layout = (LinearLayout) view.findViewById(R.id.receive_two_layout);
		expandableListView = (ExpandableListView) view.findViewById(R.id.receive_two_eplist);
		expandableListView.setGroupIndicator(null);
		doTask();
	}

	/**
	 * 执行任务
	 */
	private void doTask() {
		ProGetPlanList req = new ProGetPlanList(2, 1, 20);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProGetPlanList.ProGetPlanListResp resp = (ProGetPlanList.ProGetPlanListResp) req.resp;
				// Null data, a null list and a list of size zero are all treated alike and route
				// to the empty view.
				if (null != resp.data && null != resp.data.list && resp.data.list.size()>0) {
					deliveries.clear();
					deliveries.addAll(resp.data.list);
					// The loop covers every entry in deliveries. The same 2 goes to both
					// DeliveryUtil and the adapter.
					for (int i = 0; i < deliveries.size(); i++) {
						// This overwrites whatever loadInfos the response carried. Child clicks
						// below read these converted entries, so the conversion must finish before
						// the adapter is set.
						deliveries.get(i).loadInfos = DeliveryUtil.changeDelivery(deliveries.get(i).delivery_info, 2);
					}
					adapter = new ExpandListAdapter(getActivity(), deliveries,2);
					expandableListView.setAdapter(adapter);
					// Group 0 exists because the size check above requires at least one delivery.
					expandableListView.expandGroup(0);
					if (deliveries.size()==1) {
						// 只有一组时禁止收起
						expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
							
							@Override
							public boolean onGroupClick(ExpandableListView parent, View v,
									int groupPosition, long id) {
								// Consuming the click keeps the only group from collapsing. With
								// two or more groups no listener is set, and clicks toggle groups
								// normally.
								return true;
							}
						});
					}
					adapter.notifyDataSetChanged();
				}else {
					reActivity.showEmpty(EmptyViewUtil.receive_all_tab_one, receive_two_layout);
				}
			}
		});
	}

	@Override
	protected void setListener() {
		// This relies on expandableListView from init; if called before init, it would hit a null
		// reference.
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				Intent intent = null;
				// An isLoad child goes to ReceiveOrderActivity and any other child to
				// ReceiveUnOrderActivity, each given that child's di_sid.
				if (deliveries.get(groupPosition).loadInfos.get(childPosition).isLoad) {
					intent = new Intent(getActivity(), ReceiveOrderActivity.class);
				}else {
					intent = new Intent(getActivity(), ReceiveUnOrderActivity.class);
				}
				intent.putExtra("di_sid", deliveries.get(groupPosition).loadInfos.get(childPosition).di_sid);
				startActivity(intent);
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}
}

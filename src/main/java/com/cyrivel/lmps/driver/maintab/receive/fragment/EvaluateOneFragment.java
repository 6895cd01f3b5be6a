/*
 * Lists evaluations requested with 0 as the last ProEvaluateList argument, ten per page, in an
 * expandable list whose groups stay open. init binds the adapter to the shared list and fetches
 * page one. Every reply with items is appended, all groups are expanded, and nextFlag decides
 * whether pull-up loading remains possible. When the first reply has no items, the host activity's
 * empty view replaces the list.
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

public class EvaluateOneFragment extends LMBaseFragment {
	private EvaluateExpandListAdapter adapter;
	private ArrayList<ProEvaluateList.EvaluateInfo> list = new ArrayList<ProEvaluateList.EvaluateInfo>();
	private ExpandableListView exListView;
	private PullToRefreshLayout pullToRefreshLayout;// 刷新控件
	private View refresh_head;
	private View load_more;
	private int currentPage = 1;
	private boolean flag = true;// 标记是否有下一页
	private MyEvaluateActivity activity;
	private LinearLayout evaluate_one_layout;

	@Override
	public void onAttach(Activity activity) {
		// Attaching to a host other than MyEvaluateActivity throws ClassCastException here.
		this.activity = (MyEvaluateActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public int setLayout() {
		return R.layout.evaluate_one_fragment_layout;
	}

	@Override
	protected void init(View view) {
		evaluate_one_layout=(LinearLayout) view.findViewById(R.id.evaluate_one_layout);
		exListView = (ExpandableListView) view.findViewById(R.id.evaluate_one_expand);
		exListView.setGroupIndicator(null);

		pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.evaluate_refresh_view);
		// Pull-down refresh is never enabled, and pull-up waits for a reply whose page has
		// nextFlag set.
		pullToRefreshLayout.canPullDown = false;
		pullToRefreshLayout.canPullUp = false;
		refresh_head = view.findViewById(R.id.evaluate_one_refresh);
		refresh_head.setVisibility(View.GONE);
		load_more = view.findViewById(R.id.evaluate_one_load);
		load_more.setVisibility(View.GONE);

		// Replies add to this same list object, so the adapter sees new pages after
		// notifyDataSetChanged.
		adapter = new EvaluateExpandListAdapter(getActivity(), list);
		exListView.setAdapter(adapter);
		doTask();
	}

	private void doTask() {
		ProEvaluateList req = new ProEvaluateList(currentPage, 10, 0);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// Called first so the load-more state ends whether or not the reply carries items.
				pullToRefreshLayout.loadmoreFinish(0);
				ProEvaluateList.ProEvaluateResp resp = (ProEvaluateList.ProEvaluateResp) req.resp;
				if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0){
						list.addAll(resp.data.list);
						// Each reply expands every group from 0 upward, earlier pages included, so
						// collapsed groups reopen.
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
				}else{
					// Once items are shown, an empty later reply changes nothing.
					if(list.size()==0){
						activity.showEmpty("my_setting_item_6_1",evaluate_one_layout);
						pullToRefreshLayout.setVisibility(View.GONE);
					}
				}
			}
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// Page 1 is never stepped below 1, so a failed first load is retried as page 1.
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
				if (flag) {
					// The page counter advances before the request. A failed page steps it back, so
					// the next pull requests that page again.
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
				// Consumes the click so the list's own expand handling does not run after this
				// toggle.
				return true;
			}
		});
	}
}

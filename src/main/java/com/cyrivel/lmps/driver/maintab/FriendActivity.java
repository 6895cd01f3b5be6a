/*
 * Shows a paged list of the driver's friends, ten per request, in an XListView with
 * pull-to-refresh. The adapter is bound once to lst, which each response changes in place before
 * notifyDataSetChanged. The first page is fetched in init, not on resume. Refresh resets to page
 * 1, and load-more raises the page number before fetching. A failed request lowers it again.
 * Tapping a friend opens FriendInfoActivity with that friend's id, name and total rebate.
 */
package com.cyrivel.lmps.driver.maintab;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.FriendAdapter;
import com.cyrivel.lmps.driver.base.MainTabBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProFriendList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 车友列表界面
 */
public class FriendActivity extends MainTabBaseActivity implements XListView.IXListViewListener {

	private View titleView;

	private TitleBarManager titleBarManager;

	private XListView xListView;

	private FriendAdapter adapter;

	/**
	 * 1-based page number sent to ProFriendList.
	 */
	private int mCurrentPage = 1;

	private ArrayList<ProFriendList.FriendInfo> lst = new ArrayList<ProFriendList.FriendInfo>();

	@Override
	protected int setLayout() {
		return R.layout.receive_message_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("车友");
		titleBarManager.getTitle_bar_back_layout().setVisibility(View.GONE);
		xListView = (XListView) findViewById(R.id.receive_message_listview);
		adapter = new FriendAdapter(this, lst);
		xListView.setAdapter(adapter);
		// Load-more stays off until a response reports a next page.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);

		doGetMsg();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void doGetMsg() {
		ProFriendList req = new ProFriendList(mCurrentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProFriendList.ProFriendListResp resp = (ProFriendList.ProFriendListResp) req.resp;
				// Both indicators are stopped because a request may come from either a refresh or
				// a load-more.
				xListView.stopRefresh();
				xListView.stopLoadMore();

				if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
					hideEmpty();
					boolean isHasNext = resp.data.page.nextFlag;
					// Whether to clear is decided by the page number the server returns, not by
					// mCurrentPage.
					if (resp.data.page.cur_page == 1) {
						lst.clear();
					}
					lst.addAll(resp.data.list);
					// Load-more is turned on or off after every non-empty page, so it goes off
					// after the last page.
					if (isHasNext) {
						xListView.setPullLoadEnable(true);
					} else {
						xListView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty result shows the empty view but leaves lst and the load-more
					// setting as they were.
					showEmpty("main_tab_friend");
				}
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// The page that failed is asked for again by the next load-more.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		});
	}

	@Override
	protected void setListener() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 位置减一以跳过列表头部
				Intent intent = new Intent(FriendActivity.this, FriendInfoActivity.class);
				// These extra keys match the ones FriendInfoActivity reads in its init.
				intent.putExtra("u_sid", lst.get(position - 1).u_sid);
				intent.putExtra("ui_total_rebate", lst.get(position - 1).ui_total_rebate);
				intent.putExtra("u_name", lst.get(position - 1).u_name);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onRefresh() {
		// Refresh starts over at page 1, so the response clears lst before adding rows.
		mCurrentPage = 1;
		doGetMsg();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request is sent; onExceptionWhileMainThread lowers it if
		// the request fails.
		mCurrentPage += 1;
		doGetMsg();
	}
}

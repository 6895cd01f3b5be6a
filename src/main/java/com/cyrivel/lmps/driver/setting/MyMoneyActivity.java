/*
 * Shows a paged income and expense summary in an XListView, ten rows per page, with
 * pull-to-refresh off. Load-more is turned on only while the server reports a next page.
 * onLoadMore increments currentPage before calling initList. initList appends the returned rows to
 * mLists, which the adapter shares, and clears them only for page 1. When the response has no list
 * or the request fails, the page number is stepped back.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyMoneyAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyMoneyList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyMoneyActivity extends LMBaseActivity implements XListView.IXListViewListener{
	private View titleView;
	private XListView xListView;
	private TitleBarManager titleBarManager;
	private MyMoneyAdapter adapter;
	@Override
	protected int setLayout() {
		return R.layout.my_money_layout;
	}

	@Override
	protected void init() {
		titleView = this.findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("收支汇总");
		xListView = (XListView) this.findViewById(R.id.money_listview);
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		// The adapter is bound to mLists itself, so later changes only need notifyDataSetChanged.
		adapter = new MyMoneyAdapter(MyMoneyActivity.this, mLists);
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(this);
		initList();
		
	}

	private void initList() {
		ProMyMoneyList req = new ProMyMoneyList(currentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProMyMoneyList.ProMyMoneyListResp resp = (ProMyMoneyList.ProMyMoneyListResp) req.resp;
				// Runs before the response check so the footer stops loading even when no list
				// arrives.
				xListView.stopLoadMore();
				if (resp != null && resp.data != null && resp.data.list != null) {
					if(currentPage == 1){
						mLists.clear();
					}
					mLists.addAll(resp.data.list);
					// The server's next-page flag alone decides whether a further load-more is
					// offered.
					boolean next = resp.data.page.nextFlag;
					if(next){
						xListView.setPullLoadEnable(true);
					}else{
						xListView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
				} else if (currentPage > 1) {
					currentPage--;
				}
				super.onEndWhileMainThread(req);
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// The page that failed is asked for again by the next load-more.
				if (currentPage > 1) {
					currentPage--;
				}
				xListView.stopLoadMore();
			}
		});
	}

	@Override
	protected void setListener() {
		
	}
	/**
	 * Pages start at 1; for example, after two successful load-mores this is 3.
	 */
	private int currentPage = 1;
	private ArrayList<ProMyMoneyList.MoneyList> mLists = new ArrayList<ProMyMoneyList.MoneyList>();
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		currentPage ++;
		initList();
	}
}

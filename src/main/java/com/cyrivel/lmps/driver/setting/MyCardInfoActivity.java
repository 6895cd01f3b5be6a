/*
 * Shows a paged list of entries for the card given by the gc_sid extra, ten rows per request. Each
 * resume restarts at page 1, and load-more raises currentPage before reloading. One response
 * handler serves both paths: it fills cardInfos, which the adapter renders, and switches load-more
 * on or off from the server's next-page flag.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyCardInfoAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyCardInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyCardInfoActivity extends LMBaseActivity implements
		XListView.IXListViewListener {
	private View titleView;
	private TitleBarManager titleBarManager;
	/**
	 * The 1-based page sent with each request. It is moved back by one when a later page comes
	 * back empty or fails, so it names the last page that loaded.
	 */
	private int currentPage= 1;
	private	XListView xListView;
	private MyCardInfoAdapter adapter;
	private ArrayList<ProMyCardInfo.CardInfo> cardInfos = new ArrayList<ProMyCardInfo.CardInfo>();
	private int gc_sid;
	@Override
	protected int setLayout() {
		return R.layout.my_card_info_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("油卡明细");
		xListView = (XListView) findViewById(R.id.card_info_listview);
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		adapter = new MyCardInfoAdapter(this,cardInfos);
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(this);
		// Becomes -1 when the extra is absent, and is sent as is.
		gc_sid = getIntent().getIntExtra("gc_sid", -1);
	}

	@Override
	protected void onResume() {
		currentPage = 1;
		initList();
		super.onResume();
	}

	private void initList() {
		// Page size is fixed at 10. The page requested is whatever currentPage holds at call time,
		// so callers set it first.
		ProMyCardInfo req = new ProMyCardInfo(gc_sid, currentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req,
				new PostAdapter() {

					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProMyCardInfo.ProMyCardInfoResp resp = (ProMyCardInfo.ProMyCardInfoResp) req.resp;
						xListView.stopLoadMore();
						if (resp != null && resp.data != null && resp.data.list != null) {
							// Page 1 replaces the list, for example on returning to the screen;
							// later pages are appended after it.
							if (currentPage == 1) {
								cardInfos.clear();
							} 
								cardInfos.addAll(resp.data.list);
							boolean next = resp.data.page.nextFlag;
							if (next) {
								xListView.setPullLoadEnable(true);
							} else {
								xListView.setPullLoadEnable(false);
							}
							adapter.notifyDataSetChanged();
							int size = cardInfos.size() ;
						} else if (currentPage > 1) {
							currentPage--;
						} else {
							showEmpty("my_card_info");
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

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// This is incremented before the request, and the handlers undo it if that page yields
		// nothing.
		currentPage++;
		initList();
	}
}

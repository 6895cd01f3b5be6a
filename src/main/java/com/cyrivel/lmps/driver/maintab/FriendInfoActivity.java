/*
 * Shows one friend's rebate records, ten per page, for the friend whose u_sid, u_name and
 * ui_total_rebate arrive as intent extras. init reads the extras and shows the name and total,
 * hiding the list header. onResume then fetches page 1 for that u_sid. Pull-to-refresh is off, so
 * more rows come only through load-more, which raises mCurrentPage before fetching. A failed
 * request lowers it again. The header is shown only while the list holds a non-empty page.
 */
package com.cyrivel.lmps.driver.maintab;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.FriendInfoAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProFriendInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 车友返利界面
 */
public class FriendInfoActivity extends LMBaseActivity implements XListView.IXListViewListener {

	private View titleView;

	private TitleBarManager titleBarManager;

	private XListView xListView;

	private FriendInfoAdapter adapter;

	/**
	 * 1-based page number sent with u_sid to ProFriendInfo.
	 */
	private int mCurrentPage = 1;

	private ArrayList<ProFriendInfo.FInfo> lst = new ArrayList<ProFriendInfo.FInfo>();

	private RelativeLayout friend_info_title_layout;

	private String u_name;

	private TextView friend_info_name;

	private TextView friend_info_money;

	/**
	 * Total rebate in cents from the intent, 0 when the extra is missing.
	 */
	private int ui_total_rebate;

	/**
	 * Friend id from the intent, 0 when the extra is missing; every request uses it.
	 */
	private int u_sid;

	@Override
	protected int setLayout() {
		return R.layout.friend_info_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("车友返利");
		xListView = (XListView) findViewById(R.id.receive_message_listview);
		adapter = new FriendInfoAdapter(this, lst);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(false);
		// Refresh is disabled, which is why onRefresh does nothing; reloading from page 1 happens
		// in onResume instead.
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		friend_info_name = (TextView) findViewById(R.id.friend_info_name);
		friend_info_money = (TextView) findViewById(R.id.friend_info_money);
		u_name = getIntent().getStringExtra("u_name");
		u_sid = getIntent().getIntExtra("u_sid", 0);
		// For example 1234 is shown as 12.34元, and a missing extra is shown as 0.0元.
		ui_total_rebate = getIntent().getIntExtra("ui_total_rebate", 0);
		friend_info_name.setText(u_name + "");
		// 返利以分为单位，换算为元显示
		friend_info_money.setText("总返利: " + ui_total_rebate / 100.00f + "元");
		friend_info_title_layout = (RelativeLayout) findViewById(R.id.friend_info_title_layout);
		// The header stays hidden until a non-empty page arrives.
		friend_info_title_layout.setVisibility(View.GONE);
	}

	/**
	 * Fetches again on every resume, starting over from page 1.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mCurrentPage = 1;
		doGetMsg();
	}

	private void doGetMsg() {
		ProFriendInfo req = new ProFriendInfo(u_sid, mCurrentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProFriendInfo.ProFriendInfoResp resp = (ProFriendInfo.ProFriendInfoResp) req.resp;
				// Only load-more is stopped, since refresh is disabled on this list.
				xListView.stopLoadMore();
				if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
					friend_info_title_layout.setVisibility(View.VISIBLE);
					boolean isHasNext = resp.data.page.nextFlag;
					// The page number in the response decides whether lst is cleared, so page 1
					// after a resume replaces the old rows.
					if (resp.data.page.cur_page == 1) {
						lst.clear();
					}
					lst.addAll(resp.data.list);
					if (isHasNext) {
						xListView.setPullLoadEnable(true);
					} else {
						xListView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					// An empty result hides the header again but leaves lst as it was.
					showEmpty("main_tab_cushy_info");
					friend_info_title_layout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// The page that failed is asked for again by the next load-more.
				if (mCurrentPage > 1) {
					mCurrentPage--;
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
		// Raised before the request; a failure steps it back so the same page is asked for next
		// time.
		mCurrentPage += 1;
		doGetMsg();
	}

}

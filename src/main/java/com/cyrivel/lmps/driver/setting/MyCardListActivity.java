/*
 * Lists the user's cards from one unpaged request made on every resume, and switches between that
 * list and an empty panel whose button opens MyCarAddActivity. doTask hides both views before
 * asking. The response handler then shows exactly one of them: the list when at least one row
 * arrives, otherwise the panel. The same handler also shows a one-time hint popup, remembered
 * through a stored flag.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.HidePopupwindow;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyCardListAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardList;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;

import java.util.ArrayList;

public class MyCardListActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;
	/**
	 * The empty panel starts hidden and is shown only by doTask when the reply has no rows.
	 */
	private RelativeLayout car_empty;
	private XListView xListview;
	private TextView main_empty_title;
	private TextView main_empty_desc;
	private Button main_empty_sub;
	private MyCardListAdapter mAdapter;
	/**
	 * This backing list is shared with mAdapter. doTask replaces its contents in place, so the
	 * adapter keeps working on the same list object.
	 */
	private ArrayList<ProCardList.CardList> cardLists = new ArrayList<ProCardList.CardList>();

	@Override
	protected int setLayout() {
		return R.layout.my_card_list_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText(
				getResources().getString(R.string.my_setting_item_6));
		xListview = (XListView) findViewById(R.id.card_listview);
		mAdapter = new MyCardListAdapter(this, cardLists);
		// Pull actions are off, so the whole list comes from the single request in doTask.
		xListview.setPullLoadEnable(false);
		xListview.setPullRefreshEnable(false);
		xListview.setAdapter(mAdapter);
		car_empty = (RelativeLayout) findViewById(R.id.car_empty);
		car_empty.setVisibility(View.GONE);
		main_empty_title = (TextView) findViewById(R.id.main_empty_title);
		main_empty_desc = (TextView) findViewById(R.id.main_empty_desc);
		main_empty_sub = (Button) findViewById(R.id.main_empty_sub);
		main_empty_title.setText("还没添加车辆");
		main_empty_desc.setText("自己加油充值，即时返现6%哦");
		main_empty_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyCardListActivity.this, MyCarAddActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		// Requesting on each resume means that coming back from MyCarAddActivity asks for the list
		// again.
		doTask();
		super.onResume();
	}

	public void doTask() {
		// Both views stay hidden while the request runs. A null reply, missing data and an empty
		// list all end in the branch that shows the empty panel.
		car_empty.setVisibility(View.GONE);
		xListview.setVisibility(View.GONE);
		ProCardList req = new ProCardList();
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardList.ProCardListResp resp = (ProCardList.ProCardListResp) req.resp;
				// This check runs on every completed reply, before the list is inspected. The hint
				// therefore appears on the first reply whether or not any cards came back, and
				// storing 1 right after showing it keeps it from appearing again.
				int isShow = ShareUtil.getIntLocalValue(MyCardListActivity.this, "hide_gas");
				// the hint popup is shown only once
				if(isShow != 1){
					HidePopupwindow w= new HidePopupwindow(MyCardListActivity.this, R.drawable.hide_gas);
					w.showAtLocation((View) findViewById(R.id.card_gas_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					ShareUtil.setIntLocalValue(MyCardListActivity.this, "hide_gas", 1);
				}
				if (resp != null && resp.data != null && resp.data.list != null
						&& resp.data.list.size() > 0 ) {
					xListview.setVisibility(View.VISIBLE);
					// Clearing before adding replaces the old rows, so resuming does not duplicate
					// entries.
					cardLists.clear();
					cardLists.addAll(resp.data.list);
					mAdapter.notifyDataSetChanged();
				} else {
					car_empty.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void setListener() {
		xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}
}

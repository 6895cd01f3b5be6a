/*
 * Shows the driver's trucks in a list that is fetched again on every resume, and switches between
 * that list and an empty panel depending on what the truck-list request returns. init wires the
 * views and the adapter over the truckInfos list, and setListener attaches the click handlers and
 * fetches the address once. onResume then reloads the trucks and the user profile. Tapping a row
 * opens the detail screen with that truck's t_sid, and the empty panel's action opens the add
 * screen. The profile and address responses are also written to ShareUtil local values.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewUtil;
import com.cyrivel.lmps.driver.setting.adapter.MyCarListAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetAddress;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyCarListActivity extends LMBaseActivity implements View.OnClickListener{
	private View titleView;
	private TitleBarManager titleBarManager;
	private XListView xListview;
	private Button button;
	private MyCarListAdapter mAdapter;
	/**
	 * Passed to the adapter in init; doTask refills this same instance instead of assigning a new
	 * list, then calls notifyDataSetChanged.
	 */
	private ArrayList<TruckInfo> truckInfos = new ArrayList<TruckInfo>();
	private RelativeLayout car_empty;
	private RelativeLayout car_layout;
	private TextView main_empty_title, main_empty_desc;
	/**
	 * Read from the launching intent's "flag" extra, and stays -1 when the extra is absent.
	 */
	private int flag = -1;
	
	@Override
	protected int setLayout() {
		return  R.layout.my_car_list_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.my_setting_item_4));
		xListview = (XListView) findViewById(R.id.car_listview);
		button = (Button) findViewById(R.id.car_add_button);
		// Starts hidden; the response handler in doTask sets it again on each truck-list reply.
		button.setVisibility(View.GONE);
		car_layout = (RelativeLayout) findViewById(R.id.car_layout);
		mAdapter = new MyCarListAdapter(this, truckInfos);
		// Pull-to-refresh and load-more are both off, so the list reloads only through the request
		// made in onResume.
		xListview.setPullLoadEnable(false);
		xListview.setPullRefreshEnable(false);
		xListview.setAdapter(mAdapter);
		car_empty = (RelativeLayout) findViewById(R.id.car_empty);
		// The empty panel and the list both start hidden; only the response handler in doTask
		// makes one of them visible.
		car_empty.setVisibility(View.GONE);
		xListview.setVisibility(View.GONE);
		main_empty_title = (TextView) findViewById(R.id.main_empty_title);
        main_empty_desc = (TextView) findViewById(R.id.main_empty_desc);
        // The empty panel's title and description come from the EmptyViewUtil entry keyed
        // "my_setting_item_3"; with no entry, the layout's own text stays.
        EmptyViewUtil.Empty empty = EmptyViewUtil.empty.get("my_setting_item_3");
        if (empty != null) {
            main_empty_title.setText(empty.title);
            main_empty_desc.setText(empty.subInfo);
        }
        flag = getIntent().getIntExtra("flag", -1);
	}

	@Override
	protected void setListener() {
		button.setOnClickListener(this);
		xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCarListActivity.this, MyCarInfoActivity.class);
                // the list has a header row, so positions are shifted by one
                intent.putExtra("t_sid", truckInfos.get(position - 1).t_sid);
                startActivity(intent);
            }
        });
		findViewById(R.id.main_empty_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty panel's action opens the add screen directly; when the user returns,
                // onResume reloads the list.
                Intent intent = new Intent(MyCarListActivity.this, MyCarAddActivity.class);
                startActivity(intent);
            }
        });
		// The address is fetched once per activity creation, unlike the trucks and the profile,
		// which are fetched on every resume.
		getAddress();
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every return to this screen, so a truck added on the add screen
        // shows up when the user comes back.
        doTask();
        doUpdate();
    }
	
	public void doTask() {
		// Hiding both views first means neither the list nor the empty panel is shown while a
		// request is in flight.
		car_empty.setVisibility(View.GONE);
        xListview.setVisibility(View.GONE);
        ProTruckList req = new ProTruckList();
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProTruckList.ProTruckListResp resp = (ProTruckList.ProTruckListResp) req.resp;
				// A null data or trucks field and an empty trucks list all show the empty panel;
				// only a non-empty list replaces truckInfos and shows the list. For example, a
				// reply with 2 trucks clears the old rows, adds both and refreshes the adapter.
				if (resp.data != null && resp.data.trucks != null) {
					int size = resp.data.trucks.size();
					if ( size > 0) {
						xListview.setVisibility(View.VISIBLE);
						truckInfos.clear();
						truckInfos.addAll(resp.data.trucks);
						mAdapter.notifyDataSetChanged();
						if ( size >= 1) {
							button.setVisibility(View.GONE);
							button.setOnClickListener(null);
						} else {
							button.setVisibility(View.VISIBLE);
							button.setOnClickListener(MyCarListActivity.this);
						}
					} else {
						car_empty.setVisibility(View.VISIBLE);
					}
				} else {
					car_empty.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the add button registers this activity as its click listener; any other id falls
		// through with no action.
		case R.id.car_add_button:
			Intent intent = new Intent(this, MyCarAddActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	public void doUpdate() {
        ProUserInfo req = new ProUserInfo();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProUserInfo.ProUserInfoResp resp = (ProUserInfo.ProUserInfoResp) req.resp;
                if (resp != null && resp.data != null && resp.data.user_info != null) {
                    // The fresh user_info and certificates replace the application-wide values and
                    // are stored as JSON under "userInfo" and "certificates"; a reply without
                    // user_info leaves all of them untouched.
                    LMApplication.userInfo = resp.data.user_info;
                    LMApplication.certificates = resp.data.certificates;
                    Gson gson = new Gson();
                    String userInfo = gson.toJson(LMApplication.userInfo);
                    ShareUtil.setStringLocalValue(MyCarListActivity.this, "userInfo", userInfo);
                    String certificates = gson.toJson(LMApplication.certificates);
                    ShareUtil.setStringLocalValue(MyCarListActivity.this, "certificates",certificates);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }
	
	private void getAddress() {
        ProGetAddress req = new ProGetAddress();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProGetAddress.ProGetAddressResp resp = (ProGetAddress.ProGetAddressResp) req.resp;
                // Only a complete address_info is saved, with address, phone and work_time going
                // to three separate local keys; otherwise the previously stored values stay.
                if (resp != null && resp.data != null && resp.data.address_info != null) {
                    ProGetAddress.AddressInfo info = resp.data.address_info;
                    ShareUtil.setStringLocalValue(MyCarListActivity.this, "address_desc", info.address);
                    ShareUtil.setStringLocalValue(MyCarListActivity.this, "address_phone",info.phone);
                    ShareUtil.setStringLocalValue(MyCarListActivity.this, "address_time", info.work_time);
                }
            }
        });
    }

}

/*
 * Lists the user's ETC cards. The list reloads on every onResume and whenever an EtcEvent is
 * posted on the EventBus. When no cards come back, an empty-state panel appears whose button opens
 * MyCarAddActivity. Creation also fetches an address record and caches its fields in local values.
 * The first load shows a hint popup once, remembered through the hide_etc flag. The title-bar
 * button opens MyPointActivity.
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
import com.cyrivel.lmps.driver.setting.adapter.MyEtcListAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.EtcEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetAddress;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyEtcList;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyEtcListActivity extends LMBaseActivity {
    private View titleView;
    private TitleBarManager titleBarManager;
    private XListView xListview;
    private MyEtcListAdapter mAdapter;
    private ArrayList<ProMyEtcList.EtcList> etcLists = new ArrayList<ProMyEtcList.EtcList>();
    private RelativeLayout car_empty;

    private TextView main_empty_title, main_empty_desc;
    private Button main_empty_sub;

    @Override
    protected int setLayout() {
        return R.layout.my_card_list_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(MyEtcListActivity.this, titleView);
        titleBarManager.getTitle_bar_title().setText(this.getResources().getString(R.string.my_setting_item_7));
        titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
        titleBarManager.getTitle_bar_choose_tv().setText("圈存点");
        // Registered here and unregistered in onDestroy. While registered, onEventMainThread
        // receives each posted EtcEvent.
        EventBus.getDefault().register(this);
        xListview = (XListView) findViewById(R.id.card_listview);
        mAdapter = new MyEtcListAdapter(MyEtcListActivity.this, etcLists);

        xListview.setPullLoadEnable(false);
        xListview.setPullRefreshEnable(false);
        xListview.setAdapter(mAdapter);

        getAddress();
        car_empty = (RelativeLayout) findViewById(R.id.car_empty);
        // Stays hidden until a load returns no cards.
        car_empty.setVisibility(View.GONE);
        main_empty_title = (TextView) findViewById(R.id.main_empty_title);
        main_empty_desc = (TextView) findViewById(R.id.main_empty_desc);
        main_empty_sub = (Button) findViewById(R.id.main_empty_sub);

        main_empty_title.setText("还没添加车辆");
        main_empty_desc.setText("ETC充值，快捷方便");
        main_empty_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MyEtcListActivity.this, MyCarAddActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so returning from the add-car screen shows any new card.
        doTask();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void doTask() {
        // Both views are hidden before the request, so only the response decides which one
        // appears.
        car_empty.setVisibility(View.GONE);
        xListview.setVisibility(View.GONE);
        ProMyEtcList req = new ProMyEtcList();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyEtcList.ProMyEtcListResp resp = (ProMyEtcList.ProMyEtcListResp) req.resp;
                // Any stored value other than 1 shows the popup and then stores 1, so the hint
                // appears once until that value is cleared.
                int isShow = ShareUtil.getIntLocalValue(MyEtcListActivity.this, "hide_etc");
                if (isShow != 1) {
                    HidePopupwindow mHidePopupwindow = new HidePopupwindow(MyEtcListActivity.this,
                            R.drawable.hide_etc);
                    // Anchored at the bottom center of the card_gas_parent view with no offset.
                    mHidePopupwindow.showAtLocation((View) findViewById(R.id.card_gas_parent),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    ShareUtil.setIntLocalValue(MyEtcListActivity.this, "hide_etc", 1);
                }
                // Only a non-empty list replaces the adapter's contents. For a null or empty list,
                // the list view stays hidden and the empty panel shows.
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    xListview.setVisibility(View.VISIBLE);
                    etcLists.clear();
                    etcLists.addAll(resp.data.list);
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

            // Item taps have no effect.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
        titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(MyEtcListActivity.this, MyPointActivity.class));
            }
        });
    }

    /**
     * greenrobot EventBus calls this on the main thread for each EtcEvent, so the reload can touch
     * views directly.
     */
    public void onEventMainThread(EtcEvent event) {
        doTask();
    }

    private void getAddress() {
        ProGetAddress req = new ProGetAddress();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProGetAddress.ProGetAddressResp resp = (ProGetAddress.ProGetAddressResp) req.resp;
                // If any part is missing, nothing is written and earlier cached values remain.
                if (resp != null && resp.data != null && resp.data.address_info != null) {
                    ProGetAddress.AddressInfo info = resp.data.address_info;
                    // Stored under address_desc, address_phone and address_time for reading
                    // elsewhere through ShareUtil.
                    ShareUtil.setStringLocalValue(MyEtcListActivity.this, "address_desc", info.address);
                    ShareUtil.setStringLocalValue(MyEtcListActivity.this, "address_phone", info.phone);
                    ShareUtil.setStringLocalValue(MyEtcListActivity.this, "address_time", info.work_time);
                }
            }
        });
    }
}

/*
 * Shows the driver's planned deliveries as an expandable list with one group per delivery, and
 * offers three tabs and title-bar buttons that lead to related screens. Every onResume requests
 * the plan again through ProGetMyPlan. Each delivery's delivery_info is turned into loadInfos with
 * DeliveryUtil, and a new adapter is built over the shared deliveries list. Tapping a child looks
 * up that delivery's loadInfos entry and opens either the loaded or the not-loaded order screen
 * with its di_sid. init has to set up the views before setListener runs and before the first
 * response arrives.
 */
package com.cyrivel.lmps.driver.maintab;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.SettingActivity;
import com.cyrivel.lmps.driver.adapter.ExpandListAdapter;
import com.cyrivel.lmps.driver.base.MainTabBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveAllActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveMessageActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderActivity;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveUnOrderActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;
import com.cyrivel.lmps.driver.util.DeliveryUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class ReceiveActivity extends MainTabBaseActivity implements View.OnClickListener {

    private TitleBarManager titleBarManager;

    private View tabView;
    private RelativeLayout tab_one;
    private RelativeLayout tab_two;
    private RelativeLayout tab_thr;
    private Button tab_one_point;
    private Button tab_two_point;
    private Button tab_thr_point;
    private View titleView;
    private ExpandListAdapter adapter;
    private ExpandableListView expandableListView;

    /**
     * Shared by the request callback, which clears and refills it, and the child-click listener,
     * which reads it by group and child position.
     */
    private ArrayList<ProGetMyPlan.Delivery> deliveries = new ArrayList<ProGetMyPlan.Delivery>();

    /**
     * 加载布局文件
     */
    @Override
    protected int setLayout() {
        return R.layout.main_tab_receive;
    }

    /**
     * 界面元素初始化
     */
    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.main_tab_receive));
        // The choose button gets a drawable background and empty text, so only the icon shows.
        titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
        titleBarManager.getTitle_bar_choose_tv().setBackgroundResource(R.drawable.main_title_choose);
        titleBarManager.getTitle_bar_choose_tv().setText("");
        // The back layout stays visible while its arrow and text are hidden; setListener makes it
        // open settings.
        titleBarManager.getTitle_bar_back_layout().setVisibility(View.VISIBLE);
        titleBarManager.getTitle_bar_back().setVisibility(View.GONE);
        titleBarManager.getTitle_bar_back_txt().setVisibility(View.GONE);
        titleBarManager.getTitle_bar_setting().setVisibility(View.VISIBLE);
        tabView = findViewById(R.id.receive_tab);
        tab_one = (RelativeLayout) tabView.findViewById(R.id.item_one_layout);
        tab_one_point = (Button) tabView.findViewById(R.id.item_one_point);
        // The badge buttons on all three tabs start hidden.
        tab_one_point.setVisibility(View.GONE);
        tab_two = (RelativeLayout) tabView.findViewById(R.id.item_two_layout);
        tab_two_point = (Button) tabView.findViewById(R.id.item_two_point);
        tab_two_point.setVisibility(View.GONE);
        tab_thr = (RelativeLayout) tabView.findViewById(R.id.item_thr_layout);
        tab_thr_point = (Button) tabView.findViewById(R.id.item_thr_point);
        tab_thr_point.setVisibility(View.GONE);

        expandableListView = (ExpandableListView) findViewById(R.id.receive_eplist);
        // Passing null removes the default expand indicator drawn beside each group.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the list is rebuilt each time the screen comes back into
        // view; the request starts before super.onResume.
        doTask();
        super.onResume();
    }

    /**
     * 执行网络请求
     */
    private void doTask() {
        ProGetMyPlan req = new ProGetMyPlan();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProGetMyPlan.ProGetMyPlanResp resp = (ProGetMyPlan.ProGetMyPlanResp) req.resp;
                if ((resp.data != null) && (resp.data.list != null)) {
                    deliveries.clear();
                    deliveries.addAll(resp.data.list);
                    // The child-click listener reads loadInfos, so every delivery passes through
                    // this conversion before the adapter is set.
                    for (int i = 0; i < deliveries.size(); i++) {
                        deliveries.get(i).loadInfos = DeliveryUtil.changeDelivery(deliveries.get(i).delivery_info, 0);
                    }
                    adapter = new ExpandListAdapter(ReceiveActivity.this, deliveries, -1);
                    expandableListView.setAdapter(adapter);
                    if (deliveries.size() >= 0) {
                        // Expands every group so all entries are visible without tapping; with an
                        // empty list the loop does nothing.
                        for (int i = 0; i < deliveries.size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    hideEmpty();
                } else {
                    // When data or its list is missing, the list is emptied and a fresh adapter is
                    // set, so deliveries from an earlier response disappear. The empty view is
                    // then shown with the receive_all_tab_one key.
                    deliveries.clear();
                    adapter = new ExpandListAdapter(ReceiveActivity.this, deliveries, -1);
                    expandableListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    //没有可运单的时候
                    if(deliveries.size() == 0){
                        showEmpty("receive_all_tab_one");
                    }
                }
            }
        });
    }

    /**
     * 对控件设置Listener
     */
    @Override
    protected void setListener() {
        tab_one.setOnClickListener(this);
        tab_two.setOnClickListener(this);
        tab_thr.setOnClickListener(this);
        // Here the back layout works as a settings shortcut and opens the same SettingActivity as
        // the setting button.
        titleBarManager.getTitle_bar_back_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReceiveActivity.this, SettingActivity.class));
            }
        });
        titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ReceiveAllActivity without a selectPage extra, unlike the first two tabs.
                startActivity(new Intent(ReceiveActivity.this, ReceiveAllActivity.class));
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent it;
                ProGetMyPlan.Delivery info = deliveries.get(groupPosition);
                // isLoad chooses the target: true opens ReceiveOrderActivity and false opens
                // ReceiveUnOrderActivity. For example, group 0, child 2 reads
                // deliveries[0].loadInfos[2].
                if (info.loadInfos.get(childPosition).isLoad) {
                    it = new Intent(ReceiveActivity.this, ReceiveOrderActivity.class);
                } else {
                    it = new Intent(ReceiveActivity.this, ReceiveUnOrderActivity.class);
                }
                // Both targets receive the entry's di_sid under the key di_sid.
                it.putExtra("di_sid", deliveries.get(groupPosition).loadInfos.get(childPosition).di_sid);
                startActivity(it);
                // Returning false reports the child click as not consumed.
                return false;
            }
        });
        titleBarManager.getTitle_bar_setting().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReceiveActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first two tabs open ReceiveAllActivity on different pages through the selectPage
            // extra, 1 for the first tab and 3 for the second. The third tab opens the message
            // screen.
            case R.id.item_one_layout:
                Intent it = new Intent(ReceiveActivity.this, ReceiveAllActivity.class);
                it.putExtra("selectPage", 1);
                startActivity(it);
                break;
            case R.id.item_two_layout:
                Intent i = new Intent(ReceiveActivity.this, ReceiveAllActivity.class);
                i.putExtra("selectPage", 3);
                startActivity(i);
                break;
            case R.id.item_thr_layout:
                startActivity(new Intent(ReceiveActivity.this, ReceiveMessageActivity.class));
                break;
        }
    }
}

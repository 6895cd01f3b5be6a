/*
 * Shows the detail of one delivery order in an expandable list, using only what the launching
 * intent carries. When the "status" extra is 1 and a "deliveries" extra is present, that delivery
 * is wrapped in a list, handed to the adapter and its group is expanded. Any other status hides
 * the order area and shows the empty view instead.
 */
package com.cyrivel.lmps.driver.maintab.cushy;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.CushyExpandListAdapter;
import com.cyrivel.lmps.driver.base.MainTabBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCushyPlan;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class CushyInfoActivity extends MainTabBaseActivity {
    private View titleView;

    private TitleBarManager titleBarManager; // TitleBar
    private ExpandableListView exListView;
    private CushyExpandListAdapter adapter;
    private LinearLayout cushy_info_order_layout;
    /**
     * Backing list for the adapter; init adds at most the one delivery taken from the intent.
     */
    private ArrayList<ProCushyPlan.CDelivery> deliveries = new ArrayList<ProCushyPlan.CDelivery>();
    private int status;

    @Override
    protected int setLayout() {
        return R.layout.cushy_info_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("订单详情");
        exListView = (ExpandableListView) findViewById(R.id.cushy_info_eplist);
        cushy_info_order_layout = (LinearLayout) findViewById(R.id.cushy_info_order_layout);
        exListView.setGroupIndicator(null);
        // Defaults to -1 when the extra is absent, which sends the screen down the empty-state
        // branch below.
        status = getIntent().getIntExtra("status", -1);
        if (status != 1) {
            cushy_info_order_layout.setVisibility(View.GONE);
            showEmpty("cushy_order_faile");
        } else {
            ProCushyPlan.CDelivery deli = (ProCushyPlan.CDelivery) getIntent().getSerializableExtra("deliveries");
            // A null delivery leaves the order layout at its layout-file visibility and sets no
            // adapter, so the list stays blank.
            if (deli != null) {
                deliveries.add(deli);
                cushy_info_order_layout.setVisibility(View.VISIBLE);
                adapter = new CushyExpandListAdapter(this, deliveries, true);
                exListView.setAdapter(adapter);
                // Group 0 exists here because a delivery was just added to the list.
                exListView.expandGroup(0);
                if (deliveries.size() == 1) {
                    exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                            // Returning true consumes the click, so the only group cannot be
                            // collapsed by tapping its header.
                            return true;
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}

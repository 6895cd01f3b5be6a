/*
 * A paged list of records for one ETC card, identified by the ec_sid intent extra, fetched 10 per
 * page. Each onResume requests the current page. Page 1 replaces the list, and later pages,
 * reached through onLoadMore, are appended. Missing or empty data shows the shared empty state
 * under the key my_etc_info.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyEtcInfoAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyEtcInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyEtcInfoActivity extends LMBaseActivity implements XListView.IXListViewListener {
    private View titleView;
    private TitleBarManager titleBarManager;
    private XListView xListView;

    private int ec_sid;
    private MyEtcInfoAdapter adapter;
    /**
     * One-based page index. Only onLoadMore changes it.
     */
    private int currentPage = 1;
    private ArrayList<ProMyEtcInfo.EchList> echLists = new ArrayList<ProMyEtcInfo.EchList>();

    @Override
    protected int setLayout() {
        return R.layout.my_card_info_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(MyEtcInfoActivity.this, titleView);
        titleBarManager.getTitle_bar_title().setText("ETC明细");
        xListView = (XListView) findViewById(R.id.card_info_listview);

        // Both pull gestures are switched off, and onRefresh has no body.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        adapter = new MyEtcInfoAdapter(MyEtcInfoActivity.this, echLists);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(MyEtcInfoActivity.this);

        ec_sid = getIntent().getIntExtra("ec_sid", -1);
    }

    @Override
    protected void onResume() {
        initList();
        super.onResume();
    }

    private void initList() {
        // Page size is fixed at 10. If the extra was missing, ec_sid is sent as -1.
        ProMyEtcInfo req = new ProMyEtcInfo(ec_sid, currentPage, 10);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyEtcInfo.ProMyEtcInfoResp resp = (ProMyEtcInfo.ProMyEtcInfoResp) req.resp;
                // Runs before any branch, so the list leaves its loading state whether or not data
                // arrived.
                xListView.stopLoadMore();
                if (resp == null || resp.data == null || resp.data.list == null) {
                    showEmpty("my_etc_info");
                } else {
                    // Clearing on page 1 keeps repeated resumes from duplicating rows. For
                    // example, two resumes returning 3 items each still show 3.
                    if (currentPage == 1) {
                        echLists.clear();
                    }
                    echLists.addAll(resp.data.list);
                    adapter.notifyDataSetChanged();
                    // A response with an empty list, after appending, shows the same empty state
                    // as a missing response.
                    if (echLists.size() == 0) {
                        showEmpty("my_etc_info");
                    }
                }
                super.onEndWhileMainThread(req);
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
        // Example: going from page 1 to 2 appends records 11 to 20 below the first ten.
        currentPage ++;
        initList();
    }

}

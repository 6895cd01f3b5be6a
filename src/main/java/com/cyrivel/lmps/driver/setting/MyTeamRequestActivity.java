/*
 * Shows the list of team invitations fetched from the server, 20 per page. init wires the title
 * bar and list to the shared truckRequsets list, and setListener triggers the first request. The
 * response callback replaces the list contents and redraws the adapter. onLoadMore advances the
 * page and re-requests; onRefresh does nothing.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyTeamRequestAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckRequset;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 车队邀请
 *
 */
public class MyTeamRequestActivity extends LMBaseActivity implements XListView.IXListViewListener{

    private View titleView;
    private TitleBarManager titleBarManager;
    private XListView xListview;
    private MyTeamRequestAdapter mAdapter;
    private ArrayList<ProTruckRequset.TruckRequset> truckRequsets=new ArrayList<ProTruckRequset.TruckRequset>();
    /**
     * 1-based page number sent with each request; only onLoadMore raises it, and nothing resets
     * it.
     */
    private int currentPage=1;

    @Override
    protected int setLayout() {
        return R.layout.my_team_request_layout;
    }

    @Override
    protected void init() {
        titleView=findViewById(R.id.title_bar);
        titleBarManager=new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("车队邀请");

        xListview=(XListView)findViewById(R.id.my_team_request_listview);
        mAdapter=new MyTeamRequestAdapter(this, truckRequsets);
        // Both pull gestures are switched off here, although the activity still registers itself
        // as the list listener below.
        xListview.setPullLoadEnable(false);
        xListview.setPullRefreshEnable(false);
        xListview.setAdapter(mAdapter);
        xListview.setXListViewListener(this);
    }

    @Override
    protected void setListener() {
        // The first page is requested from setListener rather than from init.
        getTeamReq();
    }

    public void getTeamReq(){
        ProTruckRequset r=new ProTruckRequset(currentPage, 20);
        NetworkUtil.getInstance().requestASyncDialog(r, new PostAdapter(){
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProTruckRequset.ProTruckRequsetResp resp=(ProTruckRequset.ProTruckRequsetResp) req.resp;
                // A non-empty result replaces every row instead of appending, so loading page 2
                // swaps out page 1's rows; a missing or empty list leaves the current rows
                // unchanged.
                if(resp.data!=null&&resp.data.list!=null&&resp.data.list.size()>0){
                    truckRequsets.clear();
                    truckRequsets.addAll(resp.data.list);
                    mAdapter.notifyDataSetChanged();
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // For example, page 1 becomes 2, and the next request asks for page 2 with 20 items.
        currentPage++;
        getTeamReq();
    }
}

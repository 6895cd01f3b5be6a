/*
 * Fetches a list of point records from the server once and shows them in an XListView. init builds
 * the title bar, binds MyPointListAdapter to the lst list, turns off pull refresh and pull load,
 * then calls doGetMsg. The callback of doGetMsg appends the returned rows to that same lst and
 * tells the adapter to redraw. The refresh, load-more and item-click callbacks have empty bodies.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.widget.AdapterView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyPointListAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyPoint;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyPointActivity extends LMBaseActivity implements XListView.IXListViewListener{
    private TitleBarManager titleBarManager;
    private View titleView;
    private XListView xListView;
    /**
     * The same list object is handed to the adapter in init and later filled by doGetMsg, so new
     * rows reach the screen through notifyDataSetChanged.
     */
    private ArrayList<ProMyPoint.PointInfo> lst = new ArrayList<ProMyPoint.PointInfo>();
    private MyPointListAdapter adapter;
    @Override
    protected int setLayout() {
        return R.layout.receive_message_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("圈存点");
        xListView = (XListView) findViewById(R.id.receive_message_listview);
        adapter = new MyPointListAdapter(MyPointActivity.this, lst);
        xListView.setAdapter(adapter);
        // With both pull gestures switched off, the only load is the doGetMsg call at the end of
        // init.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        // The request goes out only after the adapter is attached, because its callback calls
        // adapter.notifyDataSetChanged.
        doGetMsg();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends a ProMyPoint request built with no arguments through requestASyncDialog. Rows are
     * appended rather than replacing lst, so calling this twice would list the same points twice.
     */
    private void doGetMsg(){
        ProMyPoint req = new ProMyPoint();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {

                ProMyPoint.ProMyPointResp resp = (ProMyPoint.ProMyPointResp) req.resp;
                // A null data block, a null list or an empty list leaves lst untouched and skips
                // the notify call.
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    lst.addAll(resp.data.list);
                    adapter.notifyDataSetChanged();
                }
            };
        });
    }

    @Override
    protected void setListener() {

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }
}

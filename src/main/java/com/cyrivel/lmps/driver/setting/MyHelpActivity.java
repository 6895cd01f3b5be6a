/*
 * Lists help topics fetched from the server and opens the chosen topic in MyHelpInfoActivity. init
 * binds the empty helpLists to MyHelpAdapter. setListener registers the item click and then starts
 * the request. Its main-thread callback appends the returned items to that same list and notifies
 * the adapter. A tap passes the item's f_url as an extra.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.setting.adapter.MyHelpAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProHelpList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyHelpActivity extends LMBaseActivity {
    
    private TitleBarManager titleBarManager;
    private View titleView;
    private ListView help_list;
    private MyHelpAdapter adapter;
    /**
     * The adapter and the click handler share this list, so a clicked position indexes the same
     * item the adapter shows.
     */
    private ArrayList<ProHelpList.HelpList> helpLists = new ArrayList<ProHelpList.HelpList>();
    
    @Override
    protected int setLayout() {
        return R.layout.my_help_layout;
    }
    
    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.my_setting_item_10));
        help_list = (ListView)findViewById(R.id.help_list);
        adapter = new MyHelpAdapter(this, helpLists);
        help_list.setAdapter(adapter);
    }
    
    @Override
    protected void setListener() {
        help_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyHelpActivity.this, MyHelpInfoActivity.class);
                intent.putExtra("f_url", helpLists.get(position).f_url);
                MyHelpActivity.this.startActivity(intent);
            }
        });
        // The request starts only after the item click listener is set.
        doTask();
    }
    
    private void doTask() {
        ProHelpList req = new ProHelpList();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProHelpList.ProHelpListResp resp = (ProHelpList.ProHelpListResp)req.resp;
                // A null response, data or list leaves the list unchanged; addAll appends, so each
                // completed request adds its items after any already present.
                if (resp != null && resp.data != null && resp.data.list != null) {
                    helpLists.addAll(resp.data.list);
                    adapter.notifyDataSetChanged();
                }
                super.onEndWhileMainThread(req);
            }
        });
    }
}

/*
 * Lists the members of one team and lets the user open a member's detail screen or, when the team
 * has no members, go to team creation. The team id comes from the "team_id" extra in init.
 * onResume calls getTeamList every time the screen comes back to the foreground, so the list is
 * fetched again after returning from the screens it opens. getTeamList switches between the list
 * and an empty-state panel whose texts come from EmptyViewUtil. doGetMessage checks for team
 * invitations and shows a dialog leading to ReceiveMessageActivity.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveMessageActivity;
import com.cyrivel.lmps.driver.maintab.receive.manager.EmptyViewUtil;
import com.cyrivel.lmps.driver.setting.adapter.MyTeamListAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTeamSureInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckFleet;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyTeamListActivity extends LMBaseActivity implements View.OnClickListener {

    private View titleView;
    private TitleBarManager titleBarManager;
    //数据
    private XListView xListview;
    private MyTeamListAdapter mAdapter;
    /**
     * Shared with mAdapter. Rows are looked up here by click position, so its order must match
     * what the adapter shows.
     */
    private ArrayList<ProTruckFleet.TruckMembers> truckMembers = new ArrayList<ProTruckFleet.TruckMembers>();

    /**
     * Empty-state panel. It is hidden at start and before each load, and shown only when the
     * server returns an empty member list.
     */
    private RelativeLayout team_empty;
    private TextView main_empty_title;
    private TextView main_empty_desc;
    private Button main_empty_sub;

    //车队id
    private int team_id;

    @Override
    protected int setLayout() {
        return R.layout.my_team_list_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("车队成员");

        xListview = (XListView) findViewById(R.id.my_team_listview);

        // 设置
        mAdapter = new MyTeamListAdapter(this, truckMembers);
        // Paging and pull refresh are both off because getTeamList fetches the whole member list
        // in one request.
        xListview.setPullLoadEnable(false);
        xListview.setPullRefreshEnable(false);
        xListview.setAdapter(mAdapter);

        // 空数据
        team_empty = (RelativeLayout) findViewById(R.id.team_empty);
        team_empty.setVisibility(View.GONE);
        main_empty_title = (TextView) findViewById(R.id.main_empty_title);
        main_empty_desc = (TextView) findViewById(R.id.main_empty_desc);
        main_empty_sub = (Button) findViewById(R.id.main_empty_sub);

        // The title and description come from the shared empty-state table under the key
        // "my_setting_item_4". The panel's button is made visible because onClick sends it to team
        // creation.
        EmptyViewUtil.Empty empty = EmptyViewUtil.empty.get("my_setting_item_4");
        main_empty_title.setText(empty.title);
        main_empty_desc.setText(empty.subInfo);
        main_empty_sub.setVisibility(View.VISIBLE);

        team_id = getIntent().getIntExtra("team_id", 0);
    }

    @Override
    protected void setListener() {
        main_empty_sub.setOnClickListener(this);

        xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // 列表带有头部，位置需减一
                ProTruckFleet.TruckMembers tMembers = truckMembers.get(position - 1);
                Intent intent = new Intent(MyTeamListActivity.this, MyTeamInfoActivity.class);
                // The member's id, account, name and team id are passed under the extra names that
                // MyTeamInfoActivity reads in its init.
                intent.putExtra("tfi_u_sid", tMembers.tfi_u_sid);
                intent.putExtra("tfi_u_account", tMembers.tfi_u_account);
                intent.putExtra("tfi_u_name", tMembers.tfi_u_name);
                intent.putExtra("tf_sid", tMembers.tf_sid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume rather than once in init. A member removed in
        // MyTeamInfoActivity, which then finishes itself, is gone when this screen returns.
        getTeamList();
    }

    public void getTeamList() {
        // Hiding the panel first keeps an old empty state from showing while the new request is
        // pending.
        team_empty.setVisibility(View.GONE);
        ProTruckFleet req = new ProTruckFleet(team_id);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProTruckFleet.ProTruckFleetResp resp = (ProTruckFleet.ProTruckFleetResp) req.resp;
                // A non-empty result clears and replaces the list. An empty list clears it and shows
                // the empty state. A missing list leaves the current entries on screen.
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    xListview.setVisibility(View.VISIBLE);
                    truckMembers.clear();
                    truckMembers.addAll(resp.data.list);
                    mAdapter.notifyDataSetChanged();
                } else if (resp.data != null && resp.data.list != null) {
                    truckMembers.clear();
                    mAdapter.notifyDataSetChanged();
                    xListview.setVisibility(View.GONE);
                    team_empty.setVisibility(View.VISIBLE);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    protected void doGetMessage() {
        ProTeamSureInfo req = new ProTeamSureInfo();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProTeamSureInfo.ProTeamSureInfoResp resp = (ProTeamSureInfo.ProTeamSureInfoResp) req.resp;
                // The dialog appears only when at least one invitation is listed; its confirm
                // action opens ReceiveMessageActivity.
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    MainShowDialog.ShowDialog(MyTeamListActivity.this, "车队邀请", "有车队邀请您家人车队",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(MyTeamListActivity.this, ReceiveMessageActivity.class));
                                }
                            });
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.main_empty_sub:
            // Only the empty-state button is registered with this listener; it leads to team
            // creation.
            startActivity(new Intent(this, MyTeamCreateActivity.class));
            break;

        default:
            break;
        }
    }

}

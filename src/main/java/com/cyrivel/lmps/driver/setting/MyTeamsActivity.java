/*
 * Shows the driver's teams and a badge counting pending team invitations. onResume re-runs both
 * network requests every time the screen comes forward, so changes made on the invitation or
 * add-team screens appear on return. The title bar's choose area opens MyTeamRequestActivity. The
 * bottom button opens MyTeamAddActivity, unless the user's profile is incomplete; in that case a
 * dialog offers MeInfoActivity instead. Tapping the first team row opens that team's member list.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyTeamsAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeams;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTeamsCount;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 车队管理
 *
 */
public class MyTeamsActivity extends LMBaseActivity implements View.OnClickListener{

    private View titleView;
    private TitleBarManager titleBarManager;
    private MyTeamsAdapter mAdapter;
    private XListView xListview;
    /**
     * The adapter holds this same list, so getTeamList updates it in place and then notifies the
     * adapter.
     */
    private ArrayList<ProMyTeams.TeamsList>teamsLists=new ArrayList<ProMyTeams.TeamsList>();
    private Button button;

    @Override
    protected int setLayout() {
        return R.layout.my_teams_layout;
    }

    @Override
    protected void init() {
        titleView=findViewById(R.id.title_bar);
        titleBarManager=new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.my_setting_item_5));
        xListview=(XListView)findViewById(R.id.my_teams_listview);
        button=(Button)findViewById(R.id.my_teams_button);
        mAdapter=new MyTeamsAdapter(this, teamsLists);
        xListview.setPullLoadEnable(false);
        xListview.setPullRefreshEnable(false);
        xListview.setAdapter(mAdapter);
        // The choose area shows only the ring drawable with empty text. Its count badge starts
        // hidden until getRequsetCount reports pending invitations.
        titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
        titleBarManager.getTitle_bar_choose_tv().setText("");
        titleBarManager.getTitle_bar_choose_tv().setBackgroundResource(R.drawable.main_title_ring);
        titleBarManager.getTitie_bar_choose_point().setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        button.setOnClickListener(this);
        titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MyTeamsActivity.this.startActivity(new Intent(MyTeamsActivity.this, MyTeamRequestActivity.class));
            }
        });
        xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of teamsLists indexes, hence position-1. Only
                // position 1, which is teamsLists index 0, opens a detail screen. Its tf_sid is
                // passed as "team_id", and other rows do nothing.
                if(position==1){
                    Intent teamIntent =new Intent(MyTeamsActivity.this, MyTeamListActivity.class);
                    teamIntent.putExtra("team_id", teamsLists.get(position-1).tf_sid);
                    startActivity(teamIntent);
                }
            }
        });
    }

    private void getRequsetCount(){
        ProTeamsCount r=new ProTeamsCount();
        NetworkUtil.getInstance().requestASyncDialog(r, new PostAdapter(){
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProTeamsCount.ProTeamsCountResp resp=(ProTeamsCount.ProTeamsCountResp) req.resp;
                // A count of 3 shows the badge with the text "3". A null data block or a count of
                // 0 hides the badge.
                if(resp.data!=null&&resp.data.count>0){
                    titleBarManager.getTitie_bar_choose_point().setVisibility(View.VISIBLE);
                    titleBarManager.getTitie_bar_choose_point().setText(""+resp.data.count);
                }else{
                    titleBarManager.getTitie_bar_choose_point().setVisibility(View.GONE);
                }
                super.onEndWhileMainThread(req);
            };
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on the first show and again on every return to this screen.
        getTeamList();
        getRequsetCount();

    }

    /**
     * 获取我的车队
     */
    public void getTeamList(){
        ProMyTeams r=new ProMyTeams();
        NetworkUtil.getInstance().requestASyncDialog(r, new PostAdapter(){
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyTeams.ProMyTeamsResp resp=(ProMyTeams.ProMyTeamsResp) req.resp;
                // A missing list keeps the teams already shown.
                if(resp.data!=null&&resp.data.list!=null){
                    teamsLists.clear();
                    teamsLists.addAll(resp.data.list);
                    mAdapter.notifyDataSetChanged();
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // If userInfo is null, the profile check is skipped and the click goes straight to the
        // switch. A user_data_perfect of 0 blocks every click handled here behind the dialog. The
        // intent is built beforehand and made final so the dialog's listener can start it.
        if(LMApplication.userInfo!=null&&LMApplication.userInfo.user_data_perfect==0){
            final Intent meInfoIntent = new Intent(this, MeInfoActivity.class);
            meInfoIntent.putExtra("flag", 1);
            MainShowDialog.ShowDialog(this, "信息未审核", "个人信息未完善,请到个人信息页面完善信息",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyTeamsActivity.this.startActivity(meInfoIntent);
                }
            });
        }else{
            // Only my_teams_button is registered with this listener, so it is the only case.
            switch(v.getId()){
            case R.id.my_teams_button:
                Intent intent=new Intent(this, MyTeamAddActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
}

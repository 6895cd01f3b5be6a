/*
 * Shows one team member's details and recharge history, lets the user remove that member from the
 * team, and opens a recharge screen for one of the member's cards. The member and team ids arrive
 * as Intent extras read in init, and every request here is built from them. getRecharge loads the
 * history ten entries per page into truckMembers; onLoadMore advances mCurrentPage and failures
 * step it back. chooseCard and chooseEtc each fetch a card list, show it as a pick dialog and pass
 * the chosen entry to MyTeamBuyActivity. A PayStatusEvent delivered through EventBus restarts the
 * history from page 1; the subscription is registered in init and removed in onDestroy.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.setting.adapter.MyTeamInfoAdapter;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PayStatusEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProDelmember;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeamEtcList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeamGasList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckRecharge;
import com.cyrivel.lmps.driver.util.DialogUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyTeamInfoActivity extends LMBaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private View titleView;
    private TitleBarManager titleBarManager;
    // 数据
    private XListView xListview;
    private MyTeamInfoAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is only appended to or cleared, and each change must
     * be followed by notifyDataSetChanged before the list view shows it.
     */
    private ArrayList<ProTruckRecharge.RechargeList> truckMembers = new ArrayList<ProTruckRecharge.RechargeList>();
    // 头部信息
    private ImageView team_info_image;
    private TextView team_info_name;
    private TextView team_info_status;
    // 用户的id
    private int u_sid;
    // 电话号码
    private String tfi_u_account;
    private String tfi_u_name;
    // 车队的id
    private int id;
    // 添加充值
    private Button team_info_card;
    private Button team_info_etc;

    /**
     * One-based page number used by getRecharge. onLoadMore raises it before each request, and the
     * error path lowers it again.
     */
    private int mCurrentPage = 1;
    // 车和充值
    private ArrayList<ProMyTeamEtcList.TeamEtcList> teamEtcLists = new ArrayList<ProMyTeamEtcList.TeamEtcList>();
    private ArrayList<ProMyTeamGasList.TeamGasList> teamGasLists = new ArrayList<ProMyTeamGasList.TeamGasList>();

    @Override
    protected int setLayout() {
        return R.layout.my_team_info_layout;
    }

    @Override
    protected void init() {
        // Pairs with the unregister in onDestroy; without this registration onEventMainThread
        // would never receive PayStatusEvent.
        EventBus.getDefault().register(this);
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText(getResources().getString(R.string.my_setting_item_5));
        titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
        titleBarManager.getTitle_bar_choose_tv().setText("移除");

        xListview = (XListView) findViewById(R.id.team_info_listview);
        team_info_image = (ImageView) findViewById(R.id.team_info_image);
        team_info_name = (TextView) findViewById(R.id.team_info_name);
        team_info_status = (TextView) findViewById(R.id.team_info_status);
        team_info_card = (Button) findViewById(R.id.team_info_card);
        team_info_etc = (Button) findViewById(R.id.team_info_etc);

        // 设置
        mAdapter = new MyTeamInfoAdapter(this, truckMembers);
        // Load-more stays off until a response reports a further page, so a history with no
        // entries or only one page never offers it.
        xListview.setPullLoadEnable(false);
        xListview.setPullRefreshEnable(false);
        xListview.setAdapter(mAdapter);
        xListview.setXListViewListener(this);

        // 进入页面
        u_sid = getIntent().getIntExtra("tfi_u_sid", 0);
        tfi_u_account = getIntent().getStringExtra("tfi_u_account");
        tfi_u_name = getIntent().getStringExtra("tfi_u_name");
        id = getIntent().getIntExtra("tf_sid", 0);

        // The avatar is looked up by the member id converted to text; for example, id 42 gives the
        // key "42".
        ImageLoaderUtils.loadUserBitmap(u_sid + "", team_info_image);
        // Concatenating with "" makes a missing extra display as the text "null" instead of
        // throwing.
        team_info_name.setText("" + tfi_u_name);
        team_info_status.setText("" + tfi_u_account);
    }

    @Override
    protected void setListener() {
        team_info_card.setOnClickListener(this);
        team_info_etc.setOnClickListener(this);

        titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainShowDialog.ShowDialog(MyTeamInfoActivity.this, "温馨提示", "是否确定从你的车队移除此司机",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeDriver();
                            }
                        });
            }
        });

        // The first history page is requested here. The request is built from u_sid and id, so
        // they must already have been read from the Intent in init.
        getRecharge();
    }

    protected void removeDriver() {
        // Sends both the member id and the team id. A positive status closes this screen, and
        // MyTeamListActivity fetches its members again in onResume.
        ProDelmember req = new ProDelmember(u_sid, id);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProDelmember.ProDelmemberResp resp = (ProDelmember.ProDelmemberResp) req.resp;
                if (resp.data != null && resp.data.status > 0) {
                    showToastMsg("删除成员成功");
                    finish();
                } else {
                    showToastMsg("删除成员失败");
                }

                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * 充值list
     */
    public void getRecharge() {
        // Requests page mCurrentPage with a page size of 10. For example, after two load-more
        // gestures it asks for page 3.
        ProTruckRecharge req = new ProTruckRecharge(id, u_sid, mCurrentPage, 10);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProTruckRecharge.ProTruckRechargeResp resp = (ProTruckRecharge.ProTruckRechargeResp) req.resp;
                // The footer's loading state is stopped first, so it also ends when the response
                // carries no entries.
                xListview.stopLoadMore();
                // Results are appended, so pages build up in truckMembers. An empty page changes
                // neither the list nor whether more can be loaded.
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    truckMembers.addAll(resp.data.list);
                    // The server's nextFlag decides whether the pull-up footer stays enabled for
                    // another page.
                    if (resp.data.page.nextFlag) {
                        xListview.setPullLoadEnable(true);
                    } else {
                        xListview.setPullLoadEnable(false);
                    }

                    mAdapter.notifyDataSetChanged();
                }

                super.onEndWhileMainThread(req);
            }

            @Override
            public void onExceptionWhileMainThread(BaseProtocol req) {
                super.onExceptionWhileMainThread(req);
                // The page that failed is asked for again by the next load-more.
                if (mCurrentPage > 1) {
                    // Page 1 is never lowered, so the value stays at least 1 even when the first
                    // request fails.
                    mCurrentPage--;
                }
                xListview.stopLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id, not the team id field.
        int id = v.getId();
        switch (id) {
        case R.id.team_info_card:
            chooseCard();
            break;
        case R.id.team_info_etc:
            chooseEtc();
            break;

        default:
            break;
        }
    }

    private void chooseEtc() {
        // Fetches the member's ETC entries. A missing or empty list shows a toast instead of the
        // dialog.
        ProMyTeamEtcList req = new ProMyTeamEtcList(u_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyTeamEtcList.ProMyTeamEtcListResp resp = (ProMyTeamEtcList.ProMyTeamEtcListResp) req.resp;
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    teamEtcLists.clear();
                    teamEtcLists.addAll(resp.data.list);
                    // Builds one label per entry, in list order. An entry with charge_valid 1 gets
                    // its plate and ETC number; any other entry gets its plate and its
                    // invalid_reason.
                    int size = teamEtcLists.size();
                    String[] card = new String[size];
                    for (int i = 0; i < size; i++) {
                        if (teamEtcLists.get(i).charge_valid == 1) {
                            card[i] = teamEtcLists.get(i).t_front_plate + "      " + teamEtcLists.get(i).ec_no;
                        } else {
                            card[i] = teamEtcLists.get(i).t_front_plate + "      "
                                    + teamEtcLists.get(i).invalid_reason;
                        }
                    }
                    DialogUtil.showActionDialog(MyTeamInfoActivity.this, card, new DialogUtil.OnDialogItemClick() {

                        @Override
                        public void onItemClicked(int which) {
                            // An entry with charge_valid 0 only shows its reason in a toast; any
                            // other entry opens MyTeamBuyActivity.
                            if (teamEtcLists.get(which).charge_valid == 0) {
                                showToastMsg(teamEtcLists.get(which).invalid_reason + "");
                            } else {
                                // 添加进入充值页面
                                Intent intent = new Intent(MyTeamInfoActivity.this, MyTeamBuyActivity.class);
                                intent.putExtra("u_sid", u_sid);
                                intent.putExtra("tf_sid", id);
                                // An ETC pick sends flag 2 with the ec_sid and ec_no extras;
                                // chooseCard sends flag 1 with gas card extras instead.
                                intent.putExtra("flag", 2);
                                intent.putExtra("t_front_plate", teamEtcLists.get(which).t_front_plate);
                                intent.putExtra("ec_sid", teamEtcLists.get(which).ec_sid);
                                intent.putExtra("ec_no", teamEtcLists.get(which).ec_no);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    showToastMsg("司机未添加车辆");
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    private void chooseCard() {
        // Follows the same flow as chooseEtc, but for the member's gas cards. Labels use
        // gc_card_no, and the recharge screen is opened with flag 1.
        ProMyTeamGasList req = new ProMyTeamGasList(u_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyTeamGasList.ProMyTeamGasListResp resp = (ProMyTeamGasList.ProMyTeamGasListResp) req.resp;
                if (resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
                    teamGasLists.clear();
                    teamGasLists.addAll(resp.data.list);
                    int size = teamGasLists.size();
                    String[] card = new String[size];
                    for (int i = 0; i < size; i++) {
                        if (teamGasLists.get(i).charge_valid == 1) {
                            card[i] = teamGasLists.get(i).t_front_plate + "      " + teamGasLists.get(i).gc_card_no;
                        } else {
                            card[i] = teamGasLists.get(i).t_front_plate + "      "
                                    + teamGasLists.get(i).invalid_reason;
                        }
                    }

                    DialogUtil.showActionDialog(MyTeamInfoActivity.this, card, new DialogUtil.OnDialogItemClick() {

                        @Override
                        public void onItemClicked(int which) {
                            if (teamGasLists.get(which).charge_valid == 0) {
                                showToastMsg(teamGasLists.get(which).invalid_reason + "");
                            } else {
                                // 添加进入充值页面
                                Intent intent = new Intent(MyTeamInfoActivity.this, MyTeamBuyActivity.class);
                                intent.putExtra("u_sid", u_sid);
                                intent.putExtra("tf_sid", id);
                                intent.putExtra("flag", 1);
                                intent.putExtra("t_front_plate", teamGasLists.get(which).t_front_plate);
                                intent.putExtra("gc_sid", teamGasLists.get(which).gc_sid);
                                intent.putExtra("gc_card_no", teamGasLists.get(which).gc_card_no);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    showToastMsg("司机未添加车辆");
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * Pull refresh is disabled in init, so this callback does nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and getRecharge lowers it again if the request
        // fails.
        mCurrentPage += 1;
        getRecharge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PayStatusEvent event) {
        mCurrentPage = 1;
        truckMembers.clear();
        mAdapter.notifyDataSetChanged();
        getRecharge();
    }
}

/*
 * Builds the driver home screen as eight entries, each a clickable layout paired with an item view
 * that holds an icon, a title and a description, and opens a different screen when an entry is
 * tapped. init looks up every view, fills the items and then starts a user-info request.
 * setListener wires the layouts, so it relies on init having set those fields first. The request
 * stores the returned user info and certificates on LMApplication's static fields and also saves
 * both as JSON in local preferences. The second item's text depends on LMApplication.allConfig and
 * is filled again in onResume.
 */
package com.cyrivel.lmps.driver.maintab;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.MainTabBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveMessageActivity;
import com.cyrivel.lmps.driver.setting.MyCarListActivity;
import com.cyrivel.lmps.driver.setting.MyCardListActivity;
import com.cyrivel.lmps.driver.setting.MyEtcListActivity;
import com.cyrivel.lmps.driver.setting.MyFeedBackListActivity;
import com.cyrivel.lmps.driver.setting.MyIncomeActivity;
import com.cyrivel.lmps.driver.setting.MyTeamsActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.google.gson.Gson;

public class HomeActivity extends MainTabBaseActivity implements View.OnClickListener {

    private TitleBarManager titleBarManager;


    /**
     * Clickable containers for the eight entries; their ids are what onClick switches on to pick a
     * target screen.
     */
    private LinearLayout home_layout_1;
    private LinearLayout home_layout_2;
    private LinearLayout home_layout_3;
    private LinearLayout home_layout_4;
    private LinearLayout home_layout_5;
    private LinearLayout home_layout_6;
    private LinearLayout home_layout_7;
    private LinearLayout home_layout_8;

    /**
     * Item views that each contain home_item_image, home_item_title and home_item_desc, which
     * initImte or the item-2 code fill in.
     */
    private View home_item_1;
    private View home_item_2;
    private View home_item_3;
    private View home_item_4;
    private View home_item_5;
    private View home_item_6;
    private View home_item_7;
    private View home_item_8;

    private View titleView;

    /**
     * 加载布局文件
     */
    @Override
    protected int setLayout() {
        return R.layout.main_tab_home;
    }

    /**
     * 界面元素初始化
     */
    @Override
    protected void init() {

        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("流马风行");
        titleBarManager.getTitle_bar_back_layout().setVisibility(View.GONE);

        home_layout_1 = (LinearLayout) findViewById(R.id.home_layout_1);
        home_layout_2 = (LinearLayout) findViewById(R.id.home_layout_2);
        home_layout_3 = (LinearLayout) findViewById(R.id.home_layout_3);
        home_layout_4 = (LinearLayout) findViewById(R.id.home_layout_4);
        home_layout_5 = (LinearLayout) findViewById(R.id.home_layout_5);
        home_layout_6 = (LinearLayout) findViewById(R.id.home_layout_6);
        home_layout_7 = (LinearLayout) findViewById(R.id.home_layout_7);
        home_layout_8 = (LinearLayout) findViewById(R.id.home_layout_8);

        home_item_1 = findViewById(R.id.home_item_1);
        home_item_2 = findViewById(R.id.home_item_2);
        home_item_3 = findViewById(R.id.home_item_3);
        home_item_4 = findViewById(R.id.home_item_4);
        home_item_5 = findViewById(R.id.home_item_5);
        home_item_6 = findViewById(R.id.home_item_6);
        home_item_7 = findViewById(R.id.home_item_7);
        home_item_8 = findViewById(R.id.home_item_8);

        // Item 2 is not passed to initImte because its description comes from the configured
        // rebate point, not a string resource. If allConfig or its display_value is still null,
        // item 2 keeps its layout defaults until onResume finds the config.
        initImte(home_item_1, R.drawable.home_icon_1, R.string.home_title_1, R.string.home_desc_1);
        if(LMApplication.allConfig != null && LMApplication.allConfig.display_value != null){
            home_item_2.findViewById(R.id.home_item_image).setBackgroundResource(R.drawable.home_icon_2);
            TextView title = (TextView) home_item_2.findViewById(R.id.home_item_title);
            title.setText(getResources().getString(R.string.home_title_2));
            TextView desc = (TextView) home_item_2.findViewById(R.id.home_item_desc);
            // The rebate point is appended between the fixed prefix and a percent sign; for
            // example, a gc_rebate_point of 5 ends the text with "5%".
            desc.setText("充值即时返利" + LMApplication.allConfig.display_value.gc_rebate_point + "%");
        }
        initImte(home_item_3, R.drawable.home_icon_3, R.string.home_title_3, R.string.home_desc_3);
        initImte(home_item_4, R.drawable.home_icon_4, R.string.home_title_4, R.string.home_desc_4);
        initImte(home_item_5, R.drawable.home_icon_5, R.string.home_title_5, R.string.home_desc_5);
        initImte(home_item_6, R.drawable.home_icon_6, R.string.home_title_6, R.string.home_desc_6);
        initImte(home_item_7, R.drawable.home_icon_7, R.string.home_title_7, R.string.home_desc_7);
        initImte(home_item_8, R.drawable.home_icon_8, R.string.home_title_8, R.string.home_desc_8);

        // The user-info request starts only after every item has been filled.
        doTask();
    }

    /**
     * Fills one item view: the drawable becomes the icon's background, and the title and
     * description are looked up as string resources by id.
     */
    private void initImte(View view, int iamgeId, int titleId, int descId) {
        view.findViewById(R.id.home_item_image).setBackgroundResource(iamgeId);
        TextView title = (TextView) view.findViewById(R.id.home_item_title);
        title.setText(getResources().getString(titleId));
        TextView desc = (TextView) view.findViewById(R.id.home_item_desc);
        desc.setText(getResources().getString(descId));
    }

    /**
     * 对控件设置Listener
     */
    @Override
    protected void setListener() {
        // All eight layouts share this activity as their listener, so onClick tells them apart by
        // view id. The fields are set in init, so this must run after it.
        home_layout_1.setOnClickListener(this);
        home_layout_2.setOnClickListener(this);
        home_layout_3.setOnClickListener(this);
        home_layout_4.setOnClickListener(this);
        home_layout_5.setOnClickListener(this);
        home_layout_6.setOnClickListener(this);
        home_layout_7.setOnClickListener(this);
        home_layout_8.setOnClickListener(this);
    }

    /**
     * 执行网络请求
     */
    public void doTask() {
        // Sends an empty ProUserInfo request through NetworkUtil.requestASyncDialog; the reply is
        // handled in onEndWhileMainThread.
        ProUserInfo req = new ProUserInfo();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProUserInfo.ProUserInfoResp resp = (ProUserInfo.ProUserInfoResp) req.resp;
                // Nothing is stored when the response, its data or user_info is null, so the
                // earlier values on LMApplication and in preferences are kept.
                if ((resp != null) && (resp.data != null)) {
                    if (resp.data.user_info != null) {
                        LMApplication.userInfo = resp.data.user_info;
                        // certificates is copied whenever user_info is present, even if
                        // certificates itself is null; Gson then writes it as the JSON text null.
                        LMApplication.certificates = resp.data.certificates;
                        Gson gson = new Gson();
                        String json = gson.toJson(LMApplication.userInfo);
                        // The two JSON strings are saved under the keys userInfo and certificates.
                        ShareUtil.setStringLocalValue(HomeActivity.this, "userInfo", json);
                        String certificates = gson.toJson(LMApplication.certificates);
                        ShareUtil.setStringLocalValue(HomeActivity.this, "certificates", certificates);
                    }
                }
                // Hands the request on to PostAdapter's own handling after the data has been
                // stored.
                super.onEndWhileMainThread(req);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats init's item-2 setup on every resume, so the rebate text picks up allConfig if it
        // was missing or has changed since the screen was built.
        if (LMApplication.allConfig != null && LMApplication.allConfig.display_value != null) {
            home_item_2.findViewById(R.id.home_item_image).setBackgroundResource(R.drawable.home_icon_2);
            TextView title = (TextView) home_item_2.findViewById(R.id.home_item_title);
            title.setText(getResources().getString(R.string.home_title_2));
            TextView desc = (TextView) home_item_2.findViewById(R.id.home_item_desc);
            desc.setText("充值即时返利" + LMApplication.allConfig.display_value.gc_rebate_point + "%");
        }
    }

    @Override
    public void onClick(View v) {
        // Each layout id selects one target screen; for example, tapping home_layout_4 opens
        // MyTeamsActivity and home_layout_8 opens AttentionActivity.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.home_layout_1:
                it.setClass(HomeActivity.this, MyIncomeActivity.class);
                break;
            case R.id.home_layout_2:
                it.setClass(HomeActivity.this, MyCardListActivity.class);
                break;
            case R.id.home_layout_3:
                it.setClass(HomeActivity.this, MyEtcListActivity.class);
                break;
            case R.id.home_layout_4:
                it.setClass(HomeActivity.this, MyTeamsActivity.class);
                break;
            case R.id.home_layout_5:
                it.setClass(HomeActivity.this, MyCarListActivity.class);
                break;
            case R.id.home_layout_6:
                it.setClass(HomeActivity.this, MyFeedBackListActivity.class);
                break;
            case R.id.home_layout_7:
                it.setClass(HomeActivity.this, ReceiveMessageActivity.class);
                break;
            case R.id.home_layout_8:
                it.setClass(HomeActivity.this, AttentionActivity.class);
                break;
        }
        startActivity(it);
    }
}

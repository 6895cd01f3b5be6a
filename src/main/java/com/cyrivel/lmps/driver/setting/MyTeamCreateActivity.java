/*
 * Collects a team name, sends it as a create-team request and, on success, refreshes the cached
 * user profile before closing. The click listener set in setListener calls doCreate, which rejects
 * blank input before any request is sent. A successful create response calls doTask. doTask
 * fetches the user info and writes it into the static LMApplication.userInfo field and into local
 * storage as JSON. finish() runs right after doTask issues its asynchronous request, so the
 * profile callback may run after this screen has closed.
 */
package com.cyrivel.lmps.driver.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCreateTeam;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.google.gson.Gson;

public class MyTeamCreateActivity extends LMBaseActivity {

    private View titleView;
    private TitleBarManager titleBarManager;
    //车队名称
    private EditText team_create_name;
    //提交
    private Button team_create_sub;

    @Override
    protected int setLayout() {
        return R.layout.my_team_create_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("创建车队");

        team_create_name = (EditText) findViewById(R.id.team_create_name);
        team_create_sub = (Button) findViewById(R.id.team_create_sub);
    }

    @Override
    protected void setListener() {
        team_create_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCreate();
            }
        });
    }

    private void doCreate() {
        // Trimming first means input made only of spaces counts as empty and is rejected locally.
        String phone = team_create_name.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请输入正确的车队名称");
            return;
        }

        ProCreateTeam req = new ProCreateTeam(phone);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProCreateTeam.ProCreateTeamResp resp = (ProCreateTeam.ProCreateTeamResp) req.resp;
                // Success is judged only by a non-null data payload. Otherwise nothing is shown
                // from this callback and the screen stays open, so the user can retry.
                if (resp.data != null) {
                    showToastMsg("创建车队成功");
                    doTask();
                    finish();
                }
            }
        });
    }

    public void doTask() {

        ProUserInfo req = new ProUserInfo();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProUserInfo.ProUserInfoResp resp = (ProUserInfo.ProUserInfoResp) req.resp;
                // Each level is checked, so a partial response leaves both the in-memory profile
                // and the stored copies unchanged.
                if (resp != null && resp.data != null && resp.data.user_info != null) {
                    LMApplication.userInfo = resp.data.user_info;
                    Gson gson = new Gson();
                    String userInfoStr = gson.toJson(LMApplication.userInfo);
                    ShareUtil.setStringLocalValue(MyTeamCreateActivity.this, "userInfo", userInfoStr);
                    // The certificates are saved again from whatever LMApplication.certificates
                    // already holds; this response does not set them.
                    String certificateStr = gson.toJson(LMApplication.certificates);
                    ShareUtil.setStringLocalValue(MyTeamCreateActivity.this, "certificates", certificateStr);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

}

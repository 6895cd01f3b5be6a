/*
 * A screen where the driver confirms receipt of either a fuel card or an ETC card by typing the
 * received card number. The mode comes from the intent: a missing gc_sid (read as -1) means ETC,
 * and any other value means fuel card. init labels the views for that mode, and in fuel mode it
 * also asks the server for the card number to show. The submit button sends the typed number to
 * the endpoint for that mode, and the screen closes only when the server answers status 1. The
 * title-bar button dials the service hotline from the global config.
 */
package com.cyrivel.lmps.driver.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardSureInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcSure;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcSureInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGasCard2;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

public class MyCardSureActivity extends LMBaseActivity {
    private View titleView;
    private TitleBarManager titleBarManager;

    /**
     * Defaults to -1 when the intent lacks gc_sid; init and the submit handler both treat -1 as
     * ETC mode.
     */
    private int gc_sid;
    /**
     * Defaults to 0 when absent and is passed unchanged to both confirmation requests.
     */
    private int push_id;
    private int ec_sid;

    /**
     * Card numbers from the intent, shown through "" + value, so a missing extra is displayed as
     * the text null.
     */
    private String ec_no, gc_card_no;
    private TextView card_sure_one, card_sure_one_value, card_sure_two, card_sure_desc;
    private EditText card_sure_two_value;
    private Button card_sure_sub;

    @Override
    protected int setLayout() {
        return R.layout.my_card_sure_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(MyCardSureActivity.this, titleView);
        titleBarManager.getTitle_bar_title().setText("收卡确认");
        titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
        titleBarManager.getTitle_bar_choose_tv().setText("客服");
        card_sure_one = (TextView) findViewById(R.id.card_sure_one);
        card_sure_one_value = (TextView) findViewById(R.id.card_sure_one_value);
        card_sure_two = (TextView) findViewById(R.id.card_sure_two);
        card_sure_two_value = (EditText) findViewById(R.id.card_sure_two_value);
        card_sure_sub = (Button) findViewById(R.id.card_sure_sub);
        card_sure_desc = (TextView) findViewById(R.id.card_sure_desc);
        // Example: an intent carrying only ec_sid=5 leaves gc_sid at -1, so the ETC labels are
        // used and no info request is sent.
        gc_sid = getIntent().getIntExtra("gc_sid", -1);
        gc_card_no = getIntent().getStringExtra("gc_card_no");
        ec_sid = getIntent().getIntExtra("ec_sid", -1);
        ec_no = getIntent().getStringExtra("ec_no");
        push_id = getIntent().getIntExtra("push_id", 0);
        if (gc_sid == -1) {
            card_sure_one.setText("ETC卡号");
            card_sure_one_value.setText("" + ec_no);
            card_sure_desc
                    .setText("温馨提示:\n    为保证您的ETC卡的权益,请在上述‘收卡确认’栏输入您收到的ETC卡号,收卡确认成功后,您才能对你的ETC充值,圈存等操作,感谢您的配合");
        } else {
            card_sure_one.setText("油卡卡号");
            card_sure_one_value.setText("" + gc_card_no);
            card_sure_desc
                    .setText("温馨提示:\n    为保证您的加油卡的权益,请在上述‘收卡确认’栏输入您收到的加油卡卡号,收卡确认成功后,您才能对你的加油卡充值等操作,感谢您的配合");
            // Runs only in fuel mode. When the response has a card number, it overwrites the
            // gc_card_no taken from the intent.
            getNoInfo();
        }
    }

    @Override
    protected void setListener() {
        card_sure_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the same -1 test as init, so each submit goes to the endpoint that matches
                // the labels on screen.
                if (gc_sid == -1) {// etc
                    subEtc();
                } else {
                    subNo();
                }
            }
        });
        titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dials only once the global config and its display_value are loaded. A null
                // hotline is passed as an empty string instead.
                if (LMApplication.allConfig != null && LMApplication.allConfig.display_value != null) {
                    String phone = LMApplication.allConfig.display_value.service_hotline;
                    if (phone == null) {
                        phone = "";
                    }
                    CommonUtil.tel(MyCardSureActivity.this, phone);
                }
            }
        });
    }

    private void getNoInfo() {
        ProCardSureInfo req = new ProCardSureInfo(gc_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProCardSureInfo.ProCardSureInfoResp resp = (ProCardSureInfo.ProCardSureInfoResp) req.resp;
                // If any link of this chain is null, the label keeps the value set in init.
                if (resp.data != null && resp.data.push_info != null && resp.data.push_info.p_raw_content != null) {
                    card_sure_one.setText("油卡卡号");
                    card_sure_one_value.setText("" + resp.data.push_info.p_raw_content.card_no);
                }
                // Hands the request back to PostAdapter's own end handling after the label has
                // been updated.
                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * ETC counterpart of getNoInfo. It loads details for ec_sid and, when present, shows their
     * card_no under the ETC label.
     */
    private void getEtcInfo() {
        ProEtcSureInfo req = new ProEtcSureInfo(ec_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProEtcSureInfo.ProEtcSureInfoResp resp = (ProEtcSureInfo.ProEtcSureInfoResp) req.resp;
                if (resp.data != null && resp.data.push_info != null && resp.data.push_info.p_raw_content != null) {
                    card_sure_one.setText("ETC卡号");
                    card_sure_one_value.setText("" + resp.data.push_info.p_raw_content.card_no);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    /*
     * 加油卡确认
     */
    private void subNo() {
        // This local shadows the field, so the intent's gc_card_no stays unchanged. Trimming makes
        // input of only spaces count as empty.
        String gc_card_no = card_sure_two_value.getText().toString().trim();
        if (TextUtils.isEmpty(gc_card_no)) {
            showToastMsg("卡号不能为空");
        } else {
            // The fuel endpoint takes the sid as a string, while the ETC request takes ec_sid as
            // an int.
            ProGasCard2 req = new ProGasCard2(gc_sid + "", gc_card_no, push_id);
            NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
                @Override
                public void onEndWhileMainThread(BaseProtocol req) {
                    ProGasCard2.ProGasCard2Resp resp = (ProGasCard2.ProGasCard2Resp) req.resp;
                    if (resp.data != null) {
                        // Only status 1 shows the success toast and closes the screen. Any other
                        // status, or missing data, leaves the screen open with the input kept.
                        if (resp.data.status == 1) {
                            showToastMsg("收卡确认成功");
                            finish();
                        }
                    }
                    super.onEndWhileMainThread(req);
                }
            });
        }
    }

    /*
     * etc确认
     */
    private void subEtc() {
        // Despite its name, this local holds the typed ETC card number, checked the same way as in
        // subNo.
        String gc_card_no = card_sure_two_value.getText().toString().trim();
        if (TextUtils.isEmpty(gc_card_no)) {
            showToastMsg("卡号不能为空");
        } else {
            ProEtcSure req = new ProEtcSure(ec_sid, gc_card_no, push_id);
            NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
                @Override
                public void onEndWhileMainThread(BaseProtocol req) {
                    ProEtcSure.ProEtcSureResp resp = (ProEtcSure.ProEtcSureResp) req.resp;
                    if (resp.data != null) {
                        if (resp.data.status == 1) {
                            showToastMsg("收卡确认成功");
                            finish();
                        }
                    }
                    super.onEndWhileMainThread(req);
                }
            });
        }
    }
}

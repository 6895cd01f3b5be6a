/*
 * Lets the driver choose how an ETC card reaches them, then passes that choice to
 * MyEtcPayActivity. init reads the intent extras and the locally stored pickup details, and for
 * flag 2 or 4 starts a request that restores a previously saved choice. The choice lives in
 * get_way (0 for the first option, 1 for the second), which is set either by that response or by
 * taps handled in onClick. The submit button resolves the address for the chosen option, and
 * startPay forwards get_way, the address, the ids, amount and flag, then closes this screen.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcDelGet;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcOpenGet;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;

public class MyEtcStatusActivity extends LMBaseActivity implements View.OnClickListener {
    
    private TitleBarManager titleBarManager;
    private View titleView;
    private TextView card_status_titel;
    private TextView card_status_desc;
    private LinearLayout card_status_one_layout;
    private ImageView card_status_one_image;
    private TextView card_status_one_time;
    private TextView card_status_one_desc;
    private TextView card_status_one_address;
    private TextView card_status_one_phone;
    private LinearLayout card_status_two_layout;
    private ImageView card_status_two_image;
    private TextView card_status_two_name;
    private TextView card_status_two_phone;
    private EditText card_status_two_address;
    private Button card_status_sub;
    private TextView card_status_two_desc;
    
    /**
     * Both ids come from the intent extras and default to 0 when an extra is absent.
     */
    private int ec_sid;
    private int t_sid;
    /**
     * Picks the title prompt in init and decides whether getOpenInfo (2), getDelInfo (4) or
     * neither runs.
     */
    private int flag;
    private int get_way = 0;// 0: 第一种取卡方式, 1: 第二种取卡方式
    private String address;// 收卡地址
    /**
     * amount is only filled by a server response, so it stays 0 and is forwarded as 0 when no
     * request runs or the response is empty.
     */
    private int amount;
    /**
     * Only getDelInfo sets this; for every other flag startPay forwards 0.
     */
    private int ecl_sid;
    
    @Override
    protected int setLayout() {
        return R.layout.my_card_status_layout;
    }
    
    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("取卡方式");
        // 控件初始化
        card_status_titel = (TextView)findViewById(R.id.card_status_titel);
        card_status_desc = (TextView)findViewById(R.id.card_status_desc);
        card_status_one_layout = (LinearLayout)findViewById(R.id.card_status_one_layout);
        card_status_one_image = (ImageView)findViewById(R.id.card_status_one_image);
        card_status_one_time = (TextView)findViewById(R.id.card_status_one_time);
        card_status_one_desc = (TextView)findViewById(R.id.card_status_one_desc);
        card_status_one_address = (TextView)findViewById(R.id.card_status_one_address);
        card_status_one_phone = (TextView)findViewById(R.id.card_status_one_phone);
        card_status_two_layout = (LinearLayout)findViewById(R.id.card_status_two_layout);
        card_status_two_image = (ImageView)findViewById(R.id.card_status_two_image);
        card_status_two_desc = (TextView)findViewById(R.id.card_status_two_desc);
        card_status_two_name = (TextView)findViewById(R.id.card_status_two_name);
        card_status_two_phone = (TextView)findViewById(R.id.card_status_two_phone);
        card_status_two_address = (EditText)findViewById(R.id.card_status_two_address);
        card_status_sub = (Button)findViewById(R.id.card_status_sub);
        
        // 数据初始化
        ec_sid = getIntent().getIntExtra("ec_sid", 0);
        t_sid = getIntent().getIntExtra("t_sid", 0);
        
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1 || flag == 2) {
            card_status_titel.setText("为保证ETC卡以最快速度到达您的手上，请选择合适的取卡方式！");
        } else {
            card_status_titel.setText("ETC卡补办支付成功后,我们会尽快为您办理,办理成功后我们会即刻联系您");
        }
        card_status_two_name.setText("收件人:" + LMApplication.userInfo.u_name);
        card_status_two_phone.setText("电话:" + LMApplication.userInfo.u_account);
        // This local address hides the field of the same name, so the field is not set here; it is
        // set only by a response or on submit.
        String address = ShareUtil.getStringLocalValue(this, "address_desc");
        String phone = ShareUtil.getStringLocalValue(this, "address_phone");
        String time = ShareUtil.getStringLocalValue(this, "address_time");
        // Java concatenation turns null into the text "null", so missing stored values are
        // replaced with empty strings before they are shown.
        if (address == null) address = "";
        if (phone == null) phone = "";
        if (time == null) time = "";
        card_status_one_address.setText("" + address);
        card_status_one_phone.setText("" + phone);
        card_status_one_time.setText("" + time);
        // 根据上个页面传过来的参数加载已有的取卡信息
        if (flag == 2) {
            getOpenInfo();
        } else if (flag == 4) {
            getDelInfo();
        }
    }
    
    /**
     * Requests the saved card details for ec_sid; the main-thread callback copies the pickup
     * option, receive address (into both the field and the editable box) and amount, then marks
     * the chosen option's image.
     */
    private void getOpenInfo() {
        ProEtcOpenGet req = new ProEtcOpenGet(ec_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProEtcOpenGet.ProEtcOpenGetResp resp = (ProEtcOpenGet.ProEtcOpenGetResp)req.resp;
                if (resp != null && resp.data != null) {
                    get_way = resp.data.ec_info.ec_get_way;
                    address = resp.data.ec_info.ec_receive_address;
                    if (address == null) address = "";
                    card_status_two_address.setText(address + "");
                    amount = resp.data.ec_info.ec_amount;
                    // Any value other than 0 highlights option two, because only 0 is tested here.
                    if (get_way == 0) {
                        card_status_one_image.setBackgroundResource(R.drawable.pay_p);
                        card_status_two_image.setBackgroundResource(R.drawable.pay_n);
                    } else {
                        card_status_one_image.setBackgroundResource(R.drawable.pay_n);
                        card_status_two_image.setBackgroundResource(R.drawable.pay_p);
                    }
                }
                // Called after the fields are updated, and also when the response or its data is
                // null.
                super.onEndWhileMainThread(req);
            }
        });
    }
    
    /**
     * Works like getOpenInfo but reads the ecl_ fields, takes the amount from ecl_fee, and also
     * keeps ecl_sid for startPay.
     */
    private void getDelInfo() {
        ProEtcDelGet req = new ProEtcDelGet(ec_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProEtcDelGet.ProEtcDelGetResp resp = (ProEtcDelGet.ProEtcDelGetResp)req.resp;
                if (resp != null && resp.data != null) {
                    get_way = resp.data.ecl_info.ecl_get_way;
                    address = resp.data.ecl_info.ecl_receive_address;
                    if (address == null) address = "";
                    card_status_two_address.setText(address + "");
                    amount = resp.data.ecl_info.ecl_fee;
                    ecl_sid = resp.data.ecl_info.ecl_sid;
                    // A value of -1 is treated as option one, so the first image gets pay_p and
                    // submit uses the stored address.
                    if(get_way == -1){
                        get_way = 0;
                    }
                    if (get_way == 0) {
                        card_status_one_image.setBackgroundResource(R.drawable.pay_p);
                        card_status_two_image.setBackgroundResource(R.drawable.pay_n);
                    } else {
                        card_status_one_image.setBackgroundResource(R.drawable.pay_n);
                        card_status_two_image.setBackgroundResource(R.drawable.pay_p);
                    }
                }
                super.onEndWhileMainThread(req);
            }
        });
    }
    
    @Override
    protected void setListener() {
        card_status_sub.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                address = card_status_two_address.getText().toString().trim();
                // Option one submits the stored address shown in its label without checking for
                // empty text; option two needs non-empty typed text, and blank input only shows a
                // toast.
                if (get_way == 0) {
                    address = card_status_one_address.getText().toString().trim();
                } else {
                    address = card_status_two_address.getText().toString().trim();
                    if (TextUtils.isEmpty(address)) {
                        showToastMsg("请输入收卡地址");
                        return;
                    }
                }
                startPay();
            }
        });
        card_status_one_image.setOnClickListener(this);
        card_status_one_desc.setOnClickListener(this);
        card_status_two_image.setOnClickListener(this);
        card_status_two_desc.setOnClickListener(this);
    }
    
    /**
     * Every value is sent as an extra under a fixed key; finish removes this screen, so going back
     * from the pay screen does not return here.
     */
    protected void startPay() {
        Intent intent = new Intent(MyEtcStatusActivity.this, MyEtcPayActivity.class);
        intent.putExtra("get_way", get_way);
        intent.putExtra("receive_address", address);
        intent.putExtra("t_sid", t_sid);
        intent.putExtra("ec_sid", ec_sid);
        intent.putExtra("ecl_sid", ecl_sid);
        intent.putExtra("amount", amount);
        intent.putExtra("flag", flag);
        startActivity(intent);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.card_status_one_image:
            case R.id.card_status_one_desc:
                get_way = 0;
                card_status_one_image.setBackgroundResource(R.drawable.pay_p);
                card_status_two_image.setBackgroundResource(R.drawable.pay_n);
                break;
            case R.id.card_status_two_image:
            case R.id.card_status_two_desc:
                get_way = 1;
                card_status_one_image.setBackgroundResource(R.drawable.pay_n);
                card_status_two_image.setBackgroundResource(R.drawable.pay_p);
                break;
        }
    }
}

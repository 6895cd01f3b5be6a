/*
 * Runs one top-up screen that serves three modes chosen by the "flag" extra: fuel card (1), wallet
 * (99) and ETC (any other value). Pressing the pay button sends an order-creation request for the
 * current mode. The server's order uuid then goes either straight to a WeChat prepay request or,
 * for card and ETC orders with the password option selected, into a PasswordView whose input
 * triggers a password payment. The order callback and the password callback share state through
 * gco_uuid, ecr_o_uuid, pay_flag and flag. A password payment opens MyPaySucActivity with the
 * outcome, and a PayStatusEvent received over EventBus closes this screen.
 */
package com.cyrivel.lmps.driver.setting;

import com.cyrivel.lmps.driver.task.HttpContants;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.PasswordView;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PayStatusEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardWxPay;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcOrder;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcWxPay;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyCardOrder;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyCardPay;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyMoneyOrder;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeamEtcList;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeamGasList;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Registers itself on the default EventBus in init and unregisters in onDestroy, so
 * onEventMainThread can only fire between those two calls.
 */
public class MyTeamBuyActivity extends LMBaseActivity {

    // 钱包充值:无车牌号与卡号,只能输入金额,创建钱包充值单后微信支付
    // 油卡充值:显示车牌号与卡号,可输入金额,可选支付方式,创建加油卡充值单
    // ETC充值:显示车牌号与卡号,可输入金额,可选支付方式,创建ETC充值单
    private TextView card_buy_num;
    private TextView card_buy_font;
    private EditText card_buy_money;
    private TextView card_team_desc;
    private Button card_pay;
    /**
     * Read with a default of -1, so a missing extra takes the ETC branch everywhere flag is
     * tested.
     */
    private int flag;// 用以标识是钱包充值还是加油卡或etc充值,与支付流程有关应该由上层传入
    private TitleBarManager titleBarManager;
    /**
     * Filled only by getGasList and never cleared, so each response is appended to whatever an
     * earlier call left.
     */
    private ArrayList<ProMyTeamGasList.TeamGasList> teamGasLists = new ArrayList<ProMyTeamGasList.TeamGasList>();
    private ArrayList<ProMyTeamEtcList.TeamEtcList> teamEtcLists = new ArrayList<ProMyTeamEtcList.TeamEtcList>();
    private String t_front_plate;
    /**
     * Only used as the argument of the team gas and ETC list requests.
     */
    private int u_sid;
    /**
     * Sent as the first argument of both the fuel card and the ETC order requests; it is 0 when
     * the extra is absent.
     */
    private int tf_sid;
    private int gc_sid;
    private int ec_sid;
    private String gc_card_no;
    private String ec_no;
    private LinearLayout card_buy_layout;
    private LinearLayout card_no_layout;
    private LinearLayout card_team_desc_layout;
    private LinearLayout card_one_layout;
    private LinearLayout card_two_layout;
    private ImageView card_one_image;
    private ImageView card_two_image;
    /**
     * Created and registered in init, then shared by both WeChat payment methods for the install
     * check and for sending PayReq.
     */
    private IWXAPI api;

    /**
     * Registered with the WeChat API and also sent to the server in both prepay requests.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private PasswordView passwordView;
    /**
     * Written in the fuel card order callback just before the password view is shown, and read by
     * the password finish callback, so it always holds the most recently created card order.
     */
    private String gco_uuid;
    /**
     * ETC counterpart of gco_uuid, set in the ETC order callback and read when the password is
     * entered.
     */
    private String ecr_o_uuid;
    // 1:输入密码支付 0:微信支付
    private int pay_flag = 1;
    // 编辑密码窗口的宿主
    private View titleView;

    @Override
    protected int setLayout() {
        return R.layout.my_team_buy_layout;
    }

    @Override
    protected void init() {
        titleView = findViewById(R.id.title_bar);
        titleBarManager = new TitleBarManager(this, titleView);
        titleBarManager.getTitle_bar_title().setText("油卡充值");
        // The API is created without an app id and then bound to APP_ID by registerApp.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(APP_ID);
        passwordView = new PasswordView(this);
        EventBus.getDefault().register(this);
        card_buy_layout = (LinearLayout) findViewById(R.id.card_buy_layout);
        card_buy_font = (TextView) findViewById(R.id.card_buy_font);
        card_buy_num = (TextView) findViewById(R.id.card_buy_num);
        card_buy_money = (EditText) findViewById(R.id.card_buy_money);
        card_no_layout = (LinearLayout) findViewById(R.id.card_no_layout);
        card_one_layout = (LinearLayout) findViewById(R.id.card_one_layout);
        card_one_image = (ImageView) findViewById(R.id.card_one_image);
        card_two_layout = (LinearLayout) findViewById(R.id.card_two_layout);
        card_two_image = (ImageView) findViewById(R.id.card_two_image);
        card_team_desc_layout = (LinearLayout) findViewById(R.id.card_team_desc_layout);
        card_team_desc = (TextView) findViewById(R.id.card_team_desc);
        card_pay = (Button) findViewById(R.id.card_pay);

        t_front_plate = getIntent().getStringExtra("t_front_plate");
        // Extras are read before the flag branches below, which depend on them.
        flag = getIntent().getIntExtra("flag", -1);
        u_sid = getIntent().getIntExtra("u_sid", 0);
        tf_sid = getIntent().getIntExtra("tf_sid", 0);
        card_buy_font.setText(t_front_plate + "");
        // flag:1 油卡 99 钱包 其他为ETC
        if (flag == 1) {
            titleBarManager.getTitle_bar_title().setText("油卡充值");
            // Defaults to -1 when the extra is missing, and that value is passed unchanged into
            // the card order.
            gc_sid = getIntent().getIntExtra("gc_sid", -1);
            gc_card_no = getIntent().getStringExtra("gc_card_no");
            card_buy_num.setText(gc_card_no + "");
        } else if (flag == 99) {
            titleBarManager.getTitle_bar_title().setText("钱包充值");
            // 隐藏车牌号、卡号与密码支付选项
            card_buy_layout.setVisibility(View.GONE);
            card_no_layout.setVisibility(View.GONE);
            card_team_desc_layout.setVisibility(View.VISIBLE);
            card_team_desc
                    .setText("提前往钱包充值,能让你更方便快捷地支付油卡与ETC卡费用.\n推荐需要经常充值油卡与ETC卡的用户使用，钱包的余额可以随时提现.");
            card_one_layout.setVisibility(View.GONE);
            card_two_image.setBackgroundResource(R.drawable.pay_p);
        } else {
            titleBarManager.getTitle_bar_title().setText("ETC充值");
            ec_no = getIntent().getStringExtra("ec_no");
            // Defaults to -1 when the extra is missing, and that value is passed unchanged into
            // the ETC order.
            ec_sid = getIntent().getIntExtra("ec_sid", -1);
            card_buy_num.setText(ec_no + "");
        }
    }

    @Override
    protected void setListener() {
        passwordView
                .setOnFinishInput(new PasswordView.OnPasswordInputFinish() {

                    @Override
                    public void inputFinish(String pwd) {
                        // The view is dismissed before the payment request, so a failed payment
                        // needs a new order to show it again.
                        passwordView.dismiss();
                        // Only flag 1 pays with the card order uuid and card path; every other
                        // flag uses the ETC uuid and ETC path, since wallet mode never opens this
                        // view.
                        if (flag == 1) {
                            // 油卡支付
                            PayCardOrder(gco_uuid,
                                    HttpContants.PATH_CARD_PAY,
                                    pwd);
                        } else {
                            PayCardOrder(ecr_o_uuid,
                                    HttpContants.PATH_ETC_PAY,
                                    pwd);
                        }

                    }
                });
        card_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input is caught here; the order methods read and check the field again
                // before building their requests.
                String money = card_buy_money.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showToastMsg("金额不能为空");
                } else {
                    if (flag == 1) {
                        initCardOrder("");
                    }else if(flag == 99){
                        initMoneyOrder();
                    } 
                    else {
                        initEtcOrder("");
                    }
                }
            }
        });
        card_one_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selects password payment; the images act as a two-way radio pair.
                pay_flag = 1;
                card_one_image.setBackgroundResource(R.drawable.pay_p);
                card_two_image.setBackgroundResource(R.drawable.pay_n);
            }
        });
        card_two_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selects direct WeChat payment for the next card or ETC order.
                pay_flag = 0;
                card_one_image.setBackgroundResource(R.drawable.pay_n);
                card_two_image.setBackgroundResource(R.drawable.pay_p);

            }
        });
        if (flag == 1) {

        } else {
        }

    }


    /**
     * 初始化钱包订单
     */
    protected void initMoneyOrder() {
        // Reads the amount again because this method does not receive the value checked in the
        // click handler.
        String money = card_buy_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToastMsg("金额不能为空");
        } else {
            // A null result from parseAmount ends the method here without any request or further
            // message from this method.
            Integer mo = parseAmount(money);
            if (mo == null) {
                return;
            }
            ProMyMoneyOrder req = new ProMyMoneyOrder(mo);
            // The request's callback runs once the response arrives and reads the typed response
            // from req.resp.
            NetworkUtil.getInstance().requestASyncDialog(req,
                    new PostAdapter() {
                        @Override
                        public void onEndWhileMainThread(BaseProtocol req) {
                            ProMyMoneyOrder.ProMyMoneyOrderResp resp = (ProMyMoneyOrder.ProMyMoneyOrderResp) req.resp;
                            //请求成功
                            if (resp != null && resp.data != null
                                    && resp.data.mnbo_info != null) {
                                // Wallet orders always go to WeChat payment, whatever pay_flag
                                // holds.
                                CardWeiXinPay(resp.data.mnbo_info.mnbo_uuid
                                        );
                            }
                            // The super call runs after the response is handled, on both the
                            // success and the empty path.
                            super.onEndWhileMainThread(req);
                        }
                    });
        }
    };

    /**
     * 查看团队ETC列表
     */
    private void getEtcList() {
        // Fetches the team's ETC cards for u_sid; nothing is drawn as a list here, only the
        // single-card case fills the screen.
        ProMyTeamEtcList req = new ProMyTeamEtcList(u_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyTeamEtcList.ProMyTeamEtcListResp resp = (ProMyTeamEtcList.ProMyTeamEtcListResp) req.resp;
                if (resp.data != null && resp.data.list != null
                        && resp.data.list.size() > 0) {
                    teamEtcLists.addAll(resp.data.list);
                    // Auto-fills plate and card only when the list holds exactly one entry after
                    // appending; with two or more entries the fields keep their intent values.
                    if (teamEtcLists.size() == 1) {
                        t_front_plate = teamEtcLists.get(0).t_front_plate;
                        ec_sid = teamEtcLists.get(0).ec_sid;
                        ec_no = teamEtcLists.get(0).ec_no;
                        card_buy_font.setText(t_front_plate);
                        // A null card number shows a placeholder text, but ec_no stays null and
                        // would be sent as such in a later order.
                        if (ec_no == null) {
                            card_buy_num.setText("暂无ETC卡");
                        } else {
                            card_buy_num.setText(ec_no);
                        }
                    }
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * 查看团队加油卡列表
     */
    private void getGasList() {
        // Fuel card counterpart of getEtcList, using the gas list request and fields.
        ProMyTeamGasList req = new ProMyTeamGasList(u_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyTeamGasList.ProMyTeamGasListResp resp = (ProMyTeamGasList.ProMyTeamGasListResp) req.resp;
                if (resp.data != null && resp.data.list != null
                        && resp.data.list.size() > 0) {
                    teamGasLists.addAll(resp.data.list);
                    // Same single-entry rule as the ETC list: one card fills plate, sid and
                    // number, more than one leaves them unchanged.
                    if (teamGasLists.size() == 1) {
                        t_front_plate = teamGasLists.get(0).t_front_plate;
                        gc_sid = teamGasLists.get(0).gc_sid;
                        gc_card_no = teamGasLists.get(0).gc_card_no;
                        card_buy_font.setText(t_front_plate);
                        if (gc_card_no == null) {
                            card_buy_num.setText("暂无油卡");
                        } else {
                            card_buy_num.setText(gc_card_no);
                        }
                    }
                }
                super.onEndWhileMainThread(req);
            }
        });
    }


    /**
     * 初始化ETC订单
     */
    protected void initEtcOrder(String pwd) {
        String money = card_buy_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToastMsg("金额不能为空");
        } else {
            // Null from parseAmount stops the method before an ETC order is created.
            Integer mo = parseAmount(money);
            if (mo == null) {
                return;
            }
            // Builds the ETC order from the vehicle sid, the ETC card sid and the parsed amount.
            ProEtcOrder req = new ProEtcOrder(tf_sid, ec_sid, mo);
            NetworkUtil.getInstance().requestASyncDialog(req,
                    new PostAdapter() {
                        @Override
                        public void onEndWhileMainThread(BaseProtocol req) {
                            ProEtcOrder.ProEtcOrderResp resp = (ProEtcOrder.ProEtcOrderResp) req.resp;
                            if (resp != null && resp.data != null
                                    && resp.data.eco_info != null) {
                                // pay_flag is read when the response arrives, so switching options
                                // while the request is in flight changes the payment path.
                                if (pay_flag == 0) {
                                    // 直接微信支付
                                    etcWeiXinPay(resp.data.eco_info.ecr_o_uuid);
                                } else {
                                    // Stored before the view appears, because inputFinish reads
                                    // this field rather than the response.
                                    ecr_o_uuid = resp.data.eco_info.ecr_o_uuid;
                                    // 先显示密码框,输入密码后支付
                                    passwordView.showAtLocation(titleView,
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    // Clears input after showing so a previous attempt's digits do
                                    // not carry over.
                                    passwordView.cleanPwd();
                                }
                            }
                            super.onEndWhileMainThread(req);
                        }
                    });
        }
    };

    /**
     * ETC充值调用微信支付
     * 
     * @param uuid
     */
    protected void etcWeiXinPay(String uuid) {
        // Both checks must pass: WeChat must be installed and report support for the API.
        boolean isPaySupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!isPaySupported) {
            MainShowDialog.ShowDialog(this, "支付异常",
                    "未安装微信,或者当前版本不支持, 是否安装最新版本微信", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog's button opens the WeChat download page in a browser.
                    Uri uri = Uri.parse("http://weixin.qq.com/m");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            });
            // Returning here leaves the created order unpaid; no prepay request is sent.
            return;
        }
        // Asks the server for the signed WeChat prepay parameters for this ETC order.
        ProEtcWxPay req = new ProEtcWxPay(uuid, APP_ID);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProEtcWxPay.ProEtcWxPayResp resp = (ProEtcWxPay.ProEtcWxPayResp) req.resp;
                if (resp != null && resp.data != null) {
                    ProEtcWxPay.EtcWechat wechat = resp.data.wechat;
                    PayReq request = new PayReq();
                    request.appId = wechat.appid;
                    request.partnerId = wechat.partnerid;
                    request.prepayId = wechat.prepayid;
                    // The app-pay request uses the fixed package value Sign=WXPay; the other
                    // fields come unchanged from the server's wechat object.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wechat.noncestr;
                    request.timeStamp = wechat.timestamp;
                    request.sign = wechat.sign;
                    api.sendReq(request);
                    // Maps the screen mode to stored codes, for example flag 1 gives tflag 7 and
                    // type 2, flag 99 gives tflag 0 and type 99, and any other flag gives 8 and 1.
                    int tflag = 0, type = 0;
                    if (flag == 99) {
                        type = 99;
                    } else if (flag == 1) {
                        tflag = 7;
                        type = 2;
                    } else {
                        tflag = 8;
                        type = 1;
                    }
                    // The codes are saved under the local keys "flag" and "type" after sendReq, so
                    // they are written even if the user then cancels in WeChat.
                    ShareUtil.setIntLocalValue(MyTeamBuyActivity.this, "flag",
                            tflag);
                    ShareUtil.setIntLocalValue(MyTeamBuyActivity.this, "type",
                            type);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * 创建油卡订单,然后按支付方式微信支付或输入密码支付
     * 
     */
    private void initCardOrder(String pwd) {
        // Same amount check and parse as the other order methods, repeated because no amount is
        // passed in.
        String money = card_buy_money.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToastMsg("金额不能为空");
        } else {
            Integer mo = parseAmount(money);
            if (mo == null) {
                return;
            }
            // Builds the fuel card order from the vehicle sid, the card sid and the parsed amount.
            ProMyCardOrder req = new ProMyCardOrder(tf_sid, gc_sid, mo);
            NetworkUtil.getInstance().requestASyncDialog(req,
                    new PostAdapter() {
                        @Override
                        public void onEndWhileMainThread(BaseProtocol req) {
                            ProMyCardOrder.ProMyCardOrderResp resp = (ProMyCardOrder.ProMyCardOrderResp) req.resp;
                            if (resp != null && resp.data != null
                                    && resp.data.gco_info != null) {
                                // Direct WeChat payment uses the uuid from the response; the
                                // password path stores it first for inputFinish.
                                if (pay_flag == 0) {
                                    // 直接微信支付
                                    CardWeiXinPay(resp.data.gco_info.gco_uuid);
                                } else {
                                    gco_uuid = resp.data.gco_info.gco_uuid;
                                    // 先显示密码框,输入密码后支付
                                    passwordView.showAtLocation(titleView,
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    // Clears previous digits after the password view opens.
                                    passwordView.cleanPwd();
                                }
                            }
                            super.onEndWhileMainThread(req);
                        }
                    });
        }
    }

    /**
     * 加油卡或钱包充值调用微信支付 提交支付
     * 
     * @param uuid
     * 
     */
    protected void CardWeiXinPay(String uuid) {
        // Shared by fuel card and wallet payment, so the same install check guards both.
        boolean isPaySupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!isPaySupported) {
            MainShowDialog.ShowDialog(this, "支付异常",
                    "未安装微信,或者当前版本不支持, 是否安装最新版本微信", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("http://weixin.qq.com/m");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            });
            return;
        }
        // Asks the server for signed WeChat prepay parameters using the card or wallet order uuid.
        ProCardWxPay req = new ProCardWxPay(uuid, APP_ID);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProCardWxPay.ProCardWxPayResp resp = (ProCardWxPay.ProCardWxPayResp) req.resp;
                if (resp != null && resp.data != null) {
                    ProCardWxPay.Wechat wechat = resp.data.wechat;
                    PayReq request = new PayReq();
                    request.appId = wechat.appid;
                    request.partnerId = wechat.partnerid;
                    request.prepayId = wechat.prepayid;
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = wechat.noncestr;
                    request.timeStamp = wechat.timestamp;
                    request.sign = wechat.sign;
                    api.sendReq(request);
                    // Same mapping as in etcWeiXinPay; for a wallet top-up flag 99 stores tflag 0
                    // and type 99.
                    int tflag = 0, type = 0;
                    if (flag == 99) {
                        type = 99;
                    } else if (flag == 1) {
                        tflag = 7;
                        type = 2;
                    } else {
                        tflag = 8;
                        type = 1;
                    }
                    ShareUtil.setIntLocalValue(MyTeamBuyActivity.this, "flag",
                            tflag);
                    ShareUtil.setIntLocalValue(MyTeamBuyActivity.this, "type",
                            type);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }



    /**
     * Pays an existing order with the entered password; url selects the card or ETC payment path.
     */
    private void PayCardOrder(String uuid, String url, String pwd) {
        ProMyCardPay req = new ProMyCardPay(uuid, url, pwd);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProMyCardPay.ProMyCardPayResp resp = (ProMyCardPay.ProMyCardPayResp) req.resp;
                // Only status 1 leads to payStatus(1); a missing response or data, or any other
                // status, leads to payStatus(-1).
                if (resp != null && resp.data != null) {
                    // Only status 1 opens the result page as a success. payStatus(-1) is called
                    // for any other status or when the response or its data is missing.
                    if (resp.data.status == 1) {
                        //请求成功,跳转到支付成功页面
                        payStatus(1);
                    } else {
                        payStatus(-1);
                    }
                } else {
                    //请求失败,返回-1
                    payStatus(-1);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }

    /**
     * 跳转到支付状态界面
     * 
     * @param i 1支付成功 -1支付失败
     */
    private void payStatus(int i) {
        // Opens the result screen with the outcome in the "status" extra.
        Intent intent = new Intent(this, MyPaySucActivity.class);
        intent.putExtra("status", i);
        // Any flag other than 1 gets ETC codes 8 and 1; flag 1 gets fuel card codes 7 and 2,
        // matching the values the WeChat paths store.
        if (flag != 1) {
            intent.putExtra("flag", 8);
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("flag", 7);
            intent.putExtra("type", 2);
        }
        startActivity(intent);
    }

    /**
     * Any PayStatusEvent closes this screen; the event's contents are not read.
     */
    public void onEventMainThread(PayStatusEvent event) {
        if (this != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in init so the bus no longer delivers events
        // to this finished activity.
        EventBus.getDefault().unregister(this);
    }

}

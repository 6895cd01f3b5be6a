/*
 * Tops up either a fuel card or an ETC card for one truck, and the mode is chosen by whether the
 * launching intent carries gc_sid (fuel card) or not (ETC). The pay button first creates an order
 * for the entered amount. That response either starts a WeChat payment through the WeChat SDK, or
 * stores the order uuid and shows a PasswordView; finishing the password input pays the stored
 * order. A password payment opens MyPaySucActivity with status 1 or -1. A PayStatusEvent posted on
 * EventBus finishes this screen, which registers in init and unregisters in onDestroy.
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
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class MyCardBuyActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;
	private TextView card_buy_num, card_buy_font;
	private EditText card_buy_money;
	private LinearLayout card_one_layout, card_two_layout;
	private ImageView card_one_image, card_two_image;
	private Button card_pay;
	private PasswordView passwordView;
	private String gc_card_no, t_front_plate;
	/**
	 * Stays -1 when the intent has no gc_sid; the mode checks in this class compare gc_sid against
	 * -1 and never test ec_sid.
	 */
	private int gc_sid;
	private String ec_no;
	private int ec_sid;
	/**
	 * Order uuids kept from the order replies for the password path only; the WeChat path passes
	 * the uuid straight through and never sets these.
	 */
	private String ecr_o_uuid;
	private String gco_uuid;
	/**
	 * 1 selects password payment, which is the default, and 0 selects WeChat; the two option rows
	 * set this value and swap the pay_p/pay_n backgrounds.
	 */
	private int pay_flag = 1;
	private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	@Override
	protected int setLayout() {
		return R.layout.my_card_buy_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("油卡充值");
		// The SDK handle is created and registered with APP_ID once here, and the same APP_ID is
		// also sent in both pay-parameter requests.
		api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp(APP_ID);
        passwordView = new PasswordView(this);
        // This registration is paired with the unregister in onDestroy; without that call the
        // default bus would keep referencing this activity after it is destroyed.
        EventBus.getDefault().register(this);
		card_buy_font = (TextView) findViewById(R.id.card_buy_font);
		card_buy_num = (TextView) findViewById(R.id.card_buy_num);
		card_buy_money = (EditText) findViewById(R.id.card_buy_money);
		card_one_layout = (LinearLayout) findViewById(R.id.card_one_layout);
		card_one_image = (ImageView) findViewById(R.id.card_one_image);
		card_two_layout = (LinearLayout) findViewById(R.id.card_two_layout);
		card_two_image = (ImageView) findViewById(R.id.card_two_image);
		card_pay = (Button) findViewById(R.id.card_pay);
		gc_card_no = getIntent().getStringExtra("gc_card_no");
		t_front_plate = getIntent().getStringExtra("t_front_plate");
		gc_sid = getIntent().getIntExtra("gc_sid", -1);
		ec_no = getIntent().getStringExtra("ec_no");
		ec_sid = getIntent().getIntExtra("ec_sid", -1);
		// gc_sid alone picks the label and the title; concatenating with "" shows a missing extra
		// as the text "null".
		if (gc_sid != -1) {
			card_buy_num.setText("" + gc_card_no);
			titleBarManager.getTitle_bar_title().setText("油卡充值");
		} else {
			card_buy_num.setText("" + ec_no);
			titleBarManager.getTitle_bar_title().setText("ETC充值");
		}
		card_buy_font.setText("" + t_front_plate);
	}

	@Override
	protected void setListener() {
		passwordView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {

			@Override
			public void inputFinish(String pwd) {
				passwordView.dismiss();
				// Pays the uuid stored by whichever order call opened the password view, through
				// the ETC or the card pay path, using ProMyCardPay in both cases.
				if (gc_sid == -1) {
					PayCardOrder(ecr_o_uuid, HttpContants.PATH_ETC_PAY,pwd);
				} else {
					PayCardOrder(gco_uuid,HttpContants.PATH_CARD_PAY, pwd);
				}
			}
		});
		card_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String money = card_buy_money.getText().toString().trim();
				// An empty amount is rejected here before any order request is sent; each order
				// method reads the field again and repeats the check.
				if (TextUtils.isEmpty(money)) {
					showToastMsg("金额不能为空");
				} else {
					if (gc_sid == -1) {
						initEtcOrder("");
					} else {
						initCardOrder("");
					}
				}
			}
		});
		card_one_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pay_flag = 1;
				card_one_image.setBackgroundResource(R.drawable.pay_p);
				card_two_image.setBackgroundResource(R.drawable.pay_n);
			}
		});
		card_two_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pay_flag = 0;
				card_one_image.setBackgroundResource(R.drawable.pay_n);
				card_two_image.setBackgroundResource(R.drawable.pay_p);
			}
		});
	}

	/**
	 * 生成ETC充值订单
	 */
	protected void initEtcOrder(String pwd) {
		String money = card_buy_money.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToastMsg("金额不能为空");
		} else {
			// A null from parseAmount ends the call with no order request.
			Integer mo = parseAmount(money);
			if (mo == null) {
				return;
			}
			ProEtcOrder req = new ProEtcOrder(ec_sid, mo);
			NetworkUtil.getInstance().requestASyncDialog(req,
					new PostAdapter() {
						@Override
						public void onEndWhileMainThread(BaseProtocol req) {
							ProEtcOrder.ProEtcOrderResp resp = (ProEtcOrder.ProEtcOrderResp) req.resp;
							if (resp != null && resp.data != null
									&& resp.data.eco_info != null) {
								// With WeChat selected, the new order is paid at once. Otherwise
								// its uuid is saved for the password callback, the password view
								// is shown at the bottom centre anchored on the title bar, and
								// then cleanPwd is called.
								if (pay_flag == 0) {
									etcWeiXinPay(resp.data.eco_info.ecr_o_uuid);
								} else {
									ecr_o_uuid = resp.data.eco_info.ecr_o_uuid;
									passwordView.showAtLocation(titleView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									passwordView.cleanPwd();
								}
							}
							super.onEndWhileMainThread(req);
						}
					});
		}
	}

	/**
	 * ETC充值微信支付
	 * @param ecr_o_uuid
	 */
	protected void etcWeiXinPay(String ecr_o_uuid) {
		boolean supportPay = false;
		// Payment needs both an installed WeChat app and SDK support. If either is missing, a
		// dialog is shown whose confirm action opens a web page through ACTION_VIEW, and no pay
		// parameters are requested.
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			supportPay = true;
		}
		if (!supportPay) {
			MainShowDialog.ShowDialog(MyCardBuyActivity.this,"支付异常","未安装微信,或者当前版本不支持, 是否安装最新版本微信",new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Uri uri = Uri.parse("http://weixin.qq.com/m");
									Intent it = new Intent(Intent.ACTION_VIEW,uri);
									startActivity(it);
								}
							});
		} else {
		ProEtcWxPay req = new ProEtcWxPay(ecr_o_uuid, APP_ID);	
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter(){
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProEtcWxPay.ProEtcWxPayResp resp = (ProEtcWxPay.ProEtcWxPayResp)req.resp;
				if(resp != null && resp.data != null) {
					ProEtcWxPay.EtcWechat wechat=resp.data.wechat;
					// The server-supplied fields are copied into a PayReq with the fixed package
					// value "Sign=WXPay" and sent through the SDK.
					PayReq request = new PayReq();	
		            request.appId = wechat.appid;
		            request.partnerId = wechat.partnerid;
		            request.prepayId= wechat.prepayid;
		            request.packageValue = "Sign=WXPay";
		            request.nonceStr= wechat.noncestr;
		            request.timeStamp= wechat.timestamp;
		            request.sign= wechat.sign;
		            api.sendReq(request);
					// Called only from initEtcOrder, which runs only when gc_sid is -1, so in this
					// class it always stores flag 6 and type 1, the pair payStatus uses for ETC.
					int flag =6,type =1;
					if (gc_sid != -1) {
						flag = 6;
						type = 2;
					}
					ShareUtil.setIntLocalValue(MyCardBuyActivity.this, "flag", flag);
					ShareUtil.setIntLocalValue(MyCardBuyActivity.this, "type",type);
				}
				super.onEndWhileMainThread(req);
			}
			});
		}
	}

	/**
	 * 生成中交油卡订单
	 * @param pwd
	 */
	private void initCardOrder(String pwd) {
		String money = card_buy_money.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToastMsg("金额不能为空");
		} else {
			Integer mo = parseAmount(money);
			if (mo == null) {
				return;
			}
			// Creates the order for gc_sid with the parsed amount; the reply is handled as in
			// initEtcOrder, except that gco_uuid is kept for the password path.
			ProMyCardOrder req = new ProMyCardOrder(gc_sid, mo);
			NetworkUtil.getInstance().requestASyncDialog(req,new PostAdapter() {
						@Override
						public void onEndWhileMainThread(BaseProtocol req) {
							ProMyCardOrder.ProMyCardOrderResp resp = (ProMyCardOrder.ProMyCardOrderResp) req.resp;
							if (resp != null && resp.data != null&& resp.data.gco_info != null) {
								if (pay_flag == 0) {
									CardWeiXinPay(resp.data.gco_info.gco_uuid);
								} else {
									gco_uuid = resp.data.gco_info.gco_uuid;
									passwordView.showAtLocation(titleView,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									passwordView.cleanPwd();
								}
							}
							super.onEndWhileMainThread(req);
						}
					});

		}
	}

	/**
	 * 油卡充值微信支付
	 * 
	 */
	protected void CardWeiXinPay(String uuid) {
		boolean supportPay = false;
		if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
			supportPay = true;
		}
		if (!supportPay) {
			MainShowDialog.ShowDialog(this, "支付异常","未安装微信,或者当前版本不支持, 是否安装最新版本微信",new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Uri uri = Uri.parse("http://weixin.qq.com/m");
									Intent it = new Intent(Intent.ACTION_VIEW,uri);
									startActivity(it);
								}
							});
		} else {
			ProCardWxPay req = new ProCardWxPay(uuid, APP_ID);
			// Same flow as etcWeiXinPay, but the pay parameters are requested with ProCardWxPay
			// for the card order uuid.
			NetworkUtil.getInstance().requestASyncDialog(req,new PostAdapter() {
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
								// Called only from initCardOrder, which runs only when gc_sid is
								// set, so in this class it always stores flag 5 and type 2, the
								// pair payStatus uses for fuel cards.
								int flag = 5, type = 1;
								if (gc_sid != -1) {
									flag = 5;
									type = 2;
								}
								ShareUtil.setIntLocalValue(MyCardBuyActivity.this, "flag", flag);
								ShareUtil.setIntLocalValue(MyCardBuyActivity.this, "type", type);
							}
							super.onEndWhileMainThread(req);
						}
					});
		}
	}
	/**
	 * 充值支付密码确定支付
	 * @param uuid
	 * @param url
	 * @param pwd
	 */
	private void PayCardOrder(String uuid,String url,String pwd) {
		// The uuid and the path constant chosen in the password callback decide which order and
		// which endpoint are paid; pwd is the text that PasswordView delivered.
		ProMyCardPay req = new ProMyCardPay(uuid, url, pwd);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter(){

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProMyCardPay.ProMyCardPayResp resp = (ProMyCardPay.ProMyCardPayResp)req.resp;
				// Status 1 opens the result screen with 1, and a null response or null data opens
				// it with -1, as does data with any other status.
				if(resp != null && resp.data != null) {
					if(resp.data.status==1) {
						payStatus(1);
					} else {
						payStatus(-1);
					}
				} else {
					payStatus(-1);
				}
				super.onEndWhileMainThread(req);
			}});
	}
	
	private void payStatus(int status) {
		// Besides the status, the result screen receives a flag/type pair that marks the kind of
		// top-up: 6/1 for ETC and 5/2 for a fuel card.
		Intent intent = new Intent(this, MyPaySucActivity.class);
		intent.putExtra("status", status);
		if (gc_sid == -1) { // ETC充值是否成功
			intent.putExtra("flag", 6);
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("flag", 5); // 油卡充值是否成功
			intent.putExtra("type", 2);
		}
		startActivity(intent);
	}
	
	/**
	 * Any PayStatusEvent posted on the default bus closes this screen on the main thread, whatever
	 * the event contains.
	 */
	public void onEventMainThread(PayStatusEvent event) {
        if (this != null) {
            finish();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy, which ends the event delivery set up in init.
		EventBus.getDefault().unregister(this);
	}
}

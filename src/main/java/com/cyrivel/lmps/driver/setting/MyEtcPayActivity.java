/*
 * Takes payment for an ETC card deposit or a lost-card fee, choosing the flow from the intent's
 * "flag": 1 and 2 show the deposit texts, any other value the loss texts, and flag 3 also fetches
 * the fee and order id at start. The pay button runs one of four steps chosen by flag, and each
 * yields an order id that payOrder passes either to WeChat Pay or to the password popup, depending
 * on pay_flag. A password payment opens MyPaySucActivity with the result. Any PayStatusEvent on
 * the EventBus closes this screen, which is why init registers it and onDestroy unregisters it.
 */
package com.cyrivel.lmps.driver.setting;

import com.cyrivel.lmps.driver.task.HttpContants;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.PasswordView;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PayStatusEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcDelInit;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcDelSet;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcOpenInit;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcOpenSet;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcWxPay;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyCardPay;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class MyEtcPayActivity extends LMBaseActivity {
	/**
	 * -1 when absent; passed unchanged in the open and loss requests together with
	 * receive_address.
	 */
	private int get_way;
	private int t_sid;
	private int ec_sid;
	private int ecl_sid;
	private String receive_address;
	/**
	 * Shown divided by 100 with integer division, so 1550 displays as "15元". It is 0 when the
	 * intent has none, which leaves the field editable.
	 */
	private int amount;
	private PasswordView passwordView;
	/**
	 * Order id held for the password flow: payOrder stores it when showing the popup, and
	 * inputFinish sends it.
	 */
	private String pay_uuid;
	/**
	 * Loss order id from the flag 3 request in init. It stays null until that response arrives,
	 * and initDel pays with whatever it holds.
	 */
	private String ecl_o_uuid;

	/**
	 * 0 selects WeChat Pay and 1 the password payment; it starts at 0.
	 */
	private int pay_flag = 0;

	private EditText card_open_money;
	private TextView card_open_titel;
	private TextView card_open_desc;
	private Button card_open_pay;
	private LinearLayout card_open_one_layout;
	private ImageView card_open_one_image;
	private TextView card_open_one_desc;
	private LinearLayout card_open_two_layout;
	private ImageView card_open_two_image;
	private TextView card_open_two_desc;

	private View titleView;
	private TitleBarManager titleBarManager;
	/**
	 * On pay, 1 runs initOpen, 2 setOpen, 3 initDel and 4 setDel. The -1 default or any other
	 * value shows the loss texts, and the pay button then does nothing.
	 */
	private int flag;

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	@Override
	protected int setLayout() {
		return R.layout.my_card_open_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		api.registerApp(APP_ID);
		passwordView = new PasswordView(this);
		// Registration must come before any PayStatusEvent is posted, and onDestroy balances it
		// with unregister.
		EventBus.getDefault().register(this); // 注册

		card_open_titel = (TextView) findViewById(R.id.card_open_titel);
		card_open_desc = (TextView) findViewById(R.id.card_open_desc);
		card_open_money = (EditText) findViewById(R.id.card_open_money);

		card_open_one_layout = (LinearLayout) findViewById(R.id.card_open_one_layout);
		card_open_one_image = (ImageView) findViewById(R.id.card_open_one_image);
		card_open_one_desc = (TextView) findViewById(R.id.card_open_one_desc);
		card_open_two_layout = (LinearLayout) findViewById(R.id.card_open_two_layout);
		card_open_two_image = (ImageView) findViewById(R.id.card_open_two_image);
		card_open_two_desc = (TextView) findViewById(R.id.card_open_two_desc);

		card_open_pay = (Button) findViewById(R.id.card_open_pay);

		t_sid = getIntent().getIntExtra("t_sid", -1);
		ec_sid = getIntent().getIntExtra("ec_sid", -1);
		ecl_sid = getIntent().getIntExtra("ecl_sid", -1);
		get_way = getIntent().getIntExtra("get_way", -1);
		receive_address = getIntent().getStringExtra("receive_address");
		amount = getIntent().getIntExtra("amount", 0);
		flag = getIntent().getIntExtra("flag", -1);
		// Flags 1 and 2 get the deposit texts; every other value, including the -1 default, gets
		// the loss texts.
		if (flag == 1 || flag == 2) {
			titleBarManager.getTitle_bar_title().setText("预存");
			initData();
		} else {
			titleBarManager.getTitle_bar_title().setText("挂失");
			initSet();
			if (flag == 3) {
				ProEtcDelInit req = new ProEtcDelInit(ec_sid, get_way,
						receive_address);
				NetworkUtil.getInstance().requestASyncDialog(req,
						new PostAdapter() {
							@Override
							public void onEndWhileMainThread(BaseProtocol req) {
								ProEtcDelInit.ProEtcDelInitResp resp = (ProEtcDelInit.ProEtcDelInitResp) req.resp;
								if (resp != null && resp.data != null) {
									// The server fee replaces the intent's amount and locks the
									// field; for example, 2000 shows "20元".
									amount = resp.data.ecl_info.ecl_fee;
									ecl_o_uuid = resp.data.ecl_info.ecl_o_uuid;
									card_open_money.setText(amount / 100 + "元");
									card_open_money.setInputType(InputType.TYPE_NULL);
								}
								super.onEndWhileMainThread(req);
							}
						});
			}
		}
	}

	private void initSet() {
		// A preset amount is shown and made read-only; with 0 the field keeps its layout text and
		// stays editable.
		if (amount != 0) {
			card_open_money.setText(amount / 100 + "元");
			card_open_money.setInputType(InputType.TYPE_NULL);
		}
		card_open_titel.setText("已接受您的ETC挂失申请,为保证您的挂失需求,请支付挂失手续费");
		String day = "15";
		// The day count comes from the global config when it and its display_value exist;
		// otherwise "15" is shown.
		if (LMApplication.allConfig != null
				&& LMApplication.allConfig.display_value != null) {
			day = LMApplication.allConfig.display_value.gc_loss_day;
		}
		card_open_desc.setText("温馨提示:补卡将在" + day + "天之内为您办理,挂失卡的现有金额会返还到您的新卡");
	}

	private void initData() {
		if (amount != 0) {
			card_open_money.setText(amount / 100 + "元");
			card_open_money.setInputType(InputType.TYPE_NULL);
		}
		card_open_titel.setText("已接受您的ETC开卡申请,为保证您的开卡需求,请支付开卡预存金额");
		card_open_desc.setText("温馨提示:预存金额会全额存入您的ETC卡");
	}

	/**
	 * With pay_flag 1 the id is only stored here. The payment request goes out once password entry
	 * finishes, in the listener set up by setListener.
	 */
	private void payOrder(String uuid) {
		if (pay_flag == 0) {
			weixinPay(uuid);
		} else {
			passwordView.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			passwordView.cleanPwd();
			pay_uuid = uuid;
		}
	}

	// 支付
	protected void weixinPay(String uuid) {
		// Payment needs WeChat installed and supporting the API. Otherwise a dialog offers to open
		// a web page, and no server request is made.
		boolean isPaySupported = api.isWXAppInstalled()
				&& api.isWXAppSupportAPI();
		if (!isPaySupported) {
			// 未安装微信
			MainShowDialog.ShowDialog(this, "支付异常",
					"未安装微信,或者当前版本不支持, 是否安装最新版本微信",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse("http://weixin.qq.com/m");
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						}
					});
		} else {
			ProEtcWxPay req = new ProEtcWxPay(uuid, APP_ID);
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
						@Override
						public void onEndWhileMainThread(BaseProtocol req) {
							ProEtcWxPay.ProEtcWxPayResp resp = (ProEtcWxPay.ProEtcWxPayResp) req.resp;
							if (resp != null && resp.data != null) {
								ProEtcWxPay.EtcWechat wechat = resp.data.wechat;
								// The PayReq takes its fields from the server response; only
								// packageValue is fixed here.
								PayReq request = new PayReq();
								request.appId = wechat.appid;
								request.partnerId = wechat.partnerid;
								request.prepayId = wechat.prepayid;
								request.packageValue = "Sign=WXPay";
								request.nonceStr = wechat.noncestr;
								request.timeStamp = wechat.timestamp;
								request.sign = wechat.sign;
								api.sendReq(request);
								// After the request is handed to WeChat, the current flag and a
								// type of 1 are saved locally under "flag" and "type". These are
								// the same values payStatus puts in its intent.
								ShareUtil.setIntLocalValue(
										MyEtcPayActivity.this, "flag", flag);
								ShareUtil.setIntLocalValue(
										MyEtcPayActivity.this, "type", 1);
							}
							super.onEndWhileMainThread(req);
						}
					});
		}
	}

	@Override
	protected void setListener() {
		passwordView
				.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
					@Override
					public void inputFinish(String password) {
						// Sends pay_uuid with the ETC pay path and the entered password. Status 1
						// reports success, any other status reports failure, and a missing
						// response or data opens nothing.
						passwordView.dismiss();
						ProMyCardPay req = new ProMyCardPay(
								pay_uuid,
								HttpContants.PATH_ETC_PAY,
								password);
						NetworkUtil.getInstance().requestASyncDialog(req,
								new PostAdapter() {

									@Override
									public void onEndWhileMainThread(
											BaseProtocol req) {
										ProMyCardPay.ProMyCardPayResp resp = (ProMyCardPay.ProMyCardPayResp) req.resp;
										if (resp != null && resp.data != null) {
											if (resp.data.status == 1) {
												payStatus(1);
											} else {
												payStatus(0);
											}
										}
										super.onEndWhileMainThread(req);
									}
								});
					}
				});
		card_open_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A flag outside 1 to 4 makes the tap do nothing.
				if (flag == 1) {
					initOpen();
				} else if (flag == 2) {
					setOpen();
				} else if (flag == 3) {
					initDel();
				} else if (flag == 4) {
					setDel();
				}
			}
		});
		card_open_one_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first row selects WeChat Pay and highlights itself; the second row does the
				// reverse with pay_flag 1.
				pay_flag = 0;
				ChooseView(true);
			}
		});
		card_open_two_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pay_flag = 1;
				ChooseView(false);
			}
		});
	}

	protected void initOpen() {
		// The "元" suffix added when an amount is preset is stripped, so a field showing "15元"
		// sends 15. Empty or non-numeric text shows the enter-amount toast and sends nothing. The
		// local amount shadows the field, so the field is left unchanged.
		String money = card_open_money.getText().toString().toString().replace("元", "");
		if (TextUtils.isEmpty(money)) {
			showToastMsg("请输入金额");
		} else {
			int amount;
			try {
				amount = Integer.valueOf(money);
			} catch (NumberFormatException e) {
				showToastMsg("请输入金额");
				return;
			}
			ProEtcOpenInit req = new ProEtcOpenInit(t_sid, get_way, amount,
					receive_address);
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
						@Override
						public void onEndWhileMainThread(BaseProtocol req) {
							ProEtcOpenInit.ProEtcOpenInitResp resp = (ProEtcOpenInit.ProEtcOpenInitResp) req.resp;
							if (resp != null && resp.data != null) {
								payOrder(resp.data.ec_info.ec_o_uuid);
							}
							super.onEndWhileMainThread(req);
						}
					});
		}
	}

	/**
	 * Uses ec_sid from the intent and ignores the field text; the returned order id goes straight
	 * to payOrder.
	 */
	protected void setOpen() {
		ProEtcOpenSet req = new ProEtcOpenSet(ec_sid, get_way, receive_address);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProEtcOpenSet.ProEtcOpenSetResp resp = (ProEtcOpenSet.ProEtcOpenSetResp) req.resp;
						if (resp != null && resp.data != null) {
							payOrder(resp.data.ec_info.ec_o_uuid);
						}
						super.onEndWhileMainThread(req);
					}
				});
	}

	/**
	 * No request is made here: the order id fetched in init for flag 3 is paid directly.
	 */
	protected void initDel() {
		payOrder(ecl_o_uuid);
	}

	/**
	 * Like setOpen, but keyed by ecl_sid; it pays the returned loss order id.
	 */
	protected void setDel() {
		ProEtcDelSet req = new ProEtcDelSet(ecl_sid, get_way, receive_address);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProEtcDelSet.ProEtcDelSetResp resp = (ProEtcDelSet.ProEtcDelSetResp) req.resp;
						if (resp != null && resp.data != null) {
							payOrder(resp.data.ecl_info.ecl_o_uuid);
						}
						super.onEndWhileMainThread(req);
					}
				});
	}

	/**
	 * true marks the first row, the WeChat option, as selected and the second as not; false swaps
	 * the two images.
	 */
	protected void ChooseView(boolean isSel) {
		if (isSel) {
			card_open_one_image.setBackgroundResource(R.drawable.pay_p);
			card_open_two_image.setBackgroundResource(R.drawable.pay_n);
		} else {
			card_open_one_image.setBackgroundResource(R.drawable.pay_n);
			card_open_two_image.setBackgroundResource(R.drawable.pay_p);
		}
	}

	/**
	 * Opens the result screen with status 1 or 0, the current flag and type 1. It does not finish
	 * this screen itself.
	 */
	private void payStatus(int status) {
		Intent intent = new Intent(this, MyPaySucActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("flag", flag);
		intent.putExtra("type", 1);
		startActivity(intent);
	}

	/**
	 * EventBus calls this on the main thread for each PayStatusEvent posted while the screen is
	 * registered. Any such event closes the screen, whatever it contains.
	 */
	public void onEventMainThread(PayStatusEvent event) {
		if (this != null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

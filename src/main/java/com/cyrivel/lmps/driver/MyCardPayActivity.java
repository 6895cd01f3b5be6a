/*
 * Shows the fee of one gas card order and takes payment for it, either through the WeChat SDK or
 * with the pay password. init reads the order extras and picks the texts for an opening or a loss
 * report. setListener links the two method rows, which set pay_flag, to the pay button, which
 * branches on it. The password path asks the server to pay and opens the result screen itself,
 * while the WeChat path only gets a signed prepay order from the server and hands it to WeChat.
 * The screen stays on EventBus from init to onDestroy, so a PayStatusEvent can close it.
 */
package com.cyrivel.lmps.driver;

import java.math.BigDecimal;

import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.setting.MyPaySucActivity;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.PasswordView;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PayStatusEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardWxPay;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyCardPay;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * Pays the fee of the gas card order that MyCardStatusActivity made (extras "uuid", "amount" in
 * fen, "flag": 1 and 2 open a card, 3 and 4 replace a lost one), through WeChat or with the pay
 * password.
 */
public class MyCardPayActivity extends LMBaseActivity {
	/**
	 * The app id that init registers with the WeChat API and that weixinPay sends to the server in
	 * ProCardWxPay's request.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private View titleView;
	private EditText card_open_money;
	private TextView card_open_titel;
	private TextView card_open_desc;
	private Button card_open_pay;
	private LinearLayout card_open_one_layout;
	private ImageView card_open_one_image;
	private LinearLayout card_open_two_layout;
	private ImageView card_open_two_image;
	private PasswordView passwordView;
	private IWXAPI api;
	private String uuid;
	/**
	 * The order kind from the extras, -1 when absent; it picks the texts in init and is passed on
	 * to the result screen, directly on the password path or through ShareUtil on the WeChat path.
	 */
	private int flag;
	/** 0 pays through WeChat, 1 with the pay password. */
	private int pay_flag = 0;

	@Override
	protected int setLayout() {
		return R.layout.my_card_open_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		TitleBarManager titleBarManager = new TitleBarManager(this, titleView);
		// The api is made once here and then used by weixinPay; registerApp binds it to APP_ID.
		api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(APP_ID);
		passwordView = new PasswordView(this);
		// Registered here and unregistered in onDestroy; without this registration
		// onEventMainThread never receives the PayStatusEvent.
		EventBus.getDefault().register(this);
		card_open_titel = (TextView) findViewById(R.id.card_open_titel);
		card_open_desc = (TextView) findViewById(R.id.card_open_desc);
		card_open_money = (EditText) findViewById(R.id.card_open_money);
		card_open_one_layout = (LinearLayout) findViewById(R.id.card_open_one_layout);
		card_open_one_image = (ImageView) findViewById(R.id.card_open_one_image);
		card_open_two_layout = (LinearLayout) findViewById(R.id.card_open_two_layout);
		card_open_two_image = (ImageView) findViewById(R.id.card_open_two_image);
		card_open_pay = (Button) findViewById(R.id.card_open_pay);

		uuid = getIntent().getStringExtra("uuid");
		flag = getIntent().getIntExtra("flag", -1);
		// The amount extra is in fen: BigDecimal with scale 2 turns 12050 into 120.50 and
		// stripTrailingZeros makes it 120.5. 10000 becomes 1E+2, which toPlainString prints as
		// 100, giving "100元".
		card_open_money.setText(BigDecimal.valueOf(getIntent().getIntExtra("amount", 0), 2).stripTrailingZeros().toPlainString() + "元");
		// TYPE_NULL keeps the keyboard from opening, so the amount is only shown, never typed.
		card_open_money.setInputType(InputType.TYPE_NULL);
		// Flags 1 and 2 show the prestore texts; any other value, including the -1 of a missing
		// extra, shows the loss-report texts.
		if (flag == 1 || flag == 2) {
			titleBarManager.getTitle_bar_title().setText("预存");
			card_open_titel.setText("已接受您的加油卡开卡申请,为保证您的开卡需求,请支付开卡预存金额");
			card_open_desc.setText("温馨提示:预存金额会全额存入您的加油卡");
		} else {
			titleBarManager.getTitle_bar_title().setText("挂失");
			card_open_titel.setText("已接受您的加油卡挂失申请,为保证您的挂失需求,请支付挂失手续费");
			card_open_desc.setText("温馨提示:挂失卡的现有金额会返还到您的新卡");
		}
	}

	@Override
	protected void setListener() {
		passwordView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
			@Override
			public void inputFinish(String password) {
				// The popup closes at once, and the typed password goes to the server with the
				// order uuid through ProMyCardPay.
				passwordView.dismiss();
				ProMyCardPay req = new ProMyCardPay(uuid, HttpContants.PATH_CARD_PAY, password);
				NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProMyCardPay.ProMyCardPayResp resp = (ProMyCardPay.ProMyCardPayResp) req.resp;
						if (resp != null && resp.data != null) {
							// A status of 1 opens the result screen as success and any other
							// status as failure; with no response or no data nothing opens and the
							// user stays here.
							payStatus(resp.data.status == 1 ? 1 : 0);
						}
						// Runs after the result handling in every case, whether or not a response
						// came.
						super.onEndWhileMainThread(req);
					}
				});
			}
		});
		card_open_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pay_flag 0 starts the WeChat payment; any other value opens the password popup,
				// cleared so that it starts empty each time.
				if (pay_flag == 0) {
					weixinPay();
				} else {
					passwordView.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					passwordView.cleanPwd();
				}
			}
		});
		card_open_one_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing a row sets pay_flag and swaps the pay_p and pay_n images, so only the
				// chosen row shows pay_p.
				pay_flag = 0;
				card_open_one_image.setBackgroundResource(R.drawable.pay_p);
				card_open_two_image.setBackgroundResource(R.drawable.pay_n);
			}
		});
		card_open_two_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay_flag = 1;
				card_open_one_image.setBackgroundResource(R.drawable.pay_n);
				card_open_two_image.setBackgroundResource(R.drawable.pay_p);
			}
		});
	}

	private void weixinPay() {
		// Both checks must pass; otherwise a dialog offers the WeChat download page and no server
		// request is made.
		if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI())) {
			MainShowDialog.ShowDialog(this, "支付异常", "未安装微信,或者当前版本不支持, 是否安装最新版本微信",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://weixin.qq.com/m")));
						}
					});
			return;
		}
		// The server answers with the prepay fields WeChat needs; the order uuid ties them to this
		// card order.
		ProCardWxPay req = new ProCardWxPay(uuid, APP_ID);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardWxPay.ProCardWxPayResp resp = (ProCardWxPay.ProCardWxPayResp) req.resp;
				// Without data WeChat is not started; the fields are copied as the server sent
				// them, and only packageValue is fixed here.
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
					// The WeChat result comes back outside this screen; type 2 is the gas card.
					ShareUtil.setIntLocalValue(MyCardPayActivity.this, "flag", flag);
					ShareUtil.setIntLocalValue(MyCardPayActivity.this, "type", 2);
				}
				super.onEndWhileMainThread(req);
			}
		});
	}

	/**
	 * Opens the result screen with status (1 success, 0 failure), the order flag and type 2; this
	 * screen stays open until a PayStatusEvent closes it.
	 */
	private void payStatus(int status) {
		Intent intent = new Intent(this, MyPaySucActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("flag", flag);
		intent.putExtra("type", 2);
		startActivity(intent);
	}

	/** The result screen has opened: this one is done. */
	public void onEventMainThread(PayStatusEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered after super.onDestroy, which also drops this screen from ActivityStackUtil
		// and cancels any code timer.
		EventBus.getDefault().unregister(this);
	}
}

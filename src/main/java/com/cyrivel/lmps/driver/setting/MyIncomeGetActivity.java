/*
 * Withdrawal form: takes the available balance in hundredths from the launching intent and checks
 * the entered amount and card number. It then looks up the card with one request, and on any reply
 * opens MyIncomeInfoActivity with the amount, card number and any bank info, then closes itself.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncomeNo;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现金额
 */
public class MyIncomeGetActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;

	private EditText income_get_money;
	private EditText income_get_num;
	private Button income_get_next;
	private TextView income_get_desc;

	/**
	 * Available balance in currency units, as a float.
	 */
	private float amount;

	@Override
	protected int setLayout() {
		return R.layout.my_income_get_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("提现金额");
		income_get_money = (EditText) findViewById(R.id.income_get_money);
		income_get_num = (EditText) findViewById(R.id.income_get_num);
		income_get_next = (Button) findViewById(R.id.income_get_next);

		int mnbb_available_amount = getIntent().getIntExtra("mnbb_available_amount", 0);
		// An extra of 12345 gives 123.45; a missing extra gives 0, so any positive amount is
		// refused as over the balance.
		amount = mnbb_available_amount / 100f;
		income_get_money.setHint("最大提现金额" + amount);

		income_get_desc = (TextView) findViewById(R.id.income_get_desc);
		String text = ("    温馨提示:\n                1.第一次提现,不论金额,全免手续费。\n" +
				"                2.第二次及以后的提现,若提现金额小于100,\n" +
				"                  需支付手续费5元/次。\n" +
				"                3.提现业务统一处理时间：每天下午15:00");
		income_get_desc.setText(text);
	}

	@Override
	protected void setListener() {
		income_get_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				checkNo();
			}
		});
	}

	private void checkNo() {
		String money = income_get_money.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			showToastMsg("请输入提现金额");
		} else {
			// Accepts digits with an optional one- or two-digit decimal part: "12.5" passes, while
			// "12.345", ".5" and "12." fail.
			String regex = "^([0-9]{1}\\d*)(\\.[0-9]{1,2})?$";
			Pattern pattern = Pattern.compile(regex);
			Matcher m = pattern.matcher(money);
			if (!m.matches()) {
				showToastMsg("金额格式不正确");
			} else {
				final float withdrawAmount = Float.valueOf(money);
				// Compared as floats against the converted balance, so an amount equal to the
				// balance is allowed.
				if (withdrawAmount > amount) {
					showToastMsg("余额不足");
				} else {
					final String no = income_get_num.getText().toString().trim();
					if (TextUtils.isEmpty(no)) {
						showToastMsg("请输入卡号");
					} else {
						ProMyIncomeNo req = new ProMyIncomeNo(no);

						NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
							public void onEndWhileMainThread(BaseProtocol req) {
								ProMyIncomeNo.ProMyIncomeNoResp resp = (ProMyIncomeNo.ProMyIncomeNoResp) req.resp;
								// A null reply keeps the user on this form; any non-null reply
								// moves on, whether or not bank info came back.
								if (resp != null) {
									Intent intent = new Intent(MyIncomeGetActivity.this, MyIncomeInfoActivity.class);
									// The amount travels as the float's string form, so "12.50" is
									// sent as "12.5".
									intent.putExtra("money", withdrawAmount + "");
									intent.putExtra("no", no);
									if (resp.data != null) {
										if (resp.data.bank_info != null) {
											intent.putExtra("bank_info", resp.data.bank_info);
										}
									}
									startActivity(intent);
									// Closes the form so that going back from the info screen
									// skips it.
									MyIncomeGetActivity.this.finish();
								}
								super.onEndWhileMainThread(req);
							}
						});
					}
				}
			}
		}
	}
}

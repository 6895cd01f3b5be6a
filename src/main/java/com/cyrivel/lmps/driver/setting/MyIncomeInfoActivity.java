/*
 * Runs a withdrawal form. It takes the amount, the account number and an optional preselected bank
 * from the launching intent. The user picks a bank from the app-wide bank list, picks a city from
 * a province/city dialog and requests a verification code for the amount. The chooser dialogs only
 * store indexes and names in fields that subInfo reads later, so the form can be filled in any
 * order. subInfo checks the six-character code, the bank and the city, then posts them with the
 * user's name.
 */
package com.cyrivel.lmps.driver.setting;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MyAlertDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProIncomeCode;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncomeNo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncomeSub;
import com.cyrivel.lmps.driver.util.AddressUtil;
import com.cyrivel.lmps.driver.util.DialogUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class MyIncomeInfoActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;
	private TextView income_info_name;// 姓名
	private TextView income_info_bank;// 开户行
	private TextView income_info_city;// 开户行所在城市
	private TextView income_info_bank_icon;// 银行图标
	private Button income_info_sub;// 提交按钮
	private EditText income_info_code;// 提现验证码
	private Button income_info_req;// 获取验证码
	private String money;// 提现金额
	private String no;// 提现账号
	/**
	 * Loaded once when the activity is constructed; the city dialog indexes into this list through
	 * provinceIndex and cityIndex.
	 */
	private ArrayList<AddressUtil.Province> provinces = AddressUtil.getInstance().getAllProvinces();
	/**
	 * -1 means no province picked yet. The city dialog callbacks set this and cityIndex, and the
	 * cancel button resets both to -1.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;
	/**
	 * Index into LMApplication.allConfig.bank_list. While it stays -1, subInfo falls back to the
	 * bank from the intent.
	 */
	private int bankIndex = -1;// 银行开户行索引
	/**
	 * Set only when the city dialog is saved; subInfo refuses to submit while it is empty.
	 */
	private String cityName;
	/**
	 * Null when the intent carries no bank_info, in which case a bank must be picked in the
	 * dialog.
	 */
	private ProMyIncomeNo.BankInfo bankInfo;
	private String kuaiHuhang;
	@Override
	protected int setLayout() {
		return R.layout.my_income_info_layout;
	}

	@Override
	protected void init() {
		titleView = this.findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("提现");
		
		income_info_name = (TextView) this.findViewById(R.id.income_info_name);
		income_info_bank = (TextView) this.findViewById(R.id.income_info_bank);
		income_info_city = (TextView) this.findViewById(R.id.income_info_city);
		income_info_bank_icon = (TextView) this.findViewById(R.id.income_info_bank_icon);
		income_info_sub = (Button) this.findViewById(R.id.income_info_sub);
		income_info_code = (EditText) this.findViewById(R.id.income_info_code);
		income_info_req = (Button) this.findViewById(R.id.income_info_req);
		// Both extras are passed through to the requests unchanged, and may be null if the caller
		// did not supply them.
		money = getIntent().getStringExtra("money");
		no = getIntent().getStringExtra("no");
		bankInfo = (ProMyIncomeNo.BankInfo) getIntent().getSerializableExtra("bank_info");
	}

	@Override
	protected void setListener() {
		income_info_name.setOnClickListener(null);
		income_info_name.setFocusable(false);
		income_info_name.setText(LMApplication.userInfo.u_name + "");
		if(bankInfo != null){
			income_info_bank.setText(bankInfo.bb_bank_name);
		}
		
		income_info_city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseCity();
			}
		});
		income_info_bank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseBank();
			}
		});
		income_info_bank_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseBank();
			}
		});
		income_info_sub.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				subInfo();
			}
		});
		income_info_req.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
	}


	/**
	 * On a response with status 1, the button is disabled for 60 seconds and counts down. It is
	 * re-enabled only when the timer finishes, not on a failed response.
	 */
	protected void getCode() {//获取验证码
		ProIncomeCode req = new ProIncomeCode(money);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProIncomeCode.ProIncomeCodeResp resp = (ProIncomeCode.ProIncomeCodeResp) req.resp;
				if(resp != null && resp.data.status == 1){//成功
                    codeTimer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {  
                        	// Integer division truncates, so 42700 ms left shows as 42.
                        	income_info_req.setText("  "+millisUntilFinished/1000+"  ");
                        	income_info_req.setEnabled(false);
                        }  
                        public void onFinish() {  
                        	income_info_req.setEnabled(true);
                        	income_info_req.setText("获取验证码");
                        }  
                     }.start();
				}
				super.onEndWhileMainThread(req);
			}

		});
	}
	
	
	protected void subInfo() {
		String code = income_info_code.getText().toString().trim();//验证码
		// The trimmed code must be exactly six characters, so "12345" or "1234567" is rejected
		// before any bank or city check.
		if(TextUtils.isEmpty(code) || code.length() != 6){
			showToastMsg("请输入提现验证码");
			return;
		}
		String bt_identity = null;
		String bb_bank_name = null;
		if(bankInfo != null){
			 bt_identity = bankInfo.bt_identity;//银行唯一标识
			 bb_bank_name = bankInfo.bb_bank_name;//银行名称
		}
		// A bank is required from either the dialog or the intent; only when both are absent does
		// the form stop here.
		if(bankIndex == -1 && TextUtils.isEmpty(bt_identity)){
			showToastMsg("请选择开户行");
			return;
		}
		// A bank picked in the dialog overrides the intent's bank, taking its identity and name
		// from the same bank_list entry.
		if(bankIndex > -1){
			bt_identity = LMApplication.allConfig.bank_list.get(bankIndex).bt_identity;
			bb_bank_name = LMApplication.allConfig.bank_list.get(bankIndex).bt_name;
		}
		if(TextUtils.isEmpty(cityName)){
			showToastMsg("请选择开户行所在城市");
			return;
		}
		// The branch name is built as the chosen city name followed by "支行", so the user never
		// types a branch.
		ProMyIncomeSub req  = new ProMyIncomeSub(money,bt_identity,bb_bank_name,no,cityName,cityName+"支行",LMApplication.userInfo.u_name,code);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProMyIncomeSub.ProMyIncomeSubResp resp = (ProMyIncomeSub.ProMyIncomeSubResp) req.resp;
				// The screen closes only on status 1; otherwise it stays open with the entered
				// values so the user can retry.
				if(resp != null && resp.data.status == 1){//成功
					showToastMsg("提现成功");
					finish();
				}
				super.onEndWhileMainThread(req);
			}
			

		});
	}

	/**
	 * Lists the bank names in bank_list order, so the clicked position maps straight back to the
	 * same entry that subInfo reads through bankIndex.
	 */
	protected void chooseBank() {//选择银行开户行
		if(LMApplication.allConfig == null || LMApplication.allConfig.bank_list == null){
			showToastMsg("暂无可选择的银行");
			return;
		}
		int size = LMApplication.allConfig.bank_list.size();
		final String[] data = new String[size];
		for (int i = 0; i < data.length; i++) {
			data[i] = LMApplication.allConfig.bank_list.get(i).bt_name;
		}
		DialogUtil.showActionDialog(this,data, "选择银行", new DialogUtil.OnDialogItemClick() {
			@Override
			public void onItemClicked(int which) {
				bankIndex = which;
				income_info_bank.setText(data[which]);
			}
		});
	}
	
	/**
	 * @Title: chooseCity
	 * @Description: 选择城市对话框
	 * @return void 返回类型
	 */
	private void chooseCity() {
		// The picker callbacks only update indexes; the city name is resolved when the save button
		// is pressed.
		View view = DialogUtil.ShowCityDialog(this, provinces, new DialogUtil.OnCityItemClick() {

			@Override
			public void onCountryItemClicked(int id) {
				// Picking a province before any city, or switching to another province, sets the
				// city to index 0, and picking a city first defaults the province to 0.
				if (cityIndex < 0 || id != provinceIndex) {
					cityIndex = 0;
				}
				provinceIndex = id;
			}

			@Override
			public void onCityItemClicked(int id) {
				if (provinceIndex < 0) {
					provinceIndex = 0;
				}
				cityIndex = id;
			}
		});

		MyAlertDialog dialog = new MyAlertDialog(MyIncomeInfoActivity.this).builder().setTitle("选择城市").setView(view)
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling clears the indexes but keeps cityName and the label from any
						// earlier save.
						provinceIndex = -1;
						cityIndex = -1;
					}
				});
		dialog.setPositiveButton("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving without touching either picker resolves to province 0, city 0.
				if (provinceIndex < 0) {
					provinceIndex = 0;
				}
				if (cityIndex < 0) {
					cityIndex = 0;
				}
				AddressUtil.Province pro = provinces.get(provinceIndex);
				// For a province with specialFlag set, the province name is used and cityIndex is
				// ignored.
				cityName = pro.specialFlag ? pro.pname : pro.cities.get(cityIndex).cname;
				income_info_city.setText(cityName+"");
			}
		});
		dialog.show();
	}
}

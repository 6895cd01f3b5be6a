/*
 * Lets the user choose between two ways of getting a card and submits that choice, with an
 * address, for the operation picked by the flag extra. Flags 1 and 2 use the ProCardOpen requests,
 * and flags 3 and 4 use the ProCardDel requests. Flags 2 and 4 first load the saved choice and
 * address from the server; flags 1 and 3 start from choice 0. Taps on the option views update
 * get_way, and the submit button derives address from get_way. The request matching the flag then
 * opens MyCardPayActivity with the returned uuid and amount and closes this screen.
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

import com.cyrivel.lmps.driver.MyCardPayActivity;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardDelGet;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardDelInit;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardDelSet;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardOpenGet;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardOpenInit;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardOpenSet;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;

public class MyCardStatusActivity extends LMBaseActivity implements View.OnClickListener{
	private View titleView;
	private TitleBarManager titleBarManager;
	private TextView card_status_titel;
	private TextView card_status_desc;
	private TextView card_status_one_time;
	private LinearLayout card_status_one_layout;
	private ImageView card_status_one_image;
	private TextView  card_status_one_desc;
	private TextView card_status_one_address;
	private TextView card_status_one_phone;
	private LinearLayout card_status_two_layout;
	private ImageView card_status_two_image;
	private TextView card_status_two_desc;
	private TextView card_status_two_name;
	private TextView card_status_two_phone;
	private EditText card_status_two_address;
	private Button card_status_sub;
	private EditText card_status_money;
	/**
	 * 0 selects option one, whose address is the stored text shown in card_status_one_address. 1
	 * selects option two, whose address is typed into card_status_two_address. The value is set by
	 * taps and by the loaded server values.
	 */
	private int get_way  = 0;
	/**
	 * This value is sent with every submit request. It is null until a load reply or the submit
	 * click assigns it, and the submit click assigns it before any request is made.
	 */
	private String address;
	private int t_sid;
	private int gc_sid;
	/**
	 * The flag picks both the initial load (2 or 4) and the submit request (1 to 4). Any other
	 * value, including the default 0, loads nothing, and submit then sends no request after the
	 * address check.
	 */
	private int flag;
	/**
	 * Record id taken from getDelInfo and sent by setDel. It stays 0 if that load has not returned
	 * data.
	 */
	private int gcl_sid;
	@Override
	protected int setLayout() {
		return R.layout.my_card_status_layout;
	}
	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("取卡方式");
		card_status_titel = (TextView) findViewById(R.id.card_status_titel);
		card_status_desc = (TextView) findViewById(R.id.card_status_desc);
		card_status_one_time = (TextView) findViewById(R.id.card_status_one_time);
		card_status_one_layout = (LinearLayout) findViewById(R.id.card_status_one_layout);
		card_status_one_image = (ImageView) findViewById(R.id.card_status_one_image);
		card_status_one_desc = (TextView) findViewById(R.id.card_status_one_desc);
		card_status_one_address = (TextView) findViewById(R.id.card_status_one_address);
		card_status_one_phone = (TextView) findViewById(R.id.card_status_one_phone);
		card_status_two_layout = (LinearLayout) findViewById(R.id.card_status_two_layout);
		card_status_two_image = (ImageView) findViewById(R.id.card_status_two_image);
		card_status_two_desc = (TextView) findViewById(R.id.card_status_two_desc);
		card_status_two_name = (TextView) findViewById(R.id.card_status_two_name);
		card_status_two_phone = (TextView) findViewById(R.id.card_status_two_phone);
		card_status_two_address = (EditText) findViewById(R.id.card_status_two_address);
		card_status_sub = (Button) findViewById(R.id.card_status_sub);
		
		gc_sid = getIntent().getIntExtra("gc_sid", 0);
		t_sid = getIntent().getIntExtra("t_sid", 0);
		flag = getIntent().getIntExtra("flag", 0);
		// Flags 1 and 2 get one heading; every other flag, including 3 and 4, gets the other.
		if (flag == 1 || flag == 2) {
			card_status_titel.setText("为保证加油卡以最快速度到达您的手上，请选择合适的取卡方式！");
		}else{
			card_status_titel.setText("加油卡补办支付成功后,我们会尽快为您办理,办理成功后我们会即刻联系您");
		}
		// LMApplication.userInfo is dereferenced directly here, so it must be set before this
		// screen opens.
		card_status_two_name.setText("收件人:"+LMApplication.userInfo.u_name);
		card_status_two_phone.setText("电话:"+LMApplication.userInfo.u_account);
		// These locals hide the address field. They only fill the option-one texts, with null
		// turned into an empty string, and leave the field untouched.
		String address = ShareUtil.getStringLocalValue(this,"address_desc");
		String phone = ShareUtil.getStringLocalValue(this,"address_phone");
		String time = ShareUtil.getStringLocalValue(this,"address_time");
		if (address == null) {
			address = "";
		}
		if (phone == null) {
			phone = "";
		}
		if (time == null) {
			time = "";
		}
		card_status_one_address.setText(""+address);
		card_status_one_phone.setText(""+phone);
		card_status_one_time.setText(""+time);
		if (flag == 2) {
			getOpenInfo();
		}else if(flag == 4){
			getDelInfo();
		}
	}
	private void getOpenInfo(){
		ProCardOpenGet req = new ProCardOpenGet(gc_sid);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardOpenGet.ProCardOpenGetResp resp = (ProCardOpenGet.ProCardOpenGetResp) req.resp;
				if (resp != null && resp.data != null) {
					// Any nonzero gc_get_way selects option two in the images below. The server's
					// address fills the option-two box and also becomes the field value.
					get_way = resp.data.gc_info.gc_get_way;
					address = resp.data.gc_info.gc_receive_address;
					if (address == null) {
						address = "";
					}
					card_status_two_address.setText(""+address);
					if (get_way == 0){
						card_status_one_image.setBackgroundResource(R.drawable.pay_p);
						card_status_two_image.setBackgroundResource(R.drawable.pay_n);
					}else{
						card_status_one_image.setBackgroundResource(R.drawable.pay_n);
						card_status_two_image.setBackgroundResource(R.drawable.pay_p);
					}
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	private void getDelInfo(){
		ProCardDelGet req = new ProCardDelGet(gc_sid);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardDelGet.ProCardDelGetResp resp = (ProCardDelGet.ProCardDelGetResp) req.resp;
				if (resp != null && resp.data != null) {
					get_way = resp.data.gcl_info.gcl_get_way;
					address = resp.data.gcl_info.gcl_receive_address;
					gcl_sid = resp.data.gcl_info.gcl_sid;
					if (address == null) {
						address = "";
					}
					card_status_two_address.setText(""+address);
					// A value of -1 from the server is treated as option one, so both the images
					// and a later submit use 0.
					if (get_way == -1) {
						get_way = 0;
					}
					if (get_way == 0){
						card_status_one_image.setBackgroundResource(R.drawable.pay_p);
						card_status_two_image.setBackgroundResource(R.drawable.pay_n);
					}else{
						card_status_one_image.setBackgroundResource(R.drawable.pay_n);
						card_status_two_image.setBackgroundResource(R.drawable.pay_p);
					}
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	private void initOpen(){
		// Opening a new card sends t_sid. setOpen sends gc_sid instead and also forwards t_sid to
		// the pay screen.
		ProCardOpenInit req = new ProCardOpenInit(t_sid, get_way,address);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardOpenInit.ProCardOpenInitResp resp = (ProCardOpenInit.ProCardOpenInitResp) req.resp;
				if (resp != null && resp.data != null) {
					Intent intent = new Intent(MyCardStatusActivity.this,MyCardPayActivity.class);
					intent.putExtra("flag", flag);
					intent.putExtra("uuid", resp.data.gc_info.gc_uuid);
					intent.putExtra("amount", resp.data.gc_info.gc_origin_amount);
					startActivity(intent);
					// Finishing removes this screen, so going back from payment does not return
					// here.
					finish();
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	private void setOpen(){
		ProCardOpenSet req = new ProCardOpenSet(gc_sid, get_way,address);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardOpenSet.ProCardOpenSetResp resp = (ProCardOpenSet.ProCardOpenSetResp) req.resp;
				if (resp != null && resp.data != null) {
					Intent intent = new Intent(MyCardStatusActivity.this,MyCardPayActivity.class);
					intent.putExtra("t_sid", t_sid);
					intent.putExtra("flag", flag);
					intent.putExtra("uuid", resp.data.gc_info.gc_uuid);
					intent.putExtra("amount", resp.data.gc_info.gc_origin_amount);
					startActivity(intent);
					finish();
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	private void initDel(){
		ProCardDelInit req = new ProCardDelInit(gc_sid, get_way, address);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardDelInit.ProCardDelInitResp resp = (ProCardDelInit.ProCardDelInitResp) req.resp;
				if (resp != null && resp.data != null) {
					Intent intent = new Intent(MyCardStatusActivity.this,MyCardPayActivity.class);
					intent.putExtra("flag", flag);
					intent.putExtra("uuid", resp.data.gcl_info.gcl_uuid);
					intent.putExtra("amount", resp.data.gcl_info.gcl_fee);
					startActivity(intent);
					finish();
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	private void setDel(){
		// Updating an existing record sends gcl_sid from getDelInfo, whereas initDel sends gc_sid.
		ProCardDelSet req = new ProCardDelSet(gcl_sid, get_way, address);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProCardDelSet.ProCardDelSetResp resp = (ProCardDelSet.ProCardDelSetResp) req.resp;
				if (resp != null && resp.data != null) {
					Intent intent = new Intent(MyCardStatusActivity.this,MyCardPayActivity.class);
					intent.putExtra("flag", flag);
					intent.putExtra("uuid", resp.data.gcl_info.gcl_uuid);
					intent.putExtra("amount", resp.data.gcl_info.gcl_fee);
					startActivity(intent);
					finish();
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
				// For option one the address comes from the stored text, which may be empty. Only
				// option two rejects an empty address, and only that branch stores the address
				// under address_info.
				if (get_way == 0){
					address = card_status_one_address.getText().toString().trim();
				}else{
					address  = card_status_two_address.getText().toString().trim();
					if (TextUtils.isEmpty(address)) {
						showToastMsg("请输入地址信息");
						return;
					}
					ShareUtil.setStringLocalValue(MyCardStatusActivity.this,"address_info", address);
				}
				if (flag == 1) {
					initOpen();
				}else if(flag == 2){
					setOpen();
				}else if(flag == 3){
					initDel();
				}else if(flag == 4){
					setDel();
				}
			}
		});
		card_status_one_image.setOnClickListener(this);
		card_status_one_desc.setOnClickListener(this);
		card_status_two_image.setOnClickListener(this);
		card_status_two_desc.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		// The image and the label of each option share one case, so tapping either one selects
		// that option. The choice is also stored as card_get_way, but here it changes only get_way
		// and the images; address is read at submit time.
		switch (arg0.getId()) {
		case R.id.card_status_one_image:
		case R.id.card_status_one_desc:
			get_way = 0;
			card_status_one_image.setBackgroundResource(R.drawable.pay_p);
			card_status_two_image.setBackgroundResource(R.drawable.pay_n);
			ShareUtil.setIntLocalValue(this,"card_get_way",get_way);
			break;
		case R.id.card_status_two_image:
		case R.id.card_status_two_desc:
			get_way = 1;
			card_status_one_image.setBackgroundResource(R.drawable.pay_n);
			card_status_two_image.setBackgroundResource(R.drawable.pay_p);
			ShareUtil.setIntLocalValue(this,"card_get_way",get_way);
			break;
		}
	}
}

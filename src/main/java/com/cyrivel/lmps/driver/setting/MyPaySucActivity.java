/*
 * Shows the result of a payment: success when status is 1, failure otherwise. The button label and
 * the message are chosen from type (1 for ETC, 2 for fuel card) and flag. When flag or type is
 * missing from the intent, both are read from local storage. A PayStatusEvent is posted on the
 * default EventBus as soon as the screen starts, and the button only closes the screen.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.PayStatusEvent;
import com.cyrivel.lmps.driver.util.ShareUtil;

import de.greenrobot.event.EventBus;

public class MyPaySucActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;
	private Button button;
	private ImageView imageView;
	private int status;
	private int flag;//1、2 开卡预存 3、4 挂失 5、7 加油卡充值 6、8 ETC充值; 7、8 按钮显示返回
	private int type;
	private TextView pay_suc_desc;
	private TextView pay_suc_sub_desc;
	/**
	 * Stays empty when no type and flag pair below matches, so the description line is blank.
	 */
	private String title = "";
	@Override
	protected int setLayout() {
		return R.layout.pay_suc_layout;
	}

	@Override
	protected void init() {
		titleView = this.findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		// Posted on every start, before the intent is read, whether the payment succeeded or not.
		EventBus.getDefault().post(new PayStatusEvent());
		imageView = (ImageView) this.findViewById(R.id.pay_suc_image);
		button = (Button) this.findViewById(R.id.pay_suc_sub);
		pay_suc_desc = (TextView) this.findViewById(R.id.pay_suc_desc);
		pay_suc_sub_desc = (TextView) this.findViewById(R.id.pay_suc_sub_desc);
		status = getIntent().getIntExtra("status", -1);
		flag = getIntent().getIntExtra("flag", -1);
		type = getIntent().getIntExtra("type", -1);
		// Both values are replaced together even if only one is missing; for example, flag 3 with
		// type -1 reads both flag and type from storage.
		if(flag == -1 || type == -1){
			flag = ShareUtil.getIntLocalValue(this, "flag");
			type = ShareUtil.getIntLocalValue(this, "type");
		}
		if(status == 1){
			titleBarManager.getTitle_bar_title().setText("支付成功");
			imageView.setBackgroundResource(R.drawable.pay_suc);
		}else{
			titleBarManager.getTitle_bar_title().setText("支付失败");
			imageView.setBackgroundResource(R.drawable.pay_fai);
		}
		if(type == 1){//ETC
			// Flags 7 and 8 label the button as a plain return; any other flag names the product
			// screen, though the click action is the same.
			if(flag == 7 || flag == 8){//返回
				button.setText("返回");
			}else{
				button.setText("我的ETC");
			}
			
			if(flag == 1 || flag == 2){
				if(status == 1){
					title = "ETC开卡预存支付成功,请尽快去圈存";
				}else{
					title = "ETC开卡预存支付失败";
				}
			}else if(flag == 3 || flag == 4){
				if(status == 1){
					title = "ETC挂失支付成功";
				}else{
					title = "ETC挂失支付失败";
				}
			}else if(flag == 6 || flag == 8){
				if(status == 1){
					title = "ETC充值支付成功,请尽快去圈存";
				}else{
					title = "ETC充值支付失败";
				}
			}
		}else if(type == 2){//加油卡
			if(flag == 7 || flag == 8){//返回
				button.setText("返回");
			}else{
				button.setText("我的加油卡");
			}
			
			if(flag == 1 || flag == 2){
				if(status == 1){
					title = "加油卡开卡预存支付成功";
				}else{
					title = "加油卡开卡预存支付失败";
				}
			}else if(flag == 3 || flag == 4){
				if(status == 1){
					title = "加油卡挂失支付成功";
				}else{
					title = "加油卡挂失支付失败";
				}
			}else if(flag == 5 || flag == 7){
				if(status == 1){
					title = "加油卡充值支付成功";
					pay_suc_sub_desc.setText("充值金额将会在1小时之内到账,请留意示例物流的业务短信及其APP通知信息,感谢您的支持! 充值到账后需圈存才能使用.如长时间没到账,请联系客服.");
				}else{
					title = "加油卡充值支付失败";
				}
			}
		}
		pay_suc_desc.setText(title);
	}
	@Override
	protected void setListener() {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whatever the label says, the button only finishes this screen.
				finish();
			}
		});
	}

}

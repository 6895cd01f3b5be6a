/*
 * Shows one pushed message from the "info" intent extra and lets the driver confirm or reject it.
 * init reads the message's bizType into type and its p_raw_status into isClick, then lays the
 * screen out by type. Types 3 and 15 ask for a received card number, types 4 and 21 show the text
 * with confirm and cancel buttons, and other types show text only. setListener sends submit to
 * subNo, subEtc, subTeam or subLoad by the same type, and sends cancel to subTeam or subLoad with
 * flag 2. Each of these sends one request through NetworkUtil and closes the screen when the
 * response's data.status is 1.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.MessageInfo;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcSure;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGasCard2;
import com.cyrivel.lmps.driver.task.protocol.vo.ProLoading;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTeamSure;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

public class MessageInfoActivity extends LMBaseActivity {
	private TitleBarManager titleBarManager;
	private View titleView;
	
	private TextView msg_info_name;
	private TextView msg_info_name_value;
	private EditText msg_info_name_sure_value;
	private LinearLayout message_info_card_layout;
	private TextView car_msg_info_desc;
	private Button msg_info_sub;
	private Button msg_info_cancle;
	
	/**
	 * Filled once in init; the sub methods read ids and pushID from its p_raw_content.
	 */
	private MessageInfo info;
	private int type;//消息的类别
	/**
	 * init treats 0 as not yet handled and any other value as handled, but the click handlers only
	 * refuse to resend on exactly 1.
	 */
	private int isClick;//是否点击过
	//status确认还是未通过
	private int status = 0;
	
	
	@Override
	protected int setLayout() {
		return R.layout.receive_message_info_layout;
	}
	@Override
	protected void init() {
		
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("我的消息");
		titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
		titleBarManager.getTitle_bar_choose_tv().setText("客服");
		
		msg_info_name = (TextView) findViewById(R.id.msg_info_name);
		msg_info_name_value = (TextView) findViewById(R.id.msg_info_name_value);
		msg_info_name_sure_value = (EditText) findViewById(R.id.msg_info_name_sure_value);
		message_info_card_layout = (LinearLayout) findViewById(R.id.message_info_card_layout);
		car_msg_info_desc = (TextView) findViewById(R.id.car_msg_info_desc);
		msg_info_sub = (Button) findViewById(R.id.msg_info_sub);
		msg_info_cancle = (Button) findViewById(R.id.msg_info_cancle);
		
		
		// With no extra the whole branch below is skipped and the layout keeps its inflated state.
		info = (MessageInfo) getIntent().getSerializableExtra("info");
		if (info != null) {
			isClick = info.p_raw_status;
			type = info.p_raw_content.bizType;
			
			// Gas card receipt: the expected card number from content_3 is shown, and the driver
			// types the received number into msg_info_name_sure_value, which subNo sends; a null
			// content_3 leaves the layout untouched.
			if (type == 3) {
				if (info.p_raw_content.content_3 != null) {
					if (isClick == 0) {
						msg_info_sub.setBackgroundResource(R.drawable.bg_blue_buttom_rect);
						msg_info_sub.setTextColor(Color.parseColor("#ffffff"));
					}else {
						msg_info_sub.setBackgroundResource(R.drawable.bg_item_buttom_pressed);
						msg_info_sub.setTextColor(Color.parseColor("#8a8a8a"));
						// Once handled, the entry field can no longer take focus, so no new number
						// can be typed.
						msg_info_name_sure_value.setFocusable(false);
					}
					
					
					message_info_card_layout.setVisibility(View.VISIBLE);
					car_msg_info_desc.setVisibility(View.VISIBLE);
					car_msg_info_desc.setText("温馨提示:\n    为保证您的加油卡的权益,请在上述‘收卡确认’栏输入您收到的加油卡卡号,收卡确认成功后,您才能对你的加油卡进行充值等操作,感谢您的配合。");
					msg_info_name_value.setText(info.p_raw_content.content_3.card_no + "");
					msg_info_cancle.setVisibility(View.GONE);
				}
			
			}else if (type == 4) {
				// Loading confirmation has no card field; a handled message hides both buttons,
				// otherwise confirm and cancel are both shown.
				message_info_card_layout.setVisibility(View.GONE);
				if (isClick == 0) {
					msg_info_cancle.setVisibility(View.VISIBLE);
					msg_info_sub.setBackgroundResource(R.drawable.bg_blue_buttom_rect);
					msg_info_sub.setTextColor(Color.parseColor("#ffffff"));
				}else {
					msg_info_sub.setBackgroundResource(R.drawable.bg_item_buttom_pressed);
					msg_info_sub.setTextColor(Color.parseColor("#8a8a8a"));
					msg_info_cancle.setVisibility(View.GONE);
					msg_info_sub.setVisibility(View.GONE);
				}
				car_msg_info_desc.setVisibility(View.VISIBLE);
				// The text is only filled when content_4 exists, the same object subLoad needs to
				// send anything.
				if (info.p_raw_content.content_4 != null) {
					car_msg_info_desc.setText(info.p_content + "");
				}
			}else if (type == 15) {
				// ETC card receipt follows the type 3 flow, but the label and expected number come
				// from content_15.
				if (info.p_raw_content.content_15 != null) {
					if (isClick == 0) {
						msg_info_sub.setBackgroundResource(R.drawable.bg_blue_buttom_rect);
						msg_info_sub.setTextColor(Color.parseColor("#ffffff"));
					}else {
						msg_info_sub.setBackgroundResource(R.drawable.bg_item_buttom_pressed);
						msg_info_sub.setTextColor(Color.parseColor("#8a8a8a"));
						msg_info_name_sure_value.setFocusable(false);
					}
					
					message_info_card_layout.setVisibility(View.VISIBLE);
					car_msg_info_desc.setVisibility(View.GONE);
					msg_info_name.setText("ETC卡号");
					msg_info_name_value.setText(info.p_raw_content.content_15.ec_no + "");
					msg_info_cancle.setVisibility(View.GONE);
					// This second call wins over the GONE above, so the tip text ends up visible.
					car_msg_info_desc.setVisibility(View.VISIBLE);
					car_msg_info_desc.setText("温馨提示:\n    为保证您的ETC卡的权益,请在上述‘收卡确认’栏输入您收到的ETC卡号,收卡确认成功后,您才能对你的ETC卡进行充值,圈存等操作,感谢您的配合。");
				}

			}else if (type == 21) {
				// For this type p_type alone decides whether the buttons show; isClick is only
				// checked later in the click handlers.
				if (info.p_type == 1) {
					msg_info_cancle.setVisibility(View.GONE);
					msg_info_sub.setVisibility(View.GONE);
				} else {
					msg_info_cancle.setVisibility(View.VISIBLE);
					msg_info_sub.setVisibility(View.VISIBLE);
				}
				message_info_card_layout.setVisibility(View.GONE);
				car_msg_info_desc.setVisibility(View.VISIBLE);
				car_msg_info_desc.setText(info.p_content + "");
			}else {
				car_msg_info_desc.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(info.p_content)) {
					// Literal backslash-n pairs in the text become real line breaks, e.g. "a\\nb"
					// is shown on two lines.
					info.p_content = info.p_content.replace("\\n", "\n");
				}
				car_msg_info_desc.setText(info.p_content+"");
				
				msg_info_cancle.setVisibility(View.GONE);
				msg_info_sub.setVisibility(View.GONE);
				message_info_card_layout.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void setListener() {
		msg_info_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isClick is checked before type, so a handled message of any type is never
				// resent; types other than 15, 3 and 21 fall to subLoad, which sends nothing
				// unless content_4 is set.
				if (isClick == 1) { 
					showToastMsg("已提交确认,无需重复提交");
				} else if (type == 15) {
					subEtc();
				} else if (type == 3) {
					subNo();
				} else if (type == 21) {
					status = 1;
					subTeam(1);
				} else {
					status = 1;
					subLoad(1);
				}
			}
		});
		
		msg_info_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isClick == 1) {
					showToastMsg("已提交确认,无需重复提交");
					return;
				}
				// status 2 marks a rejection, which the response handlers close without a success
				// toast.
				status = 2;
				if (type == 21) {
					subTeam(2);
				}else {
					subLoad(2);
				}
			}
		});
		
		titleBarManager.getTitle_bar_choose().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing happens until the global config is loaded; a missing hotline number is
				// dialled as an empty string.
				if (LMApplication.allConfig != null
						&& LMApplication.allConfig.display_value != null) {
					String phone = LMApplication.allConfig.display_value.service_hotline;
					if (phone == null) {
						phone = "";
					}
					CommonUtil.tel(MessageInfoActivity.this, phone);
				}
			}
		});
	}
	
	//车队确认
	protected void subTeam(final int flag) {
		// flag is 1 to confirm and 2 to reject, and it goes with the content_21 record id.
		ProTeamSure req = new ProTeamSure(info.p_raw_content.content_21.tfi_sid, flag);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProTeamSure.ProTeamSureResp resp = (ProTeamSure.ProTeamSureResp) req.resp;
				if (resp.data != null && resp.data.status == 1) {
					// status was set by the click just before this request, so only a confirmation
					// shows the toast; any data.status other than 1 keeps the screen open.
					if (status == 1) {
						showToastMsg("确认成功");
					}
					finish();
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	
	//确认装卸货
	private void subLoad(int flag) {
		// Without the content_4 record there is no id to send, so no request is made.
		if (info.p_raw_content.content_4 == null) {
			return;
		}
		ProLoading req = new ProLoading(info.p_raw_content.content_4.di_sid+"",flag,info.p_raw_content.pushID);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProLoading.ProLoadingResp resp = (ProLoading.ProLoadingResp) req.resp;
				if (resp.data != null && resp.data.status == 1) {
					if (status == 1) {
						showToastMsg("确认成功");
					}
					finish();
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	
	//加油卡确认
	private void subNo() {
		// Trimmed first, so input of only spaces counts as empty and is refused.
		String gc_card_no = msg_info_name_sure_value.getText().toString().trim();
		if (TextUtils.isEmpty(gc_card_no)) {
			showToastMsg("卡号不能为空");
		}else {
			ProGasCard2 req = new ProGasCard2(info.p_raw_content.content_3.gc_sid + "", gc_card_no,info.p_raw_content.pushID);
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
				@Override
				public void onEndWhileMainThread(BaseProtocol req) {
					ProGasCard2.ProGasCard2Resp resp = (ProGasCard2.ProGasCard2Resp) req.resp;
					if (resp.data != null && resp.data.status == 1) {
						showToastMsg("收卡确认成功");
						finish();
					}
					super.onEndWhileMainThread(req);
				}
			});
		}
	}
	
	//ETC卡确认
	private void subEtc() {
		String gc_card_no = msg_info_name_sure_value.getText().toString().trim();
		if (TextUtils.isEmpty(gc_card_no)) {
			showToastMsg("卡号不能为空");
		} else {
			ProEtcSure req = new ProEtcSure(info.p_raw_content.content_15.ec_sid, gc_card_no,info.p_raw_content.pushID);
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
				@Override
				public void onEndWhileMainThread(BaseProtocol req) {
					ProEtcSure.ProEtcSureResp resp = (ProEtcSure.ProEtcSureResp) req.resp;
					if (resp.data != null && resp.data.status == 1) {
						showToastMsg("收卡确认成功");
						finish();
					}
					super.onEndWhileMainThread(req);
				}
			});
		}
	}
}

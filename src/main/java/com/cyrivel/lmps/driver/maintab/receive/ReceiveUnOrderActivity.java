/*
 * Shows one delivery order and lets the driver confirm unloading with a receipt code. init reads
 * di_sid from the intent and requests the plan info. The reply fills deliveryInfo, which initData
 * turns into the goods list adapter, contact name, joined address, logo and submit-button state.
 * The call row and the submit button both use that state. The submit button opens a code dialog
 * whose positive button sends an unload request with di_sid, and the screen closes when that
 * request succeeds.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ReceiveOrderAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProPlanInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUnLoading;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

public class ReceiveUnOrderActivity extends LMBaseActivity {
	private View titleView;
	private TitleBarManager titleBarManager;
	private ImageView order_icon;
	private TextView order_name;
	private TextView order_address;
	private Button order_sub;
	private RelativeLayout order_call_layout;
	private XListView xListView;
	private ReceiveOrderAdapter adapter;
	private ProPlanInfo.DeliveryInfo deliveryInfo;

	private int di_sid;

	@Override
	protected int setLayout() {
		return R.layout.receive_un_order_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("送货清单");
		order_icon = (ImageView) findViewById(R.id.order_icon);
		order_name = (TextView) findViewById(R.id.order_name);
		order_address = (TextView) findViewById(R.id.order_address);
		order_sub = (Button) findViewById(R.id.order_sub);
		order_call_layout = (RelativeLayout) findViewById(R.id.order_call_layout);
		xListView = (XListView) findViewById(R.id.order_listview);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		// Falls back to -1 when the intent has no "di_sid" extra, and that value is sent unchanged
		// in both requests.
		di_sid = getIntent().getIntExtra("di_sid", -1);
		doTask();
	}

	private void doTask() {
		ProPlanInfo req = new ProPlanInfo(di_sid);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			
			public void onEndWhileMainThread(BaseProtocol req) {
				ProPlanInfo.ProPlanInfoResp resp = (ProPlanInfo.ProPlanInfoResp) req.resp;
				// A reply without data draws nothing and leaves deliveryInfo as it was.
				if (resp.data != null) {
					deliveryInfo = resp.data.delivery_info;
					initData();
				}
			}
		});
	}

	private void initData() {
		adapter = new ReceiveOrderAdapter(this, deliveryInfo, false);
		xListView.setAdapter(adapter);
		order_name.setText(deliveryInfo.di_unload_contact_name);
		// Empty street and address become "" because Java string concatenation turns null into the
		// text "null"; province, city and district are joined as they come, so "P", "C", "D", null
		// and "12" give "PCD12".
		if(TextUtils.isEmpty(deliveryInfo.di_unload_street_name)){
			deliveryInfo.di_unload_street_name="";
		}
		if(TextUtils.isEmpty(deliveryInfo.di_unload_address)){
			deliveryInfo.di_unload_address="";
		}
		String address=deliveryInfo.di_unload_prov_name+deliveryInfo.di_unload_city_name
				+deliveryInfo.di_unload_district_name+deliveryInfo.di_unload_street_name+deliveryInfo.di_unload_address;
		order_address.setText(address);
		ImageLoaderUtils.loadLogisticsBitmap(deliveryInfo.di_lc_sid, order_icon);
		// Only status 30 leaves the submit button active; any other status greys it and stops
		// clicks. Status 90 or 50 shows the delivery-complete label, and other statuses show the
		// server's unload status name.
		if (deliveryInfo.di_status != 30) {
			order_sub.setBackgroundResource(R.drawable.toast_alert__dary_bg);
			order_sub.setClickable(false);
			if(deliveryInfo.di_status==90||deliveryInfo.di_status==50){
				order_sub.setText("配送完成");
			}else if(deliveryInfo.di_status==90){
				order_sub.setText("订单取消");
			}else{
				order_sub.setText(deliveryInfo.di_unload_status_name);	
			}
		}
	}

	@Override
	protected void setListener() {
		order_call_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before the plan reply has set deliveryInfo does nothing.
				if (deliveryInfo != null) {
					CommonUtil.tel(ReceiveUnOrderActivity.this, deliveryInfo.di_unload_mobile_phone);
				}
			}
		});
		order_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseSMS();
			}
		});
	}

	private void chooseSMS() {
		final MainShowDialog dialog = new MainShowDialog(this);
		dialog.main_custom_title.setText("请输入6位收货验证码");
		dialog.main_custom_msg.setVisibility(View.GONE);
		dialog.main_custom_edit_layout.setVisibility(View.VISIBLE);
		dialog.main_custom_edit_car_layout.setVisibility(View.GONE);
		// setMaxLines limits visible lines, not characters; subUnload checks the code only for
		// emptiness.
		dialog.main_custom_edit_car_num.setMaxLines(6);
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed after submitting, even when the code was empty and only
				// the toast appears.
				subUnload(dialog.main_custom_edit_car_num.getText().toString().trim());
				dialog.dismiss();
			}
		});
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ViewGroup.LayoutParams lay = dialog.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		// The width is written into the dialog window's attributes before show(): nine tenths of
		// the screen width, so a 1080-pixel screen gives 972 pixels.
		lay.width = dm.widthPixels * 9 / 10;
		dialog.show();
	}

	private void subUnload(String fc_num) {
		if (TextUtils.isEmpty(fc_num)) {
			showToastMsg("请输入卸货验证码");
		} else {
			// di_sid is sent as a decimal string (57 becomes "57") together with the code and the
			// constant 1.
			ProUnLoading req = new ProUnLoading(di_sid + "", fc_num, 1);
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

				public void onEndWhileMainThread(BaseProtocol req) {
					ProUnLoading.ProUnLoadingResp resp = (ProUnLoading.ProUnLoadingResp) req.resp;
					if (resp.data != null) {
						// Only a positive status counts as success; a zero or negative status, or
						// a reply without data, leaves the screen open.
						if (resp.data.status > 0) {
							showToastMsg("确认卸货成功");
							order_sub.setBackgroundResource(R.drawable.toast_alert__dary_bg);
							order_sub.setClickable(false);
							finish();
						}
					}
					// Unlike the plan-info callback, this one also passes the request to
					// PostAdapter's own end handling.
					super.onEndWhileMainThread(req);
				}
			});
		}

	}
}

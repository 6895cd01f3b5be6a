/*
 * Shows the loading list and load address for one waybill, whose id comes in the "di_sid" extra
 * (-1 when missing). init starts the ProPlanInfo request at once. When the response carries data,
 * its delivery_info is kept in deliveryInfo and initData fills the list adapter, the logo, the
 * name and the address from it. The call button dials the load phone number only after that has
 * happened.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ReceiveOrderAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProPlanInfo;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

public class ReceiveOrderActivity extends LMBaseActivity {
	private TitleBarManager titleBarManager;
	private View titleView;

	private XListView xListView;
	private ReceiveOrderAdapter adapter;

	private ImageView order_icon;
	private TextView order_name;
	private TextView order_address;
	private RelativeLayout order_call_layout; 
	private int di_sid;//运单id
	private ProPlanInfo.DeliveryInfo deliveryInfo;
	@Override
	protected int setLayout() {
		return R.layout.receive_order_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("装货清单");
		
		order_icon = (ImageView) findViewById(R.id.order_icon);
		order_name = (TextView) findViewById(R.id.order_name);
		order_address = (TextView) findViewById(R.id.order_address);
		order_call_layout = (RelativeLayout) findViewById(R.id.order_call_layout);
		
		xListView = (XListView) findViewById(R.id.order_listview);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		
		di_sid = getIntent().getIntExtra("di_sid", -1);
		
		doTask();
	}
	private void doTask() {
		ProPlanInfo req = new ProPlanInfo(di_sid);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProPlanInfo.ProPlanInfoResp resp = (ProPlanInfo.ProPlanInfoResp) req.resp;
				// With no data the screen stays empty and no adapter is set on the list.
				if (resp.data != null) {
					deliveryInfo = resp.data.delivery_info;
					initData();
				}
			}
		});
	}

	private void initData() {
		adapter = new ReceiveOrderAdapter(this, deliveryInfo, true);
		xListView.setAdapter(adapter);

		ImageLoaderUtils.loadLogisticsBitmap(deliveryInfo.di_lc_sid, order_icon);
		order_name.setText(deliveryInfo.di_lc_name+"");
		 // A null street or address would be joined as the text "null", so both are blanked first;
		 // e.g. parts "A", "B", "C", null, null give "ABC".
		 if (TextUtils.isEmpty(deliveryInfo.di_load_street_name)) {
			 deliveryInfo.di_load_street_name = "";
		 }
		 if (TextUtils.isEmpty(deliveryInfo.di_load_address)) {
			 deliveryInfo.di_load_address = "";
		 }
		String address = deliveryInfo.di_load_prov_name
				+ deliveryInfo.di_load_city_name
				+ deliveryInfo.di_load_district_name
				+ deliveryInfo.di_load_street_name 
				+ deliveryInfo.di_load_address;
		order_address.setText(address);
	}

	@Override
	protected void setListener() {
		order_call_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The delivery info is only available once the request has returned
				if (deliveryInfo != null) {
					CommonUtil.tel(ReceiveOrderActivity.this, deliveryInfo.di_load_mobile_phone);
				}
			}
		});
	}

}

/*
 * Looks up a driver by mobile number and then adds that driver as a member. The lookup button
 * hides the info panel and calls doFianDriver. doFianDriver validates the number, sends
 * ProGetDriver, keeps the returned driver in driverInfo and fills the panel through initData. The
 * submit button calls doAddDriver, which sends ProAddmember for driverInfo.u_sid and closes the
 * screen when the returned status is positive. driverInfo is the state shared by the two steps, so
 * a successful lookup has to come before the submit.
 */
package com.cyrivel.lmps.driver.setting;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAddmember;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetDriver;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyTeamAddActivity extends LMBaseActivity {

	private TitleBarManager titleBarManager;
	private View titleView;
	private EditText team_add_phone;
	private Button team_add_btn;
	private LinearLayout team_add_info_layout;
	private TextView team_add_info_name;
	private TextView team_add_info_status;
	private ImageView team_add_info_image;
	private Button team_add_sub;
	private ProGetDriver.DriverInfo driverInfo;

	/**
	 * Stretches the avatar to the view exactly and decodes it as RGB_565. It uses the same
	 * placeholder drawable while loading, for an empty URI and on failure. Memory and disk caching
	 * are both off, so each lookup loads the avatar again.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.my_car_team_bg)
			.showImageForEmptyUri(R.drawable.my_car_team_bg)
			.showImageOnFail(R.drawable.my_car_team_bg).cacheInMemory(false)
			.cacheOnDisk(false).considerExifParams(true).build();

	@Override
	protected int setLayout() {
		return R.layout.my_team_add_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("添加司机");
		team_add_phone = (EditText) findViewById(R.id.team_add_phone);
		team_add_btn = (Button) findViewById(R.id.team_add_btn);

		team_add_info_layout = (LinearLayout) findViewById(R.id.team_add_info_layout);
		team_add_info_name = (TextView) findViewById(R.id.team_add_info_name);
		team_add_info_image = (ImageView) findViewById(R.id.team_add_info_image);
		team_add_info_status = (TextView) findViewById(R.id.team_add_info_status);
		team_add_sub = (Button) findViewById(R.id.team_add_sub);
		// The info panel stays hidden until a lookup returns a driver.
		team_add_info_layout.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		team_add_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel is hidden before each new lookup so an earlier driver's details are
				// not shown while the request runs. If the new lookup finds nobody, the panel
				// stays hidden but driverInfo keeps the earlier driver.
				team_add_info_layout.setVisibility(View.GONE);
				doFianDriver();
			}
		});
		team_add_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doAddDriver();
			}
		});
	}
	
	private void doFianDriver(){
		String phone = team_add_phone.getText().toString().trim();
		// An empty number or one rejected by CommonUtil.checkMobile shows a toast and sends no
		// request.
		if (!TextUtils.isEmpty(phone) && CommonUtil.checkMobile(phone)) {
			ProGetDriver req = new ProGetDriver(phone);
			NetworkUtil.getInstance().requestASyncDialog(req,
					new PostAdapter() {
						@Override
						public void onEndWhileMainThread(BaseProtocol req) {
							ProGetDriver.ProGetDriverResp resp = (ProGetDriver.ProGetDriverResp) req.resp;
							// Only a response with both data and driver_info present updates
							// driverInfo and shows the panel.
							if (resp.data != null && resp.data.driver_info != null) {
								driverInfo = resp.data.driver_info;
								initData();
							}
						}
					});
		} else {
			showToastMsg( "请输入正确的手机号码");
		}

	}
	
	private void initData() {
		team_add_info_layout.setVisibility(View.VISIBLE);
		// Each `+ ""` turns the field into text, so a null reference would be displayed as "null".
		ImageLoaderUtils.loadUserBitmap(driverInfo.u_sid + "", team_add_info_image, options);
		team_add_info_name.setText(driverInfo.u_name + "");
		team_add_info_status.setText(driverInfo.u_account + "");
	}

	private void doAddDriver() {
		String phone = team_add_phone.getText().toString().trim();
		if (!TextUtils.isEmpty(phone) && CommonUtil.checkMobile(phone)) {
			// The request is keyed by the u_sid from the last successful lookup, not by the number
			// now in the field. Editing the number after a lookup still adds the driver found
			// earlier.
			ProAddmember req = new ProAddmember(driverInfo.u_sid);
			NetworkUtil.getInstance().requestASyncDialog(req,
					new PostAdapter() {
						@Override
						public void onEndWhileMainThread(BaseProtocol req) {
							ProAddmember.ProAddmemberResp resp = (ProAddmember.ProAddmemberResp) req.resp;
							// A positive status counts as success and finish closes this screen. A
							// missing data block or a status of zero or below shows the failure
							// toast instead.
							if (resp.data != null && resp.data.status > 0) {
								showToastMsg("添加成员成功");
								finish();
							} else {
								showToastMsg("添加成员失败");
							}
							super.onEndWhileMainThread(req);
						}
					});
		} else {
			showToastMsg( "请输入正确的手机号码");
		}
	}
	

}

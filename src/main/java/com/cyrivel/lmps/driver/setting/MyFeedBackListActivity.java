/*
 * A screen built on LMBaseActivity: setLayout gives my_invite_layout, and init sets the title bar
 * text, finds the three views and sends the ProMyShare request. When the reply comes on the main
 * thread, its code and text fill the two TextViews and its QR text is drawn into the ImageView.
 * setListener adds nothing.
 */
package com.cyrivel.lmps.driver.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyShare;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import app.links.QrCodeGenerator;

/**
 * Inviting friends: the driver's invite code, the invitation text and its QR code, from the server.
 */
public class MyFeedBackListActivity extends LMBaseActivity {
	private TextView invite_code;
	private TextView invite_string;
	private ImageView invite_qr;

	@Override
	protected int setLayout() {
		return R.layout.my_invite_layout;
	}

	@Override
	protected void init() {
		View titleView = findViewById(R.id.title_bar);
		new TitleBarManager(this, titleView).getTitle_bar_title().setText("邀请好友");
		invite_code = (TextView) findViewById(R.id.invite_code);
		invite_string = (TextView) findViewById(R.id.invite_string);
		invite_qr = (ImageView) findViewById(R.id.invite_qr);
		NetworkUtil.getInstance().requestASyncDialog(new ProMyShare(), new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProMyShare.ProMyShareResp resp = (ProMyShare.ProMyShareResp) req.resp;
				// A missing response or data leaves the views as the layout set them.
				if (resp != null && resp.data != null) {
					invite_code.setText(resp.data.invite_code);
					invite_string.setText(resp.data.invite_string);
					if (resp.data.qr_string != null) {
						// The QR code is drawn as a 400 by 400 bitmap, and only when the server
						// sent its text.
						invite_qr.setImageBitmap(QrCodeGenerator.createQrBitmap(resp.data.qr_string, 400, 400));
					}
				}
				super.onEndWhileMainThread(req);
			}
		});
	}

	@Override
	protected void setListener() {
	}
}

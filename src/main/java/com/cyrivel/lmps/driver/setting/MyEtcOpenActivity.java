/*
 * Collects one photo per certificate type and submits them with a transfer amount to open an ETC
 * card. init reads t_sid from the launching intent and calls doTask, which fills certInfos from
 * the server and binds it to the list. A row tap remembers the row in curIndex before opening the
 * photo picker, and onActivityResult hands the picked result to PhotoUtil with that index. The
 * save button runs doOpenCard, which turns certInfos into the request entries.
 */
package com.cyrivel.lmps.driver.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrivel.lmps.driver.PhotoAdapter;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyEtcCer;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyEtcOpen;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.PhotoUtil;

import java.util.ArrayList;

public class MyEtcOpenActivity extends LMBaseActivity {
	private TitleBarManager titleBarManager;
	private View titleView;
	private boolean imageClick;
	private ArrayList<CertInfo> certInfos = new ArrayList<CertInfo>();
	/**
	 * -1 when the launching intent carries no "t_sid"; sent unchanged with the open request.
	 */
	private int t_sid;
	private ArrayList<ProMyEtcOpen.EtcOpenList> eLists = new ArrayList<ProMyEtcOpen.EtcOpenList>();
	private PhotoAdapter adapter;
	/**
	 * Row whose photo is being picked; -1 until the first tap. It must be set before the picker
	 * returns because onActivityResult passes it on.
	 */
	private int curIndex = -1;
	private EditText etc_open_money;
	private ListView etc_open_list;
	private Button etc_open_save;
	
	@Override
	protected int setLayout() {
		return R.layout.my_etc_open_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText(getResources().getString(
				R.string.my_setting_item_7));
		etc_open_money = (EditText) findViewById(R.id.etc_open_money);
		etc_open_list = (ListView) findViewById(R.id.etc_open_list);
		etc_open_save = (Button) findViewById(R.id.etc_open_save);
		t_sid = getIntent().getIntExtra("t_sid", -1);
		doTask();
	}

	public void doTask() {
		ProMyEtcCer req = new ProMyEtcCer();
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProMyEtcCer.ProMyEtcCerResp resp = (ProMyEtcCer.ProMyEtcCerResp) req.resp;
				// A missing response, data or list leaves certInfos empty and no adapter set, so
				// the list stays blank and save only shows the upload-all-photos toast.
				if (resp == null || resp.data == null || resp.data.list == null)
					return;
				// Each certificate type becomes one CertInfo. Entries are appended, so the list
				// holds each type once only while doTask runs once per screen, as init does.
				int size = resp.data.list.size();
				for (int i = 0; i < size; i++) {
					CertInfo certInfo = new CertInfo(resp.data.list.get(i).ct_code, resp.data.list.get(i).ct_name, "");
					certInfos.add(certInfo);
				}
				adapter = new PhotoAdapter(MyEtcOpenActivity.this, certInfos,
						-1);
				etc_open_list.setAdapter(adapter);
				CommonUtil.updateHeight(etc_open_list);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setListener() {
		etc_open_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curIndex = position;
				PhotoUtil.getInstance().choosePhoto(MyEtcOpenActivity.this);
			}
		});
		etc_open_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doOpenCard();
			}
		});
	}
	
	/**
	 * Checks run in order: at least one certificate, then a non-empty my_img on every entry, then
	 * a non-empty whole-number amount; the first failing check stops the submit. For example, with
	 * three certificates where the second has no image, eLists holds one entry when the toast
	 * appears, and the next attempt clears it.
	 */
	protected void doOpenCard() {
		int size = certInfos.size();
		if (size == 0) {
			showToastMsg("请上传全部证件照");
		} else {
			// rebuild the list on every attempt so entries are not duplicated
			eLists.clear();
			for (int i = 0; i < size; i++) {
				if (TextUtils.isEmpty(certInfos.get(i).my_img)) {
					showToastMsg("请上传全部证件照");
					return;
				} else {
					ProMyEtcOpen.EtcOpenList eList = new ProMyEtcOpen.EtcOpenList();
					eList.ecc_code = certInfos.get(i).my_code;
					eList.ecc_img = certInfos.get(i).my_img;
					eLists.add(eList);
				}
			}
			String money = etc_open_money.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				showToastMsg("输入转账的金额");
				return;
			}
			// Text such as "12.5" or "abc" throws in Integer.valueOf and ends the attempt with no
			// message and no request; "120" gives 120.
			int amont = 0;
			try {
				amont = Integer.valueOf(money);
			} catch (Exception e) {
				return;
			}
			// The entered whole number of yuan is sent as it is, as MyEtcPayActivity sends it.
			ProMyEtcOpen req = new ProMyEtcOpen(t_sid, amont, eLists);
			NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
				
				@Override
				public void onEndWhileMainThread(BaseProtocol req) {
					ProMyEtcOpen.ProMyEtcOpenResp resp = (ProMyEtcOpen.ProMyEtcOpenResp) req.resp;
					if (resp == null || resp.data == null) {
						return ;
					}
					// Only status 1 closes the screen; any other status leaves it open with the
					// entered data for another try.
					if (resp.data.status == 1) {
						showToastMsg("开卡成功");
						finish();
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, whose result is not RESULT_OK, leaves the row unchanged.
		if (resultCode == Activity.RESULT_OK) {
			PhotoUtil.getInstance().processOnActivityResult(this, requestCode,
					data, curIndex, adapter, certInfos);
		}
	}
}

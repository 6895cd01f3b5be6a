/*
 * Shows and edits the driver's profile: name, ID card number, avatar and one photo per certificate
 * type. init builds certInfos from the configured driver certificate types and fills in any image
 * already stored for the same code. Photo picks go through PhotoUtil; imageClick and curIndex, set
 * when a photo is requested, decide in onActivityResult whether the result becomes the avatar
 * upload or a certificate row. Saving validates the fields, asks for confirmation and then sends
 * ProDriverSetInfo. On success the screen closes, and when it was opened with flag 1, doTask
 * reloads the user info and stores it locally as JSON.
 */
package com.cyrivel.lmps.driver.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.PhotoAdapter;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.ResetPwdActivity;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.task.protocol.Certificate;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProDriverSetInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProUserInfo;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.IDCardValidate;
import com.cyrivel.lmps.driver.util.ImageUpLoader;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.PhotoUtil;
import com.cyrivel.lmps.driver.util.ShareUtil;
import com.cyrivel.lmps.driver.util.image.ImageAdapter;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

public class MeInfoActivity extends LMBaseActivity implements View.OnClickListener {

	private RelativeLayout title_bar_back_layout, me_info_image_layout,
			title_bar_choose;
	private TextView title_bar_title, title_bar_choose_tv;
	private EditText me_info_name, me_info_bank_value;
	private ImageView me_info_image;
	private Button me_info_save;
	private TitleBarManager titleBarManager;
	private View titleView;
	private ListView me_info_photo_list;
	/**
	 * Avatar image value. It starts from userInfo in initData, is replaced by the string the
	 * upload callback returns, and is sent with the save request.
	 */
	private String u_img = "";
	/**
	 * One entry per configured driver certificate type, in config order; the save request is built
	 * from these in the same order.
	 */
	private ArrayList<CertInfo> certInfos = new ArrayList<CertInfo>();
	private PhotoAdapter adapter;
	/**
	 * Position of the certificate row last tapped. -1 means no row has been chosen yet, and
	 * onActivityResult then ignores non-avatar results.
	 */
	private int curIndex = -1;
	private int curSex = 1;
	/**
	 * True when the avatar was tapped and false when a certificate row was tapped;
	 * onActivityResult uses it to route the picked photo.
	 */
	private boolean imageClick;
	/**
	 * Read from the launching intent, defaulting to -1; only the value 1 makes a successful save
	 * also call doTask.
	 */
	private int flag = -1;

	@Override
	protected int setLayout() {

		return R.layout.me_info_layout;
	}

	@Override
	protected void init() {
		title_bar_back_layout = (RelativeLayout) this
				.findViewById(R.id.title_bar_back_layout);
		title_bar_title = (TextView) this.findViewById(R.id.title_bar_title);
		title_bar_title.setText("个人资料");
		title_bar_choose = (RelativeLayout) this
				.findViewById(R.id.title_bar_choose);
		title_bar_choose_tv = (TextView) this
				.findViewById(R.id.title_bar_choose_tv);
		title_bar_choose_tv.setText("密码");
		title_bar_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inent = new Intent(MeInfoActivity.this,
						ResetPwdActivity.class);
				inent.putExtra("flag", 1);
				MeInfoActivity.this.startActivity(inent);
			}
		});
		me_info_name = (EditText) this.findViewById(R.id.me_info_name);
		me_info_image_layout = (RelativeLayout) this
				.findViewById(R.id.me_info_image_layout);
		me_info_image = (ImageView) this.findViewById(R.id.me_info_image);
		me_info_bank_value = (EditText) this
				.findViewById(R.id.me_info_bank_value);
		me_info_save = (Button) this.findViewById(R.id.me_info_save);
		me_info_photo_list = (ListView) this.findViewById(R.id.me_info_photo_list);

		// If the config or its certificate types are missing, certInfos stays empty, the save loop
		// finds nothing missing, and the save needs no certificate photos.
		if (LMApplication.allConfig != null
				&& LMApplication.allConfig.certificates_type != null) {
			int size = LMApplication.allConfig.certificates_type.driver.size();
			for (int i = 0; i < size; i++) {
				int code = LMApplication.allConfig.certificates_type.driver.get(i).ct_code;
				CertInfo certInfo = new CertInfo(
						LMApplication.allConfig.certificates_type.driver.get(i).ct_code,
						LMApplication.allConfig.certificates_type.driver.get(i).ct_name);
				if (LMApplication.certificates != null
						&& LMApplication.certificates.size() != 0) {
					// Every stored certificate is checked, so if two share the same code, the
					// later one's image wins.
					for (int j = 0; j < LMApplication.certificates.size(); j++) {
						if (code == LMApplication.certificates.get(j).dc_code) {
							certInfo.my_img = LMApplication.certificates.get(j).dc_img;
						}
					}
				}
				certInfos.add(certInfo);
			}
		}
		flag = this.getIntent().getIntExtra("flag", -1);
		adapter = new PhotoAdapter(this, certInfos, 1);

		me_info_photo_list.setAdapter(adapter);
		CommonUtil.updateHeight(me_info_photo_list);
	}

	@Override
	protected void setListener() {

		me_info_photo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curIndex = position;
				imageClick = false;
				PhotoUtil.getInstance().choosePhoto(MeInfoActivity.this);
			}
		});

		me_info_save.setOnClickListener(this);
		me_info_image_layout.setOnClickListener(this);
		title_bar_back_layout.setOnClickListener(this);
		initData();
	}

	private void initData() {

		// With no userInfo the fields stay blank, u_img stays an empty string and curSex stays 1.
		if (LMApplication.userInfo != null) {
			me_info_name.setText(LMApplication.userInfo.u_name);
			curSex = LMApplication.userInfo.u_sex;
			me_info_bank_value.setText(LMApplication.userInfo.du_card_no);
			u_img = LMApplication.userInfo.u_img;
			// An authed user (du_authed 1) cannot edit the name or ID number, but upDateInfo still
			// validates their contents on save.
			if (LMApplication.userInfo.du_authed == 1) {
				me_info_name.setEnabled(false);
				me_info_bank_value.setEnabled(false);
			}
			ImageLoaderUtils.loadBitmap(u_img, me_info_image);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_bar_back_layout:
			this.finish();
			break;
		case R.id.me_info_image_layout:
			imageClick = true;
			PhotoUtil.getInstance().choosePhoto(MeInfoActivity.this);
			break;
		case R.id.me_info_save:
			upDateInfo();
			break;
		default:
			break;
		}

	}

	private void upDateInfo() {
		// Trims the name and removes every ASCII space, so " 张 三 " becomes "张三"; the cleaned value
		// is written back to the field before the Chinese-name check.
		final String u_name = me_info_name.getText().toString().trim()
				.replaceAll(" ", "");
		if (TextUtils.isEmpty(u_name)) {
			showToastMsg("请输入真实的姓名");
			return;
		} else {
			me_info_name.setText(u_name);

			if (!CommonUtil.isChineseName(u_name)) {
				showToastMsg("请输入真实的中文姓名");
				return;
			}
		}

		// This field holds the ID card number: it is validated by IDCardValidate and sent as the
		// ID number.
		final String u_id_card_no = me_info_bank_value.getText().toString()
				.trim();
		if (TextUtils.isEmpty(u_id_card_no)) {
			showToastMsg("请输入身份证号");
			return;
		}

		// Preset to a format error so that if validateIDCard throws ParseException, this message
		// is shown; a null result from the validator means the number passed.
		String msg = "身份证格式不正确，请重新输入！";
		try {
			msg = IDCardValidate.validateIDCard(u_id_card_no);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (msg != null) {
			showToastMsg(msg);
		} else {
			// Copies each certInfo into a Certificate in the same order. Any entry with an empty
			// image clears isAll and aborts the save.
			final ArrayList<Certificate> certificates = new ArrayList<Certificate>();
			boolean isAll = true;
			for (int i = 0; i < certInfos.size(); i++) {
				Certificate certificate = new Certificate();
				certificate.dc_name = certInfos.get(i).my_name;
				certificate.dc_code = certInfos.get(i).my_code;
				certificate.dc_img = certInfos.get(i).my_img;
				if (TextUtils.isEmpty(certificate.dc_img)) {
					isAll = false;
				}
				certificates.add(certificate);
			}
			if (!isAll) {
				showToastMsg("请提交所有相关证件照片");
				return;
			}

			String title = this.getResources().getString(
					R.string.alert_me_info_title);
			String message = this.getResources().getString(
					R.string.alert_me_info_msg);
			// The request is built and sent only when the user confirms in the dialog; u_name,
			// u_id_card_no and certificates are final so the listener can capture them.
			MainShowDialog.ShowDialog(this, title, message,
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ProDriverSetInfo req = new ProDriverSetInfo(
									u_name, "1", u_id_card_no, u_img,
									certificates);
							NetworkUtil.getInstance().requestASyncDialog(req,
									new PostAdapter() {
										@Override
										public void onEndWhileMainThread(
												BaseProtocol req) {
											ProDriverSetInfo.ProDriverSetInfoResp resp = (ProDriverSetInfo.ProDriverSetInfoResp) req.resp;
											// Only a status above 0 counts as success; any other
											// result just falls through to the base handling
											// below.
											if (resp.data != null) {
												if (resp.data.status > 0) {
													showToastMsg("提交成功");
													MeInfoActivity.this.finish();
													// doTask runs after finish has been called, and its
													// callback still uses this activity as the context
													// for ShareUtil.
													if (flag == 1) {
														doTask();
													}
												}
											}
											super.onEndWhileMainThread(req);
										}
									});
						}
					}

			);
			return;
		}
	}

	private void chooseSex() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored. Avatar results are handled here; certificate results are
		// passed to PhotoUtil, which updates the row at curIndex through the adapter.
		if (resultCode == Activity.RESULT_OK) {
			if (imageClick) {
				getMeImage(requestCode, data);
			} else {
				if (curIndex >= 0) {
					PhotoUtil.getInstance().processOnActivityResult(this,
							requestCode, data, curIndex, adapter, certInfos);
				}
			}
		}
	}

	/**
	 * Turns the pick result into a local file path, then uploads it. Request code 100 reads the
	 * gallery URI, compresses the image and saves it. Code 200 downsamples the camera file, then
	 * compresses and saves it. Any other code leaves the path null, so no upload happens.
	 */
	private void getMeImage(int requestCode, Intent data) {

		String path = null;
		switch (requestCode) {
		// picked from the gallery
		case 100:
			if (data != null) {
				try {
					Bitmap picBt = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
					if (picBt == null) {
						Toast.makeText(this, "获取图片失败", 1).show();
						return;
					}
					Bitmap tmp = PhotoUtil.compressImage(picBt);
					path = PhotoUtil.saveToSDCard(tmp);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "获取图片失败", 1).show();
				}
			}
			break;
		// taken with the camera
		case 200:
			// The camera file must exist; otherwise a failure toast is shown and nothing is
			// uploaded.
			if (PhotoUtil.mImageUri != null
					&& new File(PhotoUtil.mImageUri.getPath()).exists()) {
				path = PhotoUtil.mImageUri.getPath();
				// The raw camera path is kept as a fallback: if compressing throws, path keeps it,
				// and if saving returns an empty path, it is restored just below.
				try {
					Bitmap tmp = PhotoUtil.compressImage(getimage(PhotoUtil.mImageUri.getPath()));
					path = PhotoUtil.saveToSDCard(tmp);
				} catch (Exception e1) {
				}
				if (TextUtils.isEmpty(path)) {
					path = PhotoUtil.mImageUri.getPath();
				}
			} else {
				Toast.makeText(this, "获取图片失败...", 1).show();
				return;
			}
			break;
		default:
			break;
		}
		// An empty path, for example after a failed gallery decode, skips the upload, so u_img
		// keeps its previous value.
		if (!TextUtils.isEmpty(path)) {
			try {
				ImageUpLoader.upLoadFile(path, new ImageAdapter() {
					@Override
					public void onEndWhileMainThread(String md5) {
						Log.e("uploader", "upload path: " + md5);
						u_img = md5;
						ImageLoaderUtils.loadBitmap(u_img, me_info_image);
					}

					@Override
					public void onExceptionWhileMainThread(Exception e) {
						Toast.makeText(MeInfoActivity.this, "上传失败", 0).show();
					}

				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Decodes in two passes: first only the bounds, then the full image using a sample size chosen
	 * to fit roughly within 480 by 800.
	 */
	private Bitmap getimage(String srcPath) {

		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Example: a 1920x1080 landscape photo gives be = (int)(1920/480) = 4, or about 480x270. A
		// 1080x1920 portrait gives be = (int)(1920/800) = 2, or about 540x960.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Images already within the limits keep be at 1, and this guard also keeps the sample size
		// at least 1.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;// 压缩好比例大小后再进行质量压缩
	}


    /**
     * Fetches fresh user info. Only when the response has user_info are the userInfo and
     * certificates globals replaced and saved as JSON under the keys "userInfo" and
     * "certificates"; otherwise the cached values are left as they are.
     */
    public void doTask(){
        ProUserInfo req = new ProUserInfo();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProUserInfo.ProUserInfoResp resp = (ProUserInfo.ProUserInfoResp) req.resp;
                if (resp != null && resp.data != null && resp.data.user_info != null) {
                    LMApplication.userInfo = resp.data.user_info;
                    LMApplication.certificates = resp.data.certificates;
                    Gson gson = new Gson();
                    String userInfo = gson.toJson(LMApplication.userInfo);
                    ShareUtil.setStringLocalValue(MeInfoActivity.this, "userInfo", userInfo);
                    String certificates = gson.toJson(LMApplication.certificates);
                    ShareUtil.setStringLocalValue(MeInfoActivity.this, "certificates", certificates);
                }
                super.onEndWhileMainThread(req);
            }
        });
    }
}

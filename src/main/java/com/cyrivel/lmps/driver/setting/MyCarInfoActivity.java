/*
 * Shows one existing truck and lets the driver edit or delete it. init reads t_sid from the
 * launching intent and fetches the truck with its certificates, and a successful response fills
 * truckInfo, certInfos and the form through initData. The plate popup, the type/length/load
 * dialog, the colour list and the fuel sheet only change labels and the selected* fields. Photo
 * picks come back through onActivityResult, where imageClick decides between the truck photo and a
 * certificate row. Submit and the title-bar delete each ask for confirmation first, and both do
 * nothing while truckInfo is still null.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.PhotoAdapter;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog.OnSheetItemClickListener;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog.SheetItemColor;
import com.cyrivel.lmps.driver.custom.CarPopupwindow;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.MyAlertDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.TruckCertificate;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig.TruckType;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckAdd;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckAdd.ProTruckAddResp;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckInfo.ProTruckInfoResp;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.DialogUtil;
import com.cyrivel.lmps.driver.util.DialogUtil.OnCarThreeItemClick;
import com.cyrivel.lmps.driver.util.DialogUtil.OnDialogItemClick;
import com.cyrivel.lmps.driver.util.ImageUpLoader;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.PhotoUtil;
import com.cyrivel.lmps.driver.util.image.ImageAdapter;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing OnClickListener lets one onClick switch on view id serve the six views registered
 * in setListener, while the certificate list and the delete button get their own listeners.
 */
public class MyCarInfoActivity extends LMBaseActivity implements OnClickListener {

	private View titleView;
	private TitleBarManager titleBarManager;

	private RelativeLayout car_add_info_image_layout;
	private ImageView car_add_info_image;
	private LinearLayout my_car_add_layout;
	private TextView car_add_info_number_choose;
	private TextView car_add_info_type;
	private TextView car_add_info_color;
	private TextView car_add_info_gas;
	private Button car_add_info_sub;
	private ListView mListview;

	/**
	 * A value of -1 means no pick in this session, and saveTruck and chooseCarType read any
	 * negative value as no choice. selectedGasIndex is the exception, since initData overwrites it
	 * with the stored oil type code.
	 */
	private int selectedTypeIndex = -1;
	private int selectedLenIndex = -1;
	private int selectedLoadIndex = -1;
	private int selectedGasIndex = -1;
	private int selectedColorIndex = -1;

	private CarPopupwindow carPopupwindow;
	private PhotoAdapter mAdapter;
	/**
	 * Filled once by doGetInfo and shared with PhotoAdapter and PhotoUtil, which receive this list
	 * when a certificate photo returns. saveTruck refuses to send while any entry has an empty
	 * my_img.
	 */
	private ArrayList<CertInfo> certInfos = new ArrayList<CertInfo>();
	/**
	 * Stays null until doGetInfo gets a truck and a certificate list, and every method that reads
	 * it depends on that load.
	 */
	private TruckInfo truckInfo;
	// 车照片
	private String t_img = "";

	/**
	 * Set from the list item id. While it stays -1, onActivityResult skips the certificate branch.
	 */
	private int curIndex = -1; // 要上传证件照的位置

	/**
	 * Holds -1 if the intent lacks the extra. Only the first fetch uses it, because save and
	 * delete take truckInfo.t_sid.
	 */
	private int t_sid;// 车辆ID

	@Override
	protected int setLayout() {
		return R.layout.my_car_add_info_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("车辆信息");
		titleBarManager.getTitle_bar_choose().setVisibility(View.VISIBLE);
		titleBarManager.getTitle_bar_choose_tv().setText("删除");
		car_add_info_image_layout = (RelativeLayout) findViewById(R.id.car_add_info_image_layout);
		car_add_info_image = (ImageView) findViewById(R.id.car_add_info_image);
		my_car_add_layout = (LinearLayout) findViewById(R.id.my_car_add_layout);
		car_add_info_number_choose = (TextView) findViewById(R.id.car_add_info_number_choose);
		car_add_info_type = (TextView) findViewById(R.id.car_add_info_type);
		car_add_info_color = (TextView) findViewById(R.id.car_add_info_color);
		car_add_info_gas = (TextView) findViewById(R.id.car_add_info_gas);
		car_add_info_sub = (Button) findViewById(R.id.car_add_info_sub);
		mListview = (ListView) findViewById(R.id.car_add_info_listview);

		// The row position picked in the popup is used directly as an index into HttpContants.CITY
		// to fill the plate field.
		carPopupwindow = new CarPopupwindow(
				MyCarInfoActivity.this, new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						car_add_info_number_choose.setText(HttpContants.CITY[position]);
						carPopupwindow.dismiss();
					}

				});

		t_sid = getIntent().getIntExtra("t_sid", -1);
		// The fetch starts from init, so the form stays blank until the response arrives on the
		// main thread.
		doGetInfo();	
	}
	
	private void doGetInfo(){
		ProTruckInfo req = new ProTruckInfo(t_sid, HttpContants.PATH_GET_TRUCK_BYSID);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProTruckInfoResp resp = (ProTruckInfoResp) req.resp;
				// The form is filled only when the response has a truck and a certificate
				// list. Otherwise truckInfo stays null and every field stays empty.
				if (resp.data != null && resp.data.truck != null && resp.data.truck_certificates != null) {
					truckInfo = resp.data.truck; // 车辆信息

					// Each certificate's display name comes from matching tc_code against the
					// configured truck certificate types. If none matches, my_name keeps what the
					// CertInfo constructor set, and if several match, the last match wins.
					for(int i=0; i<resp.data.truck_certificates.size(); i++){
						TruckCertificate cer = resp.data.truck_certificates.get(i);
						CertInfo certInfo = new CertInfo(cer.tc_code, cer.tc_name);
						int size = LMApplication.allConfig.certificates_type.truck.size();
						for(int j=0; j<size; j++){
							if(certInfo.my_code == LMApplication.allConfig.certificates_type.truck.get(j).ct_code){
								certInfo.my_name = LMApplication.allConfig.certificates_type.truck.get(j).ct_name;
							}
						}
						certInfo.my_img = cer.tc_img;
						certInfos.add(certInfo);
					}
					// initData must run after the loop, because it builds the adapter over the
					// now-filled certInfos.
					initData();
				}
			}

		});
	}

	private void initData() {
		// Requires truckInfo to be non-null, and the only caller is the successful branch of
		// doGetInfo. A non-empty plate is shown and the field is disabled, so the plate cannot be
		// picked again.
		String num = truckInfo.t_front_plate;
		if (!TextUtils.isEmpty(num)) {
			car_add_info_number_choose.setText(num + "");
			car_add_info_number_choose.setEnabled(false);
		}
		// The colour label is set only when the stored code matches a configured colour, and
		// otherwise it keeps its layout text.
		if (LMApplication.allConfig != null && LMApplication.allConfig.truck_color != null) {
			int size = LMApplication.allConfig.truck_color.size();
			for (int i = 0; i < size; i++) {
				if (truckInfo.t_color_code != null)
					if (truckInfo.t_color_code.equals(LMApplication.allConfig.truck_color.get(i).tc_code))
						car_add_info_color.setText(LMApplication.allConfig.truck_color.get(i).tc_name + "");
			}
		}
		// Load is divided by 1000 for display, so a t_load of 5000 prints as 5.0 followed by the
		// tonne suffix, joined to the length name with no space.
		car_add_info_type.setText(truckInfo.t_type + " " + truckInfo.t_length_name + (truckInfo.t_load / 1000.00f) + "吨");

		t_img = truckInfo.t_img;
		ImageLoaderUtils.loadBitmap(truckInfo.t_img, car_add_info_image);
		// Seeding the selection from t_oil_type means a save without touching fuel sends the
		// stored code back. Codes 1 and 2 get their own labels and any other value shows 其他.
		selectedGasIndex = truckInfo.t_oil_type;
		if (selectedGasIndex == 1) {
			car_add_info_gas.setText("柴油");
		} else if (truckInfo.t_oil_type == 2) {
			car_add_info_gas.setText("汽油");
		} else {
			car_add_info_gas.setText("其他");
		}

		// The adapter is created only here, so mAdapter is null before a successful load. Rows
		// exist to click only after that, which is when onActivityResult can pass mAdapter on.
		mAdapter = new PhotoAdapter(this, certInfos, 2);
		mListview.setAdapter(mAdapter);
		CommonUtil.updateHeight(mListview);
	}

	@Override
	protected void setListener() {
		car_add_info_type.setOnClickListener(this);
		car_add_info_number_choose.setOnClickListener(this);
		car_add_info_gas.setOnClickListener(this);
		car_add_info_color.setOnClickListener(this);
		car_add_info_sub.setOnClickListener(this);
		car_add_info_image_layout.setOnClickListener(this);
		mListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position, long pos) {
				// Stores the item id, not the position. imageClick is cleared so the returning
				// photo goes to this certificate row.
				curIndex = (int) pos;
				imageClick = false;
				PhotoUtil.getInstance().choosePhoto(MyCarInfoActivity.this);
			}
		});
		titleBarManager.getTitle_bar_choose().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String title = getResources().getString(R.string.alert_car_del_title);
				String message = getResources().getString(R.string.alert_car_del_msg);
				MainShowDialog.ShowDialog(MyCarInfoActivity.this, title, message, new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						doDelCar();
					}
				});
			}
		});
	}
	
	private void doDelCar(){
		// Does nothing until the truck has loaded, because the request needs truckInfo.t_sid.
		if (truckInfo == null)
			return;
		ProTruckInfo req = new ProTruckInfo(truckInfo.t_sid, HttpContants.PATH_REMOVE_TRUCK);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProTruckInfoResp resp = (ProTruckInfoResp) req.resp;
				// The screen closes only when status is positive, and the base handler runs only
				// when data is present.
				if(resp.data != null){
					if(resp.data.status > 0){
						showToastMsg("删除车辆成功信息");
						finish();
					}
					super.onEndWhileMainThread(req);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_add_info_image_layout:
			// Setting imageClick sends the returning photo to getMeImage, which handles the truck
			// photo rather than a certificate.
			imageClick = true;
			PhotoUtil.getInstance().choosePhoto(MyCarInfoActivity.this);
			break;
		case R.id.car_add_info_number_choose:
			carPopupwindow.showAtLocation(my_car_add_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.car_add_info_type:
			chooseCarType();
			break;
		case R.id.car_add_info_color:
			chooseColor();
			break;
		case R.id.car_add_info_gas:
			chooseGas();
			break;
		case R.id.car_add_info_sub:
			String title = getResources().getString(R.string.alert_car_mod_title);
			String message = "修改车辆信息后需要重新审核, 审核工作时间\n(周一到周六09:00~18:00)\n确认继续?";
			// The save runs only after the user confirms the warning that edits trigger a new
			// review.
			MainShowDialog.ShowDialog(MyCarInfoActivity.this, title, message, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					saveTruck();
					
				}
			});
			break;
		}

	}

	/**
	 * Labels are built in config order, so the dialog index maps straight back into truck_color.
	 * Only the index is kept here, and saveTruck turns it into a code.
	 */
	private void chooseColor() {
		if (LMApplication.allConfig.truck_color != null) {
			int size = LMApplication.allConfig.truck_color.size();
			final String[] color = new String[size];
			for (int i = 0; i < size; i++) {
				color[i] = LMApplication.allConfig.truck_color.get(i).tc_name;
			}
			DialogUtil.showActionDialog(MyCarInfoActivity.this, color, new OnDialogItemClick() {
				@Override
				public void onItemClicked(int index) {
					selectedColorIndex = index;
					car_add_info_color.setText(color[index]);
				}
			});
		}
	}

	private void saveTruck() {
		if (truckInfo == null)
			return;
		String t_type_code = "";
		String t_length_code = "";
		// New type and length codes are used only when all three indices are set, and otherwise
		// the stored codes are sent. Example: if the user opens the type dialog and cancels, the
		// old -1 values come back and the stored codes go out.
		if(selectedTypeIndex >= 0 && selectedLenIndex >= 0 && selectedLoadIndex >= 0){
			t_type_code = LMApplication.allConfig.truck_type.get(selectedTypeIndex).tt_code + "";
			t_length_code = LMApplication.allConfig.truck_length.get(selectedLenIndex).load.get(selectedLoadIndex).tl_code + "";
		}else{
			t_type_code = truckInfo.t_type_code + "";
			t_length_code = truckInfo.t_length_code + "";
		}
		String t_oil_volume = "";
		String t_oil_type = selectedGasIndex + ""; // 1-柴油, 2-汽油, 3-其他
		String t_color = "";
		// A value of -1 means the colour was never picked, so the stored colour code is resent.
		if (selectedColorIndex == -1) {
			t_color = truckInfo.t_color_code;
		} else {
			t_color = LMApplication.allConfig.truck_color.get(selectedColorIndex).tc_code;
		}
		// Runs before any request, and one empty certificate image aborts the save with a toast.
		for(CertInfo info : certInfos){
			if(TextUtils.isEmpty(info.my_img)){
				showToastMsg("请上传全部证件照");
				return;
			}
		}
		ProTruckAdd req = new ProTruckAdd(truckInfo.t_sid + "", truckInfo.t_front_plate,
				t_type_code, t_length_code, t_oil_volume, t_oil_type, t_color, t_img, certInfos,
				HttpContants.PATH_MODIFY_TRUCK);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProTruckAddResp resp = (ProTruckAddResp) req.resp;
				// On null data the screen stays open for another try, and the base handler runs
				// only on success.
				if (resp.data == null) {
					showToastMsg("修改车辆信息失败");
				} else {
					showToastMsg("修改车辆信息成功");
					finish();
					super.onEndWhileMainThread(req);
				}
			}

		});
	}
	
	private void chooseCarType() {
		// Snapshots the three indices so Cancel can restore them, because the column callbacks
		// write the fields live while the dialog is open.
		final int oldTypeIndex = selectedTypeIndex;
		final int oldLenIndex = selectedLenIndex;
		final int oldLoadIndex = selectedLoadIndex;
		int typeLen = LMApplication.allConfig.truck_type.size();
		String[] typeData = new String[typeLen];
		for (int i = 0; i < typeLen; i++) {
			TruckType truckType = LMApplication.allConfig.truck_type.get(i);
			typeData[i] = truckType.tt_name;
		}
		View view = DialogUtil.showCarTypeThreeDialog(MyCarInfoActivity.this, typeData,
				LMApplication.allConfig.truck_length, new OnCarThreeItemClick() {

					@Override
					public void onItemRightClicked(int indexRight) {
						// A negative load index from the dialog is clamped to the first load
						// entry.
						selectedLoadIndex = indexRight;
						if (selectedLoadIndex < 0)
							selectedLoadIndex = 0;
					}

					@Override
					public void onItemLeftClicked(int indexLeft) {
						// Picking a type also defaults the length to the first entry if none was
						// chosen.
						selectedTypeIndex = indexLeft;
						if (selectedLenIndex < 0)
							selectedLenIndex = 0;
					}

					@Override
					public void onItemMiddleClicked(int indexMiddle) {
						selectedLenIndex = indexMiddle;
						if (selectedLenIndex < 0)
							selectedLenIndex = 0;
					}

				});

		MyAlertDialog dialog = new MyAlertDialog(MyCarInfoActivity.this).builder().setTitle("选择车辆类型").setView(view)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedTypeIndex = oldTypeIndex;
						selectedLenIndex = oldLenIndex;
						selectedLoadIndex = oldLoadIndex;
					}
				});
		dialog.setPositiveButton("保存", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save turns every unset index into 0, so untouched columns select their first
				// entry. Example: picking only type 2 gives length 0 and load 0, and the label and
				// saveTruck both use those.
				if (selectedTypeIndex < 0)
					selectedTypeIndex = 0;
				if (selectedLenIndex < 0)
					selectedLenIndex = 0;
				if (selectedLoadIndex < 0)
					selectedLoadIndex = 0;
				car_add_info_type.setText(LMApplication.allConfig.truck_type.get(selectedTypeIndex).tt_name + " "
						+ LMApplication.allConfig.truck_length.get(selectedLenIndex).tl_length + "米  "
						+ LMApplication.allConfig.truck_length.get(selectedLenIndex).load.get(selectedLoadIndex).tl_load
						+ "吨");
			}
		});
		dialog.show();
	}

	private void chooseGas() {
		// Each item sets the label and the fuel code (1, 2 or 3) that saveTruck sends. The sheet
		// cannot be dismissed by back or by touching outside.
		new ActionSheetDialog(MyCarInfoActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("柴油", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						car_add_info_gas.setText("柴油");
						selectedGasIndex = 1;
					}
				}).addSheetItem("汽油", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						car_add_info_gas.setText("汽油");
						selectedGasIndex = 2;
					}
				}).addSheetItem("其他", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						car_add_info_gas.setText("其他");
						selectedGasIndex = 3;
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Non-OK results are ignored. imageClick, set by whichever view started the pick, chooses
		// between the truck photo and the certificate row at curIndex.
		if (resultCode == RESULT_OK) {
			if (imageClick) {
				getMeImage(requestCode, data);
			} else {
				if (curIndex >= 0) { // 非个人照片
					PhotoUtil.getInstance()
							.processOnActivityResult(MyCarInfoActivity.this, requestCode, data, curIndex, mAdapter,
									certInfos);
				}
			}
		}

	}
	
	/**
	 * Set true by the truck photo area and false by a certificate row, and false by default until
	 * either is clicked.
	 */
	private boolean imageClick;
	
	/**
	 * Request code 100 (album) decodes the returned content URI, and 200 (camera) reads the file
	 * at PhotoUtil.mImageUri. Any other code leaves path null, so nothing is uploaded.
	 */
	private void getMeImage(int requestCode, Intent data) {
		String path = null;// 最终压缩后的路径
		Bitmap bitmap = null;// 最终压缩后的图片
		switch (requestCode) {
		case 100: // 从相册
			if (data != null) {
				try {
					// A failure here only shows a toast, and because path stays null the upload
					// step is skipped.
					bitmap = (Bitmap) MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					if (bitmap == null) {
						Toast.makeText(MyCarInfoActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
						return;
					}
					bitmap = PhotoUtil.compressImage(bitmap);
					// 压缩后转存为本地文件
					path = PhotoUtil.saveToSDCard(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MyCarInfoActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 200: // 从相机
			// path is first set to the raw camera file, so if downsampling, compressing or saving
			// fails or gives an empty path, the uncompressed photo is uploaded instead.
			if (PhotoUtil.mImageUri != null && new File(PhotoUtil.mImageUri.getPath()).exists()) {
				path = PhotoUtil.mImageUri.getPath();
				try {
					bitmap = getimage(PhotoUtil.mImageUri.getPath());
					bitmap = PhotoUtil.compressImage(bitmap);
					path = PhotoUtil.saveToSDCard(bitmap);
				} catch (Exception e) {
				}
				if (TextUtils.isEmpty(path))
					path = PhotoUtil.mImageUri.getPath();
			} else {
				Toast.makeText(MyCarInfoActivity.this, "获取图片失败...", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		}

		// On success t_img becomes the returned md5 string and the preview reloads, while an
		// upload failure keeps the previous t_img. Exceptions thrown directly by upLoadFile are
		// swallowed.
		if (!TextUtils.isEmpty(path)) {
			try {
				ImageUpLoader.upLoadFile(path,
						new ImageAdapter() {
							@Override
							public void onEndWhileMainThread(String md5) {
								Log.e("devlog", "upload path: " + md5);
								t_img = md5;
								ImageLoaderUtils.loadBitmap(md5, car_add_info_image);
							}

							@Override
							public void onExceptionWhileMainThread(Exception e) {
								Toast.makeText(MyCarInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
							}
						});
			} catch (Exception e) {
			}
		}
	}

	// 按比例缩小读取图片
	private Bitmap getimage(String srcPath) {
		// Two-pass decode: the first pass reads only the image size, and the second decodes pixels
		// at the sample size worked out from it.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		// With inJustDecodeBounds set, decodeFile returns no pixels and only fills outWidth and
		// outHeight.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// A square image (w == h) is scaled by its width like a wide one.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// The longer side is scaled against 480 or 800 and truncated. Example: 3000x2000 gives
			// 3000/480 = 6.25, so 6, and 1000x3000 gives 3000/800 = 3.75, so 3. A 400x600 image
			// takes neither branch and stays at 1.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1 before it is applied.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;// 压缩好比例大小后再进行质量压缩
	}
}

/*
 * Screen for adding a truck, built as two pages in a ViewPager that HorizontalTwoManager switches
 * between. The first page collects plate, type/length/load, fuel, head colour, a truck photo and
 * one photo per certificate type from LMApplication.allConfig, validates them in saveTruck and
 * posts a ProTruckAdd request after a confirmation dialog. The second page loads the driver's
 * truck list as soon as it is built, and bindTruck binds the trucks whose t_is_default is 1. Photo
 * picks come back through onActivityResult, where the imageClick flag set before the picker
 * launched routes the result to the truck-photo upload or to the certificate row at curIndex.
 */
package com.cyrivel.lmps.driver.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.cyrivel.lmps.driver.custom.CarNumActivity;
import com.cyrivel.lmps.driver.custom.CarPopupwindow;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.custom.MyAlertDialog;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.maintab.receive.manager.HorizontalTwoManager;
import com.cyrivel.lmps.driver.setting.adapter.TabTwoAdapter;
import com.cyrivel.lmps.driver.task.HttpContants;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;
import com.cyrivel.lmps.driver.task.protocol.vo.ProBindTruck;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckAdd;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckList;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.DialogUtil;
import com.cyrivel.lmps.driver.util.ImageUpLoader;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.PhotoUtil;
import com.cyrivel.lmps.driver.util.image.ImageAdapter;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

public class MyCarAddActivity extends LMBaseActivity implements
		View.OnClickListener {
	private RelativeLayout car_add_info_image_layout;
	private ImageView car_add_info_image;
	private TextView car_add_info_number_choose;
	private ListView mListview;

	private View titleView;
	private TitleBarManager titleBarManager;
	private TextView car_add_info_type, car_add_info_gas, car_add_info_color;
	private Button car_add_info_sub, button;
	private ArrayList<View> views = new ArrayList<View>();
	private View tab_view, tab_one, tab_two;
	private ViewPager viewPager;
	private HorizontalTwoManager horizontalTwoManager;
	private CarPopupwindow carPopupwindow;
	private LinearLayout my_car_add_layout;
	private XListView xListView;

	/**
	 * -1 means "not chosen"; saveTruck rejects a submit while type, length or load is negative,
	 * and chooseCarType's confirm button raises any of them still negative to 0. Length and load
	 * are nested: selectedLoadIndex indexes the load list inside the truck_length entry at
	 * selectedLenIndex.
	 */
	private int selectedTypeIndex = -1;
	private int selectedLenIndex = -1;
	private int selectedLoadIndex = -1;
	private int selectedColorIndex = -1;
	// 默认柴油
	private int selectedGasIndex = 1;

	/**
	 * One entry per truck certificate type, filled once in initTabOne and shared with PhotoAdapter
	 * and PhotoUtil; saveTruck requires every my_img to be non-empty and sends the whole list in
	 * ProTruckAdd.
	 */
	private ArrayList<CertInfo> certInfos = new ArrayList<CertInfo>();
	/**
	 * Holds the string ImageUpLoader returns for the truck photo; it stays empty until an upload
	 * succeeds.
	 */
	private String t_img = "";

	private PhotoAdapter mAdapter;
	/**
	 * True when the truck-photo area launched the picker, false when a certificate row did;
	 * onActivityResult reads it to decide where the picked image goes.
	 */
	private boolean imageClick;
	/**
	 * Backing list of TabTwoAdapter, replaced from the server in doGetTruckList and scanned in
	 * bindTruck.
	 */
	private ArrayList<TruckInfo> truckInfos = new ArrayList<TruckInfo>();

	/**
	 * Certificate row that launched the picker; -1 until a row is tapped, and onActivityResult
	 * ignores certificate results while it is negative.
	 */
	private int curIndex = -1;

	private TabTwoAdapter adapter;

	@Override
	protected int setLayout() {
		return R.layout.my_car_add_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("添加车辆");
		my_car_add_layout = (LinearLayout) findViewById(R.id.my_car_add_layout);
		tab_view = findViewById(R.id.tab_two);
		viewPager = (ViewPager) findViewById(R.id.car_add_viewpager);
		tab_one = getLayoutInflater().inflate(R.layout.my_car_add_layout_one,
				null);
		tab_two = getLayoutInflater().inflate(R.layout.my_car_add_layout_two,
				null);
		initTabOne();
		initTabTwo();
		views.add(tab_one);
		views.add(tab_two);
		horizontalTwoManager = new HorizontalTwoManager(tab_view, viewPager,
				views, 0);
	}

	private void initTabOne() {
		car_add_info_image_layout = (RelativeLayout) tab_one
				.findViewById(R.id.car_add_info_image_layout);
		// Focus is placed on the image layout at start, so no other view on the first page holds
		// focus when it opens.
		car_add_info_image_layout.setFocusable(true);
		car_add_info_image_layout.setFocusableInTouchMode(true);
		car_add_info_image_layout.requestFocus();

		car_add_info_image = (ImageView) tab_one
				.findViewById(R.id.car_add_info_image);
		car_add_info_number_choose = (TextView) tab_one
				.findViewById(R.id.car_add_info_number_choose);
		car_add_info_type = (TextView) tab_one
				.findViewById(R.id.car_add_info_type);
		car_add_info_gas = (TextView) tab_one
				.findViewById(R.id.car_add_info_gas);
		car_add_info_color = (TextView) tab_one
				.findViewById(R.id.car_add_info_color);

		car_add_info_gas.setText("柴油");
		car_add_info_sub = (Button) tab_one.findViewById(R.id.car_add_info_sub);
		mListview = (ListView) tab_one.findViewById(R.id.car_add_info_listview);
		carPopupwindow = new CarPopupwindow(this, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup's list position indexes HttpContants.CITY directly, so the popup rows
				// are read in that array's order.
				car_add_info_number_choose.setText(HttpContants.CITY[position]);
				carPopupwindow.dismiss();
			}
		});

		// Certificate rows come from the cached config; if it or certificates_type is null,
		// certInfos stays empty and the photo loop in saveTruck has nothing to check.
		if (LMApplication.allConfig != null
				&& LMApplication.allConfig.certificates_type != null) {
			int size = LMApplication.allConfig.certificates_type.truck.size();
			for (int i = 0; i < size; i++) {
				CertInfo certInfo = new CertInfo(
						LMApplication.allConfig.certificates_type.truck.get(i).ct_code,
						LMApplication.allConfig.certificates_type.truck.get(i).ct_name);
				certInfos.add(certInfo);
			}
		}

		mAdapter = new PhotoAdapter(this, certInfos, 2);
		mListview.setAdapter(mAdapter);
		// Called after the adapter is set, so it works on the filled certificate list.
		CommonUtil.updateHeight(mListview);

		car_add_info_number_choose.setOnClickListener(this);
		car_add_info_image_layout.setOnClickListener(this);
		car_add_info_type.setOnClickListener(this);
		car_add_info_gas.setOnClickListener(this);
		car_add_info_color.setOnClickListener(this);
		car_add_info_sub.setOnClickListener(this);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The adapter's item id, not the position, becomes the index later passed to
				// PhotoUtil with certInfos.
				curIndex = (int) id;
				imageClick = false;
				PhotoUtil.getInstance().choosePhoto(MyCarAddActivity.this);
			}
		});
	}

	private void initTabTwo() {
		xListView = (XListView) tab_two.findViewById(R.id.car_add_two_listview);
		button = (Button) tab_two.findViewById(R.id.car_add_two_button);
		adapter = new TabTwoAdapter(this, truckInfos);
		// Paging and pull-to-refresh are both off; the list is filled only by the single
		// doGetTruckList call.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setAdapter(adapter);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				bindTruck();
			}
		});
		doGetTruckList();
	}

	/** 绑定车辆 **/
	private void bindTruck() {
		// The selection on the second page is read from t_is_default: every truck with value 1
		// contributes its t_sid. An empty selection stops with a toast; a response with status > 0
		// closes the screen, anything else keeps it open with a failure toast.
		ArrayList<ProBindTruck.Tsids> strs = new ArrayList<ProBindTruck.Tsids>();
		for (int i = 0; i < truckInfos.size(); i++) {
			if (truckInfos.get(i).t_is_default == 1) {
				strs.add(new ProBindTruck.Tsids(truckInfos.get(i).t_sid));
			}
		}
		if (strs.size() == 0) {
			this.showToastMsg("请选择车辆绑定");
			return;
		}
		ProBindTruck req = new ProBindTruck(strs);
		NetworkUtil.getInstance().requestASyncDialog(req,
				new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProBindTruck.ProBindTruckResp resp = (ProBindTruck.ProBindTruckResp) req.resp;
						if (resp.data != null && resp.data.status > 0) {
							MyCarAddActivity.this.showToastMsg("绑定车辆成功");
							MyCarAddActivity.this.finish();
						} else {
							MyCarAddActivity.this.showToastMsg("绑定车辆失败");
						}
						super.onEndWhileMainThread(req);
					}
				});
	}

	private void doGetTruckList() {
		// The callback replaces the list only when both data and trucks are non-null; otherwise
		// truckInfos keeps what it held and super.onEndWhileMainThread is not reached.
		ProTruckList req = new ProTruckList(null);
		NetworkUtil.getInstance().requestASyncDialog(req,
				new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProTruckList.ProTruckListResp resp = (ProTruckList.ProTruckListResp) req.resp;
						if (resp.data != null && resp.data.trucks != null) {
							truckInfos.clear();
							truckInfos.addAll(resp.data.trucks);
							adapter.notifyDataSetChanged();
							super.onEndWhileMainThread(req);
						}
					}
				});
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View view) {
		// Shared click handler for the first page. The plate screen's answer is recognised in
		// onActivityResult by result code 3, not by the request code passed here.
		switch (view.getId()) {
		case R.id.car_add_info_image_layout:
			// The flag is set before the picker opens, so the later result is sent to getMeImage
			// rather than to the certificate list.
			imageClick = true;
			PhotoUtil.getInstance().choosePhoto(MyCarAddActivity.this);
			break;
		case R.id.car_add_info_number_choose:
			startActivityForResult(new Intent(this, CarNumActivity.class), 3);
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
			saveTruck();
			break;
		}
	}

	private void chooseColor() {
		// Labels are built from truck_color in list order, so the dialog index picks the same
		// entry that saveTruck later reads through selectedColorIndex.
		if (null != LMApplication.allConfig.truck_color) {
			int size = LMApplication.allConfig.truck_color.size();
			final String[] color = new String[size];
			for (int i = 0; i < size; i++) {
				color[i] = LMApplication.allConfig.truck_color.get(i).tc_name;
			}
			DialogUtil.showActionDialog(MyCarAddActivity.this,
					color, new DialogUtil.OnDialogItemClick() {

						@Override
						public void onItemClicked(int index) {
							selectedColorIndex = index;
							car_add_info_color.setText(color[index]);
						}
					});
		}
	}

	private void saveTruck() {
		// Checks run in this order: plate, type/length/load, plate again, colour, then every
		// certificate photo; the first failure shows a toast and returns. Codes are looked up in
		// allConfig at submit time, e.g. type 2, length 1, load 0 gives truck_type[2].tt_code and
		// truck_length[1].load[0].tl_code.
		String str = car_add_info_number_choose.getText().toString().trim();
		if (TextUtils.isEmpty(str)) {
			showToastMsg("无效的车牌号");
			return;
		}

		if (selectedTypeIndex < 0 || selectedLenIndex < 0
				|| selectedLoadIndex < 0) {
			showToastMsg("请选择车型车长");
			return;
		}

		final String t_front_plate = car_add_info_number_choose.getText()
				.toString().trim();
		if (TextUtils.isEmpty(t_front_plate)) {
			showToastMsg("请选择车牌");
			return;
		}
		String color = car_add_info_color.getText().toString().trim();
		if (selectedColorIndex == -1 || TextUtils.isEmpty(color)) {
			showToastMsg("请选择车头颜色");
			return;
		}
		// Appending "" turns the config code into a String for the request.
		final String t_type_code = LMApplication.allConfig.truck_type
				.get(selectedTypeIndex).tt_code
				+ "";
		final String t_length_code = LMApplication.allConfig.truck_length
				.get(selectedLenIndex).load.get(selectedLoadIndex).tl_code
				+ "";
		final String t_color = LMApplication.allConfig.truck_color
				.get(selectedColorIndex).tc_code;

		final String t_plate_code = "";
		TextUtils.isEmpty(t_plate_code);
		// The fuel index is sent as its decimal string, e.g. petrol's 2 becomes "2".
		final String t_oil_type = selectedGasIndex + "";
		for (CertInfo certInfo : certInfos) {
			if (TextUtils.isEmpty(certInfo.my_img)) {
				showToastMsg("请上传全部证件照");
				return;
			}
		}

		// Nothing is sent until the user confirms the dialog. The plate and codes are fixed as
		// final locals here, but t_img and certInfos are fields and are read only when the confirm
		// click runs.
		MainShowDialog
				.ShowDialog(
						this,
						"温馨提示",
						"新增车辆后需要通过审核, 审核工作时间\n(周一到周六09:00~18:00)\n确认继续?",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ProTruckAdd req = new ProTruckAdd(t_front_plate, t_type_code,
										t_length_code, t_plate_code, t_oil_type,
										t_color, t_img, certInfos,
										HttpContants.PATH_ADD_TRUCK);

								NetworkUtil.getInstance().requestASyncDialog(req,
										new PostAdapter() {
											@Override
											public void onEndWhileMainThread(BaseProtocol req) {
												ProTruckAdd.ProTruckAddResp resp = (ProTruckAdd.ProTruckAddResp) req.resp;
												// Any non-null data counts as success; the screen
												// then closes.
												if (resp.data != null) {
													showToastMsg("提交成功");
													MyCarAddActivity.this.finish();
													super.onEndWhileMainThread(req);
												}
											}
										});
							}
						});
	}

	private void chooseCarType() {

		// The three-column dialog reports each pick through callbacks that write the selection
		// fields right away, before the confirm button, and each callback raises a negative index
		// to 0. The cancel button does nothing, so picks already made stay in the fields.
		int typeLen = LMApplication.allConfig.truck_type.size();
		final String[] typeData = new String[typeLen];

		for (int i = 0; i < typeLen; i++) {
			ProAllConfig.TruckType truckType = LMApplication.allConfig.truck_type
					.get(i);
			typeData[i] = truckType.tt_name;
		}

		View view = DialogUtil.showCarTypeThreeDialog(MyCarAddActivity.this,
				typeData, LMApplication.allConfig.truck_length,
				new DialogUtil.OnCarThreeItemClick() {

					@Override
					public void onItemRightClicked(int indexRight) {
						selectedLoadIndex = indexRight;
						if (selectedLoadIndex < 0) {
							selectedLoadIndex = 0;
						}
					}

					@Override
					public void onItemLeftClicked(int indexLeft) {
						selectedTypeIndex = indexLeft;
						if (selectedTypeIndex < 0) {
							selectedTypeIndex = 0;
						}
					}

					@Override
					public void onItemMiddleClicked(int indexMiddle) {
						selectedLenIndex = indexMiddle;
						if (selectedLenIndex < 0) {
							selectedLenIndex = 0;
						}
					}
		});

		MyAlertDialog dialog = new MyAlertDialog(MyCarAddActivity.this)
				.builder().setTitle("请选择车辆类型").setView(view)
				.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

		dialog.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("onItemMiddleClicked", "selectedTypeIndex = "
						+ selectedTypeIndex + "selectedLenIndex = "
						+ selectedLenIndex + "selectedLoadIndex="
						+ selectedLoadIndex);
				// If the user confirms without touching a column, that index becomes 0, so the
				// first entry is shown and later submitted. The label joins type name, length in
				// metres and load in tonnes.
				if (selectedTypeIndex < 0) {
					selectedTypeIndex = 0;
				}
				if (selectedLenIndex < 0) {
					selectedLenIndex = 0;
				}
				if (selectedLoadIndex < 0) {
					selectedLoadIndex = 0;
				}
				car_add_info_type.setText(LMApplication.allConfig.truck_type.get(
								selectedTypeIndex).tt_name
								+ "  "
								+ LMApplication.allConfig.truck_length.get(
										selectedLenIndex).tl_length
								+ "米"
								+ "   "
								+ LMApplication.allConfig.truck_length.get(
										selectedLenIndex).load
										.get(selectedLoadIndex).tl_load
								+ "吨");
			}
		});
		dialog.show();
	}

	private void chooseGas() {
		// The sheet can't be dismissed by back or by touching outside. Each item sets the label
		// and selectedGasIndex to 1, 2 or 3, which saveTruck sends as t_oil_type.
		new ActionSheetDialog(MyCarAddActivity.this).builder()
				.setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("柴油", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						car_add_info_gas.setText("柴油");
						selectedGasIndex = 1;
					}
				}).addSheetItem("汽油", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						car_add_info_gas.setText("汽油");
						selectedGasIndex = 2;
					}
				}).addSheetItem("其他", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						car_add_info_gas.setText("其他");
						selectedGasIndex = 3;
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK results are treated as photo picks, routed by imageClick. Certificate
		// results go with the adapter and list to PhotoUtil, and only when curIndex is set. Result
		// code 3 carries the chosen plate in the "str" extra.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// 图片
			if (imageClick) {
				getMeImage(requestCode, data);
			} else {
				if (curIndex >= 0){
					PhotoUtil.getInstance().processOnActivityResult(
							this, requestCode, data, curIndex, mAdapter,
							certInfos);
				}
			}
		} else if (resultCode == 3) {
			String str = data.getStringExtra("str");
			if (!TextUtils.isEmpty(str)) {
				car_add_info_number_choose.setText(str);
			}
		}
	}

	private void getMeImage(int requestCode, Intent data) {
		// Request code 100 reads a bitmap from the returned content URI, then compresses and saves
		// it. Request code 200 reads the file at PhotoUtil.mImageUri, shrinks it with getimage,
		// compresses and saves it. Any other code leaves path null, so nothing is uploaded.
		String path = null;
		Bitmap bmp;
		switch (requestCode) {
		case 100:
			if (data != null) {
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), data.getData());
					if (bitmap == null) {
						Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG).show();
						return;
					}
					path = PhotoUtil.saveToSDCard(PhotoUtil
							.compressImage(bitmap));
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG).show();
					return;
				}
			}
			break;

		case 200:
			if (PhotoUtil.mImageUri != null
					&& new File(PhotoUtil.mImageUri.getPath()).exists()) {
				path = PhotoUtil.mImageUri.getPath();
				try {
					bmp = PhotoUtil.compressImage(getimage(PhotoUtil.mImageUri
							.getPath()));
					path = PhotoUtil.saveToSDCard(bmp);
				} catch (Exception e) {
				}

				// If the shrink or save threw, or gave an empty path, the original capture file at
				// mImageUri is uploaded instead.
				if (TextUtils.isEmpty(path)) {
					path = PhotoUtil.mImageUri.getPath();
				}
			} else {
				Toast.makeText(this, "获取图片失败...", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		}
		// Upload runs only with a path; on success the returned string is stored in t_img and
		// loaded as the preview into car_add_info_image, and on failure only a toast is shown.
		if (!TextUtils.isEmpty(path)) {
			try {
				ImageUpLoader.upLoadFile(path, new ImageAdapter() {
					@Override
					public void onEndWhileMainThread(String md5) {
						Log.e("dev", "upload path: " + md5);
						t_img = md5;
						ImageLoaderUtils.loadBitmap(md5, car_add_info_image);
					}

					@Override
					public void onExceptionWhileMainThread(Exception e) {
						Toast.makeText(MyCarAddActivity.this, "上传失败", Toast.LENGTH_SHORT)
								.show();
					}
				});
			} catch (Exception e) {
			}
		}
	}

	private Bitmap getimage(String srcPath) {
		// Two-pass decode: the first pass, with inJustDecodeBounds set, fills only outWidth and
		// outHeight and returns no pixels; the second decodes the file again at the chosen
		// inSampleSize.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		// Landscape scales by width and portrait by height. For 1920x1080 the sample size is
		// 1920/480 = 4, giving 480x270. For 1080x1920 it is (int) 2.4 = 2, giving 540x960. A
		// square image scales by width; one the decoder can't read (-1 by -1) keeps 1.
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

}

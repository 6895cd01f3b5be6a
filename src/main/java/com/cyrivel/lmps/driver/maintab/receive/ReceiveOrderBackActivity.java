/*
 * Shows one delivery's loading details for an electronic receipt and lets the driver attach up to
 * three photos. init reads the delivery from the "deliveryInfo" intent extra and reserves three
 * image slots, then initData fills the views. Tapping a photo view records its slot and asks
 * PhotoUtil to choose a photo. onActivityResult turns the returned image into a compressed file
 * and uploads it with ImageUpLoader. The upload callback shows the image and stores the returned
 * string in the matching entry of imgs.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCancelPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProPlanInfo;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.ImageUpLoader;
import com.cyrivel.lmps.driver.util.PhotoUtil;
import com.cyrivel.lmps.driver.util.image.ImageAdapter;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 电子回单
 */
public class ReceiveOrderBackActivity extends LMBaseActivity implements View.OnClickListener{

	private View titleView;
	private TitleBarManager titleBarManager;
	private int di_sid;
	/**
	 * Comes from the "deliveryInfo" intent extra. initData and the call listener read it without a
	 * null check, so the activity must be started with that extra.
	 */
	private ProPlanInfo.DeliveryInfo deliveryInfo;
	
	private ImageView order_icon;
	private TextView order_name;
	private TextView order_address;
	private RelativeLayout order_call_layout;
	private TextView order_item_id;
	private TextView order_item_name;
	private TextView order_item_1;
	private TextView order_item_2;
	private TextView order_item_3;
	private TextView order_item_4;
	private TextView order_item_mem;
	private TextView order_item_money;
	private TextView order_item_status;
	private TextView order_item_time;

	/**
	 * Slot (0 to 2) that the next picked photo belongs to. It is captured when the upload starts,
	 * so the result goes to the slot that was tapped for that photo.
	 */
	private int imageSelect;
	private ArrayList<ProCancelPlan.ImagePath> imgs = new ArrayList<ProCancelPlan.ImagePath>();
	private ImageView order_item_image_1,order_item_image_2,order_item_image_3;
	
	@Override
	protected int setLayout() {
		return R.layout.receive_order_back_layout;
	}
	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this,titleView);
		titleBarManager.getTitle_bar_title().setText("电子回单");
		order_icon  = (ImageView) findViewById(R.id.order_icon);
		order_name  =  (TextView) findViewById(R.id.order_name);
		order_address  =  (TextView) findViewById(R.id.order_address);
		order_call_layout  = (RelativeLayout) findViewById(R.id.order_call_layout);
		
		order_item_id  = (TextView) findViewById(R.id.order_item_id);
		order_item_name  = (TextView) findViewById(R.id.order_item_name);
		order_item_1  = (TextView) findViewById(R.id.order_item_1);
		order_item_2  = (TextView) findViewById(R.id.order_item_2);
		order_item_3  = (TextView) findViewById(R.id.order_item_3);
		order_item_4  = (TextView) findViewById(R.id.order_item_4);
		order_item_mem  = (TextView) findViewById(R.id.order_item_mem);
		order_item_money  = (TextView) findViewById(R.id.order_item_money);
		order_item_image_1 = (ImageView) findViewById(R.id.order_item_image_1);
		order_item_image_2 = (ImageView) findViewById(R.id.order_item_image_2);
		order_item_image_3 = (ImageView) findViewById(R.id.order_item_image_3);
		
		deliveryInfo = (ProPlanInfo.DeliveryInfo) getIntent().getSerializableExtra("deliveryInfo");
		// One placeholder is added per photo view, so the upload callback's imgs.get(0), get(1)
		// and get(2) never go out of range.
		imgs.add(new ProCancelPlan.ImagePath());
		imgs.add(new ProCancelPlan.ImagePath());
		imgs.add(new ProCancelPlan.ImagePath());

		// initData runs last because it reads deliveryInfo and writes into the views found above.
		initData();
	}
	
	private void doTask() {
	}
	
	private void initData() {
		order_name.setText(deliveryInfo.di_lc_name);
		// Province, city and district are joined with no separator. Street and detailed address
		// may be null, and then they add nothing.
		String address = deliveryInfo.di_load_prov_name + deliveryInfo.di_load_city_name + deliveryInfo.di_load_district_name
				+ (deliveryInfo.di_load_street_name == null ? "" : deliveryInfo.di_load_street_name)
				+ (deliveryInfo.di_load_address == null ? "" : deliveryInfo.di_load_address);
		order_address.setText(address);
		order_item_name.setText(deliveryInfo.di_g_name + "");
		order_item_id.setText("" + deliveryInfo.di_lo_order_no);
		// Weight is divided by 1000 in floating point, so a stored 2500 shows as "2.5T".
		order_item_1.setText((deliveryInfo.di_g_weight/100f)/10 + "T");
		order_item_2.setText(deliveryInfo.di_g_number + "件");
		// Volume is divided by 1000 before the m³ suffix is added.
		order_item_3.setText((deliveryInfo.di_g_volume/1000) + "m³");
		order_item_4.setText(deliveryInfo.di_g_package_name + "");
		order_item_mem.setText(deliveryInfo.memo);
		// Shows the fee divided by 100, then "元/", then the proof count and "张".
		order_item_money.setText((deliveryInfo.di_delegated_fee / 100) + "元" + "/" + deliveryInfo.di_proof_count + "张");
		
		ImageLoaderUtils.loadLogisticsBitmap(deliveryInfo.di_lc_sid, order_icon);
	}
	
	@Override
	protected void setListener() {
		order_item_image_1.setOnClickListener(this);
		order_item_image_2.setOnClickListener(this);
		order_item_image_3.setOnClickListener(this);
		// The phone row has its own listener; onClick only handles the three photo views.
		order_call_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonUtil.tel(ReceiveOrderBackActivity.this, deliveryInfo.di_load_mobile_phone);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each photo view stores its slot before opening the chooser, so the result can be matched
		// to it later.
		case R.id.order_item_image_1:
			imageSelect = 0;
			PhotoUtil.getInstance().choosePhoto(this);
			break;
		case R.id.order_item_image_2:
			imageSelect = 1;
			PhotoUtil.getInstance().choosePhoto(this);
			break;
		case R.id.order_item_image_3:
			imageSelect = 2;
			PhotoUtil.getInstance().choosePhoto(this);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick changes nothing. Code 100 brings the image back as a Uri in
		// data, while code 200 expects it in the file at PhotoUtil.mImageUri.
		if(resultCode == Activity.RESULT_OK){
			String path = null;
			Bitmap photo = null;
			switch (requestCode) {
			case 100:
				if(data != null){
					try {
						// An exception here leaves path null, so after the toast nothing is
						// uploaded.
						photo = MediaStore.Images.Media.getBitmap(getContentResolver(),data.getData());
						if(photo == null){
							Toast.makeText(ReceiveOrderBackActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
							return;
						}
						photo = PhotoUtil.compressImage(photo);
						path = PhotoUtil.saveToSDCard(photo);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ReceiveOrderBackActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
					} 
				}
				break;
			case 200:
				if(PhotoUtil.mImageUri != null){
					// If the file is missing, handling ends with a toast and no upload.
					File file = new File(PhotoUtil.mImageUri.getPath());
					if(!file.exists()){
						Toast.makeText(ReceiveOrderBackActivity.this, "获取图片失败...", Toast.LENGTH_LONG).show();
						return;
					}
					// The raw file path is set first, so if decoding, compressing or saving
					// throws, the original file is still uploaded.
					path = PhotoUtil.mImageUri.getPath();
					try {
						photo = getimage(PhotoUtil.mImageUri.getPath());
						photo = PhotoUtil.compressImage(photo);
						path = PhotoUtil.saveToSDCard(photo);
					} catch (Exception e) {
					} 
					// The raw file is also used when saveToSDCard returns an empty path.
					if(TextUtils.isEmpty(path)){
						path = PhotoUtil.mImageUri.getPath();
					}
				} else {
					Toast.makeText(ReceiveOrderBackActivity.this, "获取图片失败...", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			}
			// Path stays null for other request codes and for failed reads, which skips the
			// upload.
			if(!TextUtils.isEmpty(path)){
				// Copied into a final local because the anonymous callback can only read
				// effectively final locals.
				final int slot = imageSelect;
				try {
					ImageUpLoader.upLoadFile(path, new ImageAdapter() {
						@Override
						public void onEndWhileMainThread(String md5) {
							Log.e("upload", "upload path: " + md5);
							if(slot == 0){
								ImageLoaderUtils.loadBitmap(md5, order_item_image_1);
								imgs.get(0).img_path = md5;
							} else if(slot == 1){
								ImageLoaderUtils.loadBitmap(md5, order_item_image_2);
								imgs.get(1).img_path = md5;
							} else if(slot == 2){
								ImageLoaderUtils.loadBitmap(md5, order_item_image_3);
								imgs.get(2).img_path = md5;
							}
						}
						@Override
						public void onExceptionWhileMainThread(Exception e) {
							// On failure the slot keeps whatever image and path it had before.
							Toast.makeText(ReceiveOrderBackActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Decodes a file in two passes so that large photos are downsampled. A landscape 3264x2448
	 * image gives 3264 / 480 = 6.8, which becomes an inSampleSize of 6. A portrait 2448x3264 image
	 * gives 3264 / 800 = 4. A square image takes the width branch. The
	 * decoder may round the sample size down to a power of two.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		// be stays 1, meaning full-size decoding, for landscape or square images no wider than
		// 480, for portrait images no taller than 800, and for files whose bounds cannot be read.
		int be = 1;
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}
}

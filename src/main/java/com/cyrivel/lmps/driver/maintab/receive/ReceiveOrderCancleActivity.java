/*
 * Cancels a delivery plan: the driver picks a complaint type, writes a reason, may attach up to
 * three photos, and then submits. init takes the plan id, delivery id and plan number from intent
 * extras. It also copies the complaint types from LMApplication.allConfig into a list shown
 * through an adapter. Photo views record a slot and open PhotoUtil's chooser, and onActivityResult
 * compresses and uploads the photo, storing the returned string in imgs. canclePlan gathers the
 * selected type, the text and the filled slots, posts a ProCancelPlan, and closes the screen when
 * the response status is positive.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.ReceiveOrderCancleAdapter;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCancelPlan;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.ImageUpLoader;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.PhotoUtil;
import com.cyrivel.lmps.driver.util.image.ImageAdapter;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

public class ReceiveOrderCancleActivity extends LMBaseActivity implements View.OnClickListener{

	private View titleView;
	private TitleBarManager titleBarManager;
	/**
	 * Defaults to 0 when the extra is missing. This is the id sent in the cancel request.
	 */
	private int dp_sid;
	private int di_sid;
	/**
	 * Shown in order_cancle_id. A missing extra gives null, which the + "" in init turns into the
	 * text "null".
	 */
	private String dp_no;
	
	private TextView order_cancle_id;
	private ImageView order_cancle_iamge_1,order_cancle_iamge_2,order_cancle_iamge_3;
	private EditText order_cancle_say;
	private Button order_cancle_sub;
	
	private XListView xListView;
	private ReceiveOrderCancleAdapter adapter;
	private ArrayList<ProCancelPlan.ImagePath> imgs = new ArrayList<ProCancelPlan.ImagePath>();
	/**
	 * Holds the same ComplainType objects as LMApplication.allConfig.complain_type. canclePlan
	 * reads their isSelect flags.
	 */
	private ArrayList<ProAllConfig.ComplainType> complainTypes = new ArrayList<ProAllConfig.ComplainType>();
	
	/**
	 * Slot (0 to 2) that the next picked photo belongs to. It is captured when the picked photo
	 * comes back, so each upload fills the slot it was picked for.
	 */
	private int imageSelect;
	
	@Override
	protected int setLayout() {
		return R.layout.receive_order_cancle_layout;
	}
	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this,titleView);
		titleBarManager.getTitle_bar_title().setText("取消配送单");
		
		dp_sid = getIntent().getIntExtra("dp_sid", 0);
		di_sid = getIntent().getIntExtra("di_sid", 0);
		dp_no = getIntent().getStringExtra("dp_no");
		
		order_cancle_id = (TextView) findViewById(R.id.order_cancle_id);
		order_cancle_iamge_1  = (ImageView) findViewById(R.id.order_cancle_iamge_1);
		order_cancle_iamge_2  = (ImageView) findViewById(R.id.order_cancle_iamge_2);
		order_cancle_iamge_3  = (ImageView) findViewById(R.id.order_cancle_iamge_3);
		order_cancle_say  = (EditText) findViewById(R.id.order_cancle_say);
		order_cancle_sub  = (Button) findViewById(R.id.order_cancle_sub);

		order_cancle_id.setText(dp_no +"");
		
		xListView = (XListView) findViewById(R.id.receive_order_cancle_listview);
		// Without config, the list stays empty and no adapter is set. A submit then sends an empty
		// complaint code and name.
		if(LMApplication.allConfig != null && LMApplication.allConfig.complain_type != null){
			complainTypes.addAll(LMApplication.allConfig.complain_type);
			adapter = new ReceiveOrderCancleAdapter(this, complainTypes);
			xListView.setAdapter(adapter);
			// Both pull gestures are turned off; the list only ever shows the config entries
			// copied above.
			xListView.setPullLoadEnable(false);  
			xListView.setPullRefreshEnable(false);  
			CommonUtil.updateHeight(xListView);
		}
		
			// One placeholder is added per photo view, so the upload callback can write
			// imgs.get(0) to get(2) without going out of range.
			imgs.add(new ProCancelPlan.ImagePath());
			imgs.add(new ProCancelPlan.ImagePath());
			imgs.add(new ProCancelPlan.ImagePath());
	}
	
	@Override
	protected void setListener() {
		order_cancle_sub.setOnClickListener(this);
		order_cancle_iamge_1.setOnClickListener(this);
		order_cancle_iamge_2.setOnClickListener(this);
		order_cancle_iamge_3.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_cancle_iamge_1:
			imageSelect = 0;
			PhotoUtil.getInstance().choosePhoto(this);
			break;
		case R.id.order_cancle_iamge_2:
			imageSelect = 1;
			PhotoUtil.getInstance().choosePhoto(this);
			break;
		case R.id.order_cancle_iamge_3:
			imageSelect = 2;
			PhotoUtil.getInstance().choosePhoto(this);
			break;
		// Submitting does not wait for uploads still running. Only slots whose upload has already
		// returned are sent.
		case R.id.order_cancle_sub:
			canclePlan();
			break;
		default:
			break;
		}
	}
	
	private void canclePlan() {
		String say = order_cancle_say.getText().toString().trim();
		String ict_code = "";
		String ict_name = "";
		// If several types are flagged, the last one wins. If none is flagged, code and name stay
		// empty strings.
		for (int i = 0; i < complainTypes.size(); i++) {
			if(complainTypes.get(i).isSelect){
				ict_code = complainTypes.get(i).ict_code;
				ict_name = complainTypes.get(i).ict_name;
			}
		}
		ArrayList<ProCancelPlan.ImagePath> imagePaths = new ArrayList<ProCancelPlan.ImagePath>();
		// Only filled slots are sent, in slot order: photos in slots 0 and 2 give a two-element
		// list. The list holds the same objects as imgs.
		for (int i = 0; i < imgs.size(); i++) {
			if(!TextUtils.isEmpty(imgs.get(i).img_path)){
				ProCancelPlan.ImagePath path = imgs.get(i);
				imagePaths.add(path);
			}
		}
		ProCancelPlan req = new ProCancelPlan(dp_sid, ict_code, ict_name, say, imagePaths);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter(){
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				// The response is cast to ProCancelPlanResp. The screen closes only when data is
				// present and status is above 0; otherwise it stays open so the user can submit
				// again.
				ProCancelPlan.ProCancelPlanResp resp = (ProCancelPlan.ProCancelPlanResp)req.resp;
				if(resp.data != null && resp.data.status > 0){
					showToastMsg("订单取消成功");
					finish();
				}
				// The base handler runs in every case, including after finish has been called.
				super.onEndWhileMainThread(req);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does nothing. Code 100 reads the image from the Uri in data, while code
		// 200 reads the file at PhotoUtil.mImageUri.
		if(resultCode == Activity.RESULT_OK){
			String path = null;
			Bitmap photo = null;
			switch (requestCode) {
			case 100:
				if(data != null){
					try {
						// Any exception here leaves path null, so no upload follows the toast.
						photo = MediaStore.Images.Media.getBitmap(getContentResolver(),data.getData());
						if(photo == null){
							Toast.makeText(ReceiveOrderCancleActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
							return;
						}
						photo = PhotoUtil.compressImage(photo);
						path = PhotoUtil.saveToSDCard(photo);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ReceiveOrderCancleActivity.this, "获取图片失败", Toast.LENGTH_LONG).show();
					} 
				}
				break;
			case 200:
				if(PhotoUtil.mImageUri != null){
					File file = new File(PhotoUtil.mImageUri.getPath());
					// If the file is missing, handling ends with a toast and no upload.
					if(!file.exists()){
						Toast.makeText(ReceiveOrderCancleActivity.this, "获取图片失败...", Toast.LENGTH_LONG).show();
						return;
					}
					// The raw file path is set first, so a throw during decoding, compressing or
					// saving still uploads the original file.
					path = PhotoUtil.mImageUri.getPath();
					try {
						photo = getimage(PhotoUtil.mImageUri.getPath());
						photo = PhotoUtil.compressImage(photo);
						path = PhotoUtil.saveToSDCard(photo);
					} catch (Exception e) {
					} 
					// The raw file is also used if saveToSDCard returns an empty path.
					if(TextUtils.isEmpty(path)){
						path = PhotoUtil.mImageUri.getPath();
					}
				} else {
					Toast.makeText(ReceiveOrderCancleActivity.this, "获取图片失败...", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			}
			// Path stays null for other request codes and failed reads, which skips the upload.
			if(!TextUtils.isEmpty(path)){
				// A final local is needed for the anonymous callback to read the slot.
				final int slot = imageSelect;
				try {
					ImageUpLoader.upLoadFile(path, new ImageAdapter() {
						@Override
						public void onEndWhileMainThread(String md5) {
							Log.e("upload", "upload path: " + md5);
							if(slot == 0){
								ImageLoaderUtils.loadBitmap(md5, order_cancle_iamge_1);
								imgs.get(0).img_path = md5;
							} else if(slot == 1){
								ImageLoaderUtils.loadBitmap(md5, order_cancle_iamge_2);
								imgs.get(1).img_path = md5;
							} else if(slot == 2){
								ImageLoaderUtils.loadBitmap(md5, order_cancle_iamge_3);
								imgs.get(2).img_path = md5;
							}
						}
						@Override
						public void onExceptionWhileMainThread(Exception e) {
							Toast.makeText(ReceiveOrderCancleActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Two-pass decode. A landscape 3264x2448 image gives 3264 / 480 = 6.8, so inSampleSize becomes
	 * 6. A portrait 2448x3264 image gives 3264 / 800 = 4. A square image is scaled like a landscape one.
	 * The decoder may round the sample size down to a power of two.
	 */
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, because inJustDecodeBounds skips pixel
		// allocation.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		// be stays 1, so the image decodes at full size, when it fits within 480 wide (landscape
		// or square) or 800 tall (portrait), or when its bounds cannot be read.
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

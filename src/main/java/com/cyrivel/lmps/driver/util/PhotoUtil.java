/*
 * Lets the user choose a photo from the gallery or take one with the camera, then shrinks it,
 * saves it and uploads it into one slot of a certificate list. choosePhoto opens a sheet and
 * starts an activity for result with REQUEST_CODE_ALBUM or REQUEST_CODE_CAMERA. The host activity
 * must pass that result to processOnActivityResult. The camera path links the two calls through
 * the static mImageUri. Images pass through getimage (downsampling, camera only), compressImage
 * (JPEG quality), saveToSDCard and ImageUpLoader. The upload callbacks update the row's text and
 * image and store the returned path in the list entry at index.
 */
package com.cyrivel.lmps.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.PhotoAdapter;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog.OnSheetItemClickListener;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog.SheetItemColor;
import com.cyrivel.lmps.driver.task.protocol.CertInfo;
import com.cyrivel.lmps.driver.util.image.ImageAdapter;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.cyrivel.lmps.driver.util.image.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @类说明：响应拍照事件的类
 */
@SuppressLint("SimpleDateFormat")
public class PhotoUtil {

	/**
	 * Creates the shared instance lazily; synchronized so two first calls at once cannot each
	 * build one.
	 */
	public static synchronized PhotoUtil getInstance() {
		if (instance == null) {
			instance = new PhotoUtil();
		}
		return instance;
	}
	
	public final String TAG = "PhotoUtil";
	private static PhotoUtil instance;

	public static final int REQUEST_CODE_ALBUM = 100;
	public static final int REQUEST_CODE_CAMERA = 200;

	public static String photoFileName = "photo.jpg";
	/**
	 * Holds the camera output location between choosePhoto and processOnActivityResult; while it
	 * is still null, a camera result only shows the failure toast.
	 */
	public static Uri mImageUri = null;

	public void choosePhoto(final Activity act) {
		
		// Back presses and outside taps do not close the sheet; it ends only through one of its
		// items.
		new ActionSheetDialog(act).builder()
		.setTitle("请选择照片来源")
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.addSheetItem("相册", SheetItemColor.Black, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// The gallery picker opens only when external storage is mounted; otherwise the
				// user gets a toast and nothing starts.
				if (StorageUtils.checkSDCard()) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					intent.putExtra("scale", true);
					// The result handler reads only the content Uri from data.getData(), never a
					// bitmap returned in the extras.
					intent.putExtra("return-data", true);
					act.startActivityForResult(intent, REQUEST_CODE_ALBUM);
				} else {
					Toast.makeText(act, "没有找到SD卡", Toast.LENGTH_SHORT).show();
				}
			}
		})
		.addSheetItem("拍照", SheetItemColor.Black, new OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				//用于保存调用相机拍照后所生成的文件
				File file = new File(StorageUtils.getPhotoFileUri());
				// Removes a file left from an earlier capture, so the later exists() check only
				// passes if the camera wrote a new one.
				if(file.exists()){
					file.delete();
				}
				// Kept in a static field because the result arrives later in a separate call
				// through the activity.
				mImageUri = Uri.fromFile(file);
				//跳转到调用系统相机
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
				act.startActivityForResult(intentCamera, REQUEST_CODE_CAMERA);
			}
		}).show();
	}

	/**
	 * @throws IOException
	 * @方法说明：压缩图片
	 */
	public static Bitmap compressImage(Bitmap image) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Starting from a full-quality encode means an image already under 300 KB skips the loop
		// entirely.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		
		int options = 100;

		// Integer division compares whole kilobytes, so up to 308,223 bytes still counts as 300
		// and stops the loop. Qualities tried are 100, 90, 80 and so on down to 0, and a full 100
		// to 0 run makes 11 passes. For example, if quality 70 first gives 290 KB, the loop exits
		// after the 70 pass.
		while (baos.toByteArray().length / 1024 > 300) { // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
			if (options < 0) {// 如果options低于0就不压缩了,跳出while
				break;
			}
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		// 释放bitmap
		if (image != null && !image.isRecycled()) {
			// The input bitmap is recycled here, so callers must not use it after this call.
			image.recycle();
		}
		// Decoding the final bytes gives a new bitmap with the same dimensions, carrying the JPEG
		// quality loss.
		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
	}
	

	/**
	 * @throws IOException
	 * @方法说明：保存到SD卡
	 */
	public static String saveToSDCard(Bitmap data) throws IOException {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// Names are unique only to the second, so two saves within one second target the same
		// file.
		String filename = format.format(date) + ".jpg";

		String filePath = StorageUtils.YR_CAMERA_DIR + filename;
		File fileFolder = new File(StorageUtils.YR_CAMERA_DIR);
		if (!fileFolder.exists()) {
			// mkdir creates only the last directory level, so the storage root in SD_PATH must
			// already exist.
			fileFolder.mkdir();
		}
		File imgFile = new File(fileFolder, filename);
		FileOutputStream outputStream = new FileOutputStream(filePath);

		data.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); // 写入sd卡中
		outputStream.close(); // 关闭输出流
		return filePath;
	}


	/**
	 * A negative index returns before the adapter is touched. Otherwise index must be a key in
	 * mAdapter.map and a valid position in lst. The holder's views are captured as finals so the
	 * upload callbacks can update that row later.
	 */
	public void processOnActivityResult(final Context mContext, int requestCode, Intent data, final int index, PhotoAdapter mAdapter, final List<CertInfo> lst) {
		if(index<0){
			return;
		}
		PhotoAdapter.ViewHolder holder = mAdapter.map.get(index);
		final ImageView imageView = holder.photoImgIv;
		final TextView textView = holder.photoTxtIv;
		switch (requestCode) {
		case REQUEST_CODE_ALBUM:
			// A null result, such as when the picker is cancelled, is ignored without a message.
			if (data != null){
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							mContext.getContentResolver(), data.getData());
					if (bitmap == null) {
						Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_LONG).show();
					} else {
						// 保存压缩后的数据
						String path = PhotoUtil.saveToSDCard(PhotoUtil.compressImage(bitmap));
						ImageUpLoader.upLoadFile(path, new ImageAdapter() {
							@Override
							public void onProgressWhileMainThread(long count,
									long total) {
								// Example: count 512 of total 2048 gives 25; the value is only
								// logged, and the label shows a fixed text.
								int progress = (int) ((count * 1.0 / total) * 100);
								Log.e("gary", "album onProgressWhileMainThread: " + progress);
								if (textView.getVisibility() != View.VISIBLE) {
									textView.setVisibility(View.VISIBLE);
								}
								textView.setText("上传中...");
							}

							@Override
							public void onEndWhileMainThread(String path) {
								Log.e("gary", "path: " + path);
								// The server path returned by the upload becomes the entry's image
								// and the view tag; loadBitmap prefixes it with the image host.
								lst.get(index).my_img = path;
								ImageLoaderUtils.loadBitmap(path, imageView);
								imageView.setTag(path);
								textView.setVisibility(View.GONE);
							}

							@Override
							public void onExceptionWhileMainThread(Exception e) {
								textView.setText("上传失败");								
							}
						});

					}
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_LONG).show();
				}
			}
			break;
			
		case REQUEST_CODE_CAMERA:
			if (mImageUri != null) {
				File mfile = new File(mImageUri.getPath());
				// The file exists only if the camera wrote to the output Uri, because choosePhoto
				// deleted any earlier copy.
				if (mfile != null && mfile.exists()) {
					String path = null;
					try {
						// Any failure in downsample, compress or save is logged and leaves path
						// null.
						path = PhotoUtil.saveToSDCard(com.cyrivel.lmps.driver.util.PhotoUtil.compressImage(getimage(mImageUri.getPath())));
					} catch (Exception e) {
						Logger.e(TAG, "saveToSDCard(compressImage(getimage(mImageUri.getPath())))", "error: " + e.getMessage());
					}
					if(TextUtils.isEmpty(path)){
						// Fallback uploads the raw capture file without resizing or recompression.
						path = mImageUri.getPath();
					}
					try {
						ImageUpLoader.upLoadFile(path, new ImageAdapter() {

							@Override
							public void onProgress(long count, long total) {
								super.onProgress(count, total);
							}

							@Override
							public void onProgressWhileMainThread(long count,
									long total) {
								Logger.e(TAG, "onProgressWhileMainThread", "path: " + total);
								if (textView.getVisibility() != View.VISIBLE) {
									textView.setVisibility(View.VISIBLE);
								}
								textView.setText("上传中...");
							}

							@Override
							public void onEndWhileMainThread(String path) {
								Logger.e(TAG, "onEndWhileMainThread", "path: " + path);
								lst.get(index).my_img = path;
								ImageLoaderUtils.loadBitmap(path, imageView);
								imageView.setTag(path);
								textView.setVisibility(View.GONE);
							}

							@Override
							public void onExceptionWhileMainThread(Exception e) {
								Logger.e(TAG, "onExceptionWhileMainThread", e.toString() + "");									
								textView.setText("上传失败");
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else{
					Toast.makeText(mContext, "获取图片失败...", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(mContext, "获取图片失败...", Toast.LENGTH_LONG).show();
			}
			break;
		}
	
	}

	@SuppressWarnings("deprecation")
	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;		
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// For example, 3264x2448 gives be = (int)(3264 / 480) = 6, and 2448x3264 gives (int)(3264
		// / 800) = 4. Square images scale by width.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			// Truncation means small overshoots are not reduced: 800x600 gives (int)(800 / 480) =
			// 1, a full-size decode.
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Keeps the sample size at least 1, the minimum the decoder treats as no scaling.
		if (be <= 0){
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;// 压缩好比例大小后再进行质量压缩
	}
}

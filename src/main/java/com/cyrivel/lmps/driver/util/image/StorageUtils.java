/*
 * Central place for the external-storage paths the app uses: a folder under the storage root for
 * saved photos, an image cache folder beneath it, and a temporary camera file in the public
 * Pictures directory. The path constants are computed once when the class loads.
 */
package com.cyrivel.lmps.driver.util.image;

import android.content.Context;
import android.os.Environment;

import com.cyrivel.lmps.driver.util.Logger;

import java.io.File;

/**
 * 存储管理类 统一管理应用内可获取的存储目录
 * 
 */
public class StorageUtils {

	private static final String YR_CACHE_DIR = "com.cyrivel.lmps.driver";
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * The trailing separator lets callers append a file name directly, as saveToSDCard does.
	 */
	public static final String YR_CAMERA_DIR = SD_PATH + File.separator + YR_CACHE_DIR + File.separator;
	// sd卡上的总缓存目录
	private static final String BASE_IMAGE_CACHE = SD_PATH + File.separator + YR_CACHE_DIR + File.separator
			+ "cache/images";

	public static File getCacheDirectory(Context context) {
		// Prefers the folder on external storage when it is mounted; otherwise falls back to the
		// image library's own cache directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 优先保存SD卡上
			return new File(BASE_IMAGE_CACHE);
		}
		return new File(com.nostra13.universalimageloader.utils.StorageUtils
				.getCacheDirectory(context).getPath());
	}

	/** 判断是否有可用的SDCard */
	public static boolean checkSDCard() {

		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} 
		return false;
	}
	
	
	/**
	 * Returns null when external storage is not mounted. Otherwise it returns
	 * Pictures/com.cyrivel.lmps.driver/tmp.png and first creates the folder if needed. A failed
	 * mkdirs is only logged, and the path is still returned.
	 */
	public static String getPhotoFileUri() {

		String mMediaStorageDirectory = null;

		if (StorageUtils.checkSDCard()) {
			File mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							"com.cyrivel.lmps.driver");

			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Logger.e("getPhotoFileUri", "com.cyrivel.lmps.driver",
							"failed to create directory");
				}
			}

			mMediaStorageDirectory = mediaStorageDir.getPath() + File.separator
					+ "tmp.png";
		}

		return mMediaStorageDirectory;
	}
}

package com.cyrivel.lmps.driver.util.image;

import com.cyrivel.lmps.driver.task.HttpContants;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyrivel.lmps.driver.LMApplication;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/***
 * 图片加载工具类
 * 
 */
public class ImageLoaderUtils {
	
	/**
	 * 加载本地图片
	 * @param path
	 * @param imageView
	 * @param defResid
	 */
	public static void loadBitmapFromSD(String path, ImageView imageView, int defResid) {
		// An empty or null path does nothing, so the view keeps whatever it showed before, not the
		// placeholder.
		if (!TextUtils.isEmpty(path)) {
			ImageLoader.getInstance().displayImage("file://" + path, imageView, initDisplayOptions(defResid));
		}
	}

	public static void loadBitmap(String path, ImageView imageView, int defResid) {
		if (!TextUtils.isEmpty(path)) {
			// The path is passed unchanged, so it must already carry its scheme.
			ImageLoader.getInstance().displayImage(path, imageView, initDisplayOptions(defResid));
		}
	}

	/** 加载服务器图片 */
	public static void loadBitmap(String path, ImageView imageView) {
		if (!TextUtils.isEmpty(path)) {
			// Example: path "a/b.jpg" loads imageHost + "/a/b.jpg"; no placeholder options are
			// given.
			ImageLoader.getInstance().displayImage(LMApplication.imageHost + "/" + path, imageView);
		}
	}

	/**
	 * Loads at the requested size and sets the bitmap directly. A null bitmap or a load failure
	 * shows the default drawable instead.
	 */
	public static void loadBitmap(String path, final ImageView imageView, final int defResid, int width, int height) {
		if (!TextUtils.isEmpty(path)) {
			ImageSize imageSize = new ImageSize(width, height);
			ImageLoader.getInstance().loadImage(path, imageSize, null, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (loadedImage != null) {
						imageView.setImageBitmap(loadedImage);
					} else {
						loadBitmapFromDrawable(defResid, imageView);
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loadBitmapFromDrawable(defResid, imageView);
				}
			});
		}
	}

	public static void loadBitmapFromDrawable(int drawableId, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + drawableId, imageView);
	}

	public static void loadBitmapFromContact(String contactId, ImageView imageView) {
		// The contact id is appended to the contacts content Uri, so the loader reads that
		// contact's photo.
		ImageLoader.getInstance().displayImage("content://com.android.contacts/contacts/" + contactId, imageView);
	}

	public static void loadBitmapFromContact(String contactId, ImageView imageView, int defResid) {
		ImageLoader.getInstance().displayImage("content://com.android.contacts/contacts/" + contactId, imageView,
				initDisplayOptions(defResid));
	}

	/** 初始化图片的加载 */
	public static void initImageLoader(Context context) {
		// The cache directory comes from StorageUtils and is on external storage when it is
		// mounted.
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// Builds a configuration with memory-cached images capped at 480x800 and one cached size
		// per image. It uses five loader threads in FIFO order, a 2 MB LRU memory cache, a 50 MB
		// disk cache named by hash code, and debug logging.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(5)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 1) // 线程优先级
				.tasksProcessingOrder(QueueProcessingType.FIFO) // 队列处理顺序
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCache(new BaseDiskCache(cacheDir) {})
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(true))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs() // Remove for release app
				.build();
		// Initializes the global singleton with this configuration; every loader method here
		// depends on it.
		ImageLoader.getInstance().init(config); // 全局初始化此配置

	}
		
	/** 图片显示的配置 */
	public static DisplayImageOptions initDisplayOptions(int defResid) {
		// One placeholder serves loading, empty Uri and failure. RGB_565 uses two bytes per pixel
		// instead of four. Images are stretched to the view's exact size, cached in memory and on
		// disk, and rotated by their EXIF data.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(defResid) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(defResid)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(defResid) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)
		.build();
		return options;
	}
	
	
	
	
	public static void loadUserBitmap(final String usid, final ImageView mImageView){
		// An empty or null id skips the request; otherwise the id goes in the avatar endpoint's
		// query.
		if (!TextUtils.isEmpty(usid))
			ImageLoader.getInstance().displayImage(HttpContants.HOST + "/image/Avatar/getuser?id=" + usid, 
					mImageView);
	}
	
	public static void loadUserBitmap(final String usid, final ImageView mImageView, DisplayImageOptions option){
		if (!TextUtils.isEmpty(usid))
			ImageLoader.getInstance().displayImage(HttpContants.HOST + "/image/Avatar/getuser?id=" + usid, 
					mImageView, option);
	}
	
	public static void loadLogisticsBitmap(final String lc_sid, final ImageView mImageView){
		// Same pattern as the user avatar but against the company endpoint.
		if (!TextUtils.isEmpty(lc_sid))
			ImageLoader.getInstance().displayImage(HttpContants.HOST + "/image/Avatar/getCompany?id=" + lc_sid, 
					mImageView);
	}
	
	
	public static void loadTruckBitmap(final String id, final ImageView mImageView){
		// Same pattern again for the truck endpoint.
		if (!TextUtils.isEmpty(id))
			ImageLoader.getInstance().displayImage(HttpContants.HOST + "/image/Avatar/gettruck?id=" + id, 
					mImageView);
	}
}

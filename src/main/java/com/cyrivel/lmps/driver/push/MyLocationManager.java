/*
 * Wraps the Baidu location SDK to obtain one location fix on request. requestGPS builds and starts
 * a LocationClient with the shared listener. When a fix arrives, the listener stores its address
 * in LMApplication and hands the coordinates to LMApplication.sendLocationBroadcastReceiver.
 * Static helpers check whether the GPS provider is on and open the system settings to change it.
 */
package com.cyrivel.lmps.driver.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.util.Logger;

public class MyLocationManager {

	private static MyLocationManager instance;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	private MyLocationManager() {

	}

	public void requestGPS() {
		// Each call replaces mLocationClient with a new client, so destoryLocationManager stops
		// only the one created last.
		mLocationClient = new LocationClient(LMApplication.getInstance()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.start();
		Logger.e("MyLocationManager", "requestGPS", "request start..."+Process.myPid());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 高精度
		option.setCoorType("bd09ll");// 百度经纬度坐标
		// A scan span of 0 asks for a single fix rather than periodic updates.
		option.setScanSpan(0);// 只定位一次
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setLocationNotify(true);// 设置定位成功一次，通过GPS再次定位如果成功，是否返回
		option.setIgnoreKillProcess(true);// 进程被杀掉时是否继续进行定位
		option.setPriority(2);
		mLocationClient.setLocOption(option);
		mLocationClient.requestLocation();
		Logger.e("MyLocationManager", "requestGPS", "request end..."+Process.myPid());
	}

	public static synchronized MyLocationManager getInstance() {

		if (instance == null) {
			instance = new MyLocationManager();
		}

		return instance;
	}

	/**
	 * Does nothing if requestGPS was never called.
	 */
	public void destoryLocationManager() {
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(myListener); // 注销掉监听
		}
	}

	public static boolean isGPSOpen() {
		// Reports only the GPS provider; network-based location being on does not count.
		return ((LocationManager) LMApplication.getInstance().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static void switchtoGPSPage(Activity activity) {
		Intent intent = new Intent();
		intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				activity.startActivity(intent);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// The address is stored only for GPS and network fixes, but the coordinates are
				// broadcast for every non-null result, whatever its type.
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					LMApplication.currentAddress = location.getAddrStr();
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					LMApplication.currentAddress = location.getAddrStr();
				}
				Logger.e("------->", "MyLocationListener()", "location.getLatitude() = " + location.getLatitude() + "location.getLongitude() ="
						+ location.getLongitude());
				LMApplication.sendLocationBroadcastReceiver(new MyLocation(location.getLatitude(), location.getLongitude()));
			}

		}
	}


}

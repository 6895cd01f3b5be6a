/*
 * Handles two kinds of broadcast. A boot-completed broadcast opens WelcomeActivity; any other
 * action is read as a location update carrying a MyLocation under the "location" extra. A usable
 * fix is copied into the static LMApplication.std_lat and std_lng fields. It is then sent to the
 * server asynchronously as a ProGPSSubmit request, whose outcome is only logged.
 */
package com.cyrivel.lmps.driver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.cyrivel.lmps.driver.WelcomeActivity;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.util.Logger;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.ProGPSSubmit;

/**
 * 位置信息广播接收器
 * 用于在后台模式下接收定位信息并上报给服务器端
 */
public class LocationReceiver extends BroadcastReceiver {
	public static final String TAG = "LocationReceiver";
    /**
     * 定位信息获取动作
     */
    public static final String ACTION_LOCATION = "com.cyrivel.lmps.driver.gpssetting.location";
	static final String action_boot = "android.intent.action.BOOT_COMPLETED";

	public static  int time = 0;
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
        	if (intent.getAction().equals(action_boot)){
        		Intent ootStartIntent=new Intent(context, WelcomeActivity.class);
        		// A receiver's context is not an Activity, so the new-task flag is needed to start
        		// an activity from here.
        		ootStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(ootStartIntent);
        	}else{
				Logger.e(TAG, "onReceive---------->", "received start..."+Process.myPid());
        		// An intent without a "location" extra gives null here and is ignored.
        		MyLocation location = (MyLocation)intent.getSerializableExtra("location");
				if (location != null) {
					Logger.e(TAG, "onReceive---------->", "received end...bd_lat ="+location.bd_lat +" bd_lng ="+location.bd_lng);
					processGPSData(location);
				}
        	}
        }
    }

    /**
     * 处理GPS信息
     *
     * @param myloc MyLocation对象
     */
    private static void processGPSData(MyLocation myloc) {

		String lat = myloc.bd_lat+"";
		// Double's string form switches to exponent notation for magnitudes below 0.001 or from
		// 10^7 up, so a latitude of 1.0E-4 is dropped while 31.2304 passes; the longitude is not
		// checked.
		if(TextUtils.isEmpty(lat)||lat.contains("E")){
			return;
		}
		// The shared coordinates are updated before the request, so they change even if the upload
		// fails.
		LMApplication.std_lng = myloc.bd_lng;
		LMApplication.std_lat = myloc.bd_lat;

		Logger.e(TAG, "上报----------->gps", "processGPSData start...");

		ProGPSSubmit req = new ProGPSSubmit(myloc);
		NetworkUtil.getInstance().requestASync(req, new PostAdapter() {
			@Override
			public void onEnd(BaseProtocol req) {
				Logger.e(TAG, "processGPSData", "processGPSData end...");
			}

			@Override
			public void onException(BaseProtocol req) {
				Logger.e(TAG, "processGPSData", "processGPSData error..." + req.resp.msg);
			}
		});
	}
}

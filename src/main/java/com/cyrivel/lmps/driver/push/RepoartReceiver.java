/*
 * Whatever broadcast arrives, logs the time and asks MyLocationManager for a fresh one-time
 * location fix.
 */
package com.cyrivel.lmps.driver.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrivel.lmps.driver.util.Logger;

public class RepoartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("RepoartReceiver->", "onReceive()", System.currentTimeMillis()+"");
        MyLocationManager.getInstance().requestGPS();
    }

}

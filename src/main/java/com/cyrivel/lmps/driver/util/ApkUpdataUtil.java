/*
 * Fetches the remote configuration through an async ProAllConfig request and, on the main thread,
 * stores it in LMApplication and as JSON under "config" in local storage. It may post a
 * StartPageEvent, then compares the server's android version number with the installed versionCode
 * to decide whether to show an update dialog. Unless up is true, the dialog is limited to once per
 * 24 hours. That limit uses a "yyyy-MM-dd HH:mm:ss" local-time string stored under
 * SET_UPDATEAPP_CURRENTTIME.
 */
package com.cyrivel.lmps.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.custom.CustomShowDialog;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.StartPageEvent;
import com.cyrivel.lmps.driver.task.protocol.UserInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApkUpdataUtil {
    public static final String SET_UPDATEAPP_CURRENTTIME = "set_updateApp_currentTime";

    /**
     * When up is true, the start page event is skipped and the 24-hour limit is bypassed, so a
     * newer version always shows the dialog.
     */
    public static void checkUpdateApk(final Activity context, final boolean up) {
        // Both times are read before the request is sent, so the 24-hour check uses the time of
        // the call, not the time of the response.
        final String currentTime = getSysCurrentTime();
        final String updateAppTime = getAppUpdateCurrentTime(context);
        ProAllConfig req = new ProAllConfig();
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProAllConfig.ProAllConfigResp resp = (ProAllConfig.ProAllConfigResp) req.resp;
                // With no data, nothing is stored, no dialog appears, and the super callback is
                // not reached.
                if (resp.data == null) {
                    return;
                }
                LMApplication.allConfig = resp.data;
                LMApplication.imageHost = LMApplication.allConfig.host.img;
                Gson gson = new Gson();
                String config = gson.toJson(LMApplication.allConfig);
                ShareUtil.setStringLocalValue(context, "config", config);
                UserInfo data = LMApplication.userInfo;
                if (!up && LMApplication.allConfig.start_page != null && LMApplication.allConfig.start_page.is_show == 1) {
                    EventBus.getDefault().post(new StartPageEvent(LMApplication.allConfig.start_page.url, LMApplication.allConfig.start_page.is_link, LMApplication.allConfig.start_page.location));
                }
                int CurrentVersion = getAppVersionCode(context);
                // The super call at the end runs only when android_updata is present and the
                // 24-hour check did not return early.
                if (resp.data.android_updata != null) {
                    if (resp.data.android_updata.versions > CurrentVersion) {
                        // 获取上一次升级的时间 现在跟上一次时间做对比 现在跟上一次升级间隔小于一天的话
                        // 就不弹升级窗口 如果大于一天 才弹窗升级
                        // 如果updateAppTime为空就是第一次
                        if (!up && updateAppTime != null && !TextUtils.isEmpty(updateAppTime)) {
                            // Example: the dialog was last shown 23 hours ago, so exceed24Hour is
                            // false and the method returns without a dialog. At 25 hours it shows.
                            boolean isUpdate = exceed24Hour(updateAppTime, currentTime);
                            if (!isUpdate) {
                                return;
                            }
                        }
                        // 当前时间超过一天就更新setAppUpdateCurrentTime
                        setAppUpdateCurrentTime(context, getSysCurrentTime());
                        // The time is saved before the dialog is shown, so the next 24-hour window
                        // starts now, including after a check with up set to true.
                        CustomShowDialog.ShowCustomDialog(context, "" + resp.data.android_updata.message, resp.data.android_updata.download, resp.data.android_updata.is_force);
                    }
                    super.onEndWhileMainThread(req);
                }
            }
        });
    }

    // 记录上次弹出升级提示的时间
    public static void setAppUpdateCurrentTime(Context mContext, String currentTime) {
        ShareUtil.setStringLocalValue(mContext, SET_UPDATEAPP_CURRENTTIME, currentTime);
    }

    public static String getAppUpdateCurrentTime(Context mContext) {
        String updateTime = ShareUtil.getStringLocalValue(mContext, SET_UPDATEAPP_CURRENTTIME);
        return updateTime;
    }

    /**
     * Falls back to 0 when the package lookup fails, so any positive server version then counts as
     * newer.
     */
    public static int getAppVersionCode(Context context) {
        // 获取packagemanager的实例
        int version = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getSysCurrentTime() {
        // Second resolution in the device's default time zone. exceedHour parses the same pattern,
        // so both sides must come from this format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * @param date1
     * @param date2
     * @return
     * @category 判断两个日期相差是否大于一天
     */
    public static boolean exceed24Hour(String date1, String date2) {
        return exceedHour(date1, date2, 24);
    }

    /**
     * True only when date2 is more than hour hours after date1, measured in fractional hours.
     * Example: 90 minutes gives 1.5. Exactly 24 hours, a negative gap, or a parse failure gives
     * false, and in checkUpdateApk false means no dialog.
     */
    public static boolean exceedHour(String date1, String date2, int hour) {
        boolean exceed = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date start = format.parse(date1);
            Date end = format.parse(date2);
            long cha = end.getTime() - start.getTime();
            double result = cha * 1.0 / (1000 * 60 * 60);
            if (result > hour) {
                exceed = true;
            }
        } catch (ParseException e) {
            // 格式化失败时视为未超过
        }
        return exceed;

    }

}

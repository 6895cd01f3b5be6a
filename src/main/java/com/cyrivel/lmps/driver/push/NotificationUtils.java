/*
 * Builds and cancels status-bar notifications that open a given activity when tapped. Each show
 * method rewrites the caller's Intent to target that activity and wraps it in a PendingIntent
 * whose request code is the notification ID. It then posts the notification under that same ID, so
 * clearNotification with the ID removes it. The lazily created singleton uses the application
 * context taken from LMApplication.getInstance() at first use.
 */
package com.cyrivel.lmps.driver.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;

public class NotificationUtils {
    private static NotificationUtils instance;
    private Context mContext;

    public NotificationUtils() {
        mContext = LMApplication.getInstance().getApplicationContext();
    }

    public static NotificationUtils getInstance() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void showNotification(Class<?> activity, String title, String contentText, int id, Intent notificationIntent) {
        /**
         * 获取NotificationManager实例
         */
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        /**
         * 新建Notification，并设置相关属性值
         */
        Notification notification = new Notification(R.drawable.ic_launcher, contentText, System.currentTimeMillis());
        /**
         * 设置Notification点击消除
         */
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Auto-cancel removes the notification when it is tapped, while the ongoing flag keeps it
        // from being swiped away.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        /**
         * 声音和灯光提醒
         */
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

        /**
         * 创建PendingIntent作为设置递延运行的Activity
         */
        notificationIntent.setClass(mContext, activity);
        // setFlags replaces any flags the caller set on the Intent. Clear-top closes activities
        // above an existing instance of the target rather than stacking another copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using the notification ID as request code gives each ID its own PendingIntent.
        // Cancel-current discards an earlier one for the same ID, so new extras take effect.
        PendingIntent contentItent = PendingIntent.getActivity(mContext, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        /**
         * 设置Notification的ContentView和ContentIntent
         */
        notification.setLatestEventInfo(mContext, title, contentText, contentItent);

        /**
         * 将Notification 传递给NotificationManager
         */
        notificationManager.notify(id, notification);
    }

    /**
     * Cancels by ID only, the same ID that was passed to showNotification.
     */
    public void clearNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    @SuppressWarnings("deprecation")
    public void showNotification(Class activity, String title, String contentText, int nid, Intent notificationIntent, String headurl) {
        /**
         * 获取NotificationManager实例
         */
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        /**
         * 新建Notification，并设置相关属性值
         */
        Notification notification = new Notification(R.drawable.ic_launcher, contentText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // This variant uses no-clear instead of auto-cancel, so neither tapping nor clear-all
        // removes it; only clearNotification with nid does.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        notificationIntent.setClass(mContext, activity);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Unlike the first overload, this PendingIntent is created without the immutable flag.
        PendingIntent contentItent = PendingIntent.getActivity(mContext, nid, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(mContext, title, contentText, contentItent);
        /**
         * 将Notification 传递给NotificationManager
         */
        notificationManager.notify(nid, notification);
    }
}

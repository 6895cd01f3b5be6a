// Stand-in for the Baidu push SDK (pushservice jar), which no registry serves: only what the app
// calls. There is no push service here, so nothing is ever delivered; a broadcast of its actions reaches the callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * The push service's broadcasts (none is sent here): a message (action ...action.MESSAGE), a bind result
     * (...action.RECEIVE) and a tapped notification (...action.notification.CLICK), each handed to its callback
     * with the extras named after the callback's parameters.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = String.valueOf(intent.getAction());
        if (action.equals("com.baidu.android.pushservice.action.MESSAGE")) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContent"));
        } else if (action.equals("com.baidu.android.pushservice.action.RECEIVE")) {
            onBind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("appId"), intent.getStringExtra("userId"),
                    intent.getStringExtra("channelId"), intent.getStringExtra("requestId"));
        } else if (action.equals("com.baidu.android.pushservice.action.notification.CLICK")) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContent"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContent);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContent);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContent);
}

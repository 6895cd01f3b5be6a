/*
 * Keeps the push messages currently notified, keyed by push ID, and mirrors each add or removal in
 * the status bar through NotificationUtils. The singleton and its synchronized methods serialize
 * access to the shared map. The push ID doubles as the notification ID, so each ID has at most one
 * visible notification.
 */
package com.cyrivel.lmps.driver.push;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.cyrivel.lmps.driver.maintab.receive.MessageInfoActivity;
import com.cyrivel.lmps.driver.task.protocol.MessageInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class MessageManager {
    private static MessageManager instance;
    /**
     * 消息列表
     */
    public Map<Integer, MessageEvent> msgMap = new HashMap<Integer, MessageEvent>();

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public synchronized void addMsg(MessageEvent newEvent) {
        int pushID = newEvent.pushID;
        // A repeated push ID keeps the first stored event, yet the notification below is still
        // reissued and replaces the one shown for that ID.
        if (!msgMap.containsKey(pushID)) {
            msgMap.put(pushID, newEvent);
        }
        // Needs a non-null dataInfo, so events built with the ID-only constructor suit delMsg but
        // not this method.
        Intent intent = new Intent();
        intent.putExtra("notifyFlag", true);
        intent.putExtra("info", newEvent.dataInfo);
        NotificationUtils.getInstance().showNotification(MessageInfoActivity.class, newEvent.dataInfo.p_title, newEvent.dataInfo.p_content, pushID, intent);
    }

    public synchronized void delMsg(MessageEvent newEvent) {
        int pushID = newEvent.pushID;
        if (msgMap.containsKey(pushID)) {
            msgMap.remove(pushID);
        }
        NotificationUtils.getInstance().clearNotification(pushID);
    }

    public synchronized void clearMsg() {
        for (Map.Entry<Integer, MessageEvent> entry : msgMap.entrySet()) {
            NotificationUtils.getInstance().clearNotification(entry.getKey());
        }
        msgMap.clear();
    }

    /**
     * 消息准备类
     */
    public static class MessageEvent implements Serializable {
        public int pushID;
        public MessageInfo dataInfo;

        public MessageEvent(MessageInfo dataInfo) {
            this.dataInfo = dataInfo;
            pushID = dataInfo.p_raw_content.pushID;
        }

        /**
         * Builds an event with only an ID, which is enough for delMsg because it reads nothing
         * else.
         */
        public MessageEvent(int pushID) {
            this.pushID = pushID;
            this.dataInfo = null;
        }
    }
}

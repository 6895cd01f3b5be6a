/*
 * Receives Baidu push callbacks. Pass-through messages are parsed from JSON into MessageInfo and
 * handed to MessageManager, which stores and notifies them. A bind result saves the channel and
 * user IDs in static fields, and the other callbacks only log.
 */
package com.cyrivel.lmps.driver.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrivel.lmps.driver.task.protocol.MessageInfo;
import com.google.gson.Gson;

import java.util.List;

public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {
	/**
	 * Both stay null until onBind runs in this process.
	 */
	public static String channelID = null;
	public static String userID = null;

	 @Override
	 public void onNotificationArrived(Context arg0, String arg1, String arg2, String arg3) {
	 }
	 
	 @Override
	 public void onMessage(Context ctx, String jsonStr, String content) {
		 Log.e("devlog", "onMessage----> title =="+jsonStr+"  content"+content);
		 
		 if(!TextUtils.isEmpty(jsonStr))
		 {
			 // Malformed JSON, or a message lacking p_raw_content when MessageEvent reads the push
			 // ID, throws inside this block and is only printed, so that message is dropped.
			 try {
				 Gson gson = new Gson();
				 MessageInfo dataInfo = gson.fromJson(jsonStr, MessageInfo.class);
				 MessageManager.getInstance().addMsg(new MessageManager.MessageEvent(dataInfo));

			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		 }
	 }

	 @Override
	 public void onNotificationClicked(Context ctx, String title, String content, String extra) {
		 Log.e("TAG", "onNotificationClicked---->title =="+title+"  content"+content);
	 }

	 @Override
	 public void onBind(Context ctx, int flag, String appid, String userId, String channelId, String requestId) {
		 Log.e("devlog", "onBind---->channelId =="+channelId+"    userID =="+userId);
		 channelID = channelId;
		 userID = userId;
	 }

	 @Override
	 public void onDelTags(Context ctx, int flag, List<String> tags, List<String> tags2, String requestId) {
		 Log.e("devlog", "onDelTags---->"+flag);
	 }

	 @Override
	 public void onListTags(Context ctx, int flag, List<String> tags, String requestId) {
		 Log.e("devlog", "onListTags---->"+flag);
	 }

	 @Override
	 public void onSetTags(Context ctx, int flag, List<String> tags, List<String> tags2, String requestId) {
		 Log.e("TAG", "onSetTags---->arg1 =="+flag+"  arg2"+tags);
	 }

	 @Override
	 public void onUnbind(Context ctx, int flag, String requestId) {
		 Log.e("TAG", "onUnbind---->arg1 =="+flag+"  arg2"+requestId);
	 }
}

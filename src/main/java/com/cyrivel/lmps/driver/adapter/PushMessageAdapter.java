/*
 * Lists the push messages held in MessageManager's msgMap with Android's two-line list item, the
 * title above the content. Each getItem and getView call copies the map's values into a new list,
 * so positions follow the map's iteration order at that moment, and getCount reads the map size
 * live.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrivel.lmps.driver.push.MessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages received so far (MessageManager's), each with its title and content.
 */
public class PushMessageAdapter extends BaseAdapter {

	private Context ctx;

	public PushMessageAdapter(Context ctx) {
		this.ctx = ctx;
	}

	private List<MessageManager.MessageEvent> messages() {
		// A fresh copy on each call; nothing is cached, so a change to msgMap shows at the next
		// getView.
		return new ArrayList<MessageManager.MessageEvent>(MessageManager.getInstance().msgMap.values());
	}

	@Override
	public int getCount() {
		return MessageManager.getInstance().msgMap.size();
	}

	@Override
	public Object getItem(int position) {
		return messages().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused through convertView; the inflated layout provides text1 and text2.
			convertView = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		MessageManager.MessageEvent event = messages().get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(event.dataInfo.p_title);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(event.dataInfo.p_content);
		return convertView;
	}
}

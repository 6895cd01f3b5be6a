/*
 * Binds MessageInfo records to receive_message_list_item rows that show the time, the content, an
 * icon chosen by message type and a marker driven by status. getView inflates a row once and keeps
 * its four views in a ViewHolder set as the row's tag. Each time the row is shown, bindView sets
 * them from the record at that position.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.MessageInfo;

import java.util.LinkedList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private Context ctx;
	/**
	 * The initial empty list is replaced by the constructor argument, so the adapter reads the
	 * caller's list directly.
	 */
	private List<MessageInfo> lst = new LinkedList<MessageInfo>();

	public MessageAdapter(Context ctx, List<MessageInfo> lst) {
		this.ctx = ctx;
		this.lst = lst;
	}

	@Override
	public int getCount() {
		return lst.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.receive_message_list_item, null);
			vHolder.msg_item_icon = (ImageView) convertView
					.findViewById(R.id.msg_item_icon);
			vHolder.msg_item_num = (TextView) convertView
					.findViewById(R.id.msg_item_num);
			vHolder.msg_item_desc = (TextView) convertView
					.findViewById(R.id.msg_item_desc);
			vHolder.msg_item_time = (TextView) convertView
					.findViewById(R.id.msg_item_time);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		bindView(position, vHolder);
		return convertView;
	}

	private void bindView(int position, ViewHolder vHolder) {
		MessageInfo msgInfo = lst.get(position);
		vHolder.msg_item_time.setText(msgInfo.p_time);
		vHolder.msg_item_desc.setText(msgInfo.p_content);
		int rawStatus = msgInfo.p_raw_status;
		// A raw status of 0 shows the msg_item_num marker; any other value hides it.
		if (rawStatus == 0) {
			vHolder.msg_item_num.setVisibility(View.VISIBLE);
		} else {
			vHolder.msg_item_num.setVisibility(View.GONE);
		}
		int type = msgInfo.p_type;
		// Type 1 hides the marker even when the raw status is 0, so this check has to run after
		// the status check above.
		if (type == 1) {
			vHolder.msg_item_icon.setBackgroundResource(R.drawable.message_icon_1);
			vHolder.msg_item_num.setVisibility(View.GONE);
		} else if (type == 2) {
			vHolder.msg_item_icon.setBackgroundResource(R.drawable.message_icon_2);
		} else if (type == 3) {
			vHolder.msg_item_icon.setBackgroundResource(R.drawable.message_icon_3);
		} else if (type == 4 || type == 5) {
			vHolder.msg_item_icon.setBackgroundResource(R.drawable.message_icon_4);
		}
	}

	class ViewHolder {
		ImageView msg_item_icon;
		TextView msg_item_num;
		TextView msg_item_desc;
		TextView msg_item_time;
	}
}

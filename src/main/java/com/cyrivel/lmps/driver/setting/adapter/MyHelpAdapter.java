/*
 * A BaseAdapter over a list of help entries that shows each entry's f_title in the platform's
 * one-line list row. Positions double as item ids.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrivel.lmps.driver.task.protocol.vo.ProHelpList;

import java.util.ArrayList;

/**
 * The help entries, by title.
 */
public class MyHelpAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<ProHelpList.HelpList> helpLists;

	public MyHelpAdapter(Context ctx, ArrayList<ProHelpList.HelpList> helpLists) {
		this.ctx = ctx;
		this.helpLists = helpLists;
	}

	@Override
	public int getCount() {
		return helpLists.size();
	}

	@Override
	public Object getItem(int position) {
		return helpLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// android.R.layout.simple_list_item_1 is a single TextView, which is why the row is
			// cast to TextView below. A recycled row is reused as it is, and only its text
			// changes.
			convertView = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(helpLists.get(position).f_title);
		return convertView;
	}
}

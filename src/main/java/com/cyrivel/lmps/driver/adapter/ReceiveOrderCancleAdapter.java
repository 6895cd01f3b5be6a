/*
 * Shows each cancel reason as a checkable row and keeps the choice in the reason objects
 * themselves: a tap flips the ComplainType's isSelect and redraws the list. The adapter holds the
 * caller's list, not a copy, so the caller's objects carry the flags.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;

import java.util.ArrayList;

/**
 * The reasons to cancel an order; a tap marks or unmarks one (its isSelect).
 */
public class ReceiveOrderCancleAdapter extends BaseAdapter {

	private Context ctx;
	private ArrayList<ProAllConfig.ComplainType> complainTypes;

	public ReceiveOrderCancleAdapter(Context ctx, ArrayList<ProAllConfig.ComplainType> complainTypes) {
		this.ctx = ctx;
		this.complainTypes = complainTypes;
	}

	@Override
	public int getCount() {
		return complainTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return complainTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
		}
		final ProAllConfig.ComplainType type = complainTypes.get(position);
		// The multiple-choice layout's root is a CheckedTextView, so the reused row itself is the
		// checkable view.
		CheckedTextView text = (CheckedTextView) convertView;
		text.setText(type.ict_name);
		// The check mark is set from isSelect on every bind, because a reused row may still show
		// another reason's state.
		text.setChecked(type.isSelect);
		// The listener is replaced on each bind, so it flips the reason the row shows now.
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type.isSelect = !type.isSelect;
				// Redrawing calls setChecked again from the flipped flag.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}

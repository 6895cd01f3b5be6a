/*
 * Feeds an ExpandableListView with delivery plans. Each group row is one ProGetMyPlan.Delivery
 * showing its plan number, deal time and optional status name, and each child row is one of that
 * delivery's loadInfos stops. getGroupView and getChildView inflate a row or reuse one, cache its
 * views in a GroupHolder or ChildHolder tag, then pass it to bindGroupView or bindChildView to
 * fill from deliveries. The last child of each group also carries a footer with the plan's plate,
 * user name and account. That footer has a cancel button that opens ReceiveOrderCancleActivity
 * when the plan status is 1 and flag is not 0. getGroupCount reads the list's count on each call,
 * while the size field is fixed at construction.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderCancleActivity;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;

import java.util.ArrayList;

public class ExpandListAdapter extends BaseExpandableListAdapter {

	private final String TAG = ExpandListAdapter.class.getSimpleName();

	private Context context;
	private ArrayList<ProGetMyPlan.Delivery> deliveries;
	/**
	 * Number of deliveries at construction time. getGroupView reads it to hide the expand icon
	 * when there is a single group, and getChildrenCount uses it as an early zero check; it is not
	 * refreshed if the list later changes.
	 */
	private int size;
	/**
	 * Display mode for the last child's footer. A value of 0 replaces the cancel button with the
	 * plan's status text, while any other value leaves the button to the dp_status rule.
	 */
	private int flag;
	/**
	 * Text colors for the child name: COLOR_P for stops still pending and COLOR_N for finished
	 * ones, as chosen in bindChildView.
	 */
	private final String COLOR_P = "#484848";
	private final String COLOR_N = "#8a8a8a";

	public ExpandListAdapter(Context context, ArrayList<ProGetMyPlan.Delivery> deliveries, int flag) {
		super();
		this.context = context;
		this.deliveries = deliveries;
		this.size = deliveries.size();
		this.flag = flag;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position itself rather than a data object. With getGroupId fixed at 0 and
		// hasStableIds false, rows are matched to data only by position.
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return deliveries.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// Views are inflated and looked up only for a fresh row; a recycled convertView already
		// carries its GroupHolder as its tag.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_list_group_item, null);
			holder.expand_list_group_num_value = (TextView) convertView.findViewById(R.id.expand_list_group_num_value);
			holder.expand_list_group_time = (TextView) convertView.findViewById(R.id.expand_list_group_time);
			holder.expand_list_group_state = (TextView) convertView.findViewById(R.id.expand_list_group_state);
			holder.expand_list_group_icon = (ImageView) convertView.findViewById(R.id.expand_list_group_icon);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		// With one delivery there is nothing to switch between, so the arrow is hidden. Otherwise
		// its drawable follows the expanded state.
		if (size == 1) {
			holder.expand_list_group_icon.setVisibility(View.GONE);
		} else {
			if (isExpanded) {
				holder.expand_list_group_icon.setBackgroundResource(R.drawable.expand_group_p);
			} else {
				holder.expand_list_group_icon.setBackgroundResource(R.drawable.expand_group_n);
			}
		}

		bindGroupView(holder, groupPosition);

		return convertView;
	}

	private void bindGroupView(GroupHolder holder, final int groupPosition) {
		ProGetMyPlan.DeliveryPlan deliveryPlan = deliveries.get(groupPosition).delivery_plan;
		holder.expand_list_group_num_value.setText(deliveryPlan.dp_no);
		// A null or empty status name hides the label, so a recycled row does not keep the
		// previous group's status.
		if (!TextUtils.isEmpty(deliveryPlan.dp_status_name)) {
			holder.expand_list_group_state.setText(deliveryPlan.dp_status_name);
			holder.expand_list_group_state.setVisibility(View.VISIBLE);
		} else {
			holder.expand_list_group_state.setVisibility(View.GONE);
		}
		holder.expand_list_group_time.setText(deliveryPlan.dp_deal_time);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_list_child_item, null);
			holder.expand_list_child_top_line = convertView.findViewById(R.id.expand_list_child_top_line);
			holder.expand_list_child_bottom_line = convertView.findViewById(R.id.expand_list_child_bottom_line);
			holder.expand_list_child_status = (TextView) convertView.findViewById(R.id.expand_list_child_status);
			holder.expand_list_child_status_value = (TextView) convertView.findViewById(R.id.expand_list_child_status_value);
			holder.expand_list_child_time = (TextView) convertView.findViewById(R.id.expand_list_child_time);
			holder.expand_list_child_name = (TextView) convertView.findViewById(R.id.expand_list_child_name);
			holder.expand_list_child_address = (ImageView) convertView.findViewById(R.id.expand_list_child_address);
			holder.expand_list_child_address_value = (TextView) convertView.findViewById(R.id.expand_list_child_address_value);
			holder.expand_list_child_line = convertView.findViewById(R.id.expand_list_child_line);
			holder.expand_list_child_expand = (LinearLayout) convertView.findViewById(R.id.expand_list_child_expand);
			holder.expand_list_child_expand_car = (TextView) convertView.findViewById(R.id.expand_list_child_expand_car);
			holder.expand_list_child_expand_me = (TextView) convertView.findViewById(R.id.expand_list_child_expand_me);
			holder.expand_list_child_expand_phone = (TextView) convertView.findViewById(R.id.expand_list_child_expand_phone);
			holder.expand_list_child_expand_line = convertView.findViewById(R.id.expand_list_child_expand_line);
			holder.expand_list_child_expand_status = (Button) convertView.findViewById(R.id.expand_list_child_expand_status);
			holder.expand_list_child_expand_status_text = (TextView) convertView.findViewById(R.id.expand_list_child_expand_status_text);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		bindChildView(holder, groupPosition, childPosition);

		return convertView;
	}

	private void bindChildView(ChildHolder holder, final int groupPosition, int childPosition) {
		// Child count of this group, used below to find the last stop, which carries the footer.
		int size = deliveries.get(groupPosition).loadInfos.size();
		final ProGetMyPlan.LoadInfo loadInfo = deliveries.get(groupPosition).loadInfos.get(childPosition);
		holder.expand_list_child_name.setText(loadInfo.di_title_name + "");
		// The full address is the province, city, district, street and detail joined with no
		// separators.
		String address = loadInfo.di_load_prov_name + loadInfo.di_load_city_name + loadInfo.di_load_district_name + loadInfo.di_load_street_name + loadInfo.di_load_address;
		holder.expand_list_child_address_value.setText(address);

		// Starts with no drawable and the pending color. A di_status outside 10, 15, 30 and 50
		// keeps these, and setBackgroundResource(0) then clears the status icon.
		int address_drawable = 0;
		String color = COLOR_P;
		// Loading stops dim once di_status reaches 30, while unloading stops stay highlighted at
		// 30 and dim only at 50. For example, an unload stop with status 30 gets main_unload_p and
		// COLOR_P.
		if (loadInfo.isLoad) {// 显示装货
			if ((loadInfo.di_status == 10) || (loadInfo.di_status == 15)) {
				address_drawable = R.drawable.main_load_p;
				color = COLOR_P;
			} else if (loadInfo.di_status == 30) {
				address_drawable = R.drawable.main_load_n;
				color = COLOR_N;
			} else if (loadInfo.di_status == 50) {
				address_drawable = R.drawable.main_load_n;
				color = COLOR_N;
			}
		} else {// 显示卸货
			if ((loadInfo.di_status == 10) || (loadInfo.di_status == 15)) {
				address_drawable = R.drawable.main_unload_p;
				color = COLOR_P;
			} else if (loadInfo.di_status == 30) {
				address_drawable = R.drawable.main_unload_p;
				color = COLOR_P;
			} else if (loadInfo.di_status == 50) {
				address_drawable = R.drawable.main_unload_n;
				color = COLOR_N;
			}
		}

		holder.expand_list_child_status.setBackgroundResource(address_drawable);
		holder.expand_list_child_name.setTextColor(Color.parseColor(color));
		holder.expand_list_child_address.setBackgroundResource(R.drawable.main_child_local_n);
		holder.expand_list_child_time.setText(loadInfo.di_load_time);

		// The first child hides the top connector but keeps its space, because INVISIBLE is used
		// rather than GONE.
		if (childPosition == 0) {
			holder.expand_list_child_top_line.setVisibility(View.INVISIBLE);
		} else {
			holder.expand_list_child_top_line.setVisibility(View.VISIBLE);
		}

		// Only the last stop shows the plan footer and drops its bottom connector and separator.
		// Every other stop resets all of these, because rows are recycled across positions.
		if (childPosition == size - 1) {
			ProGetMyPlan.DeliveryPlan deliveryPlan = deliveries.get(groupPosition).delivery_plan;
			holder.expand_list_child_expand.setVisibility(View.VISIBLE);
			holder.expand_list_child_expand.setOnClickListener(null);
			holder.expand_list_child_expand_line.setVisibility(View.VISIBLE);
			holder.expand_list_child_expand_car.setText(deliveryPlan.t_front_plate + "");
			holder.expand_list_child_expand_me.setText(deliveryPlan.u_name + "");
			holder.expand_list_child_expand_phone.setText(deliveryPlan.u_account + "");
			holder.expand_list_child_bottom_line.setVisibility(View.GONE);
			holder.expand_list_child_line.setVisibility(View.GONE);
			// Status 1 shows the cancel button. Its listener captures this stop's loadInfo for the
			// sids and reads dp_no from deliveries at click time.
			if (deliveryPlan.dp_status == 1) {
				holder.expand_list_child_expand_status.setVisibility(View.VISIBLE);
				holder.expand_list_child_expand_status.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ReceiveOrderCancleActivity.class);
						intent.putExtra("dp_sid", loadInfo.dp_sid);
						intent.putExtra("di_sid", loadInfo.di_sid);
						intent.putExtra("dp_no", deliveries.get(groupPosition).delivery_plan.dp_no);
						context.startActivity(intent);
					}
				});
			} else {
				holder.expand_list_child_expand_status.setVisibility(View.GONE);
			}
			// This check comes after the dp_status branch so that mode 0 overrides it: the button
			// is hidden and its listener removed even when dp_status is 1.
			if (flag == 0) {
				holder.expand_list_child_expand_status_text.setText("" + deliveryPlan.dp_status_name);
				holder.expand_list_child_expand_status_text.setVisibility(View.VISIBLE);
				holder.expand_list_child_expand_status.setVisibility(View.GONE);
				holder.expand_list_child_expand_status.setOnClickListener(null);
			} else {
				holder.expand_list_child_expand_status_text.setVisibility(View.GONE);
			}

		} else {
			holder.expand_list_child_expand.setVisibility(View.GONE);
			holder.expand_list_child_expand_line.setVisibility(View.GONE);
			holder.expand_list_child_bottom_line.setVisibility(View.VISIBLE);
			holder.expand_list_child_line.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 before the group lookup when the list was empty at construction. A null or
		// empty loadInfos also gives 0, so bindChildView is only called for an existing stop.
		if (size == 0) return 0;
		if (deliveries.get(groupPosition).loadInfos == null || deliveries.get(groupPosition).loadInfos.size() == 0) { return 0; }
		return deliveries.get(groupPosition).loadInfos.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * View cache stored as a group row's tag, so getGroupView looks up each view once per inflated
	 * row.
	 */
	public class GroupHolder {
		ImageView expand_list_group_icon;
		TextView expand_list_group_num;
		TextView expand_list_group_num_value;
		TextView expand_list_group_time;
		TextView expand_list_group_state;
	}

	/**
	 * View cache stored as a child row's tag; getChildView fills it when the row is first
	 * inflated.
	 */
	public class ChildHolder {
		View expand_list_child_top_line;
		View expand_list_child_bottom_line;
		TextView expand_list_child_status;
		TextView expand_list_child_status_value;
		TextView expand_list_child_time;
		TextView expand_list_child_name;
		ImageView expand_list_child_address;
		TextView expand_list_child_address_value;
		View expand_list_child_line;
		RelativeLayout expand_list_child_call_layout;
		LinearLayout expand_list_child_expand;
		TextView expand_list_child_expand_car;
		TextView expand_list_child_expand_me;
		TextView expand_list_child_expand_phone;
		View expand_list_child_expand_line;
		Button expand_list_child_expand_status;
		TextView expand_list_child_expand_status_text;
	}

}

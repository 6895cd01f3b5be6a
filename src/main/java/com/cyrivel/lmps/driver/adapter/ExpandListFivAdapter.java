/*
 * Feeds an ExpandableListView with evaluation records. Each group is one
 * ProEvaluateList.EvaluateInfo showing its plan number and deal time, and each child is one entry
 * of its evaluate_list showing the rated party's icon, name, address and rating. Rows are inflated
 * once and reused through GroupHolder and ChildHolder tags, then filled by bindGroupView and
 * bindChildView from infos. The last child of a group adds a footer with the plan's plate, user
 * name and account. Tapping any child's call layout opens AvaluateActivity for that entry.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.maintab.receive.AvaluateActivity;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class ExpandListFivAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<ProEvaluateList.EvaluateInfo> infos;

	public ExpandListFivAdapter(Context context, ArrayList<ProEvaluateList.EvaluateInfo> infos) {
		super();
		this.context = context;
		this.infos = infos;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return infos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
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
		// A single group hides the expand arrow. Otherwise the arrow is made visible again, since
		// a recycled row may have hidden it, and its drawable follows the expanded state.
		if (infos.size() == 1) {
			holder.expand_list_group_icon.setVisibility(View.GONE);
		} else {
			holder.expand_list_group_icon.setVisibility(View.VISIBLE);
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
		ProEvaluateList.EvaluatePlan evaluatePlan = infos.get(groupPosition).delivery_plan;
		holder.expand_list_group_num_value.setText(evaluatePlan.dp_no);
		holder.expand_list_group_time.setText(evaluatePlan.dp_deal_time);
		// The state label is always hidden in this list, whatever the row showed before being
		// recycled.
		holder.expand_list_group_state.setVisibility(View.GONE);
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
		// Child rows use their own layout, and views are looked up only when a row is first
		// inflated.
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_list_fiv_item, null);
			holder.five_icon = (ImageView) convertView.findViewById(R.id.five_icon);
			holder.five_name = (TextView) convertView.findViewById(R.id.five_name);
			holder.five_address = (TextView) convertView.findViewById(R.id.five_address);
			holder.five_say = (TextView) convertView.findViewById(R.id.five_say);
			holder.five_call_layout = (RelativeLayout) convertView.findViewById(R.id.five_call_layout);
			holder.expand_list_child_line = convertView.findViewById(R.id.expand_list_child_line);
			holder.expand_list_child_expand_line = convertView.findViewById(R.id.expand_list_child_expand_line);
			holder.expand_list_child_expand = (LinearLayout) convertView.findViewById(R.id.expand_list_child_expand);
			holder.expand_list_child_expand_car = (TextView) convertView.findViewById(R.id.expand_list_child_expand_car);
			holder.expand_list_child_expand_me = (TextView) convertView.findViewById(R.id.expand_list_child_expand_me);
			holder.expand_list_child_expand_phone = (TextView) convertView.findViewById(R.id.expand_list_child_expand_phone);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		bindChildView(holder, groupPosition, childPosition);

		return convertView;
	}

	private void bindChildView(ChildHolder holder, final int groupPosition, final int childPosition) {
		// The entry and the group's entry count; childPosition stays within evaluate_list because
		// getChildrenCount returns that list's size.
		final ProEvaluateList.EvaluateList list = infos.get(groupPosition).evaluate_list.get(childPosition);
		int size = infos.get(groupPosition).evaluate_list.size();
		ImageLoaderUtils.loadLogisticsBitmap(list.de_to_id, holder.five_icon);
		holder.five_name.setText(list.de_to_name + "");
		holder.five_address.setText(list.lc_address_full + "");
		// Maps de_level to a label and color: 1 good, 2 neutral, 3 poor. Any other value shows the
		// not-rated label and sets no color.
		int de_level = list.de_level;
		if (de_level == 1) {
			holder.five_say.setText("好评");
			holder.five_say.setTextColor(Color.parseColor("#11b9a7"));
		} else if (de_level == 2) {
			holder.five_say.setText("中评");
			holder.five_say.setTextColor(Color.parseColor("#ff9900"));
		} else if (de_level == 3) {
			holder.five_say.setText("差评");
			holder.five_say.setTextColor(Color.parseColor("#ee4451"));
		} else {
			holder.five_say.setText("未评论");
		}
		// Only the last entry shows the plan footer and hides the separator. Other entries reverse
		// both, so recycled rows do not keep a footer.
		if (childPosition == (size - 1)) {
			ProEvaluateList.EvaluatePlan deliveryPlan = infos.get(groupPosition).delivery_plan;
			holder.expand_list_child_line.setVisibility(View.GONE);
			holder.expand_list_child_expand.setVisibility(View.VISIBLE);
			holder.expand_list_child_expand_line.setVisibility(View.VISIBLE);
			holder.expand_list_child_expand_car.setText(deliveryPlan.t_front_plate + "");
			holder.expand_list_child_expand_me.setText(deliveryPlan.u_name + "");
			holder.expand_list_child_expand_phone.setText(deliveryPlan.u_account + "");
		} else {
			holder.expand_list_child_line.setVisibility(View.VISIBLE);
			holder.expand_list_child_expand.setVisibility(View.GONE);
			holder.expand_list_child_expand_line.setVisibility(View.GONE);
		}

		// The listener is set on every bind, replacing the one from the row's previous position.
		// It captures this entry and passes its de_sid and the entry itself as extras.
		holder.five_call_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AvaluateActivity.class);
				intent.putExtra("de_sid", list.de_sid);
				intent.putExtra("list", list);
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 for an empty infos before indexing into it; otherwise the count is the group's
		// evaluate_list size.
		if (infos.size() == 0) return 0;
		return infos.get(groupPosition).evaluate_list.size();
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
	 * View cache kept as a group row's tag.
	 */
	public class GroupHolder {
		ImageView expand_list_group_icon;
		TextView expand_list_group_num;
		TextView expand_list_group_num_value;
		TextView expand_list_group_time;
		TextView expand_list_group_state;
	}

	/**
	 * View cache kept as a child row's tag, filled once when the row is inflated.
	 */
	public class ChildHolder {
		ImageView five_icon;
		TextView five_name;
		TextView five_address;
		TextView five_say;
		RelativeLayout five_call_layout;
		View expand_list_child_line;
		LinearLayout expand_list_child_expand;
		TextView expand_list_child_expand_car;
		TextView expand_list_child_expand_me;
		TextView expand_list_child_expand_phone;
		View expand_list_child_expand_line;
	}

}

/*
 * Feeds an ExpandableListView with evaluation data. Each EvaluateInfo is a group whose header
 * shows its delivery_plan number and deal time, and each entry of its evaluate_list is a child
 * row. Rows are inflated once and recycled, with their views kept in a holder set as the tag;
 * bindGroupView and bindChildView then fill them. Tapping a child row opens AvaluateActivity for
 * that entry's de_sid with flag set to true.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.maintab.receive.AvaluateActivity;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEvaluateList;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class EvaluateExpandListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<ProEvaluateList.EvaluateInfo> evaluateInfos;

	/**
	 * Group count at construction. getGroupView hides the expand icon when it is exactly 1, and it
	 * is not updated if the list changes.
	 */
	private int size;

	/**
	 * infos must be non-null. The reference is kept as is, so later changes to the list show up in
	 * getGroupCount but not in size.
	 */
	public EvaluateExpandListAdapter(Context context, ArrayList<ProEvaluateList.EvaluateInfo> infos) {
		this.context = context;
		evaluateInfos = infos;
		size = evaluateInfos.size();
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
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_list_item, null);
			childHolder.evaluate_item_icon = (ImageView) convertView.findViewById(R.id.evaluate_item_icon);
			childHolder.evaluate_item_name = (TextView) convertView.findViewById(R.id.evaluate_item_name);
			childHolder.evaluate_item_address = (TextView) convertView.findViewById(R.id.evaluate_item_address);
			childHolder.evaluate_item_say = (TextView) convertView.findViewById(R.id.evaluate_item_say);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		bindChildView(childHolder, groupPosition, childPosition, convertView);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For an empty list this returns 0 without reading evaluate_list; otherwise the count is
		// the size of that group's evaluate_list.
		return evaluateInfos.size() == 0 ? 0 : evaluateInfos.get(groupPosition).evaluate_list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return evaluateInfos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_list_group_item, null);
			groupHolder.expand_list_group_num_value = (TextView) convertView.findViewById(R.id.expand_list_group_num_value);
			groupHolder.expand_list_group_time = (TextView) convertView.findViewById(R.id.expand_list_group_time);
			groupHolder.expand_list_group_state = (TextView) convertView.findViewById(R.id.expand_list_group_state);
			groupHolder.expand_list_group_icon = (ImageView) convertView.findViewById(R.id.expand_list_group_icon);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// With exactly one group at construction the expand icon is hidden; otherwise its
		// background follows isExpanded.
		if (size == 1) {
			groupHolder.expand_list_group_icon.setVisibility(View.GONE);
		} else if (isExpanded) {
			groupHolder.expand_list_group_icon.setBackgroundResource(R.drawable.expand_group_p);
		} else {
			groupHolder.expand_list_group_icon.setBackgroundResource(R.drawable.expand_group_n);
		}
		bindGroupView(groupHolder, groupPosition);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private void bindChildView(ChildHolder childHolder, int groupPosition, int childPosition, View view) {
		final ProEvaluateList.EvaluateList eList = evaluateInfos.get(groupPosition).evaluate_list.get(childPosition);
		// The icon is loaded by de_from_id through ImageLoaderUtils into the row's recycled
		// ImageView.
		ImageLoaderUtils.loadLogisticsBitmap(eList.de_from_id, childHolder.evaluate_item_icon);
		childHolder.evaluate_item_name.setText(new StringBuilder(String.valueOf(eList.de_title_name)).toString());
		childHolder.evaluate_item_address.setText(new StringBuilder(String.valueOf(eList.lc_address_full)).toString());
		// de_level 0 to 3 map to not yet evaluated, good, neutral and poor; any other value leaves
		// the view's text as it was.
		if (eList.de_level == 0) {
			childHolder.evaluate_item_say.setText("未评价");
		} else if (eList.de_level == 1) {
			childHolder.evaluate_item_say.setText("好评");
		} else if (eList.de_level == 2) {
			childHolder.evaluate_item_say.setText("中评");
		} else if (eList.de_level == 3) {
			childHolder.evaluate_item_say.setText("差评");
		}
		// The listener is set on the whole row and replaced on every bind, so a recycled row opens
		// the entry it currently shows.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AvaluateActivity.class);
				intent.putExtra("de_sid", eList.de_sid);
				intent.putExtra("flag", true);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * The group header shows the plan's dp_no and dp_deal_time, each converted with
	 * String.valueOf.
	 */
	private void bindGroupView(GroupHolder groupHolder, int groupPosition) {
		ProEvaluateList.EvaluatePlan evaluatePlan = evaluateInfos.get(groupPosition).delivery_plan;
		groupHolder.expand_list_group_num_value.setText(new StringBuilder(String.valueOf(evaluatePlan.dp_no)).toString());
		groupHolder.expand_list_group_time.setText(new StringBuilder(String.valueOf(evaluatePlan.dp_deal_time)).toString());
	}

	public class GroupHolder {
		TextView expand_list_group_num;
		TextView expand_list_group_num_value;
		TextView expand_list_group_time;
		TextView expand_list_group_state;
		ImageView expand_list_group_icon;
	}

	/**
	 * Views of a child row, looked up once in getChildView and reused with the row.
	 */
	public class ChildHolder {
		ImageView evaluate_item_icon;
		TextView evaluate_item_name;
		TextView evaluate_item_address;
		TextView evaluate_item_say;
	}
}

/*
 * Backs an expandable list in which each group is a cancelled delivery, labelled by its plan
 * number, and each child is one of its load entries. The constructor fills each delivery's
 * loadInfos through DeliveryUtil.changeCanCleDelivery, so that must happen before any count or
 * view call reads them. Child rows form a timeline: the first child hides its top connector, and
 * only the last child shows the block with vehicle, driver, phone, cancel reason, description and
 * up to three images. Group and child views are recycled through holder objects stored as view
 * tags.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCancleOrder;
import com.cyrivel.lmps.driver.util.DeliveryUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class MyCancleOrderExpandListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * These are the caller's delivery objects; the constructor writes each one's loadInfos, which
	 * the child methods read.
	 */
	private ArrayList<ProCancleOrder.CanCleDelivery> cDeliveries;
	private final String COLOR_P = "#484848";
	private final String COLOR_N = "#8a8a8a";

	public MyCancleOrderExpandListAdapter(Context context,
			ArrayList<ProCancleOrder.CanCleDelivery> cDeliveries) {
		super();
		this.context = context;
		this.cDeliveries = cDeliveries;
		// Replaces loadInfos on each delivery in place; a null list argument throws
		// NullPointerException here, and an empty loadInfos gives a group with no children.
		for (int i = 0; i < cDeliveries.size(); i++) {
			cDeliveries.get(i).loadInfos = DeliveryUtil
					.changeCanCleDelivery(cDeliveries.get(i));
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expand_list_cancle_order_child_item, null);
			childHolder.expand_list_child_top_line = convertView
					.findViewById(R.id.expand_list_child_top_line);
			childHolder.expand_list_child_bottom_line = convertView
					.findViewById(R.id.expand_list_child_bottom_line);
			childHolder.expand_list_child_status = (TextView) convertView
					.findViewById(R.id.expand_list_child_status);
			childHolder.expand_list_child_status_value = (TextView) convertView
					.findViewById(R.id.expand_list_child_status_value);
			childHolder.expand_list_child_time = (TextView) convertView
					.findViewById(R.id.expand_list_child_time);
			childHolder.expand_list_child_name = (TextView) convertView
					.findViewById(R.id.expand_list_child_name);
			childHolder.expand_list_child_address = (ImageView) convertView
					.findViewById(R.id.expand_list_child_address);
			childHolder.expand_list_child_address_value = (TextView) convertView
					.findViewById(R.id.expand_list_child_address_value);
			childHolder.expand_list_child_line = convertView
					.findViewById(R.id.expand_list_child_line);
			childHolder.expand_list_child_expand = (LinearLayout) convertView
					.findViewById(R.id.expand_list_child_expand);
			childHolder.expand_list_child_expand_car = (TextView) convertView
					.findViewById(R.id.expand_list_child_expand_car);
			childHolder.expand_list_child_expand_me = (TextView) convertView
					.findViewById(R.id.expand_list_child_expand_me);
			childHolder.expand_list_child_expand_phone = (TextView) convertView
					.findViewById(R.id.expand_list_child_expand_phone);
			childHolder.expand_list_child_expand_line = convertView
					.findViewById(R.id.expand_list_child_expand_line);
			childHolder.expand_list_child_expand_money = (TextView) convertView
					.findViewById(R.id.expand_list_child_expand_money);
			childHolder.cancle_order_image_title = (TextView) convertView
					.findViewById(R.id.cancle_order_image_title);
			childHolder.cancle_order_driver = (TextView) convertView
					.findViewById(R.id.cancle_order_driver);
			childHolder.cancle_order_excuse = (TextView) convertView
					.findViewById(R.id.cancle_order_excuse);
			childHolder.cancle_order_desc = (TextView) convertView
					.findViewById(R.id.cancle_order_desc);
			childHolder.cancle_order_image_1 = (ImageView) convertView
					.findViewById(R.id.cancle_order_image_1);
			childHolder.cancle_order_image_2 = (ImageView) convertView
					.findViewById(R.id.cancle_order_image_2);
			childHolder.cancle_order_image_3 = (ImageView) convertView
					.findViewById(R.id.cancle_order_image_3);
			// The images start hidden when the view is inflated. bindChildView hides them again
			// before showing the current delivery's images.
			childHolder.cancle_order_image_title.setTag(childHolder.cancle_order_image_title
					.getText());
			childHolder.cancle_order_image_1.setVisibility(View.GONE);
			childHolder.cancle_order_image_2.setVisibility(View.GONE);
			childHolder.cancle_order_image_3.setVisibility(View.GONE);
			// Storing the holder as the tag lets a recycled child view skip the lookups above.
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		bindChildView(childHolder, groupPosition, childPosition);
		return convertView;
	}

	private void bindChildView(ChildHolder childHolder, int groupPosition,
			int childPosition) {
		//判断子节点字节是不是最后一个字节
		int loadSize = cDeliveries.get(groupPosition).loadInfos.size();
		// childPosition indexes loadInfos from 0 to loadSize - 1, and loadSize drives the first
		// and last checks below.
		ProCancleOrder.CanCleLoadInfo loadInfo = cDeliveries.get(groupPosition).loadInfos
				.get(childPosition);
		childHolder.expand_list_child_name
				.setText(loadInfo.di_title_name + "");
		// The five address parts are joined with no separator, province first and detail address
		// last.
		String address = loadInfo.di_load_prov_name
				+ loadInfo.di_load_city_name + loadInfo.di_load_district_name
				+ loadInfo.di_load_street_name + loadInfo.di_load_address;
		childHolder.expand_list_child_address_value.setText(address);
		// Time and fee come from the delivery plan, so every child of one group shows the same
		// values.
		childHolder.expand_list_child_time
				.setText(cDeliveries.get(groupPosition).delivery_plan.dp_deal_time);
		// dp_fee_actual is parsed as an integer string and divided with integer division, e.g.
		// "12345" shows as "123元"; a null or non-numeric value makes parseInt throw
		// NumberFormatException.
		childHolder.expand_list_child_expand_money
				.setText((Integer.parseInt(cDeliveries.get(groupPosition).delivery_plan.dp_fee_actual)
						/ 100)
						+ "元");
		// The status badge drawable depends on whether this entry is a load (isLoad true) or an
		// unload.
		if (loadInfo.isLoad) {
			childHolder.expand_list_child_status
					.setBackgroundResource(R.drawable.main_load_p);
		} else {
			childHolder.expand_list_child_status
					.setBackgroundResource(R.drawable.main_unload_p);
		}
		// INVISIBLE rather than GONE hides the first child's top connector while keeping its space
		// in the layout.
		if (childPosition == 0) {
			childHolder.expand_list_child_top_line.setVisibility(View.INVISIBLE);
		} else {
			childHolder.expand_list_child_top_line.setVisibility(View.VISIBLE);
		}
		// Only the last child shows the cancellation block; in a group with one entry, child 0 is
		// both first and last, so it gets both the hidden top line and the block.
		if (childPosition == loadSize - 1) {
			childHolder.expand_list_child_expand.setVisibility(View.VISIBLE);
			childHolder.expand_list_child_expand_line
					.setVisibility(View.VISIBLE);
			childHolder.expand_list_child_bottom_line
					.setVisibility(View.GONE);
			childHolder.expand_list_child_line.setVisibility(View.GONE);
			// cancel_info is read only on this branch, once per group, for its last child.
			ProCancleOrder.CancleInfo cancleInfo = cDeliveries.get(groupPosition).cancel_info;
			childHolder.expand_list_child_expand_car
					.setText(cancleInfo.dc_t_front_plate + "");
			childHolder.expand_list_child_expand_me
					.setText(cancleInfo.dc_driver_name + "");
			childHolder.expand_list_child_expand_phone
					.setText(cancleInfo.dc_driver_phone + "");
			childHolder.cancle_order_driver.setText(cancleInfo.dc_obj_name);
			childHolder.cancle_order_excuse.setText(cancleInfo.dc_name + "");
			childHolder.cancle_order_desc.setText(cancleInfo.dc_discription
					+ "");
			//加载图片
			ArrayList<ProCancleOrder.DcImg> imgs = cancleInfo.dc_img;
			childHolder.cancle_order_image_1.setVisibility(View.GONE);
			childHolder.cancle_order_image_2.setVisibility(View.GONE);
			childHolder.cancle_order_image_3.setVisibility(View.GONE);
			// A null or empty image list sets the title to "暂无附件"; otherwise the title is set back
			// to the text it had when inflated.
			if (imgs == null || imgs.size() <= 0) {
				childHolder.cancle_order_image_title.setText("暂无附件");
			} else {
				childHolder.cancle_order_image_title
						.setText((CharSequence) childHolder.cancle_order_image_title.getTag());
				// Each index up to 2 fills its own ImageView; with five images only the first
				// three show, and with two images the third view stays GONE from the reset above.
				for (int i = 0; i < imgs.size(); i++) {
					if (i == 0) {
						childHolder.cancle_order_image_1
								.setVisibility(View.VISIBLE);
						ImageLoaderUtils.loadBitmap(imgs.get(0).dimg_path,
								childHolder.cancle_order_image_1);
					} else if (i == 1) {
						childHolder.cancle_order_image_2
								.setVisibility(View.VISIBLE);
						ImageLoaderUtils.loadBitmap(imgs.get(1).dimg_path,
								childHolder.cancle_order_image_2);
					} else if (i == 2) {
						childHolder.cancle_order_image_3
								.setVisibility(View.VISIBLE);
						ImageLoaderUtils.loadBitmap(imgs.get(2).dimg_path,
								childHolder.cancle_order_image_3);
					}
				}
			}
		} else {
			// Non-last children hide the block and show the lower connector lines; both branches
			// set all four views, so a recycled row never keeps the other branch's state.
			childHolder.expand_list_child_expand.setVisibility(View.GONE);
			childHolder.expand_list_child_expand_line.setVisibility(View.GONE);
			childHolder.expand_list_child_bottom_line
					.setVisibility(View.VISIBLE);
			childHolder.expand_list_child_line.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the loadInfos list filled in the constructor.
		return cDeliveries.get(groupPosition).loadInfos.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return cDeliveries.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expand_list_group_item, null);
			groupHolder.expand_list_group_num_value = (TextView) convertView
					.findViewById(R.id.expand_list_group_num_value);
			groupHolder.expand_list_group_time = (TextView) convertView
					.findViewById(R.id.expand_list_group_time);
			groupHolder.expand_list_group_state = (TextView) convertView
					.findViewById(R.id.expand_list_group_state);
			groupHolder.expand_list_group_icon = (ImageView) convertView
					.findViewById(R.id.expand_list_group_icon);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// With exactly one delivery the expand arrow is hidden; otherwise its drawable shows the
		// expanded or collapsed state from isExpanded.
		if (cDeliveries.size() == 1) {
			groupHolder.expand_list_group_icon.setVisibility(View.GONE);
		} else {
			if (isExpanded) {
				groupHolder.expand_list_group_icon
						.setBackgroundResource(R.drawable.expand_group_p);
			} else {
				groupHolder.expand_list_group_icon
						.setBackgroundResource(R.drawable.expand_group_n);
			}
		}
		bindGroupView(groupHolder, groupPosition);
		return convertView;
	}

	// 设置分组的显示内容，目前只显示订单编号
	private void bindGroupView(GroupHolder groupHolder, int groupPosition) {
		// Appending "" converts dp_no to a string, whatever its type, before it is set as the
		// text.
		groupHolder.expand_list_group_num_value
				.setText(cDeliveries.get(groupPosition).delivery_plan.dp_no
						+ "");
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable here: getGroupId and getChildId both return 0 for every row.
		return false;
	}

	/**
	 * Holds a group row's views, filled in getGroupView and reused through the row's tag.
	 */
	public class GroupHolder {
		TextView expand_list_group_num;
		TextView expand_list_group_num_value;
		TextView expand_list_group_time;
		TextView expand_list_group_state;
		ImageView expand_list_group_icon;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be clicked and selected in the ExpandableListView.
		return true;
	}

	/**
	 * Holds every child-row view, filled once per inflated view in getChildView and reused through
	 * the tag.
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
		LinearLayout expand_list_child_expand;
		TextView expand_list_child_expand_car;
		TextView expand_list_child_expand_me;
		TextView expand_list_child_expand_phone;
		View expand_list_child_expand_line;
		TextView expand_list_child_expand_money;
		TextView cancle_order_image_title;
		TextView cancle_order_driver;
		TextView cancle_order_excuse;
		TextView cancle_order_desc;
		ImageView cancle_order_image_1;
		ImageView cancle_order_image_2;
		ImageView cancle_order_image_3;
	}
}

/*
 * Feeds an ExpandableListView with delivery plans. Each CDelivery in the list is a group whose
 * header shows the plan number. Its children are the load and unload stops that the constructor
 * derives once per delivery through DeliveryUtil.changeCDelivery. getGroupView and getChildView
 * inflate or recycle a row and keep its views in a holder stored as the view tag, then hand off to
 * bindGroupView or bindChildView to fill in the data. The last child of each group also carries
 * the plan summary and an action button; unless the adapter was built with isInfo, tapping that
 * button on a plan with dp_status 0 sends a ProRecommend request through doGetPlay and, on a reply
 * with data, opens CushyInfoActivity.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.cyrivel.lmps.driver.maintab.cushy.CushyInfoActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCushyPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProRecommend;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.DeliveryUtil;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.ArrayList;

public class CushyExpandListAdapter extends BaseExpandableListAdapter {
	private final String TAG = "ExpandListAdapter";
	private Context context;
	private ArrayList<ProCushyPlan.CDelivery> deliveries;
	/**
	 * Number of deliveries at construction time. Unlike getGroupCount it is not refreshed if the
	 * list changes later, and getGroupView uses it to hide the expand icon when there is exactly
	 * one group.
	 */
	private int size;
	/**
	 * When true the adapter only displays: bindChildView hides the action button on every last
	 * child.
	 */
	private boolean isInfo;

	/**
	 * deliveries must be non-null. Each element is modified in place: its loadInfos is filled here
	 * and read by getChildrenCount and bindChildView, so deliveries added to the list after
	 * construction get no loadInfos from this adapter.
	 */
	public CushyExpandListAdapter(Context context, ArrayList<ProCushyPlan.CDelivery> deliveries , boolean isInfo) {
		this.context = context;
		this.deliveries = deliveries;
		size = deliveries.size();
		for (int i = 0; i < size; i++) {
			deliveries.get(i).loadInfos = DeliveryUtil.changeCDelivery(deliveries.get(i));
		}
		this.isInfo = isInfo;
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
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.expand_list_cushy_item, null);
			childHolder.cushy_item_top_line = convertView.findViewById(R.id.cushy_item_top_line);
			childHolder.cushy_item_bottom_line = convertView.findViewById(R.id.cushy_item_bottom_line);
			childHolder.cushy_item_status = (TextView) convertView.findViewById(R.id.cushy_item_status);
			childHolder.cushy_item_status_value = (TextView) convertView.findViewById(R.id.cushy_item_status_value);
			childHolder.cushy_item_time = (TextView) convertView.findViewById(R.id.cushy_item_time);
			childHolder.cushy_item_company_name = (TextView) convertView.findViewById(R.id.cushy_item_company_name);
			childHolder.cushy_item_company_address = (TextView) convertView.findViewById(R.id.cushy_item_company_address);
			childHolder.cushy_item_mem = (TextView) convertView.findViewById(R.id.cushy_item_mem);
			childHolder.cushy_item_line = convertView.findViewById(R.id.cushy_item_line);
			childHolder.cushy_item_call_layout = (RelativeLayout) convertView.findViewById(R.id.cushy_item_call_layout);
			childHolder.cushy_item_expand_layout = (LinearLayout) convertView.findViewById(R.id.cushy_item_expand_layout);
			childHolder.cushy_item_expand_text_1 = (TextView) convertView.findViewById(R.id.cushy_item_expand_text_1);
			childHolder.cushy_item_expand_text_2 = (TextView) convertView.findViewById(R.id.cushy_item_expand_text_2);
			childHolder.cushy_item_expand_text_3 = (TextView) convertView.findViewById(R.id.cushy_item_expand_text_3);
			childHolder.cushy_item_expand_text_4 = (TextView) convertView.findViewById(R.id.cushy_item_expand_text_4);
			childHolder.cushy_item_expand_text_5 = (TextView) convertView.findViewById(R.id.cushy_item_expand_text_5);
			childHolder.cushy_item_expand_text_6 = (TextView) convertView.findViewById(R.id.cushy_item_expand_text_6);
			childHolder.cushy_item_expand_car_type = (TextView) convertView.findViewById(R.id.cushy_item_expand_car_type);
			childHolder.cushy_item_expand_distance = (TextView) convertView.findViewById(R.id.cushy_item_expand_distance);
			childHolder.cushy_item_expand_money = (TextView) convertView.findViewById(R.id.cushy_item_expand_money);
			childHolder.cushy_item_expand_sub = (Button) convertView.findViewById(R.id.cushy_item_expand_sub);
			// The button's background and text as inflated are kept so that a recycled row can be
			// restored. This matters when the row last showed a non-zero dp_status (dark
			// background, status text) and is now bound to a plan with dp_status 0.
			childHolder.cushy_item_expand_sub_bg = childHolder.cushy_item_expand_sub.getBackground();
			childHolder.cushy_item_expand_sub_text = childHolder.cushy_item_expand_sub.getText();
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups in the else branch.
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		bindChildView(childHolder, groupPosition, childPosition);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the number of stops computed in the constructor for this delivery.
		return deliveries.get(groupPosition).loadInfos.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// With no deliveries at construction this returns the Integer 0 instead of a delivery.
		return (size == 0) ? 0 : deliveries.get(groupPosition);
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
		// With exactly one group the expand/collapse icon is hidden; otherwise its background
		// follows isExpanded.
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

	private final String COLOR_P = "#484848";
	private final String COLOR_N = "#8a8a8a";

	/**
	 * Fills one stop row. Address, title, memo, phone, time and the load/unload icon come from the
	 * stop itself and change per child. The plan figures and button state come from the group's
	 * delivery and are the same for every child; the layout holding them is shown only on the last
	 * child.
	 */
	private void bindChildView(ChildHolder childHolder, final int groupPosition, final int childPosition) {
		// Number of children in this group, shadowing the field size; used below to find the last
		// child.
		int size = deliveries.get(groupPosition).loadInfos.size();
		final ProCushyPlan.CLoadInfo loadInfo = deliveries.get(groupPosition).loadInfos.get(childPosition);
		// The address is the province, city, district, street and detail fields joined with no
		// separator.
		String address = new StringBuilder(String.valueOf(loadInfo.di_load_prov_name))
				.append(loadInfo.di_load_city_name).append(loadInfo.di_load_district_name)
				.append(loadInfo.di_load_street_name).append(loadInfo.di_load_address).toString();
		childHolder.cushy_item_company_address.setText(address);
		childHolder.cushy_item_company_name.setText(new StringBuilder(String.valueOf(loadInfo.di_title_name)).toString());
		childHolder.cushy_item_mem.setText(new StringBuilder(String.valueOf(loadInfo.memo)).toString());
		// A new listener is set on each bind and captures this stop's loadInfo, so a recycled row
		// passes CommonUtil.tel the phone of the stop it now shows.
		childHolder.cushy_item_call_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonUtil.tel(context, loadInfo.di_load_mobile_phone);
			}
		});
		ProCushyPlan.CDeliveryPlan plan = deliveries.get(groupPosition).delivery_plan;
		childHolder.cushy_item_expand_text_1.setText(new StringBuilder(String.valueOf(plan.dp_g_num)).append("票").toString());
		childHolder.cushy_item_expand_text_2.setText(new StringBuilder(String.valueOf(deliveries.get(groupPosition).di_g_number)).append("件").toString());
		// The weight is divided by 100, rounded up, then divided by 10, giving one decimal place
		// rounded up. For example, dp_g_weight 1250 gives 12.5, then ceil 13.0, then 1.3, shown as
		// 1.3T.
		childHolder.cushy_item_expand_text_3.setText(new StringBuilder(String.valueOf(Math.ceil(((float) deliveries.get(groupPosition).delivery_plan.dp_g_weight / 100)) / 10)).append("T").toString());
		// Same rounding for volume: 2001 gives 20.01, then ceil 21.0, then 2.1.
		childHolder.cushy_item_expand_text_4.setText(new StringBuilder(String.valueOf(Math.ceil(((float) deliveries.get(groupPosition).delivery_plan.dp_g_volume / 100)) / 10)).append("m³").toString());
		childHolder.cushy_item_expand_text_5.setText("回单" + deliveries.get(groupPosition).di_proof_count);
		// The fee is divided by 100 and rounded up to a whole number: 1250 gives 12.5, then 13.
		int money = (int) Math.ceil(((float) deliveries.get(groupPosition).di_delegated_fee / 100));
		childHolder.cushy_item_expand_text_6.setText(new StringBuilder(String.valueOf(money)).append("元").toString());
		// dp_tl is divided by 100 with no rounding, so 960 gives 9.6; the unit suffix and the
		// dp_tt text follow.
		childHolder.cushy_item_expand_car_type.setText(new StringBuilder(String.valueOf(((float) plan.dp_tl / 100))).append("米").append(plan.dp_tt).toString());
		childHolder.cushy_item_expand_distance.setText("预计里程: " + plan.dp_meters / 1000 + "KM");
		childHolder.cushy_item_expand_money.setText("运费:" + (plan.dp_fee_actual / 100) + "元");
		if (isInfo) {
			childHolder.cushy_item_expand_sub.setVisibility(View.GONE);
		} else {
			childHolder.cushy_item_expand_sub.setVisibility(View.VISIBLE);
			// Only a plan with dp_status 0 gets an active button. Its inflated background and text
			// are put back because the row may have been recycled from a plan with another status.
			if (plan.dp_status == 0) {
				childHolder.cushy_item_expand_sub.setBackgroundDrawable(childHolder.cushy_item_expand_sub_bg);
				childHolder.cushy_item_expand_sub.setText(childHolder.cushy_item_expand_sub_text);
				childHolder.cushy_item_expand_sub.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						doGetPlay(groupPosition);
					}
				});
			} else {
				// Any other status gets a dark background and no click handler.
				childHolder.cushy_item_expand_sub.setBackgroundResource(R.drawable.toast_alert__dary_bg);
				childHolder.cushy_item_expand_sub.setOnClickListener(null);
				ProCushyPlan.MarketRecommend recommend = deliveries.get(groupPosition).market_recommend;
				// If market_recommend is null, or mr_status is not 1 to 4, the button keeps
				// whatever text it already had.
				if (recommend != null) {
					int status = recommend.mr_status;
					if (status == 1) {
						childHolder.cushy_item_expand_sub.setText("等待答复 ");
					} else if (status == 2) {
						childHolder.cushy_item_expand_sub.setText("抢单成功");
					} else if (status == 3) {
						childHolder.cushy_item_expand_sub.setText("抢单失败");
					} else if (status == 4) {
						childHolder.cushy_item_expand_sub.setText("抢单失败");
					}
				}
			}
		}
		// The top connector is hidden on the first stop. On the last stop the bottom connector and
		// separator are hidden and the summary block is shown instead.
		if (childPosition == 0) {
			childHolder.cushy_item_top_line.setVisibility(View.INVISIBLE);
		} else {
			childHolder.cushy_item_top_line.setVisibility(View.VISIBLE);
		}
		if (childPosition == size - 1) {
			childHolder.cushy_item_expand_layout.setVisibility(View.VISIBLE);
			childHolder.cushy_item_bottom_line.setVisibility(View.GONE);
			childHolder.cushy_item_line.setVisibility(View.GONE);
		} else {
			childHolder.cushy_item_expand_layout.setVisibility(View.GONE);
			childHolder.cushy_item_bottom_line.setVisibility(View.VISIBLE);
			childHolder.cushy_item_line.setVisibility(View.VISIBLE);
		}
		if (loadInfo.isLoad) {
			childHolder.cushy_item_status.setBackgroundResource(R.drawable.main_load_p);
		} else {
			childHolder.cushy_item_status.setBackgroundResource(R.drawable.main_unload_p);
		}
		childHolder.cushy_item_time.setText(new StringBuilder(String.valueOf(loadInfo.di_load_time)).toString());
	}

	/**
	 * Reached only from the active button, which exists when dp_status is 0.
	 * delivery.market_recommend must be non-null here or building the request throws. The request
	 * goes through NetworkUtil.requestASyncDialog, and the reply is handled in
	 * onEndWhileMainThread.
	 */
	private void doGetPlay(final int groupPosition) {
		final ProCushyPlan.CDelivery delivery = deliveries.get(groupPosition);
		ProRecommend req = new ProRecommend(delivery.market_recommend.mr_sid, 2);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProRecommend.ProRecommendResp resp = (ProRecommend.ProRecommendResp) req.resp;
				// Nothing happens when the reply has no data; otherwise CushyInfoActivity receives
				// the whole delivery and the returned status.
				if (resp.data != null) {
					Intent intent = new Intent(context, CushyInfoActivity.class);
					intent.putExtra("deliveries", delivery);
					intent.putExtra("status", resp.data.status);
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * The header shows only the plan number; the state view is always hidden and the time view is
	 * not set here.
	 */
	private void bindGroupView(GroupHolder groupHolder, int groupPosition) {
		ProCushyPlan.CDeliveryPlan deliveryPlan = deliveries.get(groupPosition).delivery_plan;
		groupHolder.expand_list_group_num_value.setText(deliveryPlan.dp_no);
		groupHolder.expand_list_group_state.setVisibility(View.GONE);
	}

	/**
	 * Views of a group header row, stored as its tag by getGroupView.
	 */
	public class GroupHolder {
		TextView expand_list_group_num;
		TextView expand_list_group_num_value;
		TextView expand_list_group_time;
		TextView expand_list_group_state;
		ImageView expand_list_group_icon;
	}

	/**
	 * Views of a child row, looked up once in getChildView and reused with the row. The last two
	 * fields keep the button's inflated background and text.
	 */
	public class ChildHolder {
		TextView cushy_item_status_value;

		View cushy_item_line;
		View cushy_item_top_line;
		View cushy_item_bottom_line;
		TextView cushy_item_status;
		TextView cushy_item_time;

		TextView cushy_item_company_name;
		TextView cushy_item_company_address;
		TextView cushy_item_mem;
		RelativeLayout cushy_item_call_layout;

		LinearLayout cushy_item_expand_layout;
		TextView cushy_item_expand_text_1;
		TextView cushy_item_expand_text_2;
		TextView cushy_item_expand_text_3;
		TextView cushy_item_expand_text_4;
		TextView cushy_item_expand_text_5;
		TextView cushy_item_expand_text_6;
		TextView cushy_item_expand_car_type;
		TextView cushy_item_expand_distance;
		TextView cushy_item_expand_money;
		Button cushy_item_expand_sub;
		Drawable cushy_item_expand_sub_bg;
		CharSequence cushy_item_expand_sub_text;
	}

}

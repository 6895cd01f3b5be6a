/*
 * Shows delivery plans in an expandable list, one group row per Delivery and one child row per
 * load or unload stop in that delivery. The constructor builds each Delivery's loadInfos list from
 * its delivery_info through DeliveryUtil.changeDelivery. Every later count and bind call reads
 * that list, so the caller's Delivery objects are changed in place. Group and child views are
 * inflated once, keep their looked-up widgets in a holder stored as the view tag, and are then
 * filled by a bind method. The last child of each group also shows the plan's plate, driver,
 * account and status.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan.Delivery;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan.DeliveryPlan;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan.LoadInfo;
import com.cyrivel.lmps.driver.util.DeliveryUtil;

import java.util.ArrayList;

public class MyOrderExpandListAdapter extends BaseExpandableListAdapter {

    private final String TAG = "ExpandListAdapter";
    private Context context;
    private ArrayList<Delivery> deliveries;
    /**
     * Number of deliveries taken once in the constructor and never updated, unlike getGroupCount,
     * which reads deliveries.size() on each call; only getGroupView uses it, to hide the expand
     * icon when there is exactly one delivery.
     */
    private int size;
    /**
     * Darker grey for stop names whose status picks a _p drawable; COLOR_N is the lighter grey
     * that goes with the _n drawables.
     */
    private final String COLOR_P = "#484848";
    private final String COLOR_N = "#8a8a8a";

    /**
     * The list must be non-null; for each index the existing loadInfos is replaced with
     * changeDelivery(delivery_info, 0), and child counts and child binding depend on that result.
     */
    public MyOrderExpandListAdapter(Context context, ArrayList<Delivery> deliveries) {
        super();
        this.context = context;
        this.deliveries = deliveries;
        size = deliveries.size();
        for (int i = 0; i < size; i++) {
            deliveries.get(i).loadInfos = DeliveryUtil.changeDelivery(deliveries.get(i).delivery_info, 0);
        }
    }

    /**
     * Returns the group position, not a row object; getGroup does the same, and nothing in this
     * adapter reads either value.
     */
    public Object getChild(int groupPos, int childPos) {
        return groupPos;
    }

    /**
     * Every id is 0; hasStableIds returns false, so the list does not treat these ids as
     * identities.
     */
    public long getChildId(int arg0, int arg1) {
        return 0;
    }

    /**
     * On a recycled view the holder comes back from the tag, so the widget lookups run only once
     * for each inflated row.
     */
    public View getChildView(int groupPos, int childPos, boolean isLast, View view, ViewGroup arg4) {
        ChildHolder cHolder;
        if (view == null) {
            cHolder = new ChildHolder();
            view = LayoutInflater.from(context).inflate(R.layout.expand_list_order_child_item, null);
            cHolder.expand_list_child_top_line = view.findViewById(R.id.expand_list_child_top_line);
            cHolder.expand_list_child_bottom_line = view.findViewById(R.id.expand_list_child_bottom_line);
            cHolder.expand_list_child_status = (TextView) view.findViewById(R.id.expand_list_child_status);
            cHolder.expand_list_child_status_value = (TextView) view.findViewById(R.id.expand_list_child_status_value);
            cHolder.expand_list_child_time = (TextView) view.findViewById(R.id.expand_list_child_time);
            cHolder.expand_list_child_name = (TextView) view.findViewById(R.id.expand_list_child_name);
            cHolder.expand_list_child_address = (ImageView) view.findViewById(R.id.expand_list_child_address);
            cHolder.expand_list_child_address_value = (TextView) view.findViewById(R.id.expand_list_child_address_value);
            cHolder.expand_list_child_line = view.findViewById(R.id.expand_list_child_line);
            cHolder.expand_list_child_expand = (LinearLayout) view.findViewById(R.id.expand_list_child_expand);
            cHolder.expand_list_child_expand_car = (TextView) view.findViewById(R.id.expand_list_child_expand_car);
            cHolder.expand_list_child_expand_me = (TextView) view.findViewById(R.id.expand_list_child_expand_me);
            cHolder.expand_list_child_expand_phone = (TextView) view.findViewById(R.id.expand_list_child_expand_phone);
            cHolder.expand_list_child_expand_line = view.findViewById(R.id.expand_list_child_expand_line);
            cHolder.expand_list_child_expand_money = (TextView) view.findViewById(R.id.expand_list_child_expand_money);
            cHolder.expand_list_child_expand_status = (TextView) view.findViewById(R.id.expand_list_child_expand_status);
            view.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) view.getTag();
        }
        bindChildView(cHolder, groupPos, childPos);
        return view;
    }

    /**
     * len is the child count of this group and is only used to detect the last child, which gets
     * the plan-details layout.
     */
    private void bindChildView(ChildHolder childHolder, int groupPos, int childPos) {
        int len = deliveries.get(groupPos).loadInfos.size();
        LoadInfo loadInfo = deliveries.get(groupPos).loadInfos.get(childPos);
        childHolder.expand_list_child_name.setText(loadInfo.di_title_name + "");
        // Joins province, city, district, street and address with no separators;
        // StringBuilder.append writes a null part as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(loadInfo.di_load_prov_name);
        builder.append(loadInfo.di_load_city_name);
        builder.append(loadInfo.di_load_district_name);
        builder.append(loadInfo.di_load_street_name);
        builder.append(loadInfo.di_load_address);
        childHolder.expand_list_child_address_value.setText(builder.toString());
        // Any status other than 10, 15, 30 or 50 keeps the dark default colour and drawId 0, and
        // setBackgroundResource(0) removes the status background.
        String color = "#484848";
        int drawId = 0;
        // Load stops turn light (main_load_n) at 30 and 50, but unload stops stay dark
        // (main_unload_p) at 30 and turn light only at 50; e.g. a status of 30 gives a light load
        // stop and a dark unload stop.
        if (loadInfo.isLoad) {
            if (loadInfo.di_status == 10 || loadInfo.di_status == 15) {
                drawId = R.drawable.main_load_p;
                color = COLOR_P;
            } else if (loadInfo.di_status == 30) {
                drawId = R.drawable.main_load_n;
                color = COLOR_N;
            } else if (loadInfo.di_status == 50) {
                drawId = R.drawable.main_load_n;
                color = COLOR_N;
            }
        } else {
            if (loadInfo.di_status == 10 || loadInfo.di_status == 15) {
                drawId = R.drawable.main_unload_p;
                color = COLOR_P;
            } else if (loadInfo.di_status == 30) {
                drawId = R.drawable.main_unload_p;
                color = COLOR_P;
            } else if (loadInfo.di_status == 50) {
                drawId = R.drawable.main_unload_n;
                color = COLOR_N;
            }
        }

        childHolder.expand_list_child_status.setBackgroundResource(drawId);
        childHolder.expand_list_child_name.setTextColor(Color.parseColor(color));
        childHolder.expand_list_child_address.setBackgroundResource(R.drawable.main_child_local_n);
        childHolder.expand_list_child_time.setText(loadInfo.di_load_time);
        // The first child hides its top connector line so the line starts at the first stop; in a
        // one-child group, childPos 0 is also len - 1, so that single row hides the top line and
        // shows the plan details.
        if (childPos == 0) {
            childHolder.expand_list_child_top_line.setVisibility(View.INVISIBLE);
        } else {
            childHolder.expand_list_child_top_line.setVisibility(View.VISIBLE);
        }

        // the last child of a group also shows the plan details
        if (childPos == len - 1) {
            // Recycled rows can move between last and non-last positions, so both branches set
            // every visibility; without the else branch, a reused row would keep the details
            // panel.
            DeliveryPlan deliveryPlan = deliveries.get(groupPos).delivery_plan;
            childHolder.expand_list_child_expand.setVisibility(View.VISIBLE);
            childHolder.expand_list_child_expand_line.setVisibility(View.VISIBLE);
            childHolder.expand_list_child_expand_car.setText(deliveryPlan.t_front_plate + "");
            childHolder.expand_list_child_expand_me.setText(deliveryPlan.u_name + "");
            childHolder.expand_list_child_expand_phone.setText(deliveryPlan.u_account + "");
            childHolder.expand_list_child_expand_status.setText(deliveryPlan.dp_status_name + "");

            childHolder.expand_list_child_expand.setVisibility(View.VISIBLE);
            childHolder.expand_list_child_expand_line.setVisibility(View.VISIBLE);
            childHolder.expand_list_child_bottom_line.setVisibility(View.GONE);
            childHolder.expand_list_child_line.setVisibility(View.GONE);
        } else {
            childHolder.expand_list_child_expand.setVisibility(View.GONE);
            childHolder.expand_list_child_expand_line.setVisibility(View.GONE);
            childHolder.expand_list_child_bottom_line.setVisibility(View.VISIBLE);
            childHolder.expand_list_child_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the loadInfos list the constructor built; it must stay non-null for every group.
     */
    public int getChildrenCount(int groupPos) {
        return deliveries.get(groupPos).loadInfos.size();
    }

    public Object getGroup(int groupPos) {
        return groupPos;
    }

    public int getGroupCount() {
        return deliveries.size();
    }

    public long getGroupId(int arg0) {
        return 0;
    }

    public View getGroupView(int groupPos, boolean isExpand, View view, ViewGroup arg3) {
        GroupHolder gHolder;
        if (view == null) {
            gHolder = new GroupHolder();
            view = LayoutInflater.from(context).inflate(R.layout.expand_list_group_item, null);
            gHolder.expand_list_group_num_value = (TextView) view.findViewById(R.id.expand_list_group_num_value);
            gHolder.expand_list_group_time = (TextView) view.findViewById(R.id.expand_list_group_time);
            gHolder.expand_list_group_state = (TextView) view.findViewById(R.id.expand_list_group_state);
            gHolder.expand_list_group_icon = (ImageView) view.findViewById(R.id.expand_list_group_icon);
            view.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) view.getTag();
        }
        // The icon is shown as expanded or collapsed only when the constructor saw more than one
        // delivery.
        if (size == 1) {
            gHolder.expand_list_group_icon.setVisibility(View.GONE);
        } else {
            if (isExpand) {
                gHolder.expand_list_group_icon.setBackgroundResource(R.drawable.expand_group_p);
            } else {
                gHolder.expand_list_group_icon.setBackgroundResource(R.drawable.expand_group_n);
            }
        }
        bindGroupView(gHolder, groupPos);
        return view;
    }

    /**
     * Fills the header from the group's delivery_plan: plan number, status and time.
     */
    private void bindGroupView(GroupHolder mHolder, int groupPos) {
        DeliveryPlan deliveryPlan = deliveries.get(groupPos).delivery_plan;
        mHolder.expand_list_group_num_value.setText(deliveryPlan.dp_no);
        String status = deliveryPlan.dp_status_name;
        // TextUtils.isEmpty is true for null and for "", so both hide the status label instead of
        // showing empty text.
        if (!TextUtils.isEmpty(status)) {
            mHolder.expand_list_group_state.setText(deliveryPlan.dp_status_name);
            mHolder.expand_list_group_state.setVisibility(View.VISIBLE);
        } else {
            mHolder.expand_list_group_state.setVisibility(View.GONE);
        }
        mHolder.expand_list_group_time.setText(deliveryPlan.dp_deal_time);
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Caches the widgets that getGroupView looks up, so that recycled rows skip findViewById.
     */
    public class GroupHolder {
        TextView expand_list_group_num;
        TextView expand_list_group_num_value;
        TextView expand_list_group_time;
        TextView expand_list_group_state;
        ImageView expand_list_group_icon;
    }

    /**
     * Caches the stop-row widgets plus the plan-details block that bindChildView shows only on a
     * group's last child.
     */
    public class ChildHolder {
        ImageView expand_list_child_address;
        TextView expand_list_child_time;
        TextView expand_list_child_name;
        TextView expand_list_child_address_value;
        TextView expand_list_child_status;
        TextView expand_list_child_status_value;
        View expand_list_child_top_line;
        View expand_list_child_bottom_line;
        View expand_list_child_expand_line;
        View expand_list_child_line;

        LinearLayout expand_list_child_expand;
        TextView expand_list_child_expand_car;
        TextView expand_list_child_expand_me;
        TextView expand_list_child_expand_phone;
        TextView expand_list_child_expand_money;
        TextView expand_list_child_expand_status;
    }

}

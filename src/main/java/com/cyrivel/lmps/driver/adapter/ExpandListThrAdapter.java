/*
 * Backs an ExpandableListView that shows each delivery plan as a group and its load and unload
 * entries as child rows with status icons. The constructor converts each Delivery's delivery_info
 * into loadInfos through DeliveryUtil.changeDelivery with argument 3, writing into the caller's
 * objects. After that, getChildrenCount and bindChildView read only loadInfos. getGroupView and
 * getChildView inflate a row once, keep its views in a holder set as the view tag, and pass it to
 * a bind method that resets the views it toggles for the given position. The last child of each
 * group also carries the plan footer with vehicle and driver fields.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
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
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.DeliveryUtil;

import java.util.ArrayList;

public class ExpandListThrAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<ProGetMyPlan.Delivery> deliveries;
    /**
     * Group count captured once in the constructor. getGroup uses it for the empty case and
     * getGroupView for the single-group case.
     */
    private int size;
    private final String TAG = "ExpandListAdapter";
    private final String COLOR_P = "#484848";
    private final String COLOR_N = "#8a8a8a";

    /**
     * Replaces loadInfos in place on each given Delivery and records the group count in size. A
     * later change to the list does not update size.
     */
    public ExpandListThrAdapter(Context context,
                                ArrayList<ProGetMyPlan.Delivery> deliveries) {
        this.context = context;
        this.deliveries = deliveries;
        size = deliveries.size();
        for(int i = 0; i < size; i++){
            deliveries.get(i).loadInfos = DeliveryUtil.changeDelivery(deliveries.get(i).delivery_info,3);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class GroupHolder {
        TextView expand_list_group_num;
        TextView expand_list_group_num_value;
        TextView expand_list_group_time;
        TextView expand_list_group_state;
        ImageView expand_list_group_icon;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // When the adapter was built with no deliveries this returns Integer 0 instead of indexing
        // the empty list. With deliveries present it returns the Delivery at the position.
        if(size == 0) {
            return 0;
        }
        return deliveries.get(groupPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder gHolder = null;
        // Views are inflated and looked up only when no recycled row is supplied. A recycled row
        // brings its holder back through getTag.
        if(convertView == null) {
            gHolder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expand_list_group_item, null);

            gHolder.expand_list_group_num_value = (TextView) convertView
                    .findViewById(R.id.expand_list_group_num_value);

            gHolder.expand_list_group_time = (TextView) convertView
                    .findViewById(R.id.expand_list_group_time);
            gHolder.expand_list_group_state = (TextView) convertView
                    .findViewById(R.id.expand_list_group_state);
            gHolder.expand_list_group_icon = (ImageView) convertView
                    .findViewById(R.id.expand_list_group_icon);

            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }

        // A single delivery hides the indicator. With several, the background follows isExpanded,
        // using expand_group_p when open and expand_group_n when closed.
        if(size == 1) {
            gHolder.expand_list_group_icon.setVisibility(View.GONE);
        } else {
            if(isExpanded) {
                gHolder.expand_list_group_icon
                        .setBackgroundResource(R.drawable.expand_group_p);
            } else {
                gHolder.expand_list_group_icon
                        .setBackgroundResource(R.drawable.expand_group_n);
            }
        }

        bindGroupView(gHolder, groupPosition);

        return convertView;
    }

    /**
     * Fills plan number, deal time and status from delivery_plan. The status view is hidden for a
     * null or empty name and shown again otherwise, because rows are recycled.
     */
    private void bindGroupView(GroupHolder gHolder, int groupPostion) {
        ProGetMyPlan.DeliveryPlan dp = deliveries.get(groupPostion).delivery_plan;
        gHolder.expand_list_group_num_value.setText(dp.dp_no);

        if(!TextUtils.isEmpty(dp.dp_status_name)){
            gHolder.expand_list_group_state.setVisibility(View.VISIBLE);
            gHolder.expand_list_group_state.setText(dp.dp_status_name);
        } else {
            gHolder.expand_list_group_state.setVisibility(View.GONE);
        }

        gHolder.expand_list_group_time.setText(dp.dp_deal_time);
    }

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
        View expand_list_child_expand_line;
        Button expand_list_child_expand_status;
        TextView expand_list_child_expand_car;
        TextView expand_list_child_expand_me;
        TextView expand_list_child_expand_phone;

        RelativeLayout expand_list_child_call_layout;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the boxed child position, not the LoadInfo at that position.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cHolder = null;
        // Inflates expand_list_child_send_item once and resolves every view. The
        // expand_list_child_expand_status holder field is bound to the view with id
        // expand_list_child_expand_btn.
        if(convertView == null) {
            cHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expand_list_child_send_item, null);

            cHolder.expand_list_child_top_line = (View) convertView
                    .findViewById(R.id.expand_list_child_top_line);
            cHolder.expand_list_child_bottom_line = (View) convertView
                    .findViewById(R.id.expand_list_child_bottom_line);
            cHolder.expand_list_child_status = (TextView) convertView
                    .findViewById(R.id.expand_list_child_status);
            cHolder.expand_list_child_status_value = (TextView) convertView
                    .findViewById(R.id.expand_list_child_status_value);
            cHolder.expand_list_child_time = (TextView) convertView
                    .findViewById(R.id.expand_list_child_time);
            cHolder.expand_list_child_name = (TextView) convertView
                    .findViewById(R.id.expand_list_child_name);
            cHolder.expand_list_child_address = (ImageView) convertView
                    .findViewById(R.id.expand_list_child_address);
            cHolder.expand_list_child_address_value = (TextView) convertView
                    .findViewById(R.id.expand_list_child_address_value);
            cHolder.expand_list_child_line = (View) convertView
                    .findViewById(R.id.expand_list_child_line);

            cHolder.expand_list_child_expand = (LinearLayout) convertView
                    .findViewById(R.id.expand_list_child_expand);
            cHolder.expand_list_child_expand_car = (TextView) convertView
                    .findViewById(R.id.expand_list_child_expand_car);

            cHolder.expand_list_child_expand_me = (TextView) convertView
                    .findViewById(R.id.expand_list_child_expand_me);
            cHolder.expand_list_child_expand_phone = (TextView) convertView
                    .findViewById(R.id.expand_list_child_expand_phone);

            cHolder.expand_list_child_expand_line = (View) convertView
                    .findViewById(R.id.expand_list_child_expand_line);
            cHolder.expand_list_child_expand_status = (Button) convertView
                    .findViewById(R.id.expand_list_child_expand_btn);

            cHolder.expand_list_child_call_layout = (RelativeLayout) convertView
                    .findViewById(R.id.expand_list_child_call_layout);

            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) convertView.getTag();
        }

        bindChildView(cHolder, groupPosition, childPosition);

        return convertView;
    }

    /**
     * Fills one entry row: title, joined address, status icon and title color, time, top and
     * bottom lines, the footer on the last child, and a call listener.
     */
    private void bindChildView(ChildHolder cHolder, int groupPosition,
                               int childPosition) {
        int count = deliveries.get(groupPosition).loadInfos.size();
        final ProGetMyPlan.LoadInfo loadInfo = deliveries.get(groupPosition).loadInfos.get(childPosition);
        // The "" concatenation passes a String to setText; a null title appears as the text null.
        cHolder.expand_list_child_name.setText(loadInfo.di_title_name +"");

        // Province, city, district, street and detail address are appended with no separator. Any
        // null String field is appended as the text null.
        StringBuilder address = new StringBuilder();
        address.append(loadInfo.di_load_prov_name)
                .append(loadInfo.di_load_city_name)
                .append(loadInfo.di_load_district_name)
                .append(loadInfo.di_load_street_name)
                .append(loadInfo.di_load_address);
        cHolder.expand_list_child_address_value.setText(address.toString());

        // Status icon and text color depend on load/unload and the delivery status code
        int drawable_resId = 0;
        // These defaults remain for any di_status other than 10, 15, 30 and 50: resource 0, which
        // setBackgroundResource treats as removing the background, and the dark text color.
        String color_status = "#484848";
        // Load entries turn gray (main_load_n, #8a8a8a) already at status 30, while unload entries
        // stay dark with main_unload_p until status 50. For example, isLoad false with di_status
        // 30 gives main_unload_p and #484848, while isLoad true with di_status 30 gives
        // main_load_n and #8a8a8a.
        if(loadInfo.isLoad) {
            if(loadInfo.di_status == 10
                    || loadInfo.di_status == 15) {
                drawable_resId = R.drawable.main_load_p;
                color_status = "#484848";
            } else if(loadInfo.di_status == 30) {
                drawable_resId = R.drawable.main_load_n;
                color_status = "#8a8a8a";
            } else if(loadInfo.di_status == 50) {
                drawable_resId = R.drawable.main_load_n;
                color_status = "#8a8a8a";
            }
        } else {
            if(loadInfo.di_status == 10
                    || loadInfo.di_status == 15) {
                drawable_resId = R.drawable.main_unload_p;
                color_status = "#484848";
            } else if(loadInfo.di_status == 30) {
                drawable_resId = R.drawable.main_unload_p;
                color_status = "#484848";
            } else if(loadInfo.di_status == 50) {
                drawable_resId = R.drawable.main_unload_n;
                color_status = "#8a8a8a";
            }
        }

        cHolder.expand_list_child_status.setBackgroundResource(drawable_resId);
        cHolder.expand_list_child_name.setTextColor(Color.parseColor(color_status));
        // The address icon always uses main_child_local_n, whatever the status.
        cHolder.expand_list_child_address.setBackgroundResource(R.drawable.main_child_local_n);
        cHolder.expand_list_child_time.setText(loadInfo.di_load_time);

        // The first child's top line is INVISIBLE rather than GONE, so it keeps its space and the
        // row lines up with the others.
        if(childPosition == 0) {
            cHolder.expand_list_child_top_line.setVisibility(View.INVISIBLE);
        } else {
            cHolder.expand_list_child_top_line.setVisibility(View.VISIBLE);
        }

        // The last child shows the plan footer and hides its bottom line and separator, while
        // earlier children do the reverse. For example, with 4 entries, child 3 gets the footer,
        // and children 0 to 2 show both lines.
        if(childPosition == count - 1) {
            ProGetMyPlan.DeliveryPlan dp = deliveries.get(groupPosition).delivery_plan;
            cHolder.expand_list_child_expand.setVisibility(View.VISIBLE);
            cHolder.expand_list_child_expand_line.setVisibility(View.VISIBLE);

            cHolder.expand_list_child_expand_car
                    .setText(dp.t_front_plate +"");
            cHolder.expand_list_child_expand_me
                    .setText(dp.u_name +"");
            cHolder.expand_list_child_expand_phone
                    .setText(dp.u_account +"");

            cHolder.expand_list_child_bottom_line.setVisibility(View.GONE);
            cHolder.expand_list_child_line.setVisibility(View.GONE);

            if(dp.dp_status == 1) {
                cHolder.expand_list_child_expand_status.setVisibility(View.VISIBLE);
            } else {
                cHolder.expand_list_child_expand_status.setVisibility(View.INVISIBLE);
            }
        } else {
            cHolder.expand_list_child_expand.setVisibility(View.GONE);
            cHolder.expand_list_child_expand_line.setVisibility(View.GONE);
            cHolder.expand_list_child_bottom_line.setVisibility(View.VISIBLE);
            cHolder.expand_list_child_line.setVisibility(View.VISIBLE);
        }

        cHolder.expand_list_child_expand_status.setVisibility(View.GONE);
        // The listener captures this row's final loadInfo, so tapping the call area dials
        // di_load_mobile_phone through CommonUtil.tel for the entry bound most recently.
        cHolder.expand_list_child_call_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.tel(context, loadInfo.di_load_mobile_phone);
            }
        });
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the converted loadInfos, which the constructor must have filled for every group.
        return deliveries.get(groupPosition).loadInfos.size();
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

/*
 * Feeds an ExpandableListView with one group per delivery plan and one child row per load entry.
 * The constructor first converts each Delivery's delivery_info into its loadInfos list through
 * DeliveryUtil.changeDelivery with argument 4. From then on, getChildrenCount and bindChildView
 * read only that list. getGroupView and getChildView inflate a row once, keep its views in a
 * holder stored as the view tag, and hand the holder to a bind method that fills it for the given
 * position. The adapter writes loadInfos into the Delivery objects it was given, so the caller's
 * objects change too.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProGetMyPlan;
import com.cyrivel.lmps.driver.util.CommonUtil;
import com.cyrivel.lmps.driver.util.DeliveryUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class ExpandListForAdapter extends BaseExpandableListAdapter {

    /**
     * Rewrites loadInfos in place on every Delivery in the passed list, so the caller sees the
     * converted lists afterward. A null list would throw at size(). The group count is captured
     * here once.
     */
    public ExpandListForAdapter(Context context,
                                ArrayList<ProGetMyPlan.Delivery> deliveries) {
        this.context = context;
        this.deliveries = deliveries;
        size = deliveries.size();
        for(int i = 0; i < size; i++){
            deliveries.get(i).loadInfos = DeliveryUtil.changeDelivery(deliveries.get(i).delivery_info,4);
        }
    }

    private Context context;
    private ArrayList<ProGetMyPlan.Delivery> deliveries;
    /**
     * Group count taken in the constructor and not refreshed. getGroupView compares it with 1 to
     * decide whether the expand indicator shows, while getGroupCount reads the live list size
     * instead.
     */
    private int size;

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Views of one group row, looked up once per inflated row and reached again through the view
     * tag when the row is recycled.
     */
    public class GroupHolder {
        TextView expand_list_group_num;
        TextView expand_list_group_num_value;
        TextView expand_list_group_time;
        TextView expand_list_group_state;
        ImageView expand_list_group_icon;
    }

    @Override
    public Object getGroup(int groupPosition) {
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
        // Inflation and findViewById run only when the list has no recycled row to hand back.
        // Otherwise the holder saved in the tag gives the same views directly.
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

        // With exactly one delivery the indicator is hidden. Otherwise its background swaps
        // between expand_group_p when expanded and expand_group_n when collapsed, so a recycled
        // row always shows the current state.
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
     * Fills the row from the delivery's delivery_plan: plan number, deal time and status name. The
     * status view is hidden when TextUtils.isEmpty reports the name null or empty, and made
     * visible again otherwise because the row may be recycled from one that hid it.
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
        ImageView five_icon;
        TextView five_name;
        TextView five_say;
        TextView five_address;

        RelativeLayout five_call_layout;

        View expand_list_child_line;
        View expand_list_child_expand_line;
        LinearLayout expand_list_child_expand;
        TextView expand_list_child_expand_car;
        TextView expand_list_child_expand_me;
        TextView expand_list_child_expand_phone;
    }

    /**
     * Returns the child position boxed as an Integer rather than the LoadInfo, so callers needing
     * the entry must look it up in the deliveries list themselves.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Same inflate-once, tag-reuse pattern as getGroupView, using the expand_list_fiv_item layout
     * for a load entry.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cHolder = null;
        if(convertView == null) {
            cHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expand_list_fiv_item, null);

            cHolder.five_icon = (ImageView) convertView
                    .findViewById(R.id.five_icon);
            cHolder.five_name = (TextView) convertView
                    .findViewById(R.id.five_name);
            cHolder.five_address = (TextView) convertView
                    .findViewById(R.id.five_address);
            cHolder.five_say = (TextView) convertView
                    .findViewById(R.id.five_say);
            cHolder.five_call_layout = (RelativeLayout) convertView
                    .findViewById(R.id.five_call_layout);
            cHolder.expand_list_child_line = (View) convertView
                    .findViewById(R.id.expand_list_child_line);
            cHolder.expand_list_child_expand_line = (View) convertView
                    .findViewById(R.id.expand_list_child_expand_line);

            cHolder.expand_list_child_expand = (LinearLayout) convertView
                    .findViewById(R.id.expand_list_child_expand);
            cHolder.expand_list_child_expand_car = (TextView) convertView
                    .findViewById(R.id.expand_list_child_expand_car);
            cHolder.expand_list_child_expand_me = (TextView) convertView
                    .findViewById(R.id.expand_list_child_expand_me);
            cHolder.expand_list_child_expand_phone = (TextView) convertView
                    .findViewById(R.id.expand_list_child_expand_phone);

            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) convertView.getTag();
        }

        bindChildView(cHolder, groupPosition, childPosition);
        return convertView;
    }

    private void bindChildView(ChildHolder cHolder, int groupPosition,
                               int childPosition) {
        // The call area and the five_say text are set to GONE at the start of every bind, whatever
        // the entry holds.
        cHolder.five_call_layout.setVisibility(View.GONE);
        cHolder.five_say.setVisibility(View.GONE);

        int count = deliveries.get(groupPosition).loadInfos.size();
        // childPosition indexes the loadInfos list built in the constructor and must be below
        // count, which holds for positions the list derives from getChildrenCount.
        final ProGetMyPlan.LoadInfo loadInfo = deliveries.get(groupPosition).loadInfos.get(childPosition);

        // Loads the image keyed by the entry's di_lc_sid into the row icon.
        ImageLoaderUtils.loadLogisticsBitmap(loadInfo.di_lc_sid, cHolder.five_icon);
        // Concatenating with "" hands setText a String; a null title shows as the text null.
        cHolder.five_name.setText(loadInfo.di_title_name +"");

        // Province, city, district, street and detail address are joined with no separator.
        // StringBuilder appends a null String field as the text null.
        StringBuilder address = new StringBuilder();
        address.append(loadInfo.di_load_prov_name)
                .append(loadInfo.di_load_city_name)
                .append(loadInfo.di_load_district_name)
                .append(loadInfo.di_load_street_name)
                .append(loadInfo.di_load_address);
        cHolder.five_address.setText(address.toString());
        // The listener captures this row's loadInfo, which is why it is final, so a recycled row
        // gets a fresh listener for its new entry's phone number.
        cHolder.five_call_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.tel(context, loadInfo.di_load_mobile_phone);
            }
        });

        // Only the last child of a group shows the plan footer with plate, driver name and
        // account, and drops its separator line. For example, with 3 entries child 2 shows the
        // footer, while children 0 and 1 show the line. Both branches set every toggled view, so a
        // recycled row never keeps the other state.
        if(childPosition == count - 1) {
            ProGetMyPlan.DeliveryPlan dp = deliveries.get(groupPosition).delivery_plan;
            cHolder.expand_list_child_line.setVisibility(View.GONE);

            cHolder.expand_list_child_expand.setVisibility(View.VISIBLE);
            cHolder.expand_list_child_expand_line.setVisibility(View.VISIBLE);

            cHolder.expand_list_child_expand_car
                    .setText(dp.t_front_plate +"");
            cHolder.expand_list_child_expand_me
                    .setText(dp.u_name +"");
            cHolder.expand_list_child_expand_phone
                    .setText(dp.u_account +"");
        } else {
            cHolder.expand_list_child_line.setVisibility(View.VISIBLE);

            cHolder.expand_list_child_expand.setVisibility(View.GONE);
            cHolder.expand_list_child_expand_line.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the converted loadInfos, not delivery_info, so it relies on the constructor having
     * filled every delivery.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return deliveries.get(groupPosition).loadInfos.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

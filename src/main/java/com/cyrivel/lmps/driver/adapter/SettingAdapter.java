/*
 * Builds a fixed settings menu from two parallel arrays of drawable and string resource ids.
 * getCount takes the row count from imageId, and each row takes its icon and name from the same
 * index. Hard-coded positions split the eight rows into two sections, 0 to 4 and 5 to 7, by
 * showing a top header and hiding the bottom divider.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;

public class SettingAdapter extends BaseAdapter {

    /**
     * Must stay the same length and order as nameId; getCount uses this array's length, so a
     * shorter nameId would make bindView index past its end.
     */
    private int[] imageId = new int[] { R.drawable.about_me_item_1, R.drawable.about_me_item_4,
            R.drawable.about_me_item_5, R.drawable.about_me_item_6, R.drawable.about_me_item_7,
            R.drawable.about_me_item_9, R.drawable.about_me_item_10, R.drawable.about_me_item_11, };

    private int[] nameId = new int[] { R.string.my_setting_item_1, R.string.my_setting_item_4, R.string.my_setting_item_5,
            R.string.my_setting_item_6, R.string.my_setting_item_7, R.string.my_setting_item_9, R.string.my_setting_item_10,
            R.string.my_setting_item_11 };

    private Context ctx;

    public SettingAdapter(Context context) {
        super();
        this.ctx = context;
    }

    @Override
    public int getCount() {
        return imageId.length;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns 0 for every position, so callers get no row data from getItem.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.setting_list_item, null);
            vHolder.setting_item_top_layout = (LinearLayout) convertView.findViewById(R.id.setting_item_top_layout);
            vHolder.setting_item_image = (ImageView) convertView.findViewById(R.id.setting_item_image);
            vHolder.setting_item_name = (TextView) convertView.findViewById(R.id.setting_item_name);
            vHolder.setting_item_point = (TextView) convertView.findViewById(R.id.setting_item_point);
            vHolder.setting_item_line = convertView.findViewById(R.id.setting_item_line);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, vHolder);
        return convertView;
    }

    /**
     * The section positions 0, 5, 4 and 7 match the current eight entries; adding or reordering
     * array entries means updating these checks.
     */
    private void bindView(int position, ViewHolder viewHolder) {

        // items 0 and 5 start a new section
        if (position == 0 || position == 5) {
            viewHolder.setting_item_top_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.setting_item_top_layout.setVisibility(View.GONE);
        }

        // items 4 and 7 end a section
        if (position == 4 || position == 7) {
            viewHolder.setting_item_line.setVisibility(View.GONE);
        } else {
            viewHolder.setting_item_line.setVisibility(View.VISIBLE);
        }
        // The point indicator is hidden on every row.
        viewHolder.setting_item_point.setVisibility(View.GONE);
        viewHolder.setting_item_image.setBackgroundResource(imageId[position]);
        viewHolder.setting_item_name.setText(ctx.getResources().getString(nameId[position]));
    }

    public static class ViewHolder {

        private LinearLayout setting_item_top_layout;
        private ImageView setting_item_image;
        private TextView setting_item_name;
        public TextView setting_item_point;
        private View setting_item_line;
    }

}

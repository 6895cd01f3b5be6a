/*
 * Renders a fixed set of eight order rows whose only varying content is the status text. That text
 * is chosen once per adapter from the flag given to the constructor: 1 selects the completed label
 * and any other value selects the cancelled label.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;

public class MyOrderListAdapter extends BaseAdapter {

    class ViewHolder {
        TextView my_order_number_value;
        TextView my_order_time;
        TextView my_order_name;
        TextView my_order_car;
        TextView my_order_status;
    }

    private Context ctx;
    /**
     * Set once in the constructor, so every row of this adapter uses the same status text.
     */
    private int flag;

    public MyOrderListAdapter(Context ctx, int flag) {
        this.ctx = ctx;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // The row count is a constant and no data list is held, so all eight rows are built from
        // the same layout.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_order_list_item, null);

            vHolder.my_order_number_value = (TextView) convertView.findViewById(R.id.my_order_number_value);
            vHolder.my_order_time = (TextView) convertView.findViewById(R.id.my_order_time);
            vHolder.my_order_name = (TextView) convertView.findViewById(R.id.my_order_name);
            vHolder.my_order_car = (TextView) convertView.findViewById(R.id.my_order_car);
            vHolder.my_order_status = (TextView) convertView.findViewById(R.id.my_order_status);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // The status text is set on every bind, fresh or recycled, so reused rows never keep the
        // other label.
        if (flag == 1) {
            vHolder.my_order_status.setText("已完成");
        } else {
            vHolder.my_order_status.setText("已取消");
        }
        bindView(position, vHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder viewHolder) {

    }

}

/*
 * Lists logistics points, one row each with a name, an address, an optional phone number and an
 * image. getView inflates a row once and caches its views in a ViewHolder tag. bindView then fills
 * them from the PointInfo at that position.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyPoint;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class MyPointListAdapter extends BaseAdapter {

    class ViewHolder {
        ImageView point_image;
        TextView point_name;
        TextView point_address;
        TextView point_phone;
    }

    private Context ctx;
    /**
     * This is the caller's list, assigned without copying; getCount and bindView read it each time
     * they run.
     */
    private ArrayList<ProMyPoint.PointInfo> pointInfos;

    public MyPointListAdapter(Context ctx, ArrayList<ProMyPoint.PointInfo> pointInfos) {
        this.ctx = ctx;
        this.pointInfos = pointInfos;
    }

    @Override
    public int getCount() {
        return pointInfos.size();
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
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_point_list_item, null);

            vHolder.point_image = (ImageView) convertView.findViewById(R.id.point_image);
            vHolder.point_name = (TextView) convertView.findViewById(R.id.point_name);
            vHolder.point_address = (TextView) convertView.findViewById(R.id.point_address);
            vHolder.point_phone = (TextView) convertView.findViewById(R.id.point_phone);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, vHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder vHolder) {

        ProMyPoint.PointInfo info = pointInfos.get(position);

        // A null name or address appears as the text null because of the string concatenation.
        vHolder.point_name.setText("" + info.lc_name);
        vHolder.point_address.setText("" + info.lc_address);
        // An empty or null phone clears the field instead of showing the bare label, which also
        // wipes a number left on a recycled row.
        if (TextUtils.isEmpty(info.lc_contact_phone)) {
            vHolder.point_phone.setText("");
        } else {
            vHolder.point_phone.setText("电话:" + info.lc_contact_phone);
        }
        // The image is requested by lc_sid on every bind, so a recycled row's ImageView is handed
        // to ImageLoaderUtils again for the new point.
        ImageLoaderUtils.loadLogisticsBitmap(info.lc_sid, vHolder.point_image);

    }

}

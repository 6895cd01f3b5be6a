/*
 * Lists the driver's trucks with plate, ownership, status, length and delivery count, plus a
 * default checkbox on each row. Tapping a row's default layout flips t_is_default on that
 * TruckInfo object. notifyDataSetChanged then rebinds the visible rows, and bindView sets each
 * checkbox from the model. Only the tapped truck's flag changes, so more than one truck can end up
 * marked default.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class TabTwoAdapter extends BaseAdapter {
	
	private Context ctx;
	private ArrayList<TruckInfo> truckInfos;
	
	public TabTwoAdapter(Context ctx,ArrayList<TruckInfo> truckInfos) {
		this.ctx = ctx;
		this.truckInfos = truckInfos;
	}

	@Override
	public int getCount() {
		return truckInfos.size();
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
		if (convertView==null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_car_list_item, null);
			vHolder.car_image = (ImageView) convertView.findViewById(R.id.car_image);
			vHolder.car_status = (TextView) convertView.findViewById(R.id.car_status);
			vHolder.car_num = (TextView) convertView.findViewById(R.id.car_num);
			vHolder.car_count = (TextView) convertView.findViewById(R.id.car_count);
			vHolder.car_type = (TextView) convertView.findViewById(R.id.car_type);
			vHolder.car_default_layout = (LinearLayout) convertView.findViewById(R.id.car_default_layout);
			vHolder.car_cbox = (CheckBox) convertView.findViewById(R.id.car_cbox);
			vHolder.car_default = (TextView) convertView.findViewById(R.id.car_default);
			convertView.setTag(vHolder);
		}else {
			vHolder  = (ViewHolder) convertView.getTag();
		}
		bindView(position,vHolder);
		return convertView;
	}

	private void bindView(int position, final ViewHolder viewHolder) {
		viewHolder.car_default.setText("选择车辆");
		final TruckInfo truckInfo = truckInfos.get(position);
		// A u_is_owner of 0 tags the plate as a fleet vehicle; any other value tags it as the
		// driver's own.
		if (truckInfo.u_is_owner==0) {
			viewHolder.car_num.setText(truckInfo.t_front_plate+"(车队车辆)");
		}else {
			viewHolder.car_num.setText(truckInfo.t_front_plate+"(自有车辆)");
		}
		// A null status name is replaced by an empty string on the model itself, so later reads of
		// that TruckInfo see the empty string too.
		if (truckInfo.ts_status_name==null) {
			truckInfo.ts_status_name = "";
		}
		viewHolder.car_status.setText(truckInfo.ts_status_name);
		viewHolder.car_type.setText(""+truckInfo.t_length_name);
		viewHolder.car_count.setText("承运次数(" + truckInfo.ts_delivery_num+")");
		if (truckInfo.t_is_default==1) {
			viewHolder.car_cbox.setChecked(true);
		}else {
			viewHolder.car_cbox.setChecked(false);
		}
		viewHolder.car_default_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The new flag is the opposite of what the checkbox currently shows, e.g. a
				// checked box sets 0. The rebind then sets the checkbox from the model.
				if (viewHolder.car_cbox.isChecked()) {
					truckInfo.t_is_default = 0;
				} else {
					truckInfo.t_is_default = 1;
				}
				notifyDataSetChanged();
			}
		});
		// The truck image is requested with the truck id as a string.
		ImageLoaderUtils.loadTruckBitmap(truckInfo.t_sid + "", viewHolder.car_image);
	}
	
	class ViewHolder{
		ImageView car_image;
		TextView car_default;
		TextView car_num;
		TextView car_status;
		LinearLayout car_default_layout;
		CheckBox car_cbox;
		TextView car_type;
		TextView car_count;
	}

}

/*
 * Feeds a list view with fleet members; each row shows a member's picture, account and name. The
 * constructor keeps the caller's list by reference. getView inflates a row once and caches its
 * views in a ViewHolder on the row's tag, and bindView refills that holder for whatever position
 * the recycled row now shows.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckFleet;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @note 我的车队列表适配器
 */
public class MyTeamListAdapter extends BaseAdapter {
	
	private Context ctx;
	private ArrayList<ProTruckFleet.TruckMembers> truckMembers;
	public MyTeamListAdapter(Context ctx,ArrayList<ProTruckFleet.TruckMembers> truckMembers) {
		this.ctx = ctx;
		this.truckMembers = truckMembers;
	}
	
	/**
	 * Display settings shared by every row's picture. The fleet background drawable stands in
	 * while loading, for an empty address and on failure. Nothing is cached in memory or on disk,
	 * so each bind requests the picture again. RGB_565 uses two bytes per pixel instead of four.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.my_car_team_bg)
			.showImageForEmptyUri(R.drawable.my_car_team_bg)
			.showImageOnFail(R.drawable.my_car_team_bg)
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.considerExifParams(true)
			.build();
	@Override
	public int getCount() {
		return truckMembers.size();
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
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_team_list_item, null);
			vHolder.team_image = (ImageView) convertView.findViewById(R.id.team_image);
			vHolder.team_name = (TextView) convertView.findViewById(R.id.team_name);
			vHolder.team_status = (TextView) convertView.findViewById(R.id.team_status);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		bindView(position, vHolder);
		return convertView;
	}

	private void bindView(int position, ViewHolder vHolder) {
		ProTruckFleet.TruckMembers tMembers= truckMembers.get(position);
		// The picture is requested with the member's numeric id turned into a string. Because the
		// image view is reused across rows, each bind replaces whatever the row showed before.
		ImageLoaderUtils.loadUserBitmap(String.valueOf(tMembers.tfi_u_sid), vHolder.team_image, options);
		vHolder.team_name.setText(tMembers.tfi_u_account+"");
		vHolder.team_status.setText(tMembers.tfi_u_name+"");
	}
	
	class ViewHolder{
		ImageView team_image;
		TextView team_name;
		TextView team_status;
		TextView team_all;
		TextView team_num;
		TextView team_good;
		TextView team_middle;
		TextView team_bad;
	}
}

/*
 * Feeds a list view with recharge records, one row per entry of the list given to the constructor.
 * The adapter keeps that list by reference, so the row count and contents follow later changes to
 * it once the view is told to refresh. getView inflates a row once and caches its text views in a
 * ViewHolder on the row's tag, and bindView refills that holder for whatever position the row now
 * shows.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckRecharge;

import java.util.ArrayList;

/**
 * @note 我的车队详情
 */
public class MyTeamInfoAdapter extends BaseAdapter {
	
	private Context ctx;
	private ArrayList<ProTruckRecharge.RechargeList> rechargeLists;
	
	public MyTeamInfoAdapter(Context ctx,ArrayList<ProTruckRecharge.RechargeList> truckMembers) {
		this.ctx = ctx;
		this.rechargeLists = truckMembers;
	}
	
	
	
	@Override
	public int getCount() {
		return rechargeLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record, so callers get an Integer back and
		// must look the record up in the list themselves.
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
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_team_info_list_item, null);
			vHolder.team_info_name = (TextView) convertView.findViewById(R.id.team_info_name);
			vHolder.team_info_desc = (TextView) convertView.findViewById(R.id.team_info_desc);
			vHolder.team_info_time = (TextView) convertView.findViewById(R.id.team_info_time);
			vHolder.team_info_status = (TextView) convertView.findViewById(R.id.team_info_status);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		bindView(position, vHolder);
		return convertView;
	}

	private void bindView(int position, ViewHolder vHolder) {
		ProTruckRecharge.RechargeList rechargeList = rechargeLists.get(position);
		// A target type of 1 is labelled as a fuel card top-up; every other value, including
		// unexpected ones, falls through to the ETC label.
		if (rechargeList.tfr_obj_type==1) {
			vHolder.team_info_name.setText("油卡充值");
		}else {
			vHolder.team_info_name.setText("ETC充值");
		}
		vHolder.team_info_desc.setText(""+rechargeList.tfr_pay_time_text);
		// The stored amount is divided by 100 before it is shown.
		vHolder.team_info_time.setText(""+rechargeList.tfr_amount/100);
		vHolder.team_info_status.setText(""+rechargeList.tfr_pay_status_name);
	}
	
	
	class ViewHolder{
		TextView team_info_name;
		TextView team_info_desc;
		TextView team_info_time;
		TextView team_info_status;
	}
}

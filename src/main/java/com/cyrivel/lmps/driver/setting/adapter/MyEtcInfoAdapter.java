/*
 * Shows card records in the income row layout: getView inflates or reuses a row, hides its header
 * block, and bindView fills in the record's date, time, amount, card number and status name. The
 * list passed to the constructor is read directly for the count and for each row.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyEtcInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyEtcInfoAdapter extends BaseAdapter {
	private Context ctx;
	private ArrayList<ProMyEtcInfo.EchList> echLists;
	
	public MyEtcInfoAdapter(Context ctx, ArrayList<ProMyEtcInfo.EchList> echLists){
		this.ctx = ctx;
		this.echLists = echLists;
	}
	
	@Override
	public int getCount() {
		return echLists.size();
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
		ViewHolder vHolder = null;
		if(convertView == null){
			vHolder = new ViewHolder();
			// Reuses the income list row layout; its header views are looked up but never shown.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_income_list_item, null);
			
			vHolder.income_top_layout = (RelativeLayout) convertView.findViewById(R.id.income_top_layout);
			vHolder.income_top_month = (TextView) convertView.findViewById(R.id.income_top_month);
			vHolder.income_top_all = (TextView) convertView.findViewById(R.id.income_top_all);
			
			vHolder.income_month = (TextView) convertView.findViewById(R.id.income_month);
			vHolder.income_time = (TextView) convertView.findViewById(R.id.income_time);
			vHolder.income_money = (TextView) convertView.findViewById(R.id.income_money);
			vHolder.income_order = (TextView) convertView.findViewById(R.id.income_order);
			vHolder.income_status = (TextView) convertView.findViewById(R.id.income_status);			
			convertView.setTag(vHolder);
		}else{
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, recycled rows included, so no row shows the header.
		vHolder.income_top_layout.setVisibility(View.GONE);
		bindView(position, vHolder);
		return convertView;
	}
	
	private void bindView(final int position, ViewHolder vHolder){
		ProMyEtcInfo.EchList echList = echLists.get(position);	
		// An empty time is replaced with 0 in the record itself, so that row shows the epoch
		// formatted in the device time zone; other non-numeric text makes Long.valueOf throw.
		if(TextUtils.isEmpty(echList.ecr_create_time)){
			echList.ecr_create_time="0";
		}
		long time = Long.valueOf(echList.ecr_create_time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		// The field holds seconds; multiplying by 1000 as a long gives milliseconds without int
		// overflow.
		Date d = new Date(1000*time);
		String str = sdf.format(d);
		// The pattern always yields 11 characters, e.g. 03-15 08:30, so characters 0 to 5 give the
		// date 03-15 and 6 to 11 give the time 08:30.
		String nowmonth = str.substring(0, 5);//日期
		String nowday = str.substring(6, 11);//时间
		vHolder.income_month.setText(""+nowmonth);
		vHolder.income_time.setText(""+nowday);
		// The amount is divided by 100 before it is shown after a plus sign.
		vHolder.income_money.setText("+"+echList.ecr_amount/100);
		vHolder.income_order.setText("卡号: " + echList.ec_no + "");
		vHolder.income_status.setText(echList.ecr_status_name);
	}	
	
	class ViewHolder{
		RelativeLayout income_top_layout;
		TextView income_top_month;
		TextView income_top_all;
		TextView income_month;	
		TextView income_time;
		TextView income_money;
		TextView income_order;
		TextView income_status;
	}
}

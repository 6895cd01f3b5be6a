/*
 * Turns a list of ProFriendInfo.FInfo records into rows of the my_income_list_item layout, filling
 * only the per-entry fields and keeping the layout's top header hidden. getView inflates a row
 * once and caches its views in a ViewHolder kept as the row's tag. It then hands the holder to
 * bindView, which splits the record's rebate time into a date part and a time part and shows the
 * amount divided by 100.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProFriendInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FriendInfoAdapter extends BaseAdapter {
    private Context ctx;
    private ArrayList<ProFriendInfo.FInfo> fInfos;

    public FriendInfoAdapter(Context ctx,ArrayList<ProFriendInfo.FInfo> accountLists){
        this.ctx=ctx;
        this.fInfos=accountLists;
    }
    @Override
    public int getCount() {
        return fInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record, so code that needs the record must index
        // the list it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if(convertView==null){
            vHolder=new ViewHolder();
            convertView= LayoutInflater.from(ctx).inflate(R.layout.my_income_list_item, null);
            vHolder.income_top_layout=(RelativeLayout) convertView.findViewById(R.id.income_top_layout);
            vHolder.income_top_month=(TextView) convertView.findViewById(R.id.income_top_month);
            vHolder.income_top_all=(TextView) convertView.findViewById(R.id.income_top_all);
            vHolder.income_month=(TextView) convertView.findViewById(R.id.income_month);
            vHolder.income_time=(TextView) convertView.findViewById(R.id.income_time);
            vHolder.income_money=(TextView) convertView.findViewById(R.id.income_money);
            vHolder.income_order=(TextView) convertView.findViewById(R.id.income_order);
            vHolder.income_status=(TextView) convertView.findViewById(R.id.income_status);
            convertView.setTag(vHolder);
        }else{
            vHolder=(ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, recycled rows included, so the header layout never shows in this
        // list.
        vHolder.income_top_layout.setVisibility(View.GONE);
        bindView(position,vHolder);
        return convertView;
    }
    private void bindView(int position, ViewHolder vHolder){
        ProFriendInfo.FInfo fInfo=fInfos.get(position);
        // An empty or null time is written back into the record as "0", which formats as the
        // epoch; a non-numeric value makes Long.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(fInfo.gcr_rebate_time)){
            fInfo.gcr_rebate_time="0";
        }
        long time=Long.valueOf(fInfo.gcr_rebate_time);
        SimpleDateFormat sdf=new SimpleDateFormat("MM-dd HH:mm");
        // The stored value is in seconds; multiplying by 1000 gives the milliseconds Date expects,
        // and SimpleDateFormat formats it in the device's default time zone.
        Date d=new Date(time*1000);
        String str=sdf.format(d);
        // The pattern always produces the same width, e.g. "03-15 09:30": characters 0 to 5 give
        // "03-15" and 6 to 11 give "09:30", skipping the space.
        String nowmonth=str.substring(0, 5);
        String nowday=str.substring(6, 11);
        vHolder.income_month.setText(""+nowmonth);
        vHolder.income_time.setText(""+nowday);
        // The cast happens before the division, so 1250 shows as "+12.5" rather than being
        // truncated to 12.
        vHolder.income_money.setText("+"+(float)fInfo.gcr_rebate_amount/100);
        // Appending "" turns a null company name into the text "null" rather than passing null to
        // setText.
        vHolder.income_order.setText(fInfo.gc_oil_com_name+"");
        // Cleared on every bind so a recycled row never shows old status text.
        vHolder.income_status.setText("");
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

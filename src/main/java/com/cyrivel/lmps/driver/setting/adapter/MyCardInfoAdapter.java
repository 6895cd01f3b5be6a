/*
 * Renders card transaction records into the income list row layout with its top summary section
 * hidden. Each row takes the record's creation time in seconds and splits it into a month-day part
 * and an hour-minute part. It also shows the amount divided by 100 with a plus sign, the reason
 * text, and the recharge status name.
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
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyCardInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyCardInfoAdapter extends BaseAdapter{

    private Context ctx;
    /**
     * The caller's list, read by position on every bind.
     */
    private ArrayList<ProMyCardInfo.CardInfo> cardInfos;

    public MyCardInfoAdapter(Context ctx,ArrayList<ProMyCardInfo.CardInfo> cardInfos){
        this.ctx=ctx;
        this.cardInfos=cardInfos;
    }

    @Override
    public int getCount() {
        return cardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_income_list_item, null);
            viewHolder.income_top_layout=(RelativeLayout)convertView.findViewById(R.id.income_top_layout);
            viewHolder.income_top_month=(TextView)convertView.findViewById(R.id.income_top_month);
            viewHolder.income_top_all=(TextView)convertView.findViewById(R.id.income_top_all);
            viewHolder.income_month=(TextView)convertView.findViewById(R.id.income_month);
            viewHolder.income_time=(TextView)convertView.findViewById(R.id.income_time);
            viewHolder.income_money=(TextView)convertView.findViewById(R.id.income_money);
            viewHolder.income_order=(TextView)convertView.findViewById(R.id.income_order);
            viewHolder.income_status=(TextView)convertView.findViewById(R.id.income_status);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder)convertView.getTag();
        }
        // The summary section is hidden on every bind, not only at inflation, so recycled rows
        // never show it either.
        viewHolder.income_top_layout.setVisibility(View.GONE);
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position,ViewHolder vHolder){
        ProMyCardInfo.CardInfo cardInfo=cardInfos.get(position);
        // An empty time is written back into the record as "0" so that Long.valueOf can parse it;
        // 0 then formats as the epoch.
        if(TextUtils.isEmpty(cardInfo.gco_create_time)){
            cardInfo.gco_create_time="0";
        }
        long time=Long.valueOf(cardInfo.gco_create_time);
        // A new formatter is created per row, using the device's default locale and time zone.
        SimpleDateFormat sdf =new SimpleDateFormat("MM-dd HH:mm");
        // The stored time is in seconds; multiplying by 1000 gives the milliseconds that Date
        // expects.
        Date d =new Date(time*1000);
        String formattedDate = sdf.format(d);
        // The "MM-dd HH:mm" output is always 11 characters. Characters 0–4 are the month-day and
        // characters 6–10 the hour-minute, which makes these fixed substring bounds valid.
        String nowmonth = formattedDate.substring(0,5);
        String nowday = formattedDate.substring(6,11);

        vHolder.income_month.setText(""+nowmonth);
        vHolder.income_time.setText(""+nowday);
        // The amount is shown divided by 100, always prefixed with a plus sign.
        vHolder.income_money.setText("+"+cardInfo.gco_amount/100);
        // An empty reason becomes empty text, so a recycled row does not keep the previous
        // record's reason.
        if(TextUtils.isEmpty(cardInfo.gco_reason)){
            vHolder.income_order.setText("");
        }else{
            vHolder.income_order.setText(cardInfo.gco_reason+"");
        }
        vHolder.income_status.setText(""+cardInfo.gco_recharge_status_name);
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

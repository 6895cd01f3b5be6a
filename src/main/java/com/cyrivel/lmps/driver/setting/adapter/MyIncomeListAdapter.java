/*
 * Shows account history entries as list rows. Each entry's Unix-seconds timestamp is split into a
 * date string and a time string, and its amount in cents is shown as a signed decimal. Its reason
 * and status name fill the remaining texts. getView inflates or recycles a row, hides the header
 * block, then calls bindView.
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
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyIncomeList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyIncomeListAdapter extends BaseAdapter {

    /**
     * Cached child views, stored as the row's tag so recycled rows reuse them.
     */
    class ViewHolder {
        RelativeLayout income_top_layout;
        TextView income_top_month;
        TextView income_top_all;
        TextView income_month;
        TextView income_time;
        TextView income_money;
        TextView income_order;
        TextView income_status;
    }

    private Context ctx;
    private ArrayList<ProMyIncomeList.AccountList> accountLists;

    public MyIncomeListAdapter(Context ctx, ArrayList<ProMyIncomeList.AccountList> accountLists) {
        this.ctx = ctx;
        this.accountLists = accountLists;
    }

    @Override
    public int getCount() {
        return accountLists.size();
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
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // The month header block is hidden for every row before binding, and bindView never shows
        // it, so each row displays only its own entry.
        vHolder.income_top_layout.setVisibility(View.GONE);
        bindView(position, vHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder vHolder) {

        ProMyIncomeList.AccountList accountList = accountLists.get(position);

        // An empty timestamp is replaced by 0 in the item itself, so it renders as the epoch. A
        // non-numeric value still makes Long.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(accountList.mnbh_time)) {
            accountList.mnbh_time = "0";
        }
        long time = Long.valueOf(accountList.mnbh_time);

        // Built on each bind with the default locale and time zone. The pattern always yields 11
        // characters: MM-dd, a space, then HH:mm. So substring(0,5) is the month-day part and
        // substring(6,11) is the hour-minute part, skipping the space at index 5.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        // The stored value is in seconds; multiplying by 1000 gives the milliseconds that Date
        // expects.
        Date d = new Date(time * 1000);
        String str = sdf.format(d);
        String nowmonth = str.substring(0, 5);
        String nowday = str.substring(6, 11);

        vHolder.income_month.setText("" + nowmonth);
        vHolder.income_time.setText("" + nowday);

        // mnbh_amount is treated as cents, and the float division turns 1250 into 12.5. The sign
        // prefix comes only from is_income.
        if (accountList.is_income) {
            vHolder.income_money.setText("+" + (float) accountList.mnbh_amount / 100);
        } else {
            vHolder.income_money.setText("-" + (float) accountList.mnbh_amount / 100);
        }
        // An empty or null reason clears the text, so a recycled row shows nothing from its
        // previous entry.
        if (TextUtils.isEmpty(accountList.mnbp_reason)) {
            vHolder.income_order.setText("");
        } else {
            vHolder.income_order.setText(accountList.mnbp_reason + "");
        }
        vHolder.income_status.setText("" + accountList.mnbh_status_name);

    }

}

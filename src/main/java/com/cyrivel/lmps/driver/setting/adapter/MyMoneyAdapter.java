/*
 * Lists per-plan money records. Each row shows the driver name and plate from the delivery plan
 * info, plus an amount and a status name for both the gas card part and the cash part. getView
 * reuses rows through a cached ViewHolder, and bindView copies the values into it.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyMoneyList;

import java.util.ArrayList;

public class MyMoneyAdapter extends BaseAdapter {

    class ViewHolder {
        TextView money_name;
        TextView money_car;
        TextView money_card_value;
        TextView money_card_status;
        TextView money_load_value;
        TextView money_load_status;
    }

    private Context ctx;
    private ArrayList<ProMyMoneyList.MoneyList> mList;

    public MyMoneyAdapter(Context ctx, ArrayList<ProMyMoneyList.MoneyList> list) {
        this.ctx = ctx;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_money_list_item, null);

            vHolder.money_name = (TextView) convertView.findViewById(R.id.money_name);
            vHolder.money_car = (TextView) convertView.findViewById(R.id.money_car);
            vHolder.money_card_value = (TextView) convertView.findViewById(R.id.money_card_value);
            vHolder.money_card_status = (TextView) convertView.findViewById(R.id.money_card_status);
            vHolder.money_load_value = (TextView) convertView.findViewById(R.id.money_load_value);
            vHolder.money_load_status = (TextView) convertView.findViewById(R.id.money_load_status);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, vHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder vHolder) {
        // Every item must carry delivery_plan_info, gas_card_info and cash_info. bindView
        // dereferences each of them with no null check, so a missing one throws
        // NullPointerException.
        ProMyMoneyList.MoneyList list = mList.get(position);

        ProMyMoneyList.DeliveryPlanInfo dInfo = list.delivery_plan_info;
        ProMyMoneyList.GasCardInfo gInfo = list.gas_card_info;
        ProMyMoneyList.BankCardInfo bInfo = list.cash_info;

        vHolder.money_name.setText("" + dInfo.u_name);
        vHolder.money_car.setText("" + dInfo.t_front_plate);
        // The division by 100 uses the field's own type with no float cast. For an integer field
        // the fraction is dropped, so 1250 gives 12.
        vHolder.money_card_value.setText("" + (gInfo.ioc_real_amount / 100));
        vHolder.money_card_status.setText("" + gInfo.ioc_issuccess_name);
        // Cash amounts come from cash_info, typed BankCardInfo, and are scaled the same way as the
        // gas card amount.
        vHolder.money_load_value.setText("" + bInfo.ioc_real_amount / 100);
        vHolder.money_load_status.setText("" + bInfo.ioc_issuccess_name);

    }

}

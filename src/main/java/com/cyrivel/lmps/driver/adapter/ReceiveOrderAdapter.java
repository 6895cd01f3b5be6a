/*
 * Shows one DeliveryInfo as a single list row, because getCount is fixed at 1. The row lists order
 * number, goods name, time, weight, piece count, volume, package, memo, fee and proof count.
 * isLoad, set in the constructor, picks between two modes: showing only the status text, or
 * showing three action buttons. In button mode the back button opens ReceiveOrderBackActivity with
 * the DeliveryInfo as an extra.
 */
package com.cyrivel.lmps.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.maintab.receive.ReceiveOrderBackActivity;
import com.cyrivel.lmps.driver.task.protocol.vo.ProPlanInfo.DeliveryInfo;

public class ReceiveOrderAdapter extends BaseAdapter {

    private Context ctx;
    private DeliveryInfo deliveryInfo;
    /**
     * Fixed for the adapter's lifetime; true shows only the status label, false hides the label
     * and shows the pay, back and ex buttons.
     */
    private boolean isLoad;

    public ReceiveOrderAdapter(Context ctx, DeliveryInfo deliveryInfo, boolean isLoad) {
        super();
        this.ctx = ctx;
        this.deliveryInfo = deliveryInfo;
        this.isLoad = isLoad;
    }

    /**
     * Exactly one row always; bindView ignores the position and binds the same deliveryInfo.
     */
    @Override
    public int getCount() {
        return 1;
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
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.receive_order_list_item, null);

            vHolder.order_item_id = (TextView) convertView.findViewById(R.id.order_item_id);
            vHolder.order_item_name = (TextView) convertView.findViewById(R.id.order_item_name);
            vHolder.order_item_time = (TextView) convertView.findViewById(R.id.order_item_time);
            vHolder.order_item_1 = (TextView) convertView.findViewById(R.id.order_item_1);
            vHolder.order_item_2 = (TextView) convertView.findViewById(R.id.order_item_2);
            vHolder.order_item_3 = (TextView) convertView.findViewById(R.id.order_item_3);
            vHolder.order_item_4 = (TextView) convertView.findViewById(R.id.order_item_4);
            vHolder.order_item_mem = (TextView) convertView.findViewById(R.id.order_item_mem);
            vHolder.order_item_money = (TextView) convertView.findViewById(R.id.order_item_money);
            vHolder.order_item_status = (TextView) convertView.findViewById(R.id.order_item_status);

            vHolder.order_item_pay = (Button) convertView.findViewById(R.id.order_item_pay);
            vHolder.order_item_back = (Button) convertView.findViewById(R.id.order_item_back);
            vHolder.order_item_ex = (Button) convertView.findViewById(R.id.order_item_ex);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        bindView(position, vHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder viewHolder) {
        viewHolder.order_item_id.setText(deliveryInfo.di_lo_order_no + "");
        viewHolder.order_item_name.setText(deliveryInfo.di_g_name + "");
        viewHolder.order_item_time.setText(deliveryInfo.di_unload_time + "");
        // Weight and volume are divided by 1000f and given unit suffixes; e.g. a weight of 2500
        // shows as 2.5T and a volume of 1500 shows as 1.5m³.
        viewHolder.order_item_1.setText(deliveryInfo.di_g_weight / 1000f + "T");
        viewHolder.order_item_2.setText(deliveryInfo.di_g_number + "件");
        viewHolder.order_item_3.setText(deliveryInfo.di_g_volume / 1000f + "m³");
        // A null or empty package name shows empty text, where string concatenation would show
        // "null".
        if (TextUtils.isEmpty(deliveryInfo.di_g_package_name)) {
            viewHolder.order_item_4.setText("");
        } else {
            viewHolder.order_item_4.setText(deliveryInfo.di_g_package_name + "");
        }
        // String concatenation turns a null memo into the text "null".
        viewHolder.order_item_mem.setText("" + deliveryInfo.memo);
        // Divides the fee by 100 before appending 元, then appends the proof count followed by 张.
        viewHolder.order_item_money.setText((deliveryInfo.di_delegated_fee / 100) + "元/" + deliveryInfo.di_proof_count + "张");

        viewHolder.order_item_status.setText(deliveryInfo.di_load_status_name + "");
        // Both branches set every visibility, so a recycled row never keeps the other mode's
        // buttons or label.
        if (isLoad) {
            viewHolder.order_item_pay.setVisibility(View.GONE);
            viewHolder.order_item_back.setVisibility(View.GONE);
            viewHolder.order_item_ex.setVisibility(View.GONE);
            viewHolder.order_item_status.setVisibility(View.VISIBLE);
        } else {
            viewHolder.order_item_pay.setVisibility(View.VISIBLE);
            viewHolder.order_item_back.setVisibility(View.VISIBLE);
            viewHolder.order_item_ex.setVisibility(View.VISIBLE);
            viewHolder.order_item_status.setVisibility(View.GONE);

            viewHolder.order_item_pay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }

            });
            // Listeners are set again on each bind; the back action passes the whole deliveryInfo
            // under the key "deliveryInfo" for ReceiveOrderBackActivity to read.
            viewHolder.order_item_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(ctx, ReceiveOrderBackActivity.class);
                    intent.putExtra("deliveryInfo", deliveryInfo);
                    ctx.startActivity(intent);
                }

            });
            viewHolder.order_item_ex.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }

            });
        }
    }

    class ViewHolder {
        TextView order_item_id;
        TextView order_item_name;
        TextView order_item_time;
        TextView order_item_1;
        TextView order_item_2;
        TextView order_item_3;
        TextView order_item_4;
        TextView order_item_mem;
        TextView order_item_money;
        TextView order_item_status;

        Button order_item_pay;
        Button order_item_back;
        Button order_item_ex;
    }

}

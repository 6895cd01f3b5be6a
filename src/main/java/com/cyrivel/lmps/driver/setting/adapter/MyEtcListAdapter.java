/*
 * Binds each ETC card record to a list row and uses the record's audit flag, its ec_status and a
 * sub-flag for that status to choose which action buttons the row shows and where they lead.
 * getView inflates or recycles a row and hands its cached ViewHolder to bindView. bindView first
 * resets visibilities, then fills in texts and click listeners. Most buttons start
 * MyEtcStatusActivity, MyCardSureActivity, MyEtcInfoActivity or MyCardBuyActivity with the
 * record's ids as extras. The resubmit button instead calls subOrder, which sends a
 * ProEtcOpenAgain request and posts an EtcEvent on the default EventBus when the reply carries
 * card data.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.setting.MyCardBuyActivity;
import com.cyrivel.lmps.driver.setting.MyCardSureActivity;
import com.cyrivel.lmps.driver.setting.MyEtcInfoActivity;
import com.cyrivel.lmps.driver.setting.MyEtcStatusActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.EtcEvent;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProEtcOpenAgain;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyEtcList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyEtcListAdapter extends BaseAdapter {

    /**
     * Holds the row's child views. They are looked up once when the row is inflated and stored as
     * the row's tag, so recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        ImageView etc_image;
        TextView etc_address;
        TextView etc_num;
        TextView etc_expand_car;
        TextView etc_expand_me;
        TextView etc_expand_phone;
        TextView etc_expand_del;
        TextView etc_status;
        TextView etc_expand_info;
        TextView etc_expand_buy;
    }

    private Context ctx;
    /**
     * This is the caller's list itself, assigned without copying. getCount and bindView read it on
     * every call, so the caller's edits appear once the list view rebinds.
     */
    private ArrayList<ProMyEtcList.EtcList> etcLists;

    public MyEtcListAdapter(Context ctx, ArrayList<ProMyEtcList.EtcList> cardLists) {
        this.ctx = ctx;
        this.etcLists = cardLists;
    }

    @Override
    public int getCount() {
        return etcLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the record, and getItemId does the same. Code that
        // needs the record must index the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // Views are inflated and cached only for a fresh row; a recycled convertView already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_etc_list_item, null);
            vHolder.etc_image = (ImageView) convertView.findViewById(R.id.etc_image);
            vHolder.etc_address = (TextView) convertView.findViewById(R.id.etc_address);
            vHolder.etc_num = (TextView) convertView.findViewById(R.id.etc_num);
            vHolder.etc_expand_car = (TextView) convertView.findViewById(R.id.etc_expand_car);
            vHolder.etc_expand_me = (TextView) convertView.findViewById(R.id.etc_expand_me);
            vHolder.etc_expand_phone = (TextView) convertView.findViewById(R.id.etc_expand_phone);
            vHolder.etc_expand_del = (TextView) convertView.findViewById(R.id.etc_expand_del);
            vHolder.etc_status = (TextView) convertView.findViewById(R.id.etc_status);
            vHolder.etc_expand_info = (TextView) convertView.findViewById(R.id.etc_expand_info);
            vHolder.etc_expand_buy = (TextView) convertView.findViewById(R.id.etc_expand_buy);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both fresh and recycled rows, so bindView must set or reset every view
        // it may have changed for an earlier record.
        bindView(position, vHolder);
        return convertView;
    }

    private void bindView(int position, ViewHolder vHolder) {

        // Declared final so the anonymous click listeners below can capture it. Each listener
        // reads the record's fields at click time, not at bind time.
        final ProMyEtcList.EtcList etcList = etcLists.get(position);

        // The placeholder is used for display only; the item and any "ec_no" extra sent from
        // this row keep the real value.
        final String ecNoText = TextUtils.isEmpty(etcList.ec_no) ? "暂无" : etcList.ec_no;
        vHolder.etc_num.setText("卡号 :" + ecNoText);

        // Concatenating with an empty string turns a null status name into the text null instead
        // of throwing.
        vHolder.etc_status.setText("" + etcList.ec_status_name);
        vHolder.etc_expand_car.setText(etcList.t_front_plate + "");
        vHolder.etc_expand_me.setText(etcList.u_name + "");

        // Reset state left over from a recycled row
        vHolder.etc_status.setVisibility(View.VISIBLE);
        vHolder.etc_expand_buy.setVisibility(View.GONE);
        vHolder.etc_expand_info.setVisibility(View.GONE);
        vHolder.etc_expand_del.setVisibility(View.GONE);

        // Any value other than 1 counts as an unaudited vehicle. The status text is overwritten
        // and the method returns before the switch, so every action button stays hidden by the
        // reset above.
        if (etcList.t_isaudit != 1) {
            vHolder.etc_status.setText("车辆未审核");
            return;
        }

        // Each case maps one ec_status to a set of buttons, and the flag extra sent to
        // MyEtcStatusActivity follows the case. For example, -99 sends 1, status 1 unpaid sends 2,
        // status 3 audited sends 3 and status 4 unpaid sends 4. Unlisted statuses fall to default
        // and keep only the status name text, with all buttons hidden.
        switch (etcList.ec_status) {
            case -1:
                // Status -1 reuses the del button as a resubmit button that triggers the network
                // call in subOrder instead of opening a screen.
                vHolder.etc_expand_del.setText("提交");
                vHolder.etc_expand_del.setVisibility(View.VISIBLE);
                vHolder.etc_expand_del.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        subOrder(etcList.ec_sid);
                    }
                });
                break;
            case 1:
                // When ec_pay_status is 0, the button leads to the status screen with flag 2. Any
                // other pay status hides the button again and shows a fixed status label instead.
                vHolder.etc_expand_del.setVisibility(View.VISIBLE);
                if (etcList.ec_pay_status == 0) {// 未预存 提交预存
                    vHolder.etc_expand_del.setText("预存");
                    vHolder.etc_expand_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(ctx, MyEtcStatusActivity.class);
                            intent.putExtra("t_sid", etcList.t_sid);
                            intent.putExtra("ec_sid", etcList.ec_sid);
                            intent.putExtra("flag", 2);
                            ctx.startActivity(intent);
                        }
                    });
                } else {
                    vHolder.etc_expand_del.setVisibility(View.GONE);
                    // Clearing the listener stops a click handler from an earlier record staying
                    // attached to this recycled view.
                    vHolder.etc_expand_del.setOnClickListener(null);
                    vHolder.etc_status.setText("待发卡");
                    vHolder.etc_status.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                vHolder.etc_expand_del.setVisibility(View.VISIBLE);
                // Status 2 shows the button only as a label; the null listener drops any handler
                // left by a recycled row.
                vHolder.etc_expand_del.setText("待发卡");
                vHolder.etc_expand_del.setOnClickListener(null);
                break;
            case 3:
                vHolder.etc_num.setText("卡号 :" + ecNoText);
                if (etcList.ec_isaudit == 0) {// 确认ETC输入的卡号
                    vHolder.etc_expand_del.setVisibility(View.VISIBLE);
                    vHolder.etc_expand_del.setText("确认");
                    vHolder.etc_expand_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(ctx, MyCardSureActivity.class);
                            intent.putExtra("ec_sid", etcList.ec_sid);
                            intent.putExtra("ec_no", etcList.ec_no);
                            ctx.startActivity(intent);
                        }
                    });
                } else {
                    // An audited card gets three buttons: top-up, a loss report through the status
                    // screen with flag 3, and details. Each listener passes the plate and card
                    // number along with the ids.
                    vHolder.etc_expand_buy.setVisibility(View.VISIBLE);
                    vHolder.etc_expand_info.setVisibility(View.VISIBLE);
                    vHolder.etc_expand_del.setVisibility(View.VISIBLE);

                    vHolder.etc_expand_buy.setText("充值");
                    vHolder.etc_expand_del.setText("挂失");
                    vHolder.etc_expand_info.setText("明细");
                    vHolder.etc_expand_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(ctx, MyEtcStatusActivity.class);
                            intent.putExtra("t_sid", etcList.t_sid);
                            intent.putExtra("ec_sid", etcList.ec_sid);
                            intent.putExtra("ec_no", etcList.ec_no);
                            intent.putExtra("t_front_plate", etcList.t_front_plate);
                            intent.putExtra("flag", 3);
                            ctx.startActivity(intent);
                        }
                    });
                    vHolder.etc_expand_info.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(ctx, MyEtcInfoActivity.class);
                            intent.putExtra("ec_sid", etcList.ec_sid);
                            intent.putExtra("ec_no", etcList.ec_no);
                            intent.putExtra("t_front_plate", etcList.t_front_plate);
                            ctx.startActivity(intent);
                        }
                    });
                    vHolder.etc_expand_buy.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(ctx, MyCardBuyActivity.class);
                            intent.putExtra("t_sid", etcList.t_sid);
                            intent.putExtra("ec_sid", etcList.ec_sid);
                            intent.putExtra("ec_no", etcList.ec_no);
                            intent.putExtra("t_front_plate", etcList.t_front_plate);
                            ctx.startActivity(intent);
                        }
                    });
                }
                break;
            case 4:
                vHolder.etc_num.setText("卡号 :" + ecNoText);
                // Status 4 always offers the details button. The del button appears as an unpaid
                // marker only when ecl_fee_status is 0, and it opens the status screen with flag
                // 4.
                vHolder.etc_expand_del.setVisibility(View.VISIBLE);
                vHolder.etc_expand_info.setVisibility(View.VISIBLE);
                if (etcList.ecl_fee_status == 0) {// 未缴费 缴费
                    vHolder.etc_expand_del.setText("未支付");
                    vHolder.etc_expand_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(ctx, MyEtcStatusActivity.class);
                            intent.putExtra("t_sid", etcList.t_sid);
                            intent.putExtra("ec_sid", etcList.ec_sid);
                            intent.putExtra("flag", 4);
                            ctx.startActivity(intent);
                        }
                    });
                } else {
                    vHolder.etc_expand_del.setVisibility(View.GONE);
                    vHolder.etc_expand_del.setOnClickListener(null);
                }
                vHolder.etc_expand_info.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(ctx, MyEtcInfoActivity.class);
                        intent.putExtra("ec_sid", etcList.ec_sid);
                        intent.putExtra("ec_no", etcList.ec_no);
                        intent.putExtra("t_front_plate", etcList.t_front_plate);
                        ctx.startActivity(intent);
                    }
                });
                break;
            case -99:// 未开通
                vHolder.etc_expand_del.setText("开卡");
                // For -99 the status text is hidden. The reset at the top of bindView shows it
                // again if this view is reused for another record.
                vHolder.etc_status.setVisibility(View.GONE);
                vHolder.etc_expand_del.setVisibility(View.VISIBLE);
                vHolder.etc_expand_del.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(ctx, MyEtcStatusActivity.class);
                        intent.putExtra("t_sid", etcList.t_sid);
                        intent.putExtra("ec_sid", etcList.ec_sid);
                        intent.putExtra("flag", 1);
                        ctx.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends a resubmit request for the card with this ec_sid through the dialog variant of the
     * async request; the callback below handles the reply when the request ends.
     */
    protected void subOrder(int ec_sid) {
        ProEtcOpenAgain req = new ProEtcOpenAgain(ec_sid);
        NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProEtcOpenAgain.ProEtcOpenAgainResp resp = (ProEtcOpenAgain.ProEtcOpenAgainResp) req.resp;
                // Success needs both data and its ec_info. Any other reply, including an empty
                // one, ends without a toast or an event.
                if (resp.data != null && resp.data.ec_info != null) {
                    Toast.makeText(ctx, "提交成功", 1000).show();
                    // Posting an EtcEvent lets subscribers on the default EventBus react to the
                    // resubmission; this adapter does not refresh its own list.
                    EventBus.getDefault().post(new EtcEvent());
                }
            }
        });
    }

}

/*
 * Binds a list of TruckInfo records to car-list rows. Each row shows the plate with an ownership
 * tag, the audit state in colour, the truck image, type, length and load, the delivery count, and
 * a checkbox marking the default truck. Tapping the default area of a row that is not yet default
 * sends a set-default request. On success, the adapter calls MyCarListActivity.doTask and redraws.
 * This means ctx must be a MyCarListActivity.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import com.cyrivel.lmps.driver.task.HttpContants;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.setting.MyCarListActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.TruckInfo;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckInfo;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;

import java.util.ArrayList;

public class MyCarListAdapter extends BaseAdapter{

    private Context ctx;
    /**
     * The constructor stores the caller's list reference, and rows read it by position.
     */
    private ArrayList<TruckInfo> truckInfos;

    public MyCarListAdapter(Context ctx,ArrayList<TruckInfo> truckInfos){
        this.ctx=ctx;
        this.truckInfos=truckInfos;
    }

    @Override
    public int getCount() {
        return truckInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the TruckInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        // Views are inflated only when no recycled row is offered; otherwise the cached ViewHolder
        // from the tag is reused.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.my_car_list_item, null);
            viewHolder.car_status=(TextView)convertView.findViewById(R.id.car_status);
            viewHolder.car_num=(TextView)convertView.findViewById(R.id.car_num);
            viewHolder.car_count=(TextView)convertView.findViewById(R.id.car_count);
            viewHolder.car_type=(TextView)convertView.findViewById(R.id.car_type);
            viewHolder.car_default_layout=(LinearLayout)convertView.findViewById(R.id.car_default_layout);
            viewHolder.car_cbox=(CheckBox)convertView.findViewById(R.id.car_cbox);
            viewHolder.car_image=(ImageView)convertView.findViewById(R.id.car_image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder =(ViewHolder)convertView.getTag();
        }
        bindView(position, viewHolder);
        return convertView;
    }

    private void bindView(int position,final ViewHolder viewHolder){
        final TruckInfo truckInfo=truckInfos.get(position);
        // u_is_owner 0 labels the plate as a team vehicle; any other value labels it as an owned
        // vehicle.
        if(truckInfo.u_is_owner==0){
            viewHolder.car_num.setText(truckInfo.t_front_plate+"(车队车辆)");
        }else{
            viewHolder.car_num.setText(truckInfo.t_front_plate+"(自有车辆)");
        }

        // Audit 0 shows unreviewed in red, 1 shows the status name in green, and 2 shows rejected
        // in red. Any other value sets nothing, so a recycled row keeps its previous text and
        // colour.
        if(truckInfo.t_isaudit==0){
            viewHolder.car_status.setText("未审核");
            viewHolder.car_status.setTextColor(Color.parseColor("#ee4451"));
        }else if(truckInfo.t_isaudit==1){
            viewHolder.car_status.setText(truckInfo.ts_status_name);
            viewHolder.car_status.setTextColor(Color.parseColor("#11b9a7"));
        }else if(truckInfo.t_isaudit==2){
            viewHolder.car_status.setText("审核不通过");
            viewHolder.car_status.setTextColor(Color.parseColor("#ee4451"));
        }

        ImageLoaderUtils.loadTruckBitmap(truckInfo.t_sid+"",viewHolder.car_image);
        // Load is divided by 1000f, so a t_load of 15000 displays as "15.0" followed by the ton
        // unit.
        viewHolder.car_type.setText(truckInfo.t_type+" "+truckInfo.t_length_name+truckInfo.t_load/1000f+"吨");
        viewHolder.car_count.setText("承运次数("+truckInfo.ts_delivery_num+")");
            // The checkbox is set in both branches so that a recycled row does not carry over the
            // previous truck's checked state.
            if(truckInfo.t_is_default==1){
                viewHolder.car_cbox.setChecked(true);
            }else{
                viewHolder.car_cbox.setChecked(false);
            }

        // The listener is replaced on every bind, so it captures this row's truckInfo. The
        // checkbox is read at click time, so a default truck sends no request.
        viewHolder.car_default_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!viewHolder.car_cbox.isChecked()){
                    doSetDefault(truckInfo);
                }
            }
        });

    }

    class ViewHolder{
        TextView car_status;
        TextView car_num;
        TextView car_count;
        TextView car_type;
        LinearLayout car_default_layout;
        CheckBox car_cbox;
        ImageView car_image;
    }

    private void doSetDefault(TruckInfo truckInfo){
        // The request carries the truck id and the set-default path constant.
        ProTruckInfo r=new ProTruckInfo(truckInfo.t_sid, HttpContants.PATH_SET_DEF_TRUCK);
        NetworkUtil.getInstance().requestASyncDialog(r, new PostAdapter(){
            @Override
            public void onEndWhileMainThread(BaseProtocol req) {
                ProTruckInfo.ProTruckInfoResp resp=(ProTruckInfo.ProTruckInfoResp) req.resp;
                if(resp.data!=null){
                    // A status above 0 counts as success. doTask on the hosting activity reloads
                    // the list, and notifyDataSetChanged redraws the rows already held.
                    if(resp.data.status>0){
                        Toast.makeText(ctx, "设置默认车辆成功", Toast.LENGTH_SHORT).show();
                        MyCarListActivity activity=(MyCarListActivity) ctx;
                        activity.doTask();
                        MyCarListAdapter.this.notifyDataSetChanged();
                    }
                    super.onEndWhileMainThread(req);
                }
            }
        });
    }


}

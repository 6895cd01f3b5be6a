/*
 * Feeds a list view with fuel card rows: getView inflates or reuses a row and caches its child
 * views in a ViewHolder, then bindView fills them from the card at that position. bindView decides
 * which of the status label and the three action buttons show, and what the first button says and
 * does. It decides from the vehicle audit flag, the card status, the card audit flag and the fee
 * or pay status. Each button click opens a card activity with the card's ids as extras.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.setting.MyCardBuyActivity;
import com.cyrivel.lmps.driver.setting.MyCardInfoActivity;
import com.cyrivel.lmps.driver.setting.MyCardStatusActivity;
import com.cyrivel.lmps.driver.setting.MyCardSureActivity;
import com.cyrivel.lmps.driver.task.protocol.vo.ProCardList;

import java.util.ArrayList;

public class MyCardListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and to start activities; the open-card dialog casts it to Activity, so
	 * it must be one for that button to work.
	 */
	private Context ctx;
	/**
	 * Held by reference, not copied; the count and every row read it live, so after changing it
	 * the caller must call notifyDataSetChanged.
	 */
	private ArrayList<ProCardList.CardList> cardLists;
	
	public MyCardListAdapter(Context ctx, ArrayList<ProCardList.CardList> cardLists){
		this.ctx = ctx;
		this.cardLists = cardLists;
	}
	
	@Override
	public int getCount() {
		return cardLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Callers get the row index back, not the card, and must look the card up in the list with
		// it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// A null convertView means no recycled row exists, so a new row is inflated, its views are
		// looked up once and the holder is stored in the tag; recycled rows take that holder back.
		if(convertView == null){
			vHolder = new ViewHolder();
			// Inflating with a null parent means the row root's layout parameters are not applied
			// from the list.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_card_list_item, null);
			
			vHolder.card_image = (ImageView) convertView.findViewById(R.id.card_image);
			vHolder.card_address = (TextView) convertView.findViewById(R.id.card_address);
			vHolder.card_num = (TextView) convertView.findViewById(R.id.card_num);
			
			vHolder.card_expand_car = (TextView) convertView.findViewById(R.id.card_expand_car);
			vHolder.card_expand_me = (TextView) convertView.findViewById(R.id.card_expand_me);
			vHolder.card_expand_phone = (TextView) convertView.findViewById(R.id.card_expand_phone);
			
			vHolder.card_expand_del = (TextView) convertView.findViewById(R.id.card_expand_del);
			vHolder.card_status = (TextView) convertView.findViewById(R.id.card_status);
			vHolder.card_expand_info = (TextView) convertView.findViewById(R.id.card_expand_info);
			vHolder.card_expand_buy = (TextView) convertView.findViewById(R.id.card_expand_buy);
			
			convertView.setTag(vHolder);
		}else{
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Binding runs on every call, new or recycled, so each view a previous row changed must be
		// reset in bindView.
		bindView(position, vHolder);
		return convertView;
	}
	
	private void bindView(final int position, ViewHolder vHolder){
		// Final so the click listeners below capture this row's card; each button shown gets a new
		// listener on every bind, so a recycled row never opens the previous card.
		final ProCardList.CardList cardList = cardLists.get(position);
		vHolder.card_address.setText(cardList.gc_oil_com_name + cardList.gc_city_name);
		// A null or empty card number shows a placeholder instead.
		if(TextUtils.isEmpty(cardList.gc_card_no)){
			vHolder.card_num.setText("卡号 :" + "暂无");
		}else{
			vHolder.card_num.setText("卡号 :" + cardList.gc_card_no);
		}
		// Appending an empty string turns a null field into the text null instead of passing null
		// to setText.
		vHolder.card_expand_car.setText(cardList.t_front_plate + "");
		vHolder.card_expand_me.setText(cardList.u_name + "");
		vHolder.card_expand_phone.setText(cardList.u_account + "");
		// The phone text is filled in, but the view is hidden on every bind.
		vHolder.card_expand_phone.setVisibility(View.GONE);
		// Clearing the background first keeps a recycled row from showing the previous card's
		// image when the code is empty or matches none of the three known codes.
		vHolder.card_image.setBackgroundResource(0);
		if(!TextUtils.isEmpty(cardList.gc_oil_com_code)){
			if(cardList.gc_oil_com_code.equals("0001")){
				vHolder.card_image.setBackgroundResource(R.drawable.card_image_1);
			}else if(cardList.gc_oil_com_code.equals("0002")){
				vHolder.card_image.setBackgroundResource(R.drawable.card_image_2);
			}
			if(cardList.gc_oil_com_code.equals("0003")){
				vHolder.card_image.setBackgroundResource(R.drawable.card_image_3);
			}
		}
		// Branches are tested in order: vehicle not audited, then card status -99, 10, 50, and any
		// other status; the first match alone decides which views show.
		if(cardList.t_isaudit!=1){
			vHolder.card_expand_del.setVisibility(View.GONE);
			vHolder.card_expand_info.setVisibility(View.GONE);
			vHolder.card_expand_buy.setVisibility(View.GONE);
			vHolder.card_status.setVisibility(View.VISIBLE);
			vHolder.card_status.setText("车辆未审核");
		}else if(cardList.gc_status==-99){
			vHolder.card_status.setVisibility(View.GONE);
			
			vHolder.card_expand_del.setVisibility(View.VISIBLE);
			vHolder.card_expand_del.setText("开卡");
			
			vHolder.card_expand_info.setVisibility(View.GONE);
			vHolder.card_expand_buy.setVisibility(View.GONE);
			
			vHolder.card_expand_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The first click only shows a dialog; the status activity opens from the
					// dialog's own listener, with flag 1.
					MainShowDialog.ShowDialog((Activity)ctx, "温馨提示", "此油卡只能在广东省内除深圳市外加0号柴油", new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							//开卡提示 信息
							Intent intent = new Intent(ctx, MyCardStatusActivity.class);
		    				intent.putExtra("t_sid", cardList.t_sid);
		    				intent.putExtra("gc_sid", cardList.gc_sid);
		    				intent.putExtra("flag", 1);//flag 1.开卡2.预存3.挂失
		    				ctx.startActivity(intent);
						}
					});
				}
			});
		}else if(cardList.gc_status==10){
			vHolder.card_status.setVisibility(View.VISIBLE);
			vHolder.card_status.setText(cardList.gc_status_name + "");
			// With status 10, an audited card shows all three buttons; an unaudited card shows
			// only the first button, as a confirm action that opens the confirmation activity.
			if(cardList.gc_isaudit==1){
				vHolder.card_expand_del.setVisibility(View.VISIBLE);
				vHolder.card_expand_info.setVisibility(View.VISIBLE);
				vHolder.card_expand_buy.setVisibility(View.VISIBLE);
				
				//挂失
				vHolder.card_expand_del.setText("挂失");
				vHolder.card_expand_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//挂失					
						Intent intent = new Intent(ctx, MyCardStatusActivity.class);
	    				intent.putExtra("t_sid", cardList.t_sid);
	    				intent.putExtra("gc_sid", cardList.gc_sid);
	    				intent.putExtra("flag", 3);//flag 1.开卡2.预存3.挂失4.挂失支付
	    				ctx.startActivity(intent);
					}
				});
				
				//查询详情
				vHolder.card_expand_info.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//进入个人卡  个人信息
						Intent intent = new Intent(ctx, MyCardInfoActivity.class);
						intent.putExtra("gc_sid", cardList.gc_sid);//卡id
						ctx.startActivity(intent);
					}
				});
				
				//购买记录
				vHolder.card_expand_buy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//进入个人卡  个购买记录
						Intent intent = new Intent(ctx, MyCardBuyActivity.class);
						intent.putExtra("gc_sid", cardList.gc_sid);//卡id
						intent.putExtra("gc_card_no", cardList.gc_card_no);//卡号
						intent.putExtra("t_front_plate", cardList.t_front_plate);//车牌
						ctx.startActivity(intent);
					}
				});
				
				
			}else{
				vHolder.card_expand_del.setVisibility(View.VISIBLE);
				vHolder.card_expand_info.setVisibility(View.GONE);
				vHolder.card_expand_buy.setVisibility(View.GONE);
				vHolder.card_expand_del.setText("确认");
				vHolder.card_expand_del.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//进入个人卡  未审核配置
						Intent intent = new Intent(ctx, MyCardSureActivity.class);
						intent.putExtra("gc_sid", cardList.gc_sid);//卡id
						intent.putExtra("gc_card_no", cardList.gc_card_no);//卡号
						ctx.startActivity(intent);
					}
				});
			}
		}else if(cardList.gc_status==50){

			vHolder.card_status.setVisibility(View.VISIBLE);
			vHolder.card_status.setText(cardList.gc_status_name + "");
			// Status 50 hides purchase records but keeps the details button; the first button
			// appears only when the fee status is 0, and it then opens the status activity with
			// flag 4.
			vHolder.card_expand_buy.setVisibility(View.GONE);
			
			vHolder.card_expand_info.setVisibility(View.VISIBLE);
			vHolder.card_expand_info.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					//进入个人卡  个人信息
					Intent intent = new Intent(ctx, MyCardInfoActivity.class);
					intent.putExtra("gc_sid", cardList.gc_sid);//卡id
					ctx.startActivity(intent);
				}
			});
			
			if(cardList.gcl_fee_status==0){
				vHolder.card_expand_del.setVisibility(View.VISIBLE);
				//挂失支付
				vHolder.card_expand_del.setText("挂失支付");
				vHolder.card_expand_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//挂失支付 信息
						Intent intent = new Intent(ctx, MyCardStatusActivity.class);
	    				intent.putExtra("t_sid", cardList.t_sid);
	    				intent.putExtra("gc_sid", cardList.gc_sid);
	    				intent.putExtra("flag", 4);//flag 1.开卡2.预存3.挂失4.挂失支付
	    				ctx.startActivity(intent);
					}
				});
			}else{
				vHolder.card_expand_del.setVisibility(View.GONE);
			}
		}else{
			vHolder.card_status.setVisibility(View.VISIBLE);
			vHolder.card_status.setText(cardList.gc_status_name + "");
			vHolder.card_expand_buy.setVisibility(View.GONE);
			vHolder.card_expand_info.setVisibility(View.GONE);
			// All three buttons are hidden first so that only the prestore button can reappear,
			// and only when the pay status is 0.
			vHolder.card_expand_del.setVisibility(View.GONE);
			
			if(cardList.gc_pay_status==0){
				vHolder.card_expand_del.setText("预存");
				vHolder.card_expand_del.setVisibility(View.VISIBLE);
				vHolder.card_expand_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//预存
						Intent intent = new Intent(ctx, MyCardStatusActivity.class);
	    				intent.putExtra("t_sid", cardList.t_sid);
	    				intent.putExtra("gc_sid", cardList.gc_sid);
	    				intent.putExtra("flag", 2);//flag 1.开卡2.预存3.挂失
	    				ctx.startActivity(intent);
					}
				});
			}
		}
	}
	
	//删除油卡
	private void doDelCard(int gc_sid){
		
	}
	
	/**
	 * Caches a row's child views in the row's tag so findViewById runs once per inflated row.
	 */
	class ViewHolder{
		ImageView card_image;
		TextView card_address;
		TextView card_num;
		TextView card_expand_car;
		TextView card_expand_me;
		TextView card_expand_phone;
		TextView card_expand_del;
		TextView card_status;
		TextView card_expand_info;
		TextView card_expand_buy;
	}
}

/*
 * Shows incoming fleet join requests and lets the driver accept or reject the pending ones.
 * bindView first hides both action views, then picks a layout from the request status. Pending
 * rows get working accept and reject buttons; settled rows (accepted, rejected, left, removed)
 * show only a grey status label. A button tap calls subRequse, which posts the decision and, on
 * success, asks the hosting MyTeamRequestActivity to reload the requests, so the refreshed list
 * rebinds with the new status. The context passed in must therefore be that activity.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.setting.MyTeamRequestActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTeamSure;
import com.cyrivel.lmps.driver.task.protocol.vo.ProTruckRequset;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @note 我的车队
 */
public class MyTeamRequestAdapter extends BaseAdapter {
	
	private Context ctx;
	private ArrayList<ProTruckRequset.TruckRequset> truckRequsets;
	public MyTeamRequestAdapter(Context ctx,ArrayList<ProTruckRequset.TruckRequset> truckRequsets) {
		this.ctx = ctx;
		this.truckRequsets = truckRequsets;
	}
	
	/**
	 * Same placeholder and no-cache image options as the member list: the fleet background is
	 * shown while loading, for an empty address or on failure.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.my_car_team_bg)
			.showImageForEmptyUri(R.drawable.my_car_team_bg)
			.showImageOnFail(R.drawable.my_car_team_bg)
			.cacheInMemory(false)
			.cacheOnDisk(false)
			.considerExifParams(true)
			.build();
	@Override
	public int getCount() {
		return truckRequsets.size();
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
		if (convertView==null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_team_request_list_item, null);
			vHolder.team_requse_image = (ImageView) convertView.findViewById(R.id.team_requse_image);
			vHolder.team_requse_name = (TextView) convertView.findViewById(R.id.team_requse_name);
			vHolder.team_requse_status = (TextView) convertView.findViewById(R.id.team_requse_status);
			vHolder.team_requse_exit = (TextView) convertView.findViewById(R.id.team_requse_exit);
			vHolder.team_requse_ok = (TextView) convertView.findViewById(R.id.team_requse_ok);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		bindView(position, vHolder);
		return convertView;
	}

	private void bindView(int position, ViewHolder vHolder) {
		// Declared final so the click listeners created below can capture it. Each listener sends
		// the id of the request bound when it was created.
		final ProTruckRequset.TruckRequset requset = truckRequsets.get(position);
		ImageLoaderUtils.loadUserBitmap(String.valueOf(requset.tf_driver_id), vHolder.team_requse_image, options);
		vHolder.team_requse_name.setText(requset.tf_name+"");
		vHolder.team_requse_status.setText(requset.tf_driver_phone+"");
		// Hiding both views first means a recycled row never keeps buttons from its previous
		// request. Any status outside 0 to 4 leaves the row with no action view at all.
		vHolder.team_requse_ok.setVisibility(View.GONE);
		vHolder.team_requse_exit.setVisibility(View.GONE);
		// recycled views may still carry the listener of a pending request
		vHolder.team_requse_exit.setOnClickListener(null);
		// Status 0 is pending: accept sends status 1 and reject sends status 2 for this request's
		// id. The reject view is restyled as a red button here because the settled branches strip
		// its background.
		if (requset.tfi_status==0) {
			vHolder.team_requse_ok.setVisibility(View.VISIBLE);
			vHolder.team_requse_exit.setVisibility(View.VISIBLE);
			vHolder.team_requse_exit.setText("拒绝");
			vHolder.team_requse_exit.setTextColor(0xffffffff);
			vHolder.team_requse_exit.setBackgroundResource(R.drawable.bg_red_for_logout_buttom_rect);
			vHolder.team_requse_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					subRequse(requset.tfi_sid,1);
				}
			});
			vHolder.team_requse_exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					subRequse(requset.tfi_sid,2);
				}
			});
		}else if (requset.tfi_status==1) {//已接受
			// For settled statuses the same view serves as a plain label, with its background
			// removed and grey text. It has no click listener, since the reset above cleared it.
			vHolder.team_requse_exit.setVisibility(View.VISIBLE);
			vHolder.team_requse_exit.setBackgroundDrawable(null);
			vHolder.team_requse_exit.setText("已接受");
			vHolder.team_requse_exit.setTextColor(Color.parseColor("#8a8a8a"));
		}else if (requset.tfi_status==2) {//已拒绝
			vHolder.team_requse_exit.setVisibility(View.VISIBLE);
			vHolder.team_requse_exit.setBackgroundDrawable(null);
			vHolder.team_requse_exit.setText("已拒绝");
			vHolder.team_requse_exit.setTextColor(Color.parseColor("#8a8a8a"));
		}else if (requset.tfi_status==3) {//已退出
			vHolder.team_requse_exit.setVisibility(View.VISIBLE);
			vHolder.team_requse_exit.setBackgroundDrawable(null);
			vHolder.team_requse_exit.setText("已退出");
			vHolder.team_requse_exit.setTextColor(Color.parseColor("#8a8a8a"));
		}else if (requset.tfi_status==4) {//被踢出
			vHolder.team_requse_exit.setVisibility(View.VISIBLE);
			vHolder.team_requse_exit.setBackgroundDrawable(null);
			vHolder.team_requse_exit.setText("被踢出");
			vHolder.team_requse_exit.setTextColor(Color.parseColor("#8a8a8a"));
		}
	}
	
	/**
	 * Sends the decision through the dialog-showing async request, and the response is handled on
	 * the main thread. Only a non-null data block with status 1 counts as success, which shows a
	 * toast and triggers the activity reload. Any other outcome skips both, and the superclass
	 * callback runs in every case.
	 */
	protected void subRequse(int sid,int status) {
		ProTeamSure req = new ProTeamSure(sid,status);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProTeamSure.ProTeamSureResp resp = (ProTeamSure.ProTeamSureResp) req.resp;
				if (resp.data!=null) {
					if(resp.data.status==1){
						if(resp.data.status==1)
						{
							Toast.makeText(ctx, "提交成功", Toast.LENGTH_LONG).show();
							((MyTeamRequestActivity)ctx).getTeamReq();
						}
					}
				}
				super.onEndWhileMainThread(req);
			}
		});
	}
	
	
	class ViewHolder{
		TextView team_requse_exit;
		TextView team_requse_ok;
		ImageView team_requse_image;
		TextView team_requse_name;
		TextView team_requse_status;
	}
}

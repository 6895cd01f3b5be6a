/*
 * Lists the fleets the driver belongs to and offers an exit button on each row, except a row whose
 * phone matches the logged-in account. Pressing exit opens a confirmation dialog. Confirming posts
 * an exit request for that fleet id and, when the server reports status 1, reloads the list
 * through the hosting MyTeamsActivity. The adapter casts its context to Activity for the dialog
 * and to MyTeamsActivity for the reload, so it must be created with that activity.
 */
package com.cyrivel.lmps.driver.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.custom.MainShowDialog;
import com.cyrivel.lmps.driver.setting.MyTeamsActivity;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeamExit;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMyTeams;
import com.cyrivel.lmps.driver.util.NetworkUtil;
import com.cyrivel.lmps.driver.util.image.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * @note 我的车队直接加入的车队
 */
public class MyTeamsAdapter extends BaseAdapter {
	
	private Context ctx;
	private ArrayList<ProMyTeams.TeamsList> teamsLists;
	public MyTeamsAdapter(Context ctx,ArrayList<ProMyTeams.TeamsList> truckMembers) {
		this.ctx = ctx;
		this.teamsLists = truckMembers;
	}
	
	/**
	 * Fleet background as placeholder while loading, for an empty address and on failure, with no
	 * memory or disk caching.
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
		return teamsLists.size();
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
			convertView = LayoutInflater.from(ctx).inflate(R.layout.my_teams_list_item, null);
			vHolder.teams_image = (ImageView) convertView.findViewById(R.id.teams_image);
			vHolder.teams_name = (TextView) convertView.findViewById(R.id.teams_name);
			vHolder.teams_status = (TextView) convertView.findViewById(R.id.teams_status);
			vHolder.teams_exit = (Button) convertView.findViewById(R.id.teams_exit);
			convertView.setTag(vHolder);
		}else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		bindView(position, vHolder);
		return convertView;
	}

	private void bindView(int position, ViewHolder vHolder) {
		// Final so the exit listener can capture this row's fleet id.
		final ProMyTeams.TeamsList teamsList = teamsLists.get(position);
		ImageLoaderUtils.loadUserBitmap(String.valueOf(teamsList.tf_driver_id), vHolder.teams_image, options);
		vHolder.teams_name.setText(teamsList.tf_name+"");
		vHolder.teams_status.setText(teamsList.tf_driver_phone+"");
		// The exit button is hidden only when both the user's account and the row's phone are
		// present and equal. A missing value on either side leaves the button shown.
		if (LMApplication.userInfo.u_account!=null&&teamsList.tf_driver_phone!=null&&teamsList.tf_driver_phone.equals(LMApplication.userInfo.u_account)) {
			vHolder.teams_exit.setVisibility(View.GONE);
		}else {
			vHolder.teams_exit.setVisibility(View.VISIBLE);
			// A new listener replaces the one a recycled row carried, so the id sent always
			// belongs to the fleet currently bound.
			vHolder.teams_exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					exitTeam(teamsList.tf_sid);
				}
			});
		}
	}
	/**
	 * tf_sid is final so the dialog's confirm listener can still use it after this method returns.
	 * Nothing is sent unless the user confirms.
	 */
	protected void exitTeam(final int tf_sid) {
		MainShowDialog.ShowDialog((Activity) ctx, "退出车队", "是否确定退出当前车队", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ProMyTeamExit req = new ProMyTeamExit(tf_sid);
				NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
					@Override
					public void onEndWhileMainThread(BaseProtocol req) {
						ProMyTeamExit.ProMyTeamExitResp resp = (ProMyTeamExit.ProMyTeamExitResp) req.resp;
						// Only a non-null data block with status 1 gives the toast and reload; any
						// other reply leaves the list as it was.
						if (resp.data!=null) {
							if(resp.data.status==1){
								Toast.makeText(ctx, "退出车队成功", Toast.LENGTH_SHORT).show();
								((MyTeamsActivity)ctx).getTeamList();
							}
						}
					}
				});
			}
		});
	}
	class ViewHolder{
		ImageView teams_image;
		TextView teams_name;
		TextView teams_status;
		Button teams_exit;
	}
}

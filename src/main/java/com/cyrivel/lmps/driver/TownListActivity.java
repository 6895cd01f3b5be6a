/*
 * Lets the user pick a town inside a county. It takes the county id from the launching intent,
 * fetches that county's areas and lists their names. On a tap it returns the chosen AreaInfo under
 * the "town" extra with result code 100 and finishes. If the request fails, it returns result 100
 * with an AreaInfo that carries the county code and an empty name. A zero or missing county id
 * finishes the screen at once without setting a result.
 */
package com.cyrivel.lmps.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.task.protocol.AreaInfo;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAddressList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.util.List;

public class TownListActivity extends LMBaseActivity implements View.OnClickListener{

	private ListView usersListview;
	private BaseAdapter mAdapter;
	
	private TitleBarManager titleBarManager;
	private View titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onClick(View view) {
	}
	
	
	/**
	 * A list adapter over AreaInfo items that shows only a_name. A null list gives zero rows.
	 */
	class MyAdapter extends BaseAdapter {
		private Context ctx;
		private List<AreaInfo> userList;

		public MyAdapter(Context ctx, List<AreaInfo> userList) {
			this.ctx = ctx;
			this.userList = userList;
		}

		@Override
		public int getCount() {
			return userList == null ? 0 : userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder = null;
			// A row is inflated only when there is no recycled view. The ViewHolder is kept in the
			// view's tag so that reused rows skip findViewById.
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.town_list_item,
						null);
				vHolder.townNameTv = (TextView) convertView.findViewById(R.id.townNameTv);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			vHolder.townNameTv.setText(userList.get(position).a_name);
			return convertView;
		}

	}

	class ViewHolder {
		TextView townNameTv;
	}

	@Override
	protected int setLayout() {
		return R.layout.town_list;
	}
	
	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		usersListview = (ListView) findViewById(R.id.listview);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("乡镇列表");
		// A missing extra reads as 0, which is treated the same as having no county.
		final int countyid = getIntent().getIntExtra("countyid", 0);
		if (countyid == 0) {
			finish();
			return;
		}
		ProAddressList req = new ProAddressList(countyid +"");
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			public void onEndWhileMainThread(BaseProtocol req) {
				final ProAddressList.ProAddressListResp resp = (ProAddressList.ProAddressListResp) req.resp;
				if (resp != null) {
					// Null data or null areas both give a null clist.
					final List<AreaInfo> clist = resp.data == null ? null : resp.data.areas;
					// finish() does not return, so the adapter below is still attached. For a null
					// clist, getCount returns 0.
					if(clist == null || clist.size() < 1) {
						finish();
					}
					mAdapter = new MyAdapter(TownListActivity.this, clist);
					usersListview.setAdapter(mAdapter);
					usersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView,
										View view, int position, long id) {
									// getItemId returns the position, so id and position hold the
									// same index into clist.
									position = (int) id;
									AreaInfo town = clist.get(position);
									Intent intent = new Intent();
									intent.putExtra("town", town);
									// Result code 100 is the value the calling screen receives in
									// both the success branch and the failure branch.
									setResult(100, intent);
									finish();
								}
							});
				}
			};
			
			@Override
			public void onExceptionWhileMainThread(
					com.cyrivel.lmps.driver.task.protocol.BaseProtocol req) {
				// On failure the county itself comes back as the "town": its code goes in a_code
				// and a_name is set to an empty string.
				AreaInfo county = new AreaInfo();
				county.a_code = countyid;
				county.a_name = "";
				Intent intent = new Intent();
				intent.putExtra("town", county);
				setResult(100, intent);
				finish();
				super.onExceptionWhileMainThread(req);
			}
		});
	}
	@Override
	protected void setListener() {
		
	}
}

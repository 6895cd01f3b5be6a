/*
 * Lists the cities of the province given by the "provinceid" extra, taken from AddressUtil's data.
 * Tapping a city remembers it and opens CountyListActivity for a result. When that screen returns
 * result code 100, this one adds the chosen city to the returned intent and passes it back to its
 * own caller with the same code. The chosen area is built up that way, one level per screen.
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
import com.cyrivel.lmps.driver.util.AddressUtil;

import java.util.List;

public class CityListActivity extends LMBaseActivity implements View.OnClickListener {

	private View titleView;
	private TitleBarManager titleBarManager;
	private ListView usersListview;
	private BaseAdapter mAdapter;

	/**
	 * Set on each tap and read in onActivityResult once the county screen returns.
	 */
	private AddressUtil.City selectedCity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected int setLayout() {
		return R.layout.city_list;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		usersListview = (ListView) findViewById(R.id.listview);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("城市列表");
		final int provinceid = getIntent().getIntExtra("provinceid", 0);
		// 0 is the default for a missing extra, so an intent without a province closes the screen.
		if (provinceid == 0) {
			finish();
		}

		final List<AddressUtil.City> clist = AddressUtil.getInstance().getCityByPid(provinceid);

		if (clist == null || clist.size() < 1) {
			finish();
		}

		mAdapter = new MyAdapter(this, clist);

		usersListview.setAdapter(mAdapter);
		usersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position, long id) {
				// getItemId returns the position, so the id indexes straight into clist.
				int pos = (int) (id);
				selectedCity = clist.get(pos);

				int cityid = clist.get(pos).cid;
				Intent it = new Intent(CityListActivity.this, CountyListActivity.class);
				it.putExtra("cityid", cityid);
				// Request code 0 is the one that onActivityResult handles.
				startActivityForResult(it, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only 100 passes a selection upward. Other codes, such as RESULT_CANCELED (0) after a
			// back press, leave this list open so the user can choose again.
			if (resultCode == 100) {
				if (selectedCity != null) {
					// Adds the city to the intent returned by the child screen, so the caller gets
					// every level that was chosen.
					data.putExtra("city", selectedCity);
				}
				setResult(resultCode, data);
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {

	}

	class MyAdapter extends BaseAdapter
	{
		private List<AddressUtil.City> userList;
		private Context ctx;
		public MyAdapter(Context ctx,List<AddressUtil.City> userList)
		{
			this.ctx = ctx;
			this.userList = userList;
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows, not an exception.
			return (userList==null)? 0 : userList.size();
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
			ViewHolder vHolder;
			// New rows are inflated once and their TextView is cached in the tag; recycled rows
			// reuse that holder.
			if(convertView==null){
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.city_list_item, null);
				vHolder.cityNameTv  = (TextView) convertView.findViewById(R.id.cityNameTv);
				convertView.setTag(vHolder);	
			}else{
				vHolder = (ViewHolder) convertView.getTag();
			}

			vHolder.cityNameTv.setText(userList.get(position).cname);
			return convertView;
		}
	}

	class ViewHolder
	{
		TextView cityNameTv;
	}
}

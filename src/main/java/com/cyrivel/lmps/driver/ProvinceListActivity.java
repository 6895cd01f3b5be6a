/*
 * The first step of an address picker. It lists every province from AddressUtil, and a tap starts
 * CityListActivity for a result, passing the province id. When that screen returns result code 100
 * with town, county and city extras, the names are joined into one address and posted with all the
 * codes as an AddrEvent on the default EventBus, and the screen closes. The tapped province is
 * kept across recreation by saving its pid and finding it again in onCreate, because
 * onActivityResult needs it.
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
import com.cyrivel.lmps.driver.task.protocol.AddrEvent;
import com.cyrivel.lmps.driver.task.protocol.AreaInfo;
import com.cyrivel.lmps.driver.util.AddressUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProvinceListActivity extends LMBaseActivity implements View.OnClickListener {
	private View titleView;
	private ListView usersListview;
	private TitleBarManager titleBarManager;
	/**
	 * Set on a tap or restored in onCreate; onActivityResult reads its pid and pname to build the
	 * event.
	 */
	private AddressUtil.Province selectedProvince = null;
	private BaseAdapter mAdapter;
	/**
	 * Copied from the launching intent's "start" extra (false when absent) and passed unchanged
	 * into AddrEvent.
	 */
	private boolean isStart;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pid is matched against the current province list; if no province has that pid,
		// selectedProvince stays null.
		if (savedInstanceState != null && savedInstanceState.containsKey("selectedProvinceId")) {
			int pid = savedInstanceState.getInt("selectedProvinceId");
			for (AddressUtil.Province p : AddressUtil.getInstance().getAllProvinces()) {
				if (p.pid == pid) {
					selectedProvince = p;
					break;
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (selectedProvince != null) {
			outState.putInt("selectedProvinceId", selectedProvince.pid);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected int setLayout() {
		return R.layout.province_list;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		usersListview = (ListView) findViewById(R.id.listview);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("省份列表");
		isStart = getIntent().getBooleanExtra("start", false);
		final List<AddressUtil.Province> plist = AddressUtil.getInstance().getAllProvinces();
		mAdapter = new MyAdapter(this, plist);
		usersListview.setAdapter(mAdapter);

		usersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemId returns the position, so id is used directly as the index into plist.
				int pos = (int) id;
				selectedProvince = plist.get(pos);
				int provinceid = plist.get(pos).pid;
				Intent intent = new Intent(ProvinceListActivity.this, CityListActivity.class);
				intent.putExtra("provinceid", provinceid);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				// Only result code 100 is handled; any other result leaves this screen open with
				// no event posted.
				if (resultCode == 100) {
					AreaInfo town = (AreaInfo) data.getSerializableExtra("town");
					AreaInfo county = (AreaInfo) data.getSerializableExtra("county");
					AddressUtil.City city = (AddressUtil.City) data.getSerializableExtra("city");
					AddressUtil.Province province = selectedProvince;
					// The names are joined without separators, in the order province, city,
					// county, town.
					String address = province.pname + city.cname + county.a_name + town.a_name;
					// The event carries the town code, county code, city id and province id, along
					// with the joined address and isStart.
					EventBus.getDefault().post(new AddrEvent(town.a_code, county.a_code, city.cid, province.pid, address, isStart));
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

	class MyAdapter extends BaseAdapter {
		private List<AddressUtil.Province> userList;
		private Context ctx;
		public MyAdapter(Context ctx, List<AddressUtil.Province> userList) {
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
			ViewHolder vHolder;
			// A recycled row already holds its ViewHolder in its tag, so only new rows are
			// inflated and looked up.
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(
						R.layout.province_list_item, null);
				vHolder.provinceNameTv = (TextView) convertView
						.findViewById(R.id.provinceNameTv);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			vHolder.provinceNameTv.setText(userList.get(position).pname);
			return convertView;
		}
	}

	class ViewHolder {
		TextView provinceNameTv;
	}
}

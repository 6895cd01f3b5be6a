/*
 * Lists the counties of the city given by the "cityid" extra. Unlike the city list, the data comes
 * from the server through ProAddressList, so the adapter and click handler are only set up inside
 * the request callback. Tapping a county with a non-zero a_code opens TownListActivity for a
 * result. A returned code of 100 gets the county added under "county" and is passed back to the
 * caller.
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

public class CountyListActivity extends LMBaseActivity implements View.OnClickListener 
{
	private View titleView;
	private TitleBarManager titleBarManager;
	private ListView usersListview;
	private BaseAdapter mAdapter;
	
	/**
	 * Set on each tap, including taps that open no further screen, and read in onActivityResult.
	 */
	private AreaInfo selectedCounty = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) 
		{
		case 0:
			// Only result 100 is forwarded with the county attached; other result codes keep this
			// list showing.
			if(resultCode == 100)
			{
				if(selectedCounty!=null)
				{
					data.putExtra("county", selectedCounty);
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
	public void onClick(View v)
	{
		
	}

	@Override
	protected int setLayout()
	{
		return R.layout.county_list;
	}

	@Override
	protected void init()
	{
		titleView = findViewById(R.id.title_bar);
		usersListview = (ListView) findViewById(R.id.listview);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("区县列表");
		final int cityid = getIntent().getIntExtra("cityid", 0);
		// Without a city id no request is made: the screen finishes and returns at once.
		if(cityid==0)
		{
			finish();
			return;
		}
		
		// The city id is sent as its decimal string, e.g. 3201 becomes "3201".
		ProAddressList req = new ProAddressList(cityid+"");
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {

			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProAddressList.ProAddressListResp resp = (ProAddressList.ProAddressListResp) req.resp;
				// A missing response or missing data is treated the same as an empty list.
				final List<AreaInfo> clist = (resp == null || resp.data == null) ? null : resp.data.areas;
				
				if(clist==null || clist.size()<1)
				{
					finish();
				}
				
				mAdapter = new MyAdapter(CountyListActivity.this, clist);
				
				usersListview.setAdapter(mAdapter);
				usersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
				{
					@Override
				 	public void onItemClick(AdapterView<?> adapter, View arg1,int position, long id) 
			    	{
						// The id equals the position (see getItemId), so it indexes clist
						// directly.
						int pos = (int) (id);
						selectedCounty = clist.get(pos);
						int countyid = 0;
						// If reading a_code throws, countyid stays 0.
						try {
							countyid = clist.get(pos).a_code;
						} catch (Exception e) {
						}

						// A county whose code is 0 gets no town screen, so the tap only records
						// selectedCounty.
						if(countyid!=0){
							Intent it =new Intent(CountyListActivity.this, TownListActivity.class);
							it.putExtra("countyid", countyid);
							startActivityForResult(it, 0);
						}
				 	}
				});
			}
		});
	}
	
	
	@Override
	protected void setListener()
	{
		
	}
	
	class MyAdapter extends BaseAdapter
	{
		private List<AreaInfo> userList;
		private Context ctx;
		public MyAdapter(Context ctx,List<AreaInfo> userList)
		{
			this.ctx = ctx;
			this.userList = userList;
		}

		@Override
		public int getCount() 
		{
			return (userList==null)? 0 : userList.size(); 
		}

		@Override
		public Object getItem(int position)
		{
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The position doubles as the row id, which the click handler relies on.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder vHolder;
			// New rows are inflated once and their TextView is cached in the tag; recycled rows
			// reuse it.
			if(convertView==null){
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(ctx).inflate(R.layout.county_list_item, null);
				vHolder.countyNameTv  = (TextView) convertView.findViewById(R.id.countyNameTv);
				convertView.setTag(vHolder);	
			}else{
				vHolder = (ViewHolder) convertView.getTag();
			}
			
			vHolder.countyNameTv.setText(userList.get(position).a_name);
			return convertView;
		}
	}
	
	class ViewHolder
	{
		TextView countyNameTv;
	}
}

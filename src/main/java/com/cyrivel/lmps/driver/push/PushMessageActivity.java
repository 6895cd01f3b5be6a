/*
 * Shows a title-less screen listing push messages in an XListView filled by PushMessageAdapter.
 * Both pull-to-refresh and load-more are turned off, so the user cannot trigger refresh or paging
 * from the list.
 */
package com.cyrivel.lmps.driver.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.PushMessageAdapter;
import com.cyrivel.lmps.driver.custom.XListView;

public class PushMessageActivity extends Activity {

	private XListView push_message_listview;
	private PushMessageAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_message_layout);
		push_message_listview = (XListView) findViewById(R.id.push_message_listview);
		push_message_listview.setPullLoadEnable(false);
		push_message_listview.setPullRefreshEnable(false);
		adapter = new PushMessageAdapter(this);
		push_message_listview.setAdapter(adapter);
	}

}

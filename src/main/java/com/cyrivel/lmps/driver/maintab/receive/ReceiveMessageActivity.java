/*
 * Lists notifications 10 per page in an XListView and opens MessageInfoActivity for a tapped row.
 * onResume resets to page 1 and fetches each time the screen comes back, so the list is reloaded
 * after returning from the detail screen. onLoadMore moves to the next page and fetches it. The
 * response replaces lst when its cur_page is 1 and appends to it otherwise, and the server's
 * nextFlag turns load-more on or off. The adapter is built on the same lst, so
 * notifyDataSetChanged is enough to show the changes.
 */
package com.cyrivel.lmps.driver.maintab.receive;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.adapter.MessageAdapter;
import com.cyrivel.lmps.driver.base.LMBaseActivity;
import com.cyrivel.lmps.driver.custom.TitleBarManager;
import com.cyrivel.lmps.driver.custom.XListView;
import com.cyrivel.lmps.driver.task.protocol.BaseProtocol;
import com.cyrivel.lmps.driver.task.protocol.MessageInfo;
import com.cyrivel.lmps.driver.task.protocol.PostAdapter;
import com.cyrivel.lmps.driver.task.protocol.vo.ProMessageList;
import com.cyrivel.lmps.driver.util.NetworkUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ReceiveMessageActivity extends LMBaseActivity implements XListView.IXListViewListener{
	
	private View titleView;
	private TitleBarManager titleBarManager;
	private XListView xListView;
	private MessageAdapter adapter;
	
	private int mCurrentPage = 1;
	private List<MessageInfo> lst = new LinkedList<MessageInfo>();
	@Override
	protected int setLayout() {
		return R.layout.receive_message_layout;
	}

	@Override
	protected void init() {
		titleView = findViewById(R.id.title_bar);
		titleBarManager = new TitleBarManager(this, titleView);
		titleBarManager.getTitle_bar_title().setText("最新通知");
		
		xListView = (XListView) findViewById(R.id.receive_message_listview);
		
		adapter = new MessageAdapter(this,lst);
		xListView.setAdapter(adapter);
		// Load-more starts off and is turned on only by a response whose nextFlag is true.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
	}

	@Override
	protected void onResume() {
		mCurrentPage = 1;
		doGetMsg();
		super.onResume();
	}
	
	private void doGetMsg() {
		ProMessageList req = new ProMessageList(mCurrentPage, 10);
		NetworkUtil.getInstance().requestASyncDialog(req, new PostAdapter() {
			@Override
			public void onEndWhileMainThread(BaseProtocol req) {
				ProMessageList.ProMessageListResp resp = (ProMessageList.ProMessageListResp) req.resp;
				xListView.stopLoadMore();
				// A missing or empty list shows the empty view and leaves lst as it was.
				if (resp.data != null && resp.data.list != null && resp.data.list.size()>0 ) {
					boolean isHasNext = resp.data.page.nextFlag;
					if (resp.data.page.cur_page == 1) {
						lst.clear();
					}
					lst.addAll(resp.data.list);
					if (isHasNext) {
						xListView.setPullLoadEnable(true);
					}else {
						xListView.setPullLoadEnable(false);
					}
					
					adapter.notifyDataSetChanged();
					
				}else {
					showEmpty("receive_tab_message");
				}
				
			}

			@Override
			public void onExceptionWhileMainThread(BaseProtocol req) {
				super.onExceptionWhileMainThread(req);
				// The page that failed is asked for again by the next load-more.
				if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				xListView.stopLoadMore();
			}
		});
	}
	

	@Override
	protected void setListener() {
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(ReceiveMessageActivity.this,MessageInfoActivity.class);
				// The tapped position is shifted down by one to index lst, e.g. position 1 opens
				// lst.get(0).
				intent.putExtra("info", (Serializable)lst.get(position-1));
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		mCurrentPage++;
		doGetMsg();
	}
}

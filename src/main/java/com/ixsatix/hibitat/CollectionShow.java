/*
 * Lists the logged-in user's saved items ten per page, with pull-to-refresh, load-more at the
 * bottom, and a reload whenever the network comes back. Every load goes through getCollections. It
 * uses isLock so that only one request runs at a time, and pageNow to choose the page to ask for.
 * A refresh (flag false) restarts at page 1 and replaces the rows, while a load-more (flag true)
 * appends. The connectivity receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixsatix.hibitat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.hibitat.R;
import com.example.hibitat.myview.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.adapter.CollectionAdapter;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.CollectionSource;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.Business.CodeManager;

import java.util.List;

public class CollectionShow extends BaseActivity implements View.OnClickListener{
	
	private MsgReceiver receiver;
	private ConnectivityManager manager;
	private View progresslay;
	private CollectionAdapter listAdapter;
	private View framelay;
	private SysApplication sysApp;
	/**
	 * pageSize and pageNow are sent to SourceLogic.CollectionList as strings; pageNow is 1-based
	 * and names the next page to fetch.
	 */
	private int pageSize = 10;
	private int pageNow = 1;
	/**
	 * True while a request is in flight; both callbacks and the no-session return release it.
	 */
	private boolean isLock = false;
	private ImageView empty_view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sysApp = (SysApplication) getApplication();
		setContentView(R.layout.collection_source);
		findViewById(R.id.back).setOnClickListener(this);
		progresslay = findViewById(R.id.progresslay);
		framelay = findViewById(R.id.framelayout);
		InitRefreshView();
		receiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, intentFilter);
		getCollections(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
		}
	}

	
	private void InitRefreshView() {
		final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.list_container);
		refreshLayout.setColorScheme(android.R.color.white, android.R.color.holo_green_light, 
		        android.R.color.white, android.R.color.holo_green_light);
		final ListView listview = (ListView) findViewById(R.id.findlistview);
		empty_view = (ImageView) findViewById(R.id.empty_view);
		listview.setEmptyView(empty_view);
		ImageLoader imageloader = ImageLoader.getInstance();
		// Pauses image loading while the list scrolls or flings, so rows load their images once
		// the list is at rest.
		listview.setOnScrollListener(new PauseOnScrollListener(imageloader, true, true));
		
		listAdapter = new CollectionAdapter(getApplication());
		listview.setAdapter(listAdapter);
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				 // After 2000 ms this starts a reload and hides the refresh spinner at once. The
				 // spinner does not wait for the request, whose progress shows through
				 // progresslay.
				 listview.postDelayed(new Runnable() { 
					 @Override public void run() { 
						 getCollections(false);
						 refreshLayout.setRefreshing(false); } }, 2000);
			}
});
		
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			
			@Override
			public void onLoad() {
				// 两秒后加载下一页并隐藏底部加载进度条
				listview.postDelayed(new Runnable() { @Override public void run() {
				 // Because of isLock, a load-more that fires while another request is still
				 // running is dropped, not queued.
				 getCollections(true);
				 refreshLayout.setLoading(false); } }, 2000);
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CollectionShow.this,SourceDetailShow.class);
				CollectionSource  item = (CollectionSource) listAdapter.getItem(position);
				intent.putExtra("sourceid", item.getSourceId());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		});
		
	}

	
	/**
	 * 获取所有的收藏
	 */
	public void getCollections(final boolean flag){
		// A call that finds the lock taken returns at once, so a connectivity reload that arrives
		// during a load is ignored.
		if(!isLock){
			isLock = true;
		}else{
			return;
		}
		String session = sysApp.getSession();
		// With no session nothing is loaded and the lock is released, so a refresh after logging in
		// loads.
		if(session == null){
			isLock = false;
			return;
		}
		if(flag == false){
			pageNow = 1;
		}
		progresslay.setVisibility(View.VISIBLE);
		framelay.setVisibility(View.GONE);
		SourceLogic.CollectionList(pageSize+"", pageNow+"", session, new DomainsInterface<CollectionSource>() {
			
			@Override
			public void Success(List<CollectionSource> list) {
				// Example: the first load fetches page 1 and moves pageNow to 2. A load-more that
				// gets 10 rows appends them and moves it to 3. One that then gets an empty list
				// leaves it at 3, so the next load-more asks for page 3 again.
				if(flag){
					if(list.size()>0){
						listAdapter.addDatas(list);
						pageNow++;
					}
				}else{
					// A refresh replaces the rows even with an empty list, which then brings up
					// empty_view.
					listAdapter.upData(list);
					pageNow++;
				}
				isLock = false;
				progresslay.setVisibility(View.GONE);
				framelay.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void Fail(String errorMsg) {
				// The rows stay as they were; only the empty view's picture changes, to the
				// no-network image for CodeManager.NetFail and to the no-content image for any
				// other error.
				if(CodeManager.NetFail.equals(errorMsg)){
					empty_view.setImageResource(R.drawable.nowifi);
				}else{
					empty_view.setImageResource(R.drawable.nocontent);
				}
				isLock = false;
				progresslay.setVisibility(View.GONE);
				framelay.setVisibility(View.VISIBLE);
			}
		});
	}

	
	private class MsgReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on each connectivity change. On connect it resets the empty image before
			// reloading; on loss it only swaps the picture and leaves the rows alone.
			manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if(info != null && info.isConnected()){
				empty_view.setImageResource(R.drawable.nocontent);
				getCollections(false);
			}else{
				empty_view.setImageResource(R.drawable.nowifi);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}

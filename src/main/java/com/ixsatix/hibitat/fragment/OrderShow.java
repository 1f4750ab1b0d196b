/*
 * Shows the signed-in user's reservations in a paged list with pull-to-refresh and pull-up
 * load-more. Both gestures wait 1500 ms and then call getOrder, which asks OrderLogic for one page
 * and either replaces the adapter's rows or appends to them. The shared fields isLock and pageNow
 * let only one request run at a time and track the next page to fetch. A connectivity receiver,
 * registered in onActivityCreated and unregistered in onDetach, reloads the first page when a
 * connected network appears. Tapping a row opens that reservation's source detail screen.
 */
package com.ixsatix.hibitat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.hibitat.R;
import com.example.hibitat.myview.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixsatix.hibitat.Business.OrderLogic;
import com.ixsatix.hibitat.SourceDetailShow;
import com.ixsatix.hibitat.adapter.ReservationAdapter;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.UserOrderList;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.Business.CodeManager;

import java.util.List;

/**
 * 我的预约
 */
public class OrderShow extends Fragment {
	/**
	 * Set to null in onDestroy; Success checks for null so that a reply arriving late does not
	 * touch the list.
	 */
	private ReservationAdapter adapter; // 出租房Adapter
	// wifi,4g 网络状态
	private ConnectivityManager manager;
	/**
	 * Registered with the activity in onActivityCreated and unregistered from the same activity in
	 * onDetach; the two calls must stay paired.
	 */
	private MsgReceiver receiver;
	// Global Application
	private SysApplication sysApp;
	/**
	 * While a request is in flight progresslay is shown and framelayout is hidden; both callbacks
	 * swap them back.
	 */
	private View progresslay,framelayout;
	private Context ctx;
	/**
	 * 对象创建
	 * 
	 * @return OrderShow fragment
	 */
	public static OrderShow getInstance() {
		OrderShow f = new OrderShow();
		return f;
	}
	@Override    
	public void onDestroy(){    
	    super.onDestroy();    
	    adapter=null;
	    sysApp=null;
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.reservationlist, null);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ctx=this.getActivity();
		// 获取全局的session
		sysApp = (SysApplication) (this.getActivity()
				.getApplication());
		// 注册网络状态变化监听
		receiver=new MsgReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		(this.getActivity()).registerReceiver(receiver, filter);
		
		// getView is non-null here because onCreateView has already returned the inflated layout,
		// so the lookups must stay in this callback or later.
		View v=this.getView();
		progresslay=v.findViewById(R.id.progresslay);
		framelayout=v.findViewById(R.id.framelayout);
		InitRefreshView(v);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts, so returning to this screen reloads page 1 and
		// resets pageNow.
		getOrder(false);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		this.getActivity().unregisterReceiver(receiver);
	}
	
	/**
	 * pageNow is the next page to request; it starts at 1, is reset to 1 on a refresh and goes up
	 * by one after a refresh and after each load-more that brought rows.
	 */
	private int pageSize=10,pageNow=1;
	private ImageView empty_view;
	/**
	 * True while a request is in flight. getOrder drops any call made while it is set, and
	 * Success, Fail and the no-session branch clear it.
	 */
	private boolean isLock=false;
	private void InitRefreshView(View v)
	{
		// 下啦刷新
		final RefreshLayout refreshLayout = (RefreshLayout) v
				.findViewById(R.id.list_container);
		// 设置下啦时颜色变化
		refreshLayout.setColorScheme(android.R.color.white,
				android.R.color.holo_green_light,
				android.R.color.white,
				android.R.color.holo_green_light);
		final ListView listview = (ListView) v.findViewById(R.id.findlistview);
		empty_view=(ImageView) v.findViewById(R.id.empty_view);
		// The empty view appears when the adapter has no rows; Fail and the receiver switch its
		// image between the no-network and no-content pictures.
		listview.setEmptyView(empty_view);
		// 下啦刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// setRefreshing(false) runs as soon as getOrder returns, not when the reply
				// arrives, and it also runs when the call was dropped because of the lock.
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						getOrder(false);
						refreshLayout.setRefreshing(false);
					}
				}, 1500);
			}
		});
		// 上啦加载
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						getOrder(true);
						refreshLayout.setLoading(false);
					}
				}, 1500);
			}
		});
		//图片异步加载
		ImageLoader imageloader=ImageLoader.getInstance();
		// The two true flags pause image loading while the list scrolls and while it flings.
		listview.setOnScrollListener(new PauseOnScrollListener(imageloader,true,true));
		adapter=new ReservationAdapter(ctx.getApplicationContext());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ctx,
						SourceDetailShow.class);
				// The row at the tapped position supplies its source id as the "sourceid" extra.
				intent.putExtra("sourceid", ((UserOrderList) adapter
						.getItem(position)).getSourceId());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}
	/**
	 * 预约信息
	 * @param flag 是否累加还是下拉刷新,true为累加,false为刷新
	 */
	public void getOrder(final boolean flag){
		// A call made while locked is dropped, not queued, so a refresh during a load-more is
		// lost.
		if(!isLock){
			isLock=true;
			String sessionid = sysApp.getSession();
			// Without a session nothing is requested and the current rows stay.
			if(sessionid!=null){
			if (!flag) { //下拉刷新第一页数据
					pageNow = 1;
				}
			progresslay.setVisibility(View.VISIBLE);
			framelayout.setVisibility(View.GONE);
			// Paging values are sent as strings; a refresh asks for page "1" with size "10".
			OrderLogic.OrderForUser(pageSize+"", pageNow+"", sessionid, new DomainsInterface<UserOrderList>(){

				@Override
				public void Success(List<UserOrderList> result) {
					
					// A null result, or one arriving after onDestroy, leaves the list and pageNow
					// unchanged; an empty page on load-more leaves pageNow too, so the next
					// load-more asks for that page again.
					if (result != null && adapter != null) {
						if (flag) { // 上拉加载更多
							if (result.size() > 0) {
								adapter.addDatas(result);
								pageNow = pageNow + 1;
							}
						} else { // 下拉刷新
							adapter.upData(result);
							// After a refresh pageNow is 2, and the next load-more fetches page 2.
							pageNow = pageNow + 1;
						}

					}
					isLock=false;
					progresslay.setVisibility(View.GONE);
					framelayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void Fail(String ErrStr) {
					// Neither the rows nor pageNow change on failure; only the empty-view image
					// reflects the cause.
					if (CodeManager.NetFail.equals(ErrStr)) {
						empty_view.setImageResource(R.drawable.nowifi);
					} else {
						empty_view.setImageResource(R.drawable.nocontent);
					}
					isLock=false;
					progresslay.setVisibility(View.GONE);
					framelayout.setVisibility(View.VISIBLE);
				}
				
			});
			} else {
				isLock=false;
			}
		}
	}
	// 内部接口 wifi,4g 监听
		private class MsgReceiver extends BroadcastReceiver {
			public void onReceive(Context context, Intent intent) {

				manager = (ConnectivityManager) OrderShow.this
						.getActivity().getSystemService(
								Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetInfo = manager.getActiveNetworkInfo();
				// A connected network restores the no-content image and reloads page 1; no network
				// shows the no-wifi image.
				if (mNetInfo != null && mNetInfo.isConnected()) {
					empty_view.setImageResource(R.drawable.nocontent);
					getOrder(false);
				} else {
					empty_view.setImageResource(R.drawable.nowifi);
				}

			}
		}
}

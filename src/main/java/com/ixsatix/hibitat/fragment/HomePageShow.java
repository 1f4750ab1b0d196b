/*
 * A fragment that shows a paged, searchable list of entries for the stored current city. Area,
 * sort and filter drop-down popups edit shared fields (areaId, orderCol/orderType,
 * maxPrice/minPrice/typeRoom), and the search box supplies the keyword. SearchSource reads those
 * fields and the city saved under FileConstant.CURRENT_CITY, then calls SourceLogic.SourceList;
 * isLock and pageNow coordinate refresh and load-more. Setup runs in a fixed order: ctx, then
 * InitView, then the connectivity receiver, then locateCity, whose posted runnable loads areas and
 * the first page. Label changes from popup clicks go through the Handler.
 */
package com.ixsatix.hibitat.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.hibitat.R;
import com.example.hibitat.myview.FilterPopupWindow;
import com.example.hibitat.myview.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixsatix.hibitat.BaiduShow;
import com.ixsatix.hibitat.Business.CommonLogic;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.CityShow;
import com.ixsatix.hibitat.SourceDetailShow;
import com.ixsatix.hibitat.adapter.AreaAdapter;
import com.ixsatix.hibitat.adapter.BaseSourceAdapter;
import com.ixsatix.hibitat.adapter.PopWindowAdapter;
import com.ixsatix.hibitat.domain.Area;
import com.ixsatix.hibitat.domain.City;
import com.ixsatix.hibitat.domain.SourceBase;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.common.FileConstant;
import com.ixsatix.hibitat.Business.CodeManager;

import java.util.ArrayList;
import java.util.List;

public class HomePageShow extends Fragment implements View.OnClickListener, View.OnTouchListener {

	private Context ctx;

	/**
	 * SearchSource shows progresslay and hides framelayout while a request is in flight; both
	 * callbacks swap them back.
	 */
	private View progresslay, framelayout;

	private LayoutInflater inflater = null;

	private TextView area_btn, sort_btn, filter_btn;
	
	private ImageView empty_view;

	/**
	 * Each popup is built once in InitView and shown on ACTION_DOWN in onTouch.
	 */
	private PopupWindow areaPopWindow, OrderPopWindow;
	private FilterPopupWindow filterPopWindow;

	private List<String> orderList = null;

	/**
	 * These fields are passed to SourceList unchanged, including null. The filter reset listener
	 * sets all three back to null.
	 */
	private String maxPrice = null, minPrice = null;
	/**
	 * Holds the tags of the checked toggles joined by commas, for example "1,3".
	 */
	private StringBuilder typeRoom = null;
	private EditText search;
	/**
	 * Set when an area is picked, and reset to null every time the areas reload.
	 */
	private String areaId = null;
	/**
	 * The sort popup sets orderCol/orderType to "price"/"asc", "price"/"desc" or "time"/"desc", or
	 * sets both to null for the default order.
	 */
	private String orderCol = null;
	private String orderType = null;

	/**
	 * pageNow is the next page to request. It is reset to 1 for a fresh search and raised after a
	 * successful load.
	 */
	private int pageSize = 10;
	private int pageNow = 1;
	/**
	 * Blocks overlapping searches. Every exit path of SearchSource and its callbacks clears it
	 * again.
	 */
	private boolean isLock = false;

	private BaseSourceAdapter listAdapter;
	private AreaAdapter adapter;
	private City currentCity;
	
	private ConnectivityManager manager;
	private MsgReceiver receiver;
	
	/** 当前城市 */
	public static final int  CURRENTCITY =1;
	/** 选择城市 */
	public static final int  SELECTCITY = 2;
	/**
	 * Returns a new instance with no arguments each call.
	 */
	public static HomePageShow getInstance() {
	
		HomePageShow fgm = new HomePageShow();
		 return fgm;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.searchsource, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		// ctx must be set before InitView, which uses it for the inflater, resources and adapters.
		// getView() is only non-null from onCreateView onward.
		ctx = this.getActivity();
		InitView();
		receiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); 
		// Registered here and unregistered in onDestroy.
		getActivity().registerReceiver(receiver, intentFilter);
		// Must follow InitView because it uses v_city, and also the area adapter that
		// InitAreaPopWindow creates.
		locateCity();
	}

	/**
	 * 定位城市
	 */
	private void locateCity(){
		// 初始当前定位城市
		currentCity = new City();
		currentCity.setCityId("440300");
		currentCity.setCityName("深圳市");
		currentCity.setCityPinyin("shenzhen");
		currentCity.setProvinceId("440000");
		// Saved before the load because SearchSource reads the city from this file, not from
		// currentCity. Without a saved city it returns without searching.
		FileUtils.saveObject(ctx, FileConstant.CURRENT_CITY, currentCity);
		// post defers the label update and the first load until the view is attached; the runnable
		// then runs on the UI thread.
		v_city.post(new Runnable() {
			@Override
			public void run() {
				String cityName = currentCity.getCityName();
				// Drops the last character of the name, so a four-character name shows its first
				// three. The name needs at least one character.
				v_city.setText(cityName.subSequence(0,
						cityName.length() - 1));
				v_city.setTag(currentCity);	
				getAreas(currentCity);
				// false resets to page 1 and replaces the list contents.
				SearchSource(false);
			}
		});
	}
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		// Pending label updates are dropped and the handler reference is cleared.
		if (handler != null) {
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler = null;
		}	
	}
	
	public void InitView() {

		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = getView();
		// 去除默认焦点
		view.findViewById(R.id.config_hidden).requestFocus();

		view.findViewById(R.id.city).setOnClickListener(this);
		v_city = (TextView) view.findViewById(R.id.city);

		this.search = (EditText) view.findViewById(R.id.search);
		view.findViewById(R.id.mapimg).setOnClickListener(this);
		view.findViewById(R.id.search_icon).setOnClickListener(this);
		area_btn = (TextView) view.findViewById(R.id.area_btn);
		sort_btn = (TextView) view.findViewById(R.id.sort_btn);
		filter_btn = (TextView) view.findViewById(R.id.filter_btn);

		area_btn.setOnTouchListener(this);
		sort_btn.setOnTouchListener(this);
		filter_btn.setOnTouchListener(this);
		
		// Must be found before InitRefreshView, which installs it with setEmptyView.
		empty_view = (ImageView) view.findViewById(R.id.empty_view);
		
		framelayout = view.findViewById(R.id.framelayout);
		progresslay = view.findViewById(R.id.progresslay);

		InitRefreshView();
		
		InitSortPopWindow();

		InitFilterPopWindow();

		// Creates the area adapter that getAreas later fills.
		InitAreaPopWindow();

	}
	/**
	 * 下拉刷新界面
	 */
	private void InitRefreshView(){
		
		View view = getView();
		final RefreshLayout refreshLayout = (RefreshLayout) view
				.findViewById(R.id.list_container);
		//设置刷新图样式
		refreshLayout.setColorScheme(android.R.color.white,
				android.R.color.holo_green_light, android.R.color.white,
				android.R.color.holo_green_light);
		// 刷新列表
		final ListView listview = (ListView) view
				.findViewById(R.id.findlistview);
		listview.setEmptyView(empty_view);
		ImageLoader imageloader = ImageLoader.getInstance();
		// Pauses image loading while the list scrolls and while it flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageloader,
				true, true);
		listview.setOnScrollListener(listener);
		listAdapter = new BaseSourceAdapter(ctx.getApplicationContext());
		listview.setAdapter(listAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(HomePageShow.this.ctx,
						SourceDetailShow.class);

				intent.putExtra("sourceid", ((SourceBase) listAdapter.getItem(position))
						.getSourceId());
				startActivity(intent);
				((Activity) HomePageShow.this.ctx).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
			}
		});


		// Pull-to-refresh reloads page 1 after a 2000 ms delay. The indicator is cleared right
		// after SearchSource is called, and the call is dropped if a search is already locked.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {

						SearchSource(false);
						refreshLayout.setRefreshing(false);
					}
				}, 2000);
			}
		});

		// Load-more appends the next page after the same delay. setLoading(false) runs right after
		// the call.
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						SearchSource(true);
						refreshLayout.setLoading(false);
					}
				}, 2000);
			}
		});
	}
	/**
	 *	初始化排序弹窗
	 */
	private void InitSortPopWindow(){

		View view = inflater.inflate(R.layout.order_popwindow, null);

		float height = ctx.getResources().getDimension(R.dimen.itemHeight);
		
		// The height is 5.1 item heights, truncated to int; an itemHeight of 40px gives 204px.
		this.OrderPopWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 5.1));
		OrderPopWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xbfffffff);
		OrderPopWindow.setBackgroundDrawable(dw);
		OrderPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);

		ListView listview = (ListView) view.findViewById(R.id.listview);
		final PopWindowAdapter adapter = new PopWindowAdapter(
				ctx.getApplicationContext());

		listview.setAdapter(adapter);
		// The click handler matches these exact strings, so labels and the comparisons below must
		// change together.
		orderList = new ArrayList<String>();
		orderList.add("默认排序");
		orderList.add("价格升序");
		orderList.add("价格降序");
		orderList.add("发布时间");

		adapter.upData(orderList);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String item = (String) adapter.getItem(position);
						if ("价格升序".equals(item)) {

							HomePageShow.this.orderCol = "price";
							orderType = "asc";
							 SearchSource(false);

						} else if ("价格降序".equals(item)) {
							 
							HomePageShow.this.orderCol = "price";
							orderType = "desc";
							 SearchSource(false);
						} else if ("发布时间".equals(item)) {

							HomePageShow.this.orderCol = "time";
							orderType = "desc";
							 SearchSource(false);

						} else {
							HomePageShow.this.orderCol = null;
							HomePageShow.this.orderType = null;
							 SearchSource(false);
						}

						// The sort label is updated through the handler as message 3.
						Message msg = new Message();
						msg.what = 3;
						msg.obj = item;
						handler.sendMessage(msg);
						HomePageShow.this.OrderPopWindow.dismiss();
						
					}
				});

	}
	
	/**
	 * 初始筛选弹窗
	 */
	public void InitFilterPopWindow() {

		// The first listener applies the popup's current selections; the second clears all filter
		// fields. Both run a fresh search and close the popup.
		filterPopWindow = new FilterPopupWindow(getActivity(),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						typeRoom = new StringBuilder();

						LinearLayout layout = filterPopWindow
								.getToggleLayout();
						for (int i = 0; i < layout.getChildCount(); i++) {
							// Every child of the toggle layout is cast to ToggleButton, so the
							// layout may hold only ToggleButtons.
							ToggleButton btn = (ToggleButton) layout
									.getChildAt(i);
							if (btn.isChecked()) {
								String tag = (String) layout.getChildAt(i)
										.getTag();
								typeRoom.append(tag).append(",");
							}
						}
						// Removes the trailing comma: "1,3," becomes "1,3". With nothing checked
						// the builder stays empty rather than null, so "" is sent.
						if (typeRoom.length() >= 1) {
							typeRoom.deleteCharAt(typeRoom.length() - 1);
						}

						// Prices are taken as raw text, so an empty field gives "" rather than
						// null.
						maxPrice = filterPopWindow.getMaxTextView().getText()
								.toString();
						minPrice = filterPopWindow.getMinTextView().getText()
								.toString();

						 SearchSource(false);
						filterPopWindow.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						maxPrice = null;
						minPrice = null;
						typeRoom = null;

						 SearchSource(false);
						filterPopWindow.dismiss();
					}
				});

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Rereads whatever city is stored, refreshing the label and areas. The list is not
		// reloaded here.
		Object obj = FileUtils.readObject(this.getActivity(), FileConstant.CURRENT_CITY);
		if (obj != null && obj instanceof City) {

			currentCity = (City) obj;
			String cityName = currentCity.getCityName();
			v_city.setText(cityName.subSequence(0, cityName.length() - 1));
			v_city.setTag(currentCity);	
			getAreas(currentCity);	
		} 
	}

	/**
	 * 获取区域，同时显示区域名称
	 * @param city
	 */
	public void getAreas(City city){
		
		// On failure nothing happens, so the area popup keeps its previous entries and areaId is
		// untouched.
		CommonLogic.getAreas(city.getCityId(), new DomainsInterface<Area>() {

			@Override
			public void Success(List<Area> t) {
				// The area label and the area filter go back to their defaults every time the areas
				// are reloaded.
				area_btn.setText("区域");
				areaId = null;
				List<Area> temp = new ArrayList<Area>();
				// A blank Area is put at position 0, ahead of the loaded areas.
				temp.add(new Area());
				temp.addAll(t);
				adapter.upData(temp);
			}

			@Override
			public void Fail(String str) {
			}
		});
	}
	/**
	 * 初始化区域弹窗
	 */
	private void InitAreaPopWindow(){
		
		View view = inflater.inflate(R.layout.order_popwindow, null);

		float height = ctx.getResources().getDimension(R.dimen.itemHeight);
		this.areaPopWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * 5.1));
		areaPopWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xbfffffff);
		areaPopWindow.setBackgroundDrawable(dw);
		areaPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		ListView listview = (ListView) view.findViewById(R.id.listview);

		this.adapter = new AreaAdapter(ctx.getApplicationContext());

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Area area = (Area) adapter.getItem(position);
						HomePageShow.this.areaId = area.getAreaId();
						Message msg = new Message();
						// The area label is updated through the handler as message 2.
						msg.what = 2;
						msg.obj = area.getAreaName();
						handler.sendMessage(msg);
						 SearchSource(false);
						areaPopWindow.dismiss();
					}
				});

	}
	/**
	 * 按条件搜索房源
	 */
	public void SearchSource(final boolean flag) {

		// A call made while locked is ignored, not queued.
		if (!isLock) {
			isLock = true;

			// flag true appends the next page; false starts again from page 1.
			if (!flag) {
				pageNow = 1;
			}

			// The city comes from file storage, so it reflects the latest saved choice.
			City city = (City) FileUtils.readObject(this.getActivity(),
					FileConstant.CURRENT_CITY);
			if (city == null) {
				isLock = false;
				return;
			}
			
			String cityId = city.getCityId();
			
			String searchKey = search.getText().toString();

			progresslay.setVisibility(View.VISIBLE);
			framelayout.setVisibility(View.GONE);

			// Page numbers are sent as decimal strings. A fresh search asks for page 1 and leaves
			// pageNow at 2, so load-more asks for 2, then 3.
			SourceLogic.SourceList(cityId, areaId, null, maxPrice,
					minPrice, typeRoom == null ? null : typeRoom.toString(),
					searchKey, orderCol, orderType, pageNow + "", pageSize + "",
					new DomainsInterface<SourceBase>() {

						@Override
						public void Success(List<SourceBase> t) {
							if (flag) {

								// An empty page leaves pageNow unchanged, so the next load-more
								// asks for the same page again.
								if (t.size() > 0) {
									listAdapter.addDatas(t);
									pageNow++;
								}

							} else {
								// A fresh search always replaces the list, even with an empty
								// result, which brings up the empty view.
								listAdapter.upData(t);
								pageNow++;
							}

							isLock = false;
							progresslay.setVisibility(View.GONE);
							framelayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void Fail(String str) {
							
							// Only the empty-view image changes on failure; the list data stays as
							// it was.
							if(CodeManager.NetFail.equals(str)){
								empty_view.setImageResource(R.drawable.nowifi);
							}else{
								empty_view.setImageResource(R.drawable.nosearchcontent);
							}
							
							isLock = false;
							progresslay.setVisibility(View.GONE);
							framelayout.setVisibility(View.VISIBLE);
						}
					});
		}
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = null;
		switch (v.getId()) {
		case R.id.mapimg:
			intent = new Intent(ctx, BaiduShow.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.city:

			intent = new Intent(getActivity(), CityShow.class);
			intent.putExtra("name", "qin");
			// Started through the activity with request code CURRENTCITY, so the result goes to
			// the activity, not to this fragment.
			getActivity().startActivityForResult(intent, CURRENTCITY);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.search_icon:
			SearchSource(false);
			break;
		default:
			break;
		}
	}
	private TextView   v_city;
	/**
	 * Handles messages 2 and 3 only. Message 1 is only removed in onDestroy.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 2:
				String areaName = (String) msg.obj;
				area_btn.setText(areaName);
				break;
			case 3:
				String sort = (String) msg.obj;
				sort_btn.setText(sort);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Resets all three buttons to the default color, then selects and highlights one. Any id other
	 * than area_btn or sort_btn selects the filter button.
	 */
	public void changeOption(int id) {
		area_btn.setTextColor(Color.parseColor("#78818c"));
		sort_btn.setTextColor(Color.parseColor("#78818c"));
		filter_btn.setTextColor(Color.parseColor("#78818c"));
		if (id == R.id.area_btn) {

			area_btn.setSelected(true);
			sort_btn.setSelected(false);
			filter_btn.setSelected(false);
			area_btn.setTextColor(Color.parseColor("#3aaf75"));

		} else if (id == R.id.sort_btn) {

			sort_btn.setSelected(true);
			area_btn.setSelected(false);
			filter_btn.setSelected(false);
			sort_btn.setTextColor(Color.parseColor("#3aaf75"));

		} else {

			area_btn.setSelected(false);
			sort_btn.setSelected(false);
			filter_btn.setSelected(true);
			filter_btn.setTextColor(Color.parseColor("#3aaf75"));
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Popups open on ACTION_DOWN. Returning false at the end lets the touch continue to normal
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			switch (v.getId()) {
			case R.id.area_btn:
				changeOption(R.id.area_btn);
				if (areaPopWindow != null) {
					areaPopWindow.showAsDropDown(area_btn, 0, 0);
				}
				break;
			case R.id.sort_btn:
				changeOption(R.id.sort_btn);
				if (OrderPopWindow != null) {
					OrderPopWindow.showAsDropDown(sort_btn, 0, 0);
				}
				break;
			case R.id.filter_btn:
				changeOption(R.id.filter_btn);
				if (filterPopWindow != null) {

					// The filter popup is prefilled with the current filter values each time
					// before it is shown.
					filterPopWindow.setMaxPrice(maxPrice);
					filterPopWindow.setMinPrice(minPrice);
					filterPopWindow
							.setRoomType(typeRoom == null ? null : typeRoom
									.toString());

					filterPopWindow.showAsDropDown(filter_btn, 0, 0);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
	
	/** 监听网络状态广播 */
	private class MsgReceiver extends BroadcastReceiver {		
		@Override
		public void onReceive(Context context, Intent intent) {
			// When connected, the empty-view image is restored and page 1 is reloaded. When
			// disconnected, only the image changes.
			manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 网络可用
				empty_view.setImageResource(R.drawable.nosearchcontent);
				SearchSource(false);
			}else {
				//网络不可用
				empty_view.setImageResource(R.drawable.nowifi);
			}	
		}

	}
}

/*
 * Shows housing listings on a Baidu map as markers: area-level markers below a zoom threshold and
 * village-level markers at or above it. getOverlay fetches markers for the visible bounds, the
 * current filters and the saved current city when the map loads, when a pan or zoom ends, or when
 * the filter window is applied or reset; addOverlay then redraws them. Tapping an area marker
 * zooms to village level, and tapping a village marker opens a bottom window whose list
 * getVillageSource fills page by page. All requests read the shared fields currentZoom, maxPrice,
 * minPrice and typeRoom.
 */
package com.ixsatix.hibitat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.hibitat.R;
import com.example.hibitat.myview.FilterPopupWindow;
import com.example.hibitat.myview.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixsatix.hibitat.Business.BaiduLogic;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.adapter.BaseSourceAdapter;
import com.ixsatix.hibitat.domain.City;
import com.ixsatix.hibitat.domain.Overlay;
import com.ixsatix.hibitat.domain.SourceBase;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.utils.BitmapUtil;
import com.ixsatix.hibitat.utils.CommonUtils;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.common.FileConstant;

import java.util.List;

public class BaiduShow extends BaseActivity implements View.OnClickListener {
	private MapView mMapView;
	/**
	 * Stored as each marker's "type" extra so the click listener can tell area markers from
	 * village markers.
	 */
	private static final String Region = "Region";
	private static final String VILLAGE = "village";
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared on the first location fix, which centres the map once and then stops location
	 * updates.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private Context ctx;
	private BitmapDescriptor mIconMaker;
	// 创建一个用于地图上覆盖物的Marker;
	private View RegionMarker;
	private View VillageMarker;
	private PopupWindow villagePopWindow;
	private LayoutInflater inflater;
	private View progresslayout;
	private View framelayout;
	private BaseSourceAdapter adapter;
	private TextView v_villageName;
	private TextView v_count;
	private View toplayout;
	private View parent;
	private FilterPopupWindow filterwindow;
	/**
	 * Guards getVillageSource so only one source request runs at a time; its callbacks clear it.
	 */
	private boolean IsLock = false;
	private String villageId;//小区信息
	/**
	 * At this zoom or above, village overlays ("V") are requested; below it, area overlays ("A")
	 * are requested.
	 */
	private float extremeZoom = 15;//最大缩放级别
	private float currentZoom; // 当前缩放级别
	private String maxPrice = null;//最大价格
	private String minPrice = null;//最小价格
	/**
	 * Null means no room-type filter; otherwise it holds the checked toggle tags, joined by
	 * commas.
	 */
	private StringBuilder typeRoom =null;//房型信息
	private int pageSize = 10;
	/**
	 * The next page to request for the village list, starting at 1.
	 */
	private int pageNow =1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		inflater = LayoutInflater.from(this);
		parent = inflater.inflate(R.layout.baidushow, null);
		setContentView(parent);
		InitView();

	}

	private void InitView() {

		findViewById(R.id.choose).setOnClickListener(this);
		toplayout = findViewById(R.id.top_layout);

		RegionMarker = inflater.inflate(R.layout.regionlayout, null);
		VillageMarker = inflater.inflate(R.layout.villagelayout, null);
		InitFilterWindow();
		InitVillageWindow();
		initMap();
	}

	public void InitFilterWindow() {
		// The first listener applies the filter and the second resets it; both refetch overlays
		// for the current zoom level and close the window.
		filterwindow = new FilterPopupWindow(
				BaiduShow.this, new View.OnClickListener() {
					// 为弹出窗口实现监听类
					public void onClick(View v) {
						//拿到区间内容
						typeRoom = new StringBuilder();
						LinearLayout layout = filterwindow.getToggleLayout();
						for (int i = 0; i < layout.getChildCount(); i++) {
							ToggleButton btn = (ToggleButton) layout
									.getChildAt(i);
							if (btn.isChecked()) {
								String tag = (String) layout.getChildAt(i)
										.getTag();
								typeRoom.append(tag).append(",");
							}
						}
						// Removes the trailing comma; for example, checked tags "1" and "3" build
						// "1,3," and become "1,3".
						if(typeRoom.length() >= 1){
							typeRoom.deleteCharAt(typeRoom.length()-1);
						}
						//拿到价格内容
						maxPrice = filterwindow.getMaxTextView().getText().toString();
						minPrice = filterwindow.getMinTextView().getText().toString();
						//查询筛选结果
						if(currentZoom < extremeZoom){
							getOverlay("A", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
						}else{
							getOverlay("V", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
						}
						filterwindow.dismiss();
					}

				}, new View.OnClickListener() {
					// 为弹出窗口实现监听类
					public void onClick(View v) {
						// Reset sets all three filters to null, so the request below is sent
						// without any filter.
						maxPrice = null;
						minPrice = null;
						typeRoom = null;
						//查询筛选结果
						if(currentZoom < extremeZoom){
							getOverlay("A", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
						}else{
							getOverlay("V", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
						}
						filterwindow.dismiss();
					}

				});
	}

	public void InitVillageWindow() {
		View view = inflater.inflate(R.layout.baiduvillage, null);
		progresslayout = view.findViewById(R.id.progresslay);
		framelayout = view.findViewById(R.id.framelayout);
		//获取屏幕的高度
		float height = CommonUtils.getDisplayHeight(BaiduShow.this);
		//获取窗体控件
		villagePopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				(int)(height*2/3));
		// 设置弹出窗体可点击
		villagePopWindow.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xbfffffff);
		villagePopWindow.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		villagePopWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		
		view.findViewById(R.id.dissmiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				villagePopWindow.dismiss();
			}
		});
		v_villageName = (TextView)view.findViewById(R.id.villageName);
		v_count  = (TextView)view.findViewById(R.id.count);
		// The list, its adapter and the loading views set up here are what getVillageSource later
		// updates.
		InitRefreshView(view);
		
	}

	private void InitRefreshView(View view) {
		final RefreshLayout refreshLayout = (RefreshLayout)view.findViewById(R.id.list_container);
		refreshLayout.setColorScheme(android.R.color.white,
                android.R.color.holo_green_light,
                android.R.color.white,
                android.R.color.holo_green_light);
        final ListView listview = (ListView)view.findViewById(R.id.findlistview);
        adapter = new BaseSourceAdapter(ctx.getApplicationContext());
        listview.setAdapter(adapter);
        // 判断listview为空时，就显示你个emptyView
        ImageView empty_view = (ImageView) view.findViewById(R.id.empty_view);
        listview.setEmptyView(empty_view);
		ImageLoader imageloader = ImageLoader.getInstance();
		listview.setOnScrollListener(new PauseOnScrollListener(imageloader, true,
				true));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				villagePopWindow.dismiss();
				Intent intent = new Intent(ctx,SourceDetailShow.class);
				intent.putExtra("sourceid", ((SourceBase)adapter.getItem(position)).getSourceId());
				startActivity(intent);
				((Activity) ctx).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
        	
        });
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only stops the spinner; new rows arrive only through load-more.
				refreshLayout.setRefreshing(false);
			}
		});
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// Waits 2000 ms before asking for the next page, which is then appended (flag
				// true).
				listview.postDelayed(new Runnable() {
					@Override
					public void run() {
						getVillageSource(true,villageId);
						// The loading state is cleared as soon as the request is issued, not when
						// its reply arrives.
						refreshLayout.setLoading(false);
					}
				}, 2000);
			}
		});
	}

	private void initMap() {

		mMapView = (MapView) findViewById(R.id.bmapView);
		// 隐藏ZoomController
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Starting at 12 is below extremeZoom, so the first fetch returns area markers.
		currentZoom = 12;
		// 设定地图缩放级别 城区
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(currentZoom).build()));
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms; the listener stops the client after the first fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		//地图加载完成
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// The first fetch waits for the map to load, because getOverlay reads the visible
				// bounds from the map's projection.
				getOverlay("A", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus status) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				float zoom = status.zoom;
				// currentZoom changes only when the zoom moves by more than 0.01, but every pan or
				// zoom that ends triggers a refetch; for example, 14.9 requests "A" and 15.0
				// requests "V".
				if (Math.abs(zoom - currentZoom) > 0.01) {
					currentZoom = zoom;
				}
				if (currentZoom >= extremeZoom) {
					getOverlay("V", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
				} else {
					getOverlay("A", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
				}
				Log.v("qin", "当前缩放的级别:" + currentZoom);
			}

			@Override
			public void onMapStatusChange(MapStatus status) {

			}

		});
	}
	//实现定位功能
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				// 设定中心为自己的位置信息
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				if (mLocClient.isStarted()) {
					mLocClient.stop();
					// 关闭定位图层
					mBaiduMap.setMyLocationEnabled(false);
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Nulling mMapView and mBaiduMap below makes the location listener, addOverlay and late
		// overlay replies do nothing after destruction.
		super.onDestroy();
		// 退出时销毁定位
		if (mLocClient.isStarted()) {
			mLocClient.stop();
			mBaiduMap.setMyLocationEnabled(false);
		}
		mMapView.onDestroy();
		mMapView = null;
		mBaiduMap = null;

	}

	/**
	 * Replaces every marker on the map with markers for the given overlays, using the area or
	 * village style that matches currentZoom.
	 */
	public void addOverlay(List<Overlay> overlays) {
		if (mBaiduMap == null) {
			return;
		}
		mBaiduMap.clear(); // 在添加新的坐标之前需要把图层清空
		for (Overlay overlay : overlays) {
			if (currentZoom < extremeZoom) {
				// One RegionMarker view and one VillageMarker view are reused for every overlay.
				// This works because each view is turned into a bitmap before the next overlay's
				// text is set.
				RegionMarker.setBackgroundResource(R.drawable.mapposition);
				// 设置小区的名称
				TextView v_name = (TextView) RegionMarker
						.findViewById(R.id.name);
				TextView v_count = (TextView) RegionMarker
						.findViewById(R.id.count);
				v_name.setText(overlay.getName());
				v_count.setText(overlay.getCount() + "套");
				mIconMaker = BitmapDescriptorFactory
						.fromBitmap(BitmapUtil.getBitmapFromView(RegionMarker));

			} else {
				VillageMarker
						.setBackgroundResource(R.drawable.map_bubble_short_nor);
				// 设置小区的数量
				TextView v_count = (TextView) VillageMarker
						.findViewById(R.id.count);
				v_count.setText(overlay.getCount() + "套");
				mIconMaker = BitmapDescriptorFactory
						.fromBitmap(BitmapUtil.getBitmapFromView(VillageMarker));
			}
			LatLng latLng = new LatLng(overlay.getLatitude(),
					overlay.getLongitude());// 传入覆盖物其实的坐标
			OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
					.icon(mIconMaker).zIndex(5);

			Marker marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
			Bundle bundle = new Bundle();
			// The overlay and its marker type travel with the marker, so the click listener does
			// not need its own lookup.
			bundle.putSerializable("info", overlay);
			if (currentZoom < extremeZoom) {
				bundle.putSerializable("type", Region);
			} else {
				bundle.putSerializable("type", VILLAGE);
			}

			marker.setExtraInfo(bundle);

		}
		// The click listener is set again on every redraw and reads the current zoom and filters
		// when it runs.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				Overlay cover = (Overlay) arg0.getExtraInfo().get("info");
				// An area-level tap jumps to extremeZoom and centres on the tapped area. Because
				// currentZoom is already raised, the "V" fetch below uses the village level.
				if (currentZoom < extremeZoom) {
					currentZoom = extremeZoom;
					mBaiduMap.setMapStatus(MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.zoom(currentZoom).build()));
					double latitude = cover.getLatitude();
					double longitude = cover.getLongitude();
					centerOn(latitude, longitude);

				}
				String type = (String) arg0.getExtraInfo().get("type");
				if (Region.equals(type)) {
					getOverlay("V", null, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString());
				}else{
					int count = cover.getCount();
					String name = cover.getName();
					v_villageName.setText(name);
					v_count.setText(String.valueOf(count));
					villageId = cover.getId();
					// Opening a village starts its list again from page 1 before the first load.
					pageNow = 1;//第几页
					if(villagePopWindow != null && !villagePopWindow.isShowing()){
						villagePopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
					}
					getVillageSource(false,villageId);
				}
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}

	/**
	 * When flag is true, the next page is appended; when it is false, the list is replaced from
	 * page 1. Only one request runs at a time, and a call made while one is in flight returns
	 * without doing anything.
	 */
	public void getVillageSource(final boolean flag,String villageId){
		String plateId = null;//区域id
		String areaMin = null, areaMax = null;//面积
		String tags = null;//标签
		if(!IsLock){
			IsLock = true;
		}else{
			return;
		}
		if(flag){
		}else{
			pageNow = 1;
		}
		// The current city is read from a saved file; anything other than a City object stops the
		// request.
		Object obj = FileUtils.readObject(this,FileConstant.CURRENT_CITY);
		City city =null;
		if(obj instanceof City){
			city = (City) obj;
		}else{
			// With no saved current city nothing is requested, and IsLock is released.
			IsLock = false;
			return;
		}
		String cityId = city.getCityId();
		progresslayout.setVisibility(View.VISIBLE);
		framelayout.setVisibility(View.GONE);
		// Plate, area range and tags are always sent as null; only the village, price and
		// room-type filters narrow the result.
		SourceLogic.SourceList(cityId,plateId,villageId, maxPrice, minPrice, typeRoom == null ? null : typeRoom.toString(), areaMin, areaMax,
				tags, pageNow+"", pageSize+"", new DomainsInterface<SourceBase>(){
					@Override
					public void Success(List<SourceBase> sources) {
						if(flag){
							// For example, a first load moves pageNow from 1 to 2, and a load-more
							// returning 10 rows appends them and moves it to 3. An empty page
							// leaves pageNow unchanged so the same page is asked for again; a
							// replace advances pageNow even when it is empty.
							if(sources.size() > 0){
								adapter.addDatas(sources);
								pageNow++;
							}
						}else{
							adapter.upData(sources);
							pageNow++;
						}
						IsLock = false;
						progresslayout.setVisibility(View.GONE);
						framelayout.setVisibility(View.VISIBLE);
						
					}

					@Override
					public void Fail(String message) {
						IsLock = false;
						progresslayout.setVisibility(View.GONE);
						framelayout.setVisibility(View.VISIBLE);
					}
				});
	
	}
	/**
	 * Sends the visible map rectangle, the city and the filters to BaiduLogic and draws the
	 * overlays it returns. A failure leaves the current markers as they are.
	 */
	public void getOverlay(String type,String areaId,String maxPrice,String minPrice,String typeRoom){
		LatLng pointleft =  mBaiduMap.getProjection().fromScreenLocation(new Point(0,0));
		LatLng pointright =  mBaiduMap.getProjection().fromScreenLocation(new Point(mMapView.getWidth(),mMapView.getHeight()));
		// Screen point (0,0) is the top-left corner and gives the minimum longitude and maximum
		// latitude; the bottom-right corner gives the maximum longitude and minimum latitude.
		String maxlon = String.valueOf(pointright.longitude),minlon = String.valueOf(pointleft.longitude),maxlat = String.valueOf(pointleft.latitude),minlat = String.valueOf(pointright.latitude);
		Object obj = FileUtils.readObject(this,FileConstant.CURRENT_CITY);
		City city =null;
		if(obj instanceof City){
			city = (City) obj;
		}else{
			return;
		}
		String cityId = city.getCityId();
		BaiduLogic.getOverLay(type, maxlon, minlon, maxlat, minlat, cityId, areaId, maxPrice, minPrice, typeRoom, new DomainsInterface<Overlay>(){

			@Override
			public void Success(List<Overlay> overlays) {
				// An empty result clears the map, so markers from a wider view do not remain.
				// After onDestroy mBaiduMap is null and the reply is dropped.
				if(overlays.size() >0){
					addOverlay(overlays);
				}else if(mBaiduMap != null){
					mBaiduMap.clear();
				}
			}

			@Override
			public void Fail(String message) {
			}
			
		});
	
	}
	/**
	 * Moves the map centre with an animation and keeps the current zoom.
	 */
	private void centerOn(double latitude, double longitude) {

		LatLng ll = new LatLng(latitude, longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);
	}


	@Override
	public void onClick(View v) {
		//为弹窗的title定义点击事件
		switch (v.getId()) {
		case R.id.choose:
			if(filterwindow != null){
				// The window is filled with the filters in use before it opens below the top bar;
				// null values mean no filter.
				filterwindow.setMaxPrice(maxPrice);
				filterwindow.setMinPrice(minPrice);
				filterwindow.setRoomType(typeRoom == null ? null : typeRoom.toString());
				filterwindow.showAsDropDown(toplayout, 0, 0);
				
			}
			break;
		default:
			break;
		}
	}
	
}

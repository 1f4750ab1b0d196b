/*
 * Shows one rental listing whose id arrives in the "sourceid" intent extra. onCreate binds the
 * views, then getSourceDetail records a view, shows a loading dialog and fetches the detail
 * through SourceLogic. On success the callback fills the image pager, the text fields, the
 * facility toggles, a map image with a reverse-geocoded address, and a list of nearby
 * recommendations. The shared flag and sourcebean fields are set only in that success path. The
 * collect, call and order actions, and the share count, all check flag first, so they only show a
 * warning until loading has succeeded.
 */
package com.ixsatix.hibitat;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.hibitat.R;
import com.example.hibitat.myview.AutoScrollViewPager;
import com.example.hibitat.myview.MprogressDialog;
import com.example.hibitat.myview.MyListView;
import com.example.hibitat.myview.MyToggle;
import com.example.hibitat.myview.NumberIndicator;
import com.ixsatix.hibitat.Business.FileLogic;
import com.ixsatix.hibitat.Business.OrderLogic;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.adapter.ImagePagerAdapter;
import com.ixsatix.hibitat.adapter.RecommentAdapter;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.RecommentSource;
import com.ixsatix.hibitat.domain.SourceDetail;
import com.ixsatix.hibitat.minterface.DomainExtraInterface;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.TimeUtils;

import java.util.Arrays;
import java.util.List;

public class SourceDetailShow extends BaseActivity implements View.OnClickListener,View.OnTouchListener
{
	private MprogressDialog dialog;  //对话框
	/**
	 * Set together with flag in the detail success callback and null until then; UsePhone and
	 * MakeOrder read it for the phone number and the order extra.
	 */
	private SourceDetail sourcebean;  //房源bean
	/**
	 * Read from the intent in getSourceDetail and reused as the id for collecting, cancelling and
	 * recording a call.
	 */
	private String sourceid;   //房源id
	
	private AutoScrollViewPager viewPager;   //顶部滚动组件
	private ImagePagerAdapter headAdapter;   //滚动的图片视图适配器
	private NumberIndicator indicator;       //指示器
	
	private TextView v_title;  //标题
	private TextView v_price;  //价格
	private TextView v_time;
	private ImageView sharebtn;  //分享
	private ImageView collections;  //收藏
	private TextView v_viewcount;
	private TextView typeroom;  //房间类型
	private TextView sourcePaytype;  //租房付款方式
	private TextView v_area;
	private TextView v_Orientation;  //朝向
	private TextView v_floor;  //房间所在楼层
	private TextView v_Decoration;   //装修状态
	private TextView v_villageName;  //小区名
	private TextView v_sourceDesc;   //房间描述
	private ImageView mapview;   //地图
	private TextView location;
	private TextView villageName;
	private TextView villageName1;
	private MyListView recommentList;
	private RecommentAdapter adapter;
	/**
	 * Created in reverseGeoCode and released in onDestroy.
	 */
	private GeoCoder geoCoder;
	private SysApplication sysApp;
	
	/**
	 * Position of the last ACTION_DOWN on the pager, compared with the ACTION_UP position in
	 * onTouch to tell a tap from a swipe.
	 */
	private float startX,startY;  //记录开始触摸位置
	private float endX,endY;    //记录结束触摸位置
	/**
	 * Becomes true only when the detail request succeeds and is never reset, so after a failed
	 * load every gated action shows the load-failure toast.
	 */
	private boolean flag=false;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sourcedetail);
		// The application object holds the login session that every action needing a logged-in
		// user reads.
		sysApp=(SysApplication)getApplication();
		// Views and adapters must exist before getSourceDetail runs, because its callbacks write
		// into them.
		InitView();
		getSourceDetail();
	}

	//获取房源信息
	private void getSourceDetail() {
		// Without the extra nothing is requested: no dialog appears and flag stays false.
		sourceid=getIntent().getStringExtra("sourceid");
		if(sourceid!=null){
			//统计访问人数
			ViewCount(sourceid);
			// The view count is sent before the detail request and its outcome is ignored; the
			// dialog then stays up until one of the two callbacks dismisses it.
			dialogShow();
			SourceLogic.getDetail(sourceid, new DomainExtraInterface<SourceDetail>() {

				@Override
				public void Success(SourceDetail t,String[] array) {
					// Marks the listing as loaded before any view is filled, which enables the
					// gated actions.
					flag=true;
					sourcebean=t;
					if(array!=null){
						// The array holds the image paths for the top pager; the indicator is
						// bound again after the update so it follows the new pages.
						headAdapter.upDate(Arrays.asList(array));
						indicator.setViewPager(viewPager);
					}
					if(t!=null){
						InitData(t);
					}
					//刷新推荐列表信息
					upDateRecommentList(t.getSourceId(),t.getSourceLatitude(),t.getSourceLongitude(), null);
					// The recommendation request has only been started at this point; its list
					// fills in later from its own callback.
					if(dialog!=null)
						dialog.dismiss();
						
				}

				@Override
				public void Fail(String str) {
					// On failure only the dialog is closed: no message is shown and flag stays
					// false.
					if(dialog!=null)
						dialog.dismiss();

				}
			});
		}
	}
	
	//填充数据
	public void InitData(SourceDetail t){
		String title=t.getSourceTitle();
		if(title!=null)
			v_title.setText(t.getSourceTitle());
		v_price.setText(t.getSourcePrice()+"");
		// The release time in milliseconds is formatted by TimeUtils and prefixed with a label.
		v_time.setText("发布时间: "+TimeUtils.getDateFormat3(t.getReleaseTimeMs()));
		v_viewcount.setText(t.getSourceView()+"");
		// Joins the three counts into one label; for example, 2, 1 and 1 give "2室1厅1卫".
		String typeRoomText=t.getTypeRoom()+"室"+t.getTypeLiving()+"厅"+t.getTypeBath()
				+"卫";
		typeroom.setText(typeRoomText);
		String payvalue=t.getSourcePaytypeValue();
		if(payvalue!=null)
			sourcePaytype.setText(t.getSourcePaytypeValue());
		v_area.setText(t.getSourceArea()+"平方米");
		v_floor.setText("第"+t.getSourceFloor()+"层");
		String orientation=t.getSourceOrientationValue();
		if(orientation!=null)
			v_Orientation.setText(t.getSourceOrientationValue());
		String decoration=t.getSourceDecorationValue();
		if(decoration!=null)
			v_Decoration.setText(t.getSourceDecorationValue());
		if(t!=null)
			InitConfig(t);
		String d_villageName=t.getVillageName();
		if(d_villageName!=null){
			v_villageName.setText(d_villageName);
			villageName.setText(d_villageName);
			villageName1.setText(d_villageName);
		}
		String d_desc=t.getSourceDesc();
		if(d_desc!=null)
			v_sourceDesc.setText(t.getSourceDesc());
		// Coordinates arrive as strings and are parsed with Double.parseDouble, which throws on
		// text that is not a number.
		final String lat=t.getSourceLatitude();
		final String lon=t.getSourceLongitude();
		//获取房源的位置信息
		if(lon!=null&&lat!=null){
			//经纬度获取到了,显示地图
			mapview.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Runs 500 ms later, by which point the image view has normally been laid out,
					// so getWidth and getHeight give its real size for the requested image.
					// Longitude is passed before latitude here, the reverse of the LatLng below.
					FileLogic.DownloadBaiduMap(Double.parseDouble(lon), Double.parseDouble(lat), mapview.getWidth(),
							mapview.getHeight()
							, 19, mapview);
				}
			}, 500);
			// LatLng takes latitude first; the point goes to the reverse geocoder, which fills the
			// location text.
			LatLng latlng=new LatLng(Double.parseDouble(lat)
					, Double.parseDouble(lon));   //房源坐标
			reverseGeoCode(latlng);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stays null when the listing had no coordinates, since reverseGeoCode is then never
		// called.
		if(geoCoder!=null)
			geoCoder.destroy();
	}

	private void reverseGeoCode(LatLng latlng) {
		// InitData calls this once per successful load, so one geocoder is created for the screen.
		geoCoder=GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener=new OnGetGeoCoderResultListener() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// A null or error result replaces the address with a fixed message and also shows
				// a toast.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(SourceDetailShow.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT)
							.show();
					//无法显示目标位置
					location.setText("无法显示目标位置");
				}else{
					//找到地址了
					location.setText(result.getAddress());
				}				
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// Only a reverse lookup is issued below, so this forward-geocode callback handles
				// only the failure case.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(SourceDetailShow.this, "抱歉，未能找到结果+", Toast.LENGTH_SHORT)
							.show();
					//无法显示目标位置
					location.setText("无法显示目标位置");
				}				
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		// The request is asynchronous; the address appears when onGetReverseGeoCodeResult runs.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
		
	}

	public void InitConfig(SourceDetail t){
		// The facility string is read from its last character backwards, one character per toggle,
		// across config1 to config4 in that order; index carries over from one loop to the next.
		int index=t.getSourceFacilityBin().length()-1;
		final LinearLayout layout1=(LinearLayout)findViewById(R.id.config1);
		final LinearLayout layout2=(LinearLayout)findViewById(R.id.config2);
		final LinearLayout layout3=(LinearLayout)findViewById(R.id.config3);
		final LinearLayout layout4=(LinearLayout)findViewById(R.id.config4);
		// Each loop stops at the end of its row or when the characters run out. For example, with
		// "1010" the first toggle takes '0' (off, grey) and the second takes '1' (on, green).
		// Toggles beyond the string keep their layout state.
		for(int i=0;i<layout1.getChildCount()&&index>=0;i++,index--){
			MyToggle toggle=(MyToggle)layout1.getChildAt(i);
			char ch=t.getSourceFacilityBin().charAt(index);
			// Any character other than '0' counts as on.
			if('0'==ch){
				toggle.setChecked(false);
				toggle.setTextColor(Color.parseColor("#b2b2b2"));
			}else{
				toggle.setChecked(true);
				toggle.setTextColor(Color.parseColor("#79c3a2"));
			}
		}
		// Continues with the next row from wherever the previous loop left index.
		for(int i=0;i<layout2.getChildCount()&&index>=0;i++,index--){
			MyToggle toggle=(MyToggle)layout2.getChildAt(i);
			char ch=t.getSourceFacilityBin().charAt(index);
			if('0'==ch){
				toggle.setChecked(false);
				toggle.setTextColor(Color.parseColor("#b2b2b2"));
			}else{
				toggle.setChecked(true);
				toggle.setTextColor(Color.parseColor("#79c3a2"));
			}
		}
		for(int i=0;i<layout3.getChildCount()&&index>=0;i++,index--){
			MyToggle toggle=(MyToggle)layout3.getChildAt(i);
			char ch=t.getSourceFacilityBin().charAt(index);
			if('0'==ch){
				toggle.setChecked(false);
				toggle.setTextColor(Color.parseColor("#b2b2b2"));
			}else{
				toggle.setChecked(true);
				toggle.setTextColor(Color.parseColor("#79c3a2"));
			}
		}
		// Last row; any characters left after it are ignored.
		for(int i=0;i<layout4.getChildCount()&&index>=0;i++,index--){
			MyToggle toggle=(MyToggle)layout4.getChildAt(i);
			char ch=t.getSourceFacilityBin().charAt(index);
			if('0'==ch){
				toggle.setChecked(false);
				toggle.setTextColor(Color.parseColor("#b2b2b2"));
			}else{
				toggle.setChecked(true);
				toggle.setTextColor(Color.parseColor("#79c3a2"));
			}
		}
	}

	
	public void InitView() {
		findViewById(R.id.back).setOnClickListener(this);
		dialog=new MprogressDialog(this, getString(R.string.loading));
		viewPager=(AutoScrollViewPager)findViewById(R.id.viewPager);
		// The listener only observes, because onTouch returns false, so the pager still scrolls on
		// drags.
		viewPager.setOnTouchListener(this);  //自定义的触摸事件
		viewPager.startAutoScroll();
		// Pages advance every 2000 ms and wrap around at the ends.
		viewPager.setInterval(2000);
		viewPager.setCycle(true);
		viewPager.setSlideBorderMode(1);
		headAdapter=new ImagePagerAdapter(this);
		viewPager.setAdapter(headAdapter);
		indicator=(NumberIndicator)findViewById(R.id.indicator);
		// The adapter is still empty here; the indicator is bound again once the images arrive.
		indicator.setViewPager(viewPager);
		v_title=(TextView)findViewById(R.id.title);
		v_price=(TextView)findViewById(R.id.price);
		v_time=(TextView)findViewById(R.id.time);
		v_viewcount=(TextView)findViewById(R.id.viewcount);
		sharebtn=(ImageView)findViewById(R.id.share_btn);
		sharebtn.setOnClickListener(this);
		collections=(ImageView)findViewById(R.id.collections);
		collections.setOnClickListener(this);
		collections.setBackgroundResource(R.drawable.xiangqing_shoucang_unselected);
		// The tag holds the collected state that onClick reads. Nothing here loads a saved state,
		// so each open starts as not collected.
		collections.setTag("uncollection");
		typeroom=(TextView)findViewById(R.id.typeroom);
		sourcePaytype=(TextView)findViewById(R.id.sourcePaytype);
		v_area=(TextView)findViewById(R.id.v_area);
		v_Orientation=(TextView)findViewById(R.id.v_Orientation);
		v_floor=(TextView)findViewById(R.id.v_floor);
		v_Decoration=(TextView)findViewById(R.id.v_Decoration);
		v_villageName=(TextView)findViewById(R.id.v_villageName);
		v_sourceDesc=(TextView)findViewById(R.id.v_sourceDesc);
		villageName=(TextView)findViewById(R.id.villageName);
		villageName1=(TextView)findViewById(R.id.villageName1);
		findViewById(R.id.next1).setOnClickListener(this);
		findViewById(R.id.next2).setOnClickListener(this);
		mapview=(ImageView)findViewById(R.id.mapview);
		location=(TextView)findViewById(R.id.location);
		recommentList=(MyListView)findViewById(R.id.recommentList);
		adapter=new RecommentAdapter(getApplicationContext());
		recommentList.setAdapter(adapter);
		recommentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each recommendation opens another instance of this screen for that id, stacked
				// on top of the current one.
				RecommentSource bean=(RecommentSource)adapter.getItem(arg2);
				Intent intent=new Intent(SourceDetailShow.this, SourceDetailShow.class);
				intent.putExtra("sourceid", bean.getSourceId());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		findViewById(R.id.phone).setOnClickListener(this);
		findViewById(R.id.makeOrder).setOnClickListener(this);
	}
	
	
	
	private void dialogShow() {
		if(dialog!=null){
			dialog.show();
			WindowManager m=getWindowManager();
			Display d=m.getDefaultDisplay();   //获取屏幕宽、高
			// Attributes are changed after show() to size the dialog at 30% of the screen width
			// and 20% of its height; for example, a 1080 × 1920 display gives 324 × 384.
			WindowManager.LayoutParams p=dialog.getWindow().getAttributes();
			p.width=(int)(d.getWidth()*0.3);
			p.height=(int)(d.getHeight()*0.2);
			dialog.getWindow().setAttributes(p);
			// Taps outside do not close the dialog; only the request callbacks dismiss it.
			dialog.setCanceledOnTouchOutside(false);
		}
	}


	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.back:
			finish();
			// Uses the reverse of the slide animation used when opening detail screens.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.phone:
			UsePhone();
			break;
		case R.id.makeOrder:
			MakeOrder();
			break;
		case R.id.collections:
			// Collecting and uncollecting run only with a session; the tag decides which request
			// is sent.
			String session=sysApp.getSession();
			if(session==null){
				Toast.makeText(this, R.string.nologin, Toast.LENGTH_SHORT).show();
			}else{
				//查看是否收藏该房源,没收藏,进行添加收藏
				String tag=(String)collections.getTag();
				if("uncollection".equals(tag))
					CollectionSource();
				else
					//收藏过,取消收藏
					unCollectionSource();
			}
			// The button is disabled for 1000 ms after any tap, logged in or not, so rapid taps
			// cannot queue several requests.
			collections.setEnabled(false);
			collections.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					collections.setEnabled(true);					
				}
			}, 1000);
			break;
		case R.id.next1:
			Toast.makeText(this, "sorry,暂时不支持查询", Toast.LENGTH_SHORT).show();
			break;
		case R.id.next2:
			Toast.makeText(this, "sorry,暂时不支持查询", Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_btn:
			String sessionId=sysApp.getSession();
			if(sessionId==null){
				Toast.makeText(this, R.string.nologin, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "sorry,暂不支持分享", Toast.LENGTH_SHORT).show();
				// No sharing is performed; only the share count is recorded, and only once the
				// listing has loaded.
				if(flag)
					RecordShare(sourcebean.getSourceId());  //记录分享人次
			}
			// Applies the same 1000 ms lockout as the collect button.
			sharebtn.setEnabled(false);
			sharebtn.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					sharebtn.setEnabled(true);					
				}
			}, 1000);
			break;
		default:
			break;	
		}
	}
	
	/*
	 * 统计房源有多少人访问过
	 */
	public void ViewCount(String sourceid)
	{
		// Both outcomes are ignored; the screen does not wait for this call.
		SourceLogic.viewCount(sourceid, new StringInterface() {
			
			@Override
			public void Success(String str) {
				//统计成功了,不作处理				
			}
			
			@Override
			public void Fail(String str) {
				//统计失败了,不作处理
				
			}
		});
	}
	
	/*
	 * 记录分享人次
	 */
	public void RecordShare(String sourceid)
	{
		String sessionId=sysApp.getSession();
		// Sends nothing without a session, even though onClick has already checked it.
		if(sessionId!=null)
		{
		SourceLogic.ShareRecord(sourceid, sessionId, new StringInterface() {
			
			@Override
			public void Success(String str) {
				//记录成功了,不作处理	
				
			}
			
			@Override
			public void Fail(String str) {
				//记录失败了,不作处理
				
			}
		});
		}
	}
	
	/*
	 * 刷新房源推荐列表
	 */
	public void upDateRecommentList(String sourceid,String sourceLatitude,String sourceLongitude,String limit)
	{
		// Sends the listing id and coordinates; limit is passed through as given, which is null
		// from the detail callback.
		SourceLogic.Recomment(sourceid, sourceLatitude, sourceLongitude, limit, new DomainsInterface<RecommentSource>() {
			
			@Override
			public void Success(List<RecommentSource> t) {
				// 更新推荐房源列表成功
				if(t.size()<=0){
					// An empty result hides the whole recommendation section; the adapter is still
					// updated with the empty list.
					findViewById(R.id.recommentlay).setVisibility(View.GONE);
				}
				adapter.upData(t);
			}
			
			// On failure the section stays visible and a toast is shown.
			@Override
			public void Fail(String str) {
				//更新推荐房源列表失败
				Toast.makeText(SourceDetailShow.this, "获取推荐列表信息失败", Toast.LENGTH_SHORT).show();				
			}
		});	
	}
	
	/*
	 * 收藏房源
	 */
	public void CollectionSource ()
	{
		// Requires a loaded listing; the request uses sourceid from the intent rather than
		// sourcebean.
		if(flag)
		{
			String sessionId=sysApp.getSession();
			if(sessionId==null){
				Toast.makeText(this, "您还没有登陆,收藏失败", Toast.LENGTH_SHORT).show();	
			}else{
			SourceLogic.Collection(sourceid, sessionId, new StringInterface() {
				
				@Override
				public void Success(String str) {
					Toast.makeText(SourceDetailShow.this, "收藏房源成功", Toast.LENGTH_SHORT).show();
					// The tag and icon change only after the request succeeds, and the new tag
					// makes the next tap send a cancel request.
					collections.setTag("collection");
					collections.setBackgroundResource(R.drawable.xiangqing_shoucang_selected);
				}
				
				@Override
				public void Fail(String str) {
					Toast.makeText(SourceDetailShow.this, "收藏房源失败", Toast.LENGTH_SHORT).show();
				}
			});
			}
		}else{
			Toast.makeText(this, "获取房源信息失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 取消收藏
	 */
	public void unCollectionSource()
	{
		if(flag)
		{
			String sessionId=sysApp.getSession();
			if(sessionId==null){
				Toast.makeText(this, R.string.nologin, Toast.LENGTH_SHORT).show();	
			}else{
				SourceLogic.CancelCollection(sourceid, sessionId, new StringInterface() {
						
					@Override
					public void Success(String str) {
						Toast.makeText(SourceDetailShow.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
						// Restores the tag and icon so the next tap collects again.
						collections.setTag("uncollection");
						collections.setBackgroundResource(R.drawable.xiangqing_shoucang_unselected);
					}
						
					@Override
					public void Fail(String str) {
						Toast.makeText(SourceDetailShow.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}else{
			Toast.makeText(this, "获取房源信息失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 拨打电话
	 */
	public void UsePhone()
	{
		// Calling needs both a loaded listing, for the contact number, and a session, for the call
		// record.
		if(flag)
		{	
			String sessionId=sysApp.getSession();
			if(sessionId==null){
				Toast.makeText(this, "您还没有登陆,请先登陆", Toast.LENGTH_SHORT).show();	
			}else{
				//记录一次拨打
				OrderLogic.recordUserPhone(sourceid, sourcebean.getContactPhone(), sessionId, new StringInterface() {
					
					@Override
					public void Success(String str) {
						// 统计成功
						Log.v("qin", "统计成功");
						
					}
					
					@Override
					public void Fail(String str) {
						Log.v("qin", "统计失败");
						
					}
				});
				
				// The call record is sent without waiting, and its outcome is only logged.
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Uri uri = Uri.parse("tel:" + sourcebean.getContactPhone());   
			    Intent it = new Intent(Intent.ACTION_DIAL, uri);  
			    startActivity(it);
			    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}else{
			Toast.makeText(this, "获取房源信息失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 在线下单
	 */
    public void MakeOrder()
    {
    	if(flag)
    	{
    		String sessionId=sysApp.getSession();
			if(sessionId==null){
				Toast.makeText(this, "您还没有登陆,请先登陆", Toast.LENGTH_SHORT).show();	
			}else{
				Intent intent=new Intent(this,MakeOrderShow.class);
				// The whole listing is passed as an extra, so SourceDetail must be Serializable or
				// Parcelable for this putExtra call to compile.
				intent.putExtra("detailinfo", sourcebean);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
    	}else{
    		Toast.makeText(this, "获取房源信息失败", Toast.LENGTH_SHORT).show();
		}
    }

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		switch(arg0.getId())
		{
		case R.id.viewPager:
			// Only ACTION_DOWN and ACTION_UP on the pager are handled; other views fall through.
			if(event.getAction()==MotionEvent.ACTION_DOWN)
			{
				// 触摸屏幕时刻
				startX=event.getX();
				startY=event.getY();
			}else if(event.getAction()==MotionEvent.ACTION_UP)
			{
				// 离开屏幕时刻
				 endX=event.getX();
				 endY=event.getY();
				 float dx=endX-startX;
			 	 float dy=endY-startY;
			 	 // A finger moved less than 200 pixels counts as a tap; for example, dx 30 and dy
			 	 // 40 give 50 and open the viewer, while a longer swipe does not.
			 	 if(Math.sqrt(dx*dx+dy*dy)<200){
			 		//点击时大图显示图片
					 	int currentItem=viewPager.getCurrentItem();
					 	List<String> paths=headAdapter.getPaths();
					 	// Paths are joined with commas and the trailing comma is removed, so [a,
					 	// b] becomes "a,b"; with no images the "paths" extra is left out.
					 	StringBuilder sb=new StringBuilder();
					 	for(int i=0;i<paths.size();i++){
					 		sb.append(paths.get(i)+",");
					 	}
					 	Intent intent=new Intent(this, ImageScanner.class);
					 	if(sb.length()>0){
					 		sb.deleteCharAt(sb.length()-1);
					 		intent.putExtra("paths", sb.toString());
					 	}
					 	// The current page is sent as a string extra, not an int.
					 	intent.putExtra("currentItem", currentItem+"");
					 	startActivity(intent);					 	
			 	}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the pager still handles swipes.
		return false;
	}
}

/*
 * A full-screen pager over images whose paths arrive comma-separated in the "paths" extra. It
 * opens at the page given by the zero-based "currentItem" extra and shows a "current/total" label.
 * Each page change sends a MESSAGE through handler, which writes the one-based position and the
 * adapter's count into tv.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.adapter.ImagePagerAdapter;

import java.util.Arrays;

public class ImageScanner extends BaseActivity implements ViewPager.OnPageChangeListener{
	
	private ImagePagerAdapter adapter;
	private TextView tv;
	private ViewPager viewpager;
	public static final int MESSAGE = 1;
	
	//定义Handler
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MESSAGE:
				String obj = (String) msg.obj;
				// Example: with 5 paths and page index 2 selected, msg.obj is "3" and the label
				// reads "3/5".
				tv.setText(obj+"/"+adapter.getCount());
				break;
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagescanner);
		Init();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(adapter != null){
			adapter = null;
		}
		if(handler != null){
			// Drops label updates still queued, so none runs after the activity is gone.
			handler.removeMessages(MESSAGE);
			handler = null;
		}
	}



	/**
	 * 初始化界面
	 */
	public void Init(){
		viewpager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new ImagePagerAdapter(getApplicationContext());
		viewpager.setAdapter(adapter);
		
		String paths = getIntent().getStringExtra("paths");
		if(paths != null){
			adapter.upDate(Arrays.asList(paths.split(",")));
		}
		tv = (TextView) findViewById(R.id.tv);
		int currentItem = Integer.parseInt(getIntent().getStringExtra("currentItem"));
		
		// 使用Handler发送
		Message msg = new Message();
		msg.what = MESSAGE;
		// The label for the opening page is sent here because the page listener is set only after
		// setCurrentItem, so that call reports no selection to onPageSelected.
		msg.obj = (currentItem+1)+"";
		handler.sendMessage(msg);
		viewpager.setCurrentItem(currentItem);
		viewpager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// 使用Handler发送
		Message msg = new Message();
		msg.what = MESSAGE;
		msg.obj = (position+1)+"";
		handler.sendMessage(msg);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
			// The closing activity leaves with no exit animation.
			overridePendingTransition(0, 0);
		}
	}
}

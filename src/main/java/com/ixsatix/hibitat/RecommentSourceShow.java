/*
 * Lists listings recommended for one source: it reads the sourceid, longitude and latitude extras
 * from the launching Intent and asks SourceLogic once, in onCreate, for up to pageSize of them.
 * The reply is pushed into a RecommentAdapter, and a failure only shows a toast.
 */
package com.ixsatix.hibitat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.hibitat.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixsatix.hibitat.Business.SourceLogic;
import com.ixsatix.hibitat.adapter.RecommentAdapter;
import com.ixsatix.hibitat.domain.RecommentSource;
import com.ixsatix.hibitat.minterface.DomainsInterface;

import java.util.List;

/**
 *查看推荐的房源
 *
 */
public class RecommentSourceShow extends BaseActivity implements View.OnClickListener{

	private ListView listview;
	private String sourceid;
	private String longitude,latitude;
	/**
	 * Sent as a string, so the default page of 10 goes out as "10".
	 */
	private int pageSize = 10;
	private RecommentAdapter listAdapter;
	protected void onDestroy() {
		super.onDestroy();
		listAdapter = null;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommenthouse);
		listview = (ListView) findViewById(R.id.recomment_listview);
		Intent intent = getIntent();
		sourceid = intent.getStringExtra("sourceid");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		// The adapter is built with the application context rather than the activity.
		listAdapter = new RecommentAdapter(getApplication());
		listview.setAdapter(listAdapter);
		
		ImageLoader imageloader = ImageLoader.getInstance();
		// The two true flags make ImageLoader pause its loads both while the list scrolls and
		// while it flings.
		listview.setOnScrollListener(new PauseOnScrollListener(imageloader, true, true));
		
		getRecomment();
	}
	
	public void getRecomment(){
		// Latitude is passed before longitude, the reverse of the order the extras are read in.
		SourceLogic.Recomment(sourceid, latitude, longitude, pageSize+"", new DomainsInterface<RecommentSource>() {
			@Override
			public void Success(List<RecommentSource> list) {
				// listAdapter is null once the screen is destroyed.
				if(listAdapter != null)
					listAdapter.upData(list);
			}
			@Override
			public void Fail(String reason) {
				Toast.makeText(RecommentSourceShow.this, "获取推荐列表失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reback:
			finish();
			// Called right after finish so that closing plays the left-to-right slide.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}
}

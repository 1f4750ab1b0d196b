/*
 * Shows a list of cities and stores the one tapped as the current city before closing. onCreate
 * reads a cached city list from local storage and calls getCities only when none is cached.
 * getCities shows a progress view instead of the list while CommonLogic.getCitys runs, and it
 * caches a successful result so later visits skip the network. The choice is handed on through the
 * CURRENT_CITY file, not through an activity result.
 */
package com.ixsatix.hibitat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.CommonLogic;
import com.ixsatix.hibitat.adapter.CityAdapter;
import com.ixsatix.hibitat.domain.City;
import com.ixsatix.hibitat.minterface.DomainsInterface;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.common.FileConstant;

import java.util.List;

public class CityShow extends BaseActivity implements View.OnClickListener{

	private CityAdapter adapter;
	private ImageView img;
	private View framelayout;
	private View progresslay;
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_show);
		findViewById(R.id.back).setOnClickListener(this);
		img = (ImageView) findViewById(R.id.empty_view);
		listview = (ListView) findViewById(R.id.listview);
		// When the adapter has no rows, the list shows img instead, which is what a failed first
		// fetch leaves on screen.
		listview.setEmptyView(img);
		adapter = new CityAdapter(this);
		listview.setAdapter(adapter);
		progresslay = findViewById(R.id.progresslay);
		framelayout = findViewById(R.id.framelayout);
		
		Object object = FileUtils.readObject(this, FileConstant.CITIES_LIST);
		if(object != null){
			// This is an unchecked cast: whatever was saved under CITIES_LIST is taken to be a
			// List of City, which is the form getCities writes.
			List<City> citys = (List<City>) object;
			adapter.upData(citys);
		}else{
			getCities();
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				City item = (City) adapter.getItem(position);
				// Saving before finish means the next screen that reads CURRENT_CITY sees the new
				// choice.
				FileUtils.saveObject(CityShow.this, FileConstant.CURRENT_CITY, item);
				finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			}
		});
	}
	
	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if(intent != null){
			String name = intent.getStringExtra("name");
			Log.v("qin", "name:"+name);
		}
	}



	/**
	 * 获取城市列表
	 */
	public void getCities(){
		progresslay.setVisibility(View.VISIBLE);
		framelayout.setVisibility(View.GONE);
		CommonLogic.getCitys(null,new DomainsInterface<City>() {
			@Override
			public void Success(List<City> list) {
				progresslay.setVisibility(View.GONE);
				framelayout.setVisibility(View.VISIBLE);
				FileUtils.saveObject(CityShow.this, FileConstant.CITIES_LIST, list);
				adapter.upData(list);
			}
			
			@Override
			public void Fail(String errorMsg) {
				// On failure nothing is cached or put in the adapter, so with no cache the empty
				// view appears and the next visit fetches again.
				progresslay.setVisibility(View.GONE);
				framelayout.setVisibility(View.VISIBLE);
			}
		});
		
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

/*
 * Lets the user type an area name and returns it to the calling activity once the search box loses
 * focus. The search box takes focus when the screen opens. A touch on the background layout moves
 * focus onto that layout, which fires onFocusChange. That handler puts the typed text under the
 * extra "area", sets result code 2 and finishes the screen.
 */
package com.ixsatix.hibitat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.hibitat.R;
import com.ixsatix.hibitat.adapter.AreaSelectAdapter;

import java.util.List;

public class AreaSelect extends BaseActivity implements View.OnFocusChangeListener,View.OnTouchListener {
	private RelativeLayout layout;
	private EditText search;
	private ListView listview;
	private LayoutInflater inflater;
	//数据集
	private List<String> mData;
	//适配器
	private AreaSelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取系统布局服务,用于加载布局
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.areaselect, null);
		view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		setContentView(view);
		InitView();
		
	}
	private void InitView() {
		//为页面注册触屏事件
		layout = (RelativeLayout) findViewById(R.id.main_layout);
		layout.setOnTouchListener(this);
		search = (EditText) findViewById(R.id.search);
		// Focus has to start in the search box, because losing it later is what ends the screen.
		search.requestFocus();
		search.setOnFocusChangeListener(this);
		listview = (ListView) findViewById(R.id.listview);
		//为listview加一个footerview
		View footerView = inflater.inflate(R.layout.areaselector_list_footer, null);
		listview.addFooterView(footerView);
		adapter = new AreaSelectAdapter(this);
		listview.setAdapter(adapter);
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.search://当edittext失去焦点，
				if (!hasFocus) {
					//取得edittext中的值
					String data =search.getText().toString();
					Intent intent = new Intent();
					//将edittext的值取到并传递过去
					intent.putExtra("area", data);
					setResult(2, intent);
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					finish();
				}
				break;
	
			default:
				break;
		}
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.main_layout:
				// Making the layout focusable lets it take focus from the search box, and that
				// loss of focus closes the screen.
				layout.setFocusable(true);
				layout.setFocusableInTouchMode(true);
				layout.requestFocus();
				break;
	
			default:
				break;
		}
		// Returning false leaves the touch unconsumed, so other touch handling on the layout still
		// runs.
		return false;
	}

    
}

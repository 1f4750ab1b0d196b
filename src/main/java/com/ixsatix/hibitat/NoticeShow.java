/*
 * Lists announcements without limiting them to one village. On create it binds an
 * AnnounceListAdapter to the list and asks CommonLogic.AnnounceList for page 1 of pageSize items.
 * On success the adapter is filled, and on failure the error text is shown as a toast. The back
 * button closes the screen with a slide-right animation.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.CommonLogic;
import com.ixsatix.hibitat.adapter.AnnounceListAdapter;
import com.ixsatix.hibitat.domain.Announce;
import com.ixsatix.hibitat.minterface.DomainsInterface;

import java.util.List;

/**
 * 公告列表(不限小区)
 */
public class NoticeShow extends BaseActivity implements View.OnClickListener {

	private ListView listview;
	private AnnounceListAdapter adapter;
	/**
	 * Sent as a string together with the fixed page "1", so only the first ten announcements load.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticeshow);
		findViewById(R.id.back).setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		adapter = new AnnounceListAdapter(this);
		listview.setAdapter(adapter);
		// The adapter is set before the request, so the callback always has a list to fill.
		getAnnounces();
	}

	/**
	 * 获取第一页公告
	 */
	public void getAnnounces() {
		CommonLogic.AnnounceList(null, "1", pageSize + "", new DomainsInterface<Announce>() {
			@Override
			public void Success(List<Announce> list) {
				adapter.upData(list);
			}

			@Override
			public void Fail(String str) {
				Toast.makeText(NoticeShow.this, str, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}

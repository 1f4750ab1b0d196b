/*
 * An about screen; its back button finishes the activity and then plays a slide-to-the-right
 * closing animation.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.view.View;

import com.example.hibitat.R;

/**
 * 关于
 */
public class AboutShow extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutshow);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			// Called right after finish so these animations replace the default transition.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}

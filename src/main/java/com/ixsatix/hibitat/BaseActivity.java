/*
 * Base for the screens: each one registers with Activitymanager on create and unregisters on
 * destroy, so Activitymanager.exit can finish every live screen.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类：创建时登记到Activitymanager，销毁时移除
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Activitymanager.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Activitymanager.remove(this);
	}
}

/*
 * Settings screen that shows the version from CommonLogic, logs out through UserLogic, opens the
 * password, about and notice screens, and clears the ImageLoader caches. sysApp is read in
 * onCreate before InitView, because the logout branch uses it both for the session and to clear
 * the stored user.
 */
package com.ixsatix.hibitat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hibitat.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsatix.hibitat.Business.CommonLogic;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.minterface.StringInterface;

/**
 * 展示系统设置
 *
 */
public class SettingShow extends BaseActivity implements View.OnClickListener {

	private RadioButton submit;
	private TextView v_version;
	private SysApplication sysApp;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sysApp = (SysApplication) getApplication();
		setContentView(R.layout.setting_layout);
		InitView();
	}

	public void InitView() {
		findViewById(R.id.lay1).setOnClickListener(this);
		findViewById(R.id.lay5).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.lay4).setOnClickListener(this);
		findViewById(R.id.updatePwd).setOnClickListener(this);
		findViewById(R.id.lay2).setOnClickListener(this);
		findViewById(R.id.zan).setOnClickListener(this);
		submit = (RadioButton) findViewById(R.id.v_submit);
		submit.setOnClickListener(this);
		
		v_version = (TextView) findViewById(R.id.version);
		// Both a null version and a failed request show 未知.
		CommonLogic.getVersion(new StringInterface() {
			@Override
			public void Success(String version) {
				if (version!=null) {
					v_version.setText(version);
				}else{
					v_version.setText("未知");
				}
			}
			@Override
			public void Fail(String reason) {
				v_version.setText("未知");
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
		case R.id.v_submit:
			String session = sysApp.getSession();
			// Logout is sent only with a session; the user is cleared and the screen closed only
			// after the server reports success, so a failed logout keeps the local login.
			if (session != null) {
				UserLogic.Logout(session, new StringInterface() {
					@Override
					public void Success(String result) {
						// 清除user全局对象中的信息
						sysApp.clearUser();
						Toast.makeText(SettingShow.this, "登出系统成功", Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					}
					@Override
					public void Fail(String reason) {
						Toast.makeText(SettingShow.this, "登出系统失败", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				Toast.makeText(this, "您还没有登录哦", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lay1:
			// Forward navigation uses the right-to-left slide, the reverse of the back animation.
			Intent intent1 = new Intent(this,UpdatePwd.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.lay2:
			Intent intent2 = new Intent(this,AboutShow.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.zan:
			// zan only shows a not-supported toast.
			Toast.makeText(this, "暂不支持功能", Toast.LENGTH_SHORT).show();
			break;
		case R.id.lay4:
			Intent intent = new Intent(this,NoticeShow.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.lay5:
			// Clears both the memory and the disk cache of the shared ImageLoader, then shows the
			// done toast once these calls return.
			ImageLoader imageloader = ImageLoader.getInstance();
			imageloader.clearMemoryCache();
			imageloader.clearDiskCache();
			Toast.makeText(this, "清理完毕", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

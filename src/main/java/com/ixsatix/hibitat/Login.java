/*
 * Logs a user in with phone and password, and links to registration and password reset. UserLogin
 * checks both fields, blocks the button, shows a sized progress dialog and calls UserLogic.Login.
 * On success the session is saved under FileConstant.SESSION and a confirmation dialog closes the
 * screen. A network failure gives a toast, and any other failure gives a dialog. The login
 * RadioButton's checked state serves as a highlight, set when either text field gains focus.
 */
package com.ixsatix.hibitat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.hibitat.R;
import com.example.hibitat.myview.MprogressDialog;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.common.FileConstant;
import com.ixsatix.hibitat.Business.CodeManager;

public class Login extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener{

	private MprogressDialog dialog;
	private String session;
	private EditText v_phone;
	private EditText v_passwd;
	private RadioButton v_login;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		InitView();
		// The dialog is built after the layout; dialogShow does nothing while it is null.
		dialog = new MprogressDialog(this, "登录中,请稍等....");
	}
	
	
	public void InitView(){
		findViewById(R.id.cancel	).setOnClickListener(this);
		findViewById(R.id.register	).setOnClickListener(this);
		v_login = (RadioButton) findViewById(R.id.login);
		v_login.setOnClickListener(this);
		v_phone = (EditText) findViewById(R.id.phone);
		v_passwd = (EditText) findViewById(R.id.passwd);
		v_phone.setOnTouchListener(this);
		v_passwd.setOnTouchListener(this);
		v_phone.setOnFocusChangeListener(this);
		v_passwd.setOnFocusChangeListener(this);
		findViewById(R.id.forgetpwd).setOnClickListener(this);
	}
	
	private void dialogShow(){
		if (dialog != null){
			dialog.show();
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Example: on a 1080 by 1920 display the dialog becomes 324 by 384 pixels, truncated
			// to whole pixels.
			lp.width  = (int)(display.getWidth() *0.3); // 宽度
			lp.height = (int)(display.getHeight()*0.2); //高度
			dialog.getWindow().setAttributes(lp);
			dialog.setCanceledOnTouchOutside(false);	// 设置为不可触摸关闭
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			UserLogin();
			break;
		case R.id.register:
			Intent intent = new Intent(this,Register.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.cancel:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case R.id.forgetpwd:
			Intent intent2 = new Intent(this,UpdatePwd.class);
			startActivity(intent2);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登录
	 */
	public void UserLogin(){
		final String phone = v_phone.getText().toString();
		final String passwd = v_passwd.getText().toString();
		if(TextUtils.isEmpty(phone)){
			v_phone.requestFocus();
			Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(passwd)){
			v_passwd.requestFocus();
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays off for 1500 ms or until a callback re-enables it, whichever comes
		// first, so repeated taps cannot start several logins at once.
		v_login.setEnabled(false);
		v_login.postDelayed(new Runnable() {
			@Override
			public void run() {
				v_login.setEnabled(true);
			}
		}, 1500);
		dialogShow();
		UserLogic.Login(phone, passwd, new StringInterface() {
			@Override
			public void Success(String session) {
				if(dialog != null)
					dialog.dismiss();
				// The session is written to storage before the success dialog appears, so it is
				// kept even if the user leaves without pressing the button.
				FileUtils.saveObject(Login.this, FileConstant.SESSION, session);
				Login.this.session = session;
				showSuccessDialog();
				v_login.setEnabled(true);
			}
			@Override
			public void Fail(String errorMsg) {
				if(dialog != null)
					dialog.dismiss();
				
				// Only CodeManager.NetFail is told apart; every other error string shows the same
				// failure dialog.
				if(CodeManager.NetFail.equals(errorMsg)){
					Toast.makeText(Login.this, "网络访问失败", Toast.LENGTH_SHORT).show();
				}else{
					showFailDialog();
				}
				v_login.setEnabled(true);
			}
		});
	}
	
	private void showSuccessDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this)
		.setTitle("栖息地友情提示")
		.setMessage("登录成功")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Only the positive button closes the activity; dismissing the dialog any other
				// way leaves the login screen open.
				finish();
				overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			}
		}).create();
		alertDialog.show();
	}

	public void showFailDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(this)
		.setTitle("栖息地友情提示")
		.setMessage("登录失败")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		alertDialog.show();
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.phone:
			v_phone.requestFocus();
			// Focus and the forced soft keyboard are set here by hand because this method returns
			// true below.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v_phone, InputMethodManager.SHOW_FORCED);
			break;
		case R.id.passwd:
			v_passwd.requestFocus();
			InputMethodManager imms = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imms.showSoftInput(v_passwd, InputMethodManager.SHOW_FORCED);
			break;
		default:
			break;
		}
		// Returning true consumes every touch on both fields, so the EditText's own touch
		// handling, such as placing the cursor, does not run; focus and keyboard come only from
		// this method.
		return true;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.phone:
			if(hasFocus){
				v_login.setChecked(true);
			}
			break;
		case R.id.passwd:
			if(hasFocus){
				v_login.setChecked(true);
			}
			break;

		default:
			break;
		}
		
	}
}

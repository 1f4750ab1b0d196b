/*
 * Runs the reset-password screen: the user enters a phone number, requests a verification code,
 * types the code and a new password, and taps the register button. upDatePwd validates locally,
 * then calls UserLogic.CheckCode and, only on its success, UserLogic.ResetPwd. It then shows a
 * ResetPwdDialog whose flag tells whether the reset worked. The dialog's button and the cancel
 * button both close the activity with a left-to-right slide, and focusing any of the three fields
 * checks the register radio button.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.hibitat.R;
import com.example.hibitat.myview.ResetPwdDialog;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.minterface.StringInterface;

public class UpdatePwd extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener{
	private EditText v_phone,v_passwd,v_code;
	private ToggleButton v_eye;
	private RadioButton register;
	private SysApplication sysApp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepwd);
		sysApp = (SysApplication)this.getApplication();
		InitView();
	}
	/**
	 * Must run after setContentView, because it looks up views in R.layout.updatepwd; it registers
	 * this activity as the click, focus and toggle listener.
	 */
	public void InitView (){
		findViewById(R.id.cancel).setOnClickListener(this);//返回
		v_phone = (EditText)findViewById(R.id.phone);
		v_passwd = (EditText)findViewById(R.id.passwd);
		v_code = (EditText)findViewById(R.id.code);
		v_phone.setOnFocusChangeListener(this);
		v_passwd.setOnFocusChangeListener(this);
		v_code.setOnFocusChangeListener(this);
		v_eye = (ToggleButton)findViewById(R.id.eye);
		v_eye.setOnCheckedChangeListener(this);
		findViewById(R.id.getCode).setOnClickListener(this);
		register = (RadioButton)findViewById(R.id.register);
		register.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.register:
				upDatePwd();
				break;
			case R.id.cancel:
				finish();
				// The transition is set right after finish so that closing uses the slide
				// animations, not the default ones.
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.getCode:
				getCode();
				break;
		}
		
	}
	//获取验证码方法
	public void getCode(){
		String phone = v_phone.getText().toString();
		// Only emptiness is checked before requesting a code; the stricter isMobileNO test is
		// applied at submit time.
		if(!TextUtils.isEmpty(phone)){
			UserLogic.getCode(phone, new StringInterface() {
				
				@Override
				public void Success(String result) {
					Toast.makeText(UpdatePwd.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void Fail(String result) {
					Toast.makeText(UpdatePwd.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			Toast.makeText(UpdatePwd.this, "电话号码不能位空", Toast.LENGTH_SHORT).show();
		}
		
	}
	//根据验证码找回密码方法
	public void upDatePwd(){
		final String passwd = v_passwd.getText().toString();//新密码
		String code = v_code.getText().toString();//验证码
		final String phone = v_phone.getText().toString();//手机号
		// The checks run in order and stop at the first failure: phone format, then a password of
		// at least 6 characters. The code is sent without a local check.
		if(!isMobileNO(phone)){
			Toast.makeText(UpdatePwd.this, "电话号码不能为空或者不符合条件", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(passwd) ||passwd.length()<6){
			Toast.makeText(UpdatePwd.this, "密码至少6位", Toast.LENGTH_SHORT).show();
		}else{
			//校验验证码
			UserLogic.CheckCode(phone, code, new StringInterface() {
				
				@Override
				public void Success(String result) {
					//修改密码请求
					UserLogic.ResetPwd(passwd, phone, new StringInterface() {
						
						@Override
						public void Success(String result) {
							//修改成功后弹出dialog
							showDialog(true);
						}
						
						@Override
						public void Fail(String result) {
							showDialog(false);
						}
					});
				}
				
				@Override
				public void Fail(String result) {
					Toast.makeText(UpdatePwd.this, "验证码不通过", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	public void showDialog(boolean flag){
		ResetPwdDialog dialog = new ResetPwdDialog(this, R.style.dialog_style, flag);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int h = dm.heightPixels;
		int w = dm.widthPixels;
		// The division happens before the multiplication: a 1080 by 1920 screen gives a dialog
		// 1080/4*3 = 810 wide and 1920/4 = 480 tall.
		lp.width =w/4*3;
		lp.height =  h/4;
		dialogWindow.setAttributes(lp);
		dialog.addOnClick(new ResetPwdDialog.ReSetOnClick() {
			@Override
			public void onclick() {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
	}
	public static boolean isMobileNO(String mobiles) { 
        // Accepts an 11-digit string of 1, then 3, 5 or 8, then nine digits. matches needs the
        // whole string to fit, so 11 digits starting with 18 pass, while a 17 prefix or only 10
        // digits fail.
        String telRegex = "[1][358]\\d{9}"; 
        if (TextUtils.isEmpty(mobiles)) return  false; 
        else return mobiles.matches(telRegex);   
     }  
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
			case R.id.eye :
				if(isChecked){
					v_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示
				}else{
					v_passwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏
				}
				break;
		}
		
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
			case R.id.phone:
				if(hasFocus){
					// Each of the three fields checks register when it gains focus; losing focus
					// leaves it checked.
					register.setChecked(true);
				}
				break;
			case R.id.passwd:
				if(hasFocus){
					register.setChecked(true);
				}
				break;
			case R.id.code:
				if(hasFocus){
					register.setChecked(true);
				}
				break;
		}
		
	}
}

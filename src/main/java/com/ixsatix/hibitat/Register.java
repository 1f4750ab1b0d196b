/*
 * Registration screen where the user enters a phone number, asks UserLogic for a verification
 * code, then registers with code and password. UserRegister chains two calls: Register is sent
 * only from inside the success callback of CheckCode. The phone field is checked against a pattern
 * when it loses focus, and focusing any of the three fields checks the register button.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.minterface.StringInterface;

/**
 * 注册窗口界面
 *
 */
public class Register extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private RadioButton v_register;
	private EditText v_phone,v_code,v_passwd;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		InitView();
	}
	public void InitView(){
		findViewById(R.id.cancel).setOnClickListener(this);
		v_phone = (EditText) findViewById(R.id.phone);
		v_code = (EditText) findViewById(R.id.code);
		v_passwd = (EditText) findViewById(R.id.passwd);
		
		
		v_phone.setOnFocusChangeListener(this);
		
		findViewById(R.id.getCode).setOnClickListener(this);
		
		v_code.setOnFocusChangeListener(this);
		
		v_passwd.setOnFocusChangeListener(this);
		v_register = (RadioButton) findViewById(R.id.register);
		v_register.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			UserRegister();
			break;
		case R.id.cancel:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.getCode:
			getCode();
			break;
		}
	}
	
	public void UserRegister(){
		// Declared final so the nested callbacks can read them.
		final String phone = v_phone.getText().toString();
		final String passwd = v_passwd.getText().toString();
		String code = v_code.getText().toString();
		// Only the phone is checked here; an empty code or password goes to the server calls
		// unchanged.
		if (!TextUtils.isEmpty(phone)) {
			//首先发送验证码验证
			UserLogic.CheckCode(phone, code, new StringInterface() {
				@Override
				public void Success(String result) {
					//然后发送注册请求
					UserLogic.Register(phone, passwd, new StringInterface() {
						@Override
						public void Success(String result) {
							Toast.makeText(Register.this, "您注册成功", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void Fail(String reason) {
							Toast.makeText(Register.this, "您注册失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
				@Override
				public void Fail(String reason) {
					Toast.makeText(Register.this, "验证码验证失败", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			Toast.makeText(this, "电话号码不能位空", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void getCode(){
		String phone = v_phone.getText().toString();
		if (!TextUtils.isEmpty(phone)) {
			UserLogic.getCode(phone, new StringInterface() {
				@Override
				public void Success(String result) {
					Toast.makeText(Register.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void Fail(String reason) {
					Toast.makeText(Register.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				}
			});
		}else{
			Toast.makeText(this, "电话号码不能位空", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.phone:
			if(hasFocus){
				// Focusing any of the three fields checks the register RadioButton.
				v_register.setChecked(true);
			}else{
				// Accepts exactly 11 digits, a 1 followed by 3, 5 or 8: 13812345678 passes, while
				// 12812345678 and 1381234567 fail.
				boolean flag = v_phone.getText().toString().matches("1[358][0-9]{9,9}");
				if(!flag){
					Toast.makeText(this, "输入的手机号不符合条件", Toast.LENGTH_SHORT).show();
					// On a rejected number the field is cleared and focus is requested back to it.
					v_phone.setText("");
					v_phone.requestFocus();
				}
			}
			break;
		case R.id.passwd:
			if(hasFocus){
				v_register.setChecked(true);
			}
			break;
		case R.id.code:
			if(hasFocus){
				v_register.setChecked(true);
			}
			break;
		}
	}
}

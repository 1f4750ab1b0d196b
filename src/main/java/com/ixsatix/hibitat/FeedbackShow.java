/*
 * Sends the text typed into v_feed as feedback through CommonLogic.FeedBack. FeedBack checks, in
 * order, that a network is available, that there is a session and that the text is not empty, and
 * shows a toast for the first check that fails. The submit RadioButton's checked state works as a
 * highlight: it is set when the text field gains focus and cleared after a successful send.
 */
package com.ixsatix.hibitat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.hibitat.R;
import com.ixsatix.hibitat.Business.CommonLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.utils.WebUtils;

public class FeedbackShow extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	private EditText v_feed;
	private SysApplication sysApp;
	private RadioButton submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedbackshow);
		sysApp = (SysApplication) getApplication();
		submit = (RadioButton) findViewById(R.id.v_submit);
		submit.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		v_feed = (EditText) findViewById(R.id.v_feed);
		v_feed.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case R.id.v_submit:
			FeedBack();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 意见反馈
	 */
	public void FeedBack(){
		boolean networkConnected = WebUtils.isNetworkAvailable(this);
		if(!networkConnected){
			Toast.makeText(this, "反馈之前,请先检查网络", Toast.LENGTH_SHORT).show();
		}else{
			String session = sysApp.getSession();
			if(session != null){
				String suggestion = v_feed.getText().toString();
				// TextUtils.isEmpty rejects only null or zero-length text, so text made of spaces
				// alone is still sent.
				if(!TextUtils.isEmpty(suggestion)){
					CommonLogic.FeedBack(suggestion, session, new StringInterface() {
						@Override
						public void Success(String reslut) {
							Toast.makeText(FeedbackShow.this, "建议提交成功", Toast.LENGTH_SHORT).show();
							// The typed text stays in the field after success; only the highlight
							// is cleared. After a failure the highlight stays on.
							submit.setChecked(false);
						}
						@Override
						public void Fail(String errorMsg) {
							Toast.makeText(FeedbackShow.this, "建议提交失败", Toast.LENGTH_SHORT).show();
						}
					});
				}else{
					Toast.makeText(this, "建议的文字不能为空", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "暂不支持反馈,请先登陆", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.v_feed:
			if(hasFocus){
				submit.setChecked(true);
			}
			break;

		default:
			break;
		}
	}
}

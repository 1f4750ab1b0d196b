/*
 * Shows a booking form for the listing passed in the launching Intent under "detailinfo", lets the
 * user pick a start and an end day with a time slot from one shared popup picker, and sends the
 * reservation through OrderLogic. onCreate reads sourceDetail before InitView and InitData, since
 * InitData fills the labels from it and builds the two lists that both picker callbacks index
 * into. Each accepted pick stores that slot's start and end millis in startime1/startime2 or
 * endtime1/endtime2 and posts the label text through handler. Reserve sends those four values with
 * the session, and a successful reply opens a dialog that leads back to MainActivity.
 */
package com.ixsatix.hibitat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.hibitat.R;
import com.example.hibitat.myview.MakeOderDialog;
import com.ixsatix.hibitat.Business.OrderLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.SourceDetail;
import com.ixsatix.hibitat.minterface.StringInterface;
import com.ixsatix.hibitat.timepicker.OptionsPopupWindow;
import com.ixsatix.hibitat.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 展示预约界面
 *
 */
public class MakeOrderShow extends BaseActivity implements View.OnClickListener{

	private TextView v_sourcetitle,v_price,v_type;
	private TextView v_startime,v_endtime,sex_label;
	private RadioButton v_submit;
	private ToggleButton switcher;
	private View parent;
	private TextView hidden;
	private EditText username;
	private OptionsPopupWindow optionwindow;
	private SourceDetail sourceDetail;
	/**
	 * Sixty day labels built in InitData; the picker's first wheel index maps straight into this
	 * list.
	 */
	private ArrayList<String> timeFormat = null;
	/**
	 * Slot names for the second wheel; the pick handlers compare against these exact strings to
	 * choose the hour offsets.
	 */
	private ArrayList<String> optionFormat = null;
	/**
	 * Start and end millis of the accepted start slot; they stay 0 until a start pick is accepted.
	 */
	private long startime1,startime2;
	/**
	 * Same pair for the accepted end slot, filled only by the end-time pick handler.
	 */
	private long endtime1,endtime2;
	/**
	 * Used both to format the list entries and to parse the chosen entry back, so both sides share
	 * one pattern; the (E) weekday text follows the default locale.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日(E)");
	private SysApplication sysApp;
	/**
	 * Sets the start label for what 1 and the end label for what 2, on the thread this Handler was
	 * created on.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
			case 1:
				String time_str1 = (String) msg.obj;
				v_startime.setText(time_str1);
				break;
			case 2:
				String time_str = (String) msg.obj;
				v_endtime.setText(time_str);
				break;
			}
		};
	};
	protected void onDestroy() {
		super.onDestroy();
		sysApp = null;
		sourceDetail = null;
		if(handler!=null){
			// Pending label updates for both codes are dropped before the handler reference is
			// cleared.
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler = null;
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation);
		sysApp = (SysApplication) getApplication();
		sourceDetail = (SourceDetail) getIntent().getSerializableExtra("detailinfo");
		InitView();
		InitData();
	}
	private void InitView(){
		hidden = (TextView) findViewById(R.id.hidden);
		// Focus goes to the hidden view, so the name field does not hold focus when the screen
		// opens.
		hidden.requestFocus();
		parent = findViewById(R.id.parent);
		v_sourcetitle = (TextView) findViewById(R.id.sourcetitle);
		v_price = (TextView) findViewById(R.id.price);
		v_type = (TextView) findViewById(R.id.type);
		username = (EditText) findViewById(R.id.username);
		v_startime = (TextView) findViewById(R.id.startime);
		v_endtime = (TextView) findViewById(R.id.endtime);
		v_startime.setOnClickListener(this);
		v_endtime.setOnClickListener(this);
		v_submit = (RadioButton) findViewById(R.id.v_submit);
		v_submit.setOnClickListener(this);
		
		// One popup instance serves both time labels; each click sets its lists again and replaces
		// its select listener.
		optionwindow = new OptionsPopupWindow(this);
		sex_label = (TextView) findViewById(R.id.sex_label);
		// The label is set here and then follows switcher, but Reserve reads switcher itself, not
		// this text.
		sex_label.setText("男");
		switcher = (ToggleButton) findViewById(R.id.switcher);
		switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sex_label.setText("男");
				}else{
					sex_label.setText("女");
				}
			}
		});
	}
	public void InitData(){
		v_sourcetitle.setText(sourceDetail.getAreaName());
		v_price.setText(sourceDetail.getSourcePrice()+"");
		v_type.setText(sourceDetail.getTypeRoom()+"厅"+sourceDetail.getVillageName());
		
		
		timeFormat = new ArrayList<String>();
		// Starts 30 days back and steps one day per entry, so the 60 entries run from 30 days ago
		// (index 0) through today (index 30) to 29 days ahead (index 59).
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -30);
		for (int i = 0; i < 60; i++) {
			Date date = calendar.getTime();
			String result = sdf.format(date);
			timeFormat.add(result);
			calendar.add(Calendar.DATE, 1);
		}
		
		optionFormat = new ArrayList<String>();
		optionFormat.add("上午");
		optionFormat.add("下午");
		optionFormat.add("全天");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_submit:
			Reserve();
			break;
		case R.id.startime:
			// The listener set below replaces whatever an earlier end-time click attached, so a
			// pick here always lands in the start fields.
			optionwindow.setPicker(timeFormat, optionFormat);
			optionwindow.setCyclic(true);
			optionwindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
			optionwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					// options1 indexes timeFormat and options2 indexes optionFormat; options3 is
					// not read because only two lists are given.
					String time_str = timeFormat.get(options1);
					Date date;
					try {
						date = sdf.parse(time_str);
						// 开始检验时间
						long t1 = TimeUtils.getFirstSecondByDate(date.getTime());
						String option = optionFormat.get(options2);
						long t2,t3;
						// Offsets are ms added to the day base t1: 上午 gives 8:00 to 10:00
						// (28,800,000 to 36,000,000), 下午 gives 15:00 to 17:00, and any other
						// option, here 全天, gives 19:00 to 21:00.
						if("上午".equals(option)){
							t2 = 8*60*60*1000;
							t3 = 10*60*60*1000;
						}else if("下午".equals(option)){
							t2 = 15*60*60*1000;
							t3 = 17*60*60*1000;
						}else{
							t2 = 19*60*60*1000;
							t3 = 21*60*60*1000;
						}
						// Only the slot start is compared to now, so a slot already running today
						// is refused. An early return leaves the label and startime1/startime2
						// unchanged.
						if(t1 + t2<new Date().getTime()){
							Toast.makeText(MakeOrderShow.this, "选择的时间不能在此刻之前", Toast.LENGTH_SHORT).show();
							return;
						}
						// startime1 is the slot start and startime2 its end; Reserve sends both as
						// decimal strings.
						startime1 = t1 + t2;
						startime2 = t1 + t3;
						StringBuilder sb = new StringBuilder();
						sb.append(time_str).append("    ").append(option);
						// The label is changed through a message to handler, not set directly;
						// what 1 selects the start label.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = sb.toString();
						handler.sendMessage(msg);
					} catch (ParseException e) {
						// A parse failure only logs, so the label and the millis fields keep their
						// earlier values.
						Log.v("qin", "日期转换出现异常");
					}
				}
			});
			
			break;
		case R.id.endtime:
			optionwindow.setPicker(timeFormat, optionFormat);
			optionwindow.setCyclic(true);
			optionwindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
			optionwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int options2, int options3) {
					// Mirrors the start handler, except that the slot start is checked against
					// startime1 instead of the current time.
					String time_str = timeFormat.get(options1);
					try {
						Date date = sdf.parse(timeFormat.get(options1));
						// 开始检验时间
						long t1 = TimeUtils.getFirstSecondByDate(date.getTime());
						String option = optionFormat.get(options2);
						long t2,t3;
						if("上午".equals(option)){
							t2 = 8*60*60*1000;
							t3 = 10*60*60*1000;
						}else if("下午".equals(option)){
							t2 = 15*60*60*1000;
							t3 = 17*60*60*1000;
						}else{
							t2 = 19*60*60*1000;
							t3 = 21*60*60*1000;
						}
						// Only a strictly earlier slot start is refused, so picking the same day
						// and slot as the start is accepted.
						if(t1 + t2<startime1){
							Toast.makeText(MakeOrderShow.this, "结束时间不能在开始时间之前", Toast.LENGTH_SHORT).show();
							return;
						}
						endtime1 = t1 + t2;
						endtime2 = t1 + t3;
						StringBuilder sb = new StringBuilder();
						sb.append(time_str).append("    ").append(option);
						Message msg = new Message();
						// what 2 routes the text to the end label.
						msg.what = 2;
						msg.obj = sb.toString();
						handler.sendMessage(msg);
					} catch (ParseException e) {
						Log.v("qin", "日期转换出现异常");
					}
				}
			});
			
			break;
		}
		
	}
	/**
	 * 预约房源
	 */
	public void Reserve(){
		// A null session counts as not logged in, and it is checked before any field is read.
		String session = sysApp.getSession();
		if(session==null){
			Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
			return;
		}
		String name = username.getText().toString();
		String sourceid = sourceDetail.getSourceId();
		if(TextUtils.isEmpty(name)){
			Toast.makeText(this, "请输入您的名字", Toast.LENGTH_SHORT).show();
			username.requestFocus();
			return;
		}
		// The time check relies on empty labels. A rejected later pick keeps the old label and
		// the old millis fields.
		if(TextUtils.isEmpty(v_startime.getText().toString())||TextUtils.isEmpty(v_endtime.getText().toString())){
			Toast.makeText(this,"您还没有选择时间", Toast.LENGTH_SHORT).show();
			return;
		}
		String sex;
		// Checked maps to M and unchecked to F, the same split the switcher listener uses for 男
		// and 女.
		if(switcher.isChecked()){
			sex = "M";
		}else{
			sex = "F";
		}
		
		// The four times go as millis strings; for example, a 上午 start on day base t1 sends
		// t1+28800000 and t1+36000000.
		OrderLogic.Reserve(sourceid, name, sex,startime1+"", startime2+"", endtime1+"", endtime2+"", session, new StringInterface() {
			@Override
			public void Success(String result) {
				//弹出对话框，等待用户选择
				v_submit.setEnabled(false);
				v_submit.postDelayed(new Runnable() {
					@Override
					public void run() {
						v_submit.setEnabled(true);
					}
				}, 1000);
				showDialog();
			}
			@Override
			public void Fail(String code) {
				// Only these three server codes get a message; any other failure code shows
				// nothing.
				if("100008".equals(code)){
					Toast.makeText(MakeOrderShow.this, "您预约的房源个数已经超过5个", Toast.LENGTH_SHORT).show();
				}else if("100009".equals(code)){
					Toast.makeText(MakeOrderShow.this, "预约的首选时间不能为空", Toast.LENGTH_SHORT).show();
				}else if("100012".equals(code)){
					Toast.makeText(MakeOrderShow.this, "该房源已经被预约", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	public void showDialog(){
		// Both dialog buttons return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and differ only
		// in the tab extra ("0" or "1") and the request code (200 or 300).
		MakeOderDialog dialog = new MakeOderDialog(this,R.style.dialog_style,new MakeOderDialog.SourceOnClick() {
			@Override
			public void onclick() {
				Intent intent = new Intent(MakeOrderShow.this, MainActivity.class);
				intent.putExtra("tab", "0");  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivityForResult(intent, 200);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		},new MakeOderDialog.OrderOnClick() {
			@Override
			public void onclick() {
				Intent intent = new Intent(MakeOrderShow.this, MainActivity.class);
				intent.putExtra("tab", "1");  
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivityForResult(intent, 300);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		// The window size is set after show: 80% of display width and 72% of height, so 1080x1920
		// gives 864x1382.
		dialog.show();
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth()*0.8);
		lp.height = (int) (display.getHeight()*0.72);
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
	}
}

/*
 * A filter popup that spans the full width and half the screen height. It holds a price range bar
 * from 0 to 10000 with min and max labels, plus five room-type toggles. The caller supplies the
 * confirm and cancel click handlers and reads the chosen state back through the getters.
 * setMaxPrice, setMinPrice and setRoomType preload an earlier selection. The toggle listener keeps
 * the "any" choice exclusive of the numbered ones and recolors every toggle's text after each
 * change.
 */
package com.example.hibitat.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.hibitat.R;

/**
 * 首页筛选弹出PopWindow
 */
public class FilterPopupWindow extends PopupWindow implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private View mMenuView;
	private Context context;
	private LinearLayout toggleLayout;
	private ToggleButton One;
	private ToggleButton Two;
	private ToggleButton Three;
	private ToggleButton Four;
	private ToggleButton Any;


	private TextView v_priceMax;
	private TextView v_priceMin;
	/**
	 * Bounds of the range bar, also used as the reset values for the labels and the selection.
	 */
	private static final int minPrice = 0;
	private static final int maxPrice = 10000;

	private RangeSeekBar<Integer> seekBar;
	private ViewGroup priceview;


	/**
	 * An Activity is needed to read the display size. The popup height is half the display height
	 * in pixels, so 1920 gives 960.
	 */
	public FilterPopupWindow(Activity context, View.OnClickListener confirms,View.OnClickListener dismiss) {
		super(context);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mInflater.inflate(R.layout.configpopwindow, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		DisplayMetrics metrics=new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h=metrics.heightPixels/2;
		this.setHeight(h);

		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupWindowAnimation);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int[] location = new int[2];
				int height = location[1];
				int y=(int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y<height) {
					dismiss();
				}
				return true;
			}
		});

		// Cancel runs the caller's handler only; the popup does not dismiss itself here.
		mMenuView.findViewById(R.id.cancel).setOnClickListener(dismiss);

		v_priceMax=(TextView)mMenuView.findViewById(R.id.maxText);
		v_priceMin=(TextView)mMenuView.findViewById(R.id.minText);

		// The bar is built in code and added to the priceview container. Its listener copies the
		// selected values into the two labels as they change.
		seekBar=new RangeSeekBar<Integer>(minPrice,maxPrice,context);
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				v_priceMax.setText(String.valueOf(maxValue));
				v_priceMin.setText(String.valueOf(minValue));
			}
		});
		// The labels start at the full range, matching the bar's initial selection.
		v_priceMax.setText(String.valueOf(maxPrice));
		v_priceMin.setText(String.valueOf(minPrice));
		priceview=(ViewGroup) mMenuView.findViewById(R.id.priceview);
		priceview.addView(seekBar);

		// onCheckedChanged casts every child of toggleLayout to ToggleButton, so this layout must
		// hold only toggle buttons.
		toggleLayout=(LinearLayout)mMenuView.findViewById(R.id.toggleLayout);
		Any=(ToggleButton) mMenuView.findViewById(R.id.Any);
		One=(ToggleButton) mMenuView.findViewById(R.id.One);
		Two=(ToggleButton) mMenuView.findViewById(R.id.Two);
		Three=(ToggleButton) mMenuView.findViewById(R.id.Three);
		Four=(ToggleButton) mMenuView.findViewById(R.id.Four);
		Any.setOnCheckedChangeListener(this);
		One.setOnCheckedChangeListener(this);
		Two.setOnCheckedChangeListener(this);
		Three.setOnCheckedChangeListener(this);
		Four.setOnCheckedChangeListener(this);


		mMenuView.findViewById(R.id.confirm).setOnClickListener(confirms);


	}
	@Override
	public void onClick(View v) {

		
	}

	public LinearLayout getToggleLayout(){
		return toggleLayout;
	}
 public TextView getMaxTextView(){
	 return v_priceMax;
 }
	public TextView getMinTextView(){
		return v_priceMin;
	}

	/**
	 * A null or empty string resets both the label and the bar to maxPrice. Any other string must
	 * parse as an int, or Integer.parseInt throws NumberFormatException. For example, "3000" sets
	 * the label and the bar maximum to 3000.
	 */
	public void setMaxPrice(String price){
		if(price!=null&&!TextUtils.isEmpty(price)){
			v_priceMax.setText(String.valueOf(price));
			seekBar.setSelectedMaxValue(Integer.parseInt(price));
		}else{
			v_priceMax.setText(String.valueOf(maxPrice));
			seekBar.setSelectedMaxValue(maxPrice);
		}

	}

	/**
	 * The parameter shadows the static minPrice, so the reset branch writes a literal 0, which
	 * equals that constant. A non-empty string must parse as an int.
	 */
	public void setMinPrice(String minPrice){
		if(minPrice!=null&&!TextUtils.isEmpty(minPrice)){
			v_priceMin.setText(String.valueOf(minPrice));
			seekBar.setSelectedMinValue(Integer.parseInt(minPrice));
		}else{
			v_priceMin.setText("0");
			seekBar.setSelectedMinValue(0);
		}

	}

	/**
	 * Each comma-separated token checks its toggle, so "1,3" checks One and Three, and unknown
	 * tokens are ignored. No toggle is unchecked directly here, but checking one runs
	 * onCheckedChanged. For example, "unlimited,1" checks Any and then One, and One's check clears
	 * Any. Null unchecks all five.
	 */
	public void setRoomType(String roomtype){
		//0  "unlimited", 1="1", 2="2", 3="3", 4="plus"
		if(roomtype!=null){
			String[] arrays=roomtype.split(",");
			for(int i=0;i<arrays.length;i++){
				String type=arrays[i];
				Log.v("qin","type:"+type);
				if("unlimited".equals(type)){
					Any.setChecked(true);
				}else if("1".equals(type)){
					One.setChecked(true);
				}else if("2".equals(type)){
					Two.setChecked(true);
				}else if("3".equals(type)){
					Three.setChecked(true);
				}else if("plus".equals(type)){
					Four.setChecked(true);
				}

			}

		}else{
			Any.setChecked(false);
			One.setChecked(false);
			Two.setChecked(false);
			Three.setChecked(false);
			Four.setChecked(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Only a toggle turning on triggers exclusivity: Any clears the four numbered toggles, and
		// any numbered toggle clears Any. The setChecked calls re-enter this listener, but they
		// only switch toggles off, so those inner calls skip the switch and just recolor.
		if(b){
			switch (compoundButton.getId()){
				case R.id.Any:
					One.setChecked(false);
					Two.setChecked(false);
					Three.setChecked(false);
					Four.setChecked(false);
					break;
				case R.id.One:
					Any.setChecked(false);
					break;
				case R.id.Two:
					Any.setChecked(false);
					break;
				case R.id.Three:
					Any.setChecked(false);
					break;
				case R.id.Four:
					Any.setChecked(false);
					break;

			}

		}

		// This runs on every change, unchecks included, so the text color always tracks state:
		// white when checked, grey otherwise.
		for(int i=0;i<toggleLayout.getChildCount();i++){
			ToggleButton btn=(ToggleButton) toggleLayout.getChildAt(i);
			if(btn.isChecked()){
				btn.setTextColor(Color.WHITE);

			}else{
				btn.setTextColor(Color.parseColor("#808080"));
			}
		}

	}
}

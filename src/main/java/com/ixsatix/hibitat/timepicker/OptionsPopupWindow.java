package com.ixsatix.hibitat.timepicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.example.hibitat.R;

import java.util.ArrayList;

/**
 * 双列选择弹窗: two wheels and a confirm button, shown from the bottom of the screen.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * options1 and options2 are the indexes chosen on the two wheels; options3 is always 0.
	 */
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3);
	}

	private NumberPicker options1;
	private NumberPicker options2;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPopupWindow(Context context) {
		super(context);
		// Inflated with a null parent, so the root's own layout size is dropped and the width and
		// height set below apply.
		View rootView = LayoutInflater.from(context).inflate(R.layout.optionspopwindow, null);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take the back key and the taps outside it.
		setFocusable(true);
		// A background lets a tap outside or the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.timepopwindow_anim_style);

		options1 = (NumberPicker) rootView.findViewById(R.id.options1);
		options2 = (NumberPicker) rootView.findViewById(R.id.options2);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
	}

	/**
	 * Row i of a wheel shows item i. Calling it again replaces the rows; a chosen index beyond
	 * the new rows moves to the last one.
	 */
	public void setPicker(ArrayList<String> options1Items, ArrayList<String> options2Items) {
		setItems(options1, options1Items);
		setItems(options2, options2Items);
	}

	/**
	 * The old rows are cleared first, because NumberPicker refuses fewer rows than its range.
	 */
	private void setItems(NumberPicker picker, ArrayList<String> items) {
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// An empty list gives a max of -1, which NumberPicker refuses, so each list needs at least
		// one item.
		picker.setMaxValue(items.size() - 1);
		// The labels must cover max - min + 1 rows; here they match exactly, e.g. 3 items give
		// range 0..2.
		picker.setDisplayedValues(items.toArray(new String[items.size()]));
	}

	/**
	 * Wrapping only takes effect on a wheel with more rows than it shows at once.
	 */
	public void setCyclic(boolean cyclic) {
		options1.setWrapSelectorWheel(cyclic);
		options2.setWrapSelectorWheel(cyclic);
	}

	/**
	 * A null listener is allowed; confirm then only closes the popup.
	 */
	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	/**
	 * Confirm hands the two indexes to the listener and then closes the popup.
	 */
	@Override
	public void onClick(View v) {
		if (optionsSelectListener != null) {
			// The third index is always 0, since there is no third wheel.
			optionsSelectListener.onOptionsSelect(options1.getValue(), options2.getValue(), 0);
		}
		dismiss();
	}
}

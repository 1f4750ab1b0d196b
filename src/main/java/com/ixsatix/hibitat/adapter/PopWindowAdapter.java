/*
 * Shows each string in the tv TextView of a popwindow_list_item row, the same layout AreaAdapter
 * uses.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;

public class PopWindowAdapter extends ExtendsBaseAdapter<String>{

	public PopWindowAdapter(Context ctx) {
		super(ctx, R.layout.popwindow_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, String bean) {
		// In that layout, tv has to be a TextView.
		TextView btn = holder.getView(R.id.tv);
		btn.setText(bean);
	}

}

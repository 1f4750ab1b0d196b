/*
 * Shows each Area as one popwindow_list_item row holding only its area name.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.Area;

public class AreaAdapter extends ExtendsBaseAdapter<Area>{

	public AreaAdapter(Context ctx) {
		super(ctx, R.layout.popwindow_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, Area bean) {
		// No other Area field is used.
		holder.setText(R.id.tv, bean.getAreaName());
	}

}

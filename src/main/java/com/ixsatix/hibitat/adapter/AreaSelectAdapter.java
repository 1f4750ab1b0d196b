/*
 * Lists plain strings in areaselector_list_item rows, with each string shown as it stands in the
 * tv view.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;

public class AreaSelectAdapter extends ExtendsBaseAdapter<String>{

	public AreaSelectAdapter(Context ctx) {
		// The row layout is fixed here, so callers pass only a Context.
		super(ctx, R.layout.areaselector_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, String bean) {
		holder.setText(R.id.tv, bean);
	}

}

/*
 * Fills a collection_list_item row from a saved CollectionSource with its image, title, summary,
 * price and release time, laid out the same way as the base source list.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.CollectionSource;
import com.ixsatix.hibitat.utils.TimeUtils;

public class CollectionAdapter extends ExtendsBaseAdapter<CollectionSource>{

	public CollectionAdapter(Context ctx) {
		super(ctx, R.layout.collection_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, CollectionSource bean) {
		// The summary line is room count plus 室, area and village joined by dashes, so 2, North
		// and Lake give "2室-North-Lake".
		holder.setImage(R.id.img, bean.getSourceImg()).setText(R.id.title, bean.getSourceTitle())
		.setText(R.id.type, bean.getTypeRoom()+"室-"+bean.getAreaName()+"-"+bean.getVillageName())
		.setText(R.id.price, bean.getSourcePrice()+"");
	
		// The release time in milliseconds is passed to TimeUtils.TimeDistance, and the returned
		// text goes into the time view.
		String time = TimeUtils.TimeDistance(bean.getReleaseTimeMs());
		holder.setText(R.id.time, time);
		
	}

}

/*
 * Fills a basesource_list_item row from a SourceBase listing with its image, title, a summary
 * line, its price and its release time.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.SourceBase;
import com.ixsatix.hibitat.utils.TimeUtils;

public class BaseSourceAdapter extends ExtendsBaseAdapter<SourceBase>{

	public BaseSourceAdapter(Context ctx) {
		super(ctx, R.layout.basesource_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, SourceBase bean) {
		// The summary joins room count, area and village: 3, East and Park give "3室-East-Park".
		// The price becomes text by concatenation with an empty string.
		holder.setImage(R.id.img, bean.getSourceImg()).setText(R.id.title, bean.getSourceTitle())
				.setText(R.id.type, bean.getTypeRoom()+"室-"+bean.getAreaName()+"-"+bean.getVillageName())
				.setText(R.id.price, bean.getSourcePrice()+"");
		
			// The release time in milliseconds goes through TimeUtils.TimeDistance, and that text
			// fills the time view.
			String time = TimeUtils.TimeDistance(bean.getReleaseTimeMs());
			holder.setText(R.id.time, time);
		
	}

}

/*
 * Fills a recomment_list_item row from a RecommentSource with its image, title, a
 * room-area-village line, price and release time.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.RecommentSource;
import com.ixsatix.hibitat.utils.TimeUtils;

public class RecommentAdapter extends ExtendsBaseAdapter<RecommentSource>{

	public RecommentAdapter(Context ctx) {
		super(ctx, R.layout.recomment_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, RecommentSource bean) {
		// The summary gives room count plus 室, area and village joined by dashes, e.g.
		// "4室-West-Hill".
		holder.setImage(R.id.img, bean.getSourceImg()).setText(R.id.title, bean.getSourceTitle())
				.setText(R.id.type, bean.getTypeRoom()+"室-"+bean.getAreaName()+"-"+bean.getVillageName())
				.setText(R.id.time, bean.getSourcePrice()+"")
				.setText(R.id.price, bean.getSourcePrice()+"");
		
			// Here getReleaseTimeMs is a String, so it is parsed to long first. A null or
			// non-numeric value makes Long.parseLong throw NumberFormatException out of convert.
			String time = TimeUtils.TimeDistance(Long.parseLong(bean.getReleaseTimeMs()));
			holder.setText(R.id.time, time);
		
	}

}

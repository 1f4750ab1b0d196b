/*
 * Fills a reservation_list_item row from a UserOrderList with its image, village name, room and
 * area, price, status text, confirm time and start time.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.UserOrderList;
import com.ixsatix.hibitat.utils.TimeUtils;

public class ReservationAdapter extends ExtendsBaseAdapter<UserOrderList>{

	public ReservationAdapter(Context ctx) {
		super(ctx, R.layout.reservation_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, UserOrderList bean) {
		// The type line is room count, 室, " -" and the area name, so 3 and East give "3室 -East".
		holder.setImage(R.id.img, bean.getSourceImg()).setText(R.id.villageName, bean.getVillageName())
				.setText(R.id.type, bean.getTypeRoom()+"室"+" -"+bean.getAreaName())
				.setText(R.id.price, bean.getSourcePrice()+"")
				.setText(R.id.status, bean.getStatusValue());
		
			// The confirm time in milliseconds goes through TimeDistance and is shown in the
			// releaseTime view.
			String confirm = TimeUtils.TimeDistance(bean.getConfirmTimeMs());
			holder.setText(R.id.releaseTime, confirm);
			TextView v_time = holder.getView(R.id.time);
			// The start time is formatted by getDateFormat4 and set directly on the time TextView.
			long time = bean.getStartTime1Ms();
			String timeStr = TimeUtils.getDateFormat4(time);
			v_time.setText(timeStr);
		
	}

}

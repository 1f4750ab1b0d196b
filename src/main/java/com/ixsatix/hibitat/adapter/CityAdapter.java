/*
 * Shows each City's name in the v_city TextView of a city_list_item row.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.City;

public class CityAdapter extends ExtendsBaseAdapter<City>{

	public CityAdapter(Context ctx) {
		super(ctx, R.layout.city_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, City bean) {
		// The view with id v_city has to be a TextView for this assignment to hold.
		TextView btn = holder.getView(R.id.v_city);
		btn.setText(bean.getCityName());
	}

}

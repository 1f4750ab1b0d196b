/*
 * Binds each Announce to a firstpage_info_list_item row, showing its title, its release time
 * formatted by TimeUtils.getDateFormat3, and its body text.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;

import com.example.hibitat.R;
import com.ixsatix.hibitat.common.ViewHolder;
import com.ixsatix.hibitat.domain.Announce;
import com.ixsatix.hibitat.utils.TimeUtils;

public class AnnounceListAdapter extends ExtendsBaseAdapter<Announce>{

	public AnnounceListAdapter(Context ctx) {
		super(ctx, R.layout.firstpage_info_list_item);
	}
	
	@Override
	public void convert(ViewHolder holder, Announce bean) {
		// Each setText returns a holder again, so head, time and content are filled from one bean
		// in a single chain.
		holder.setText(R.id.head, bean.getAnnounceTitle()).setText(R.id.time, TimeUtils.getDateFormat3(bean.getReleaseTimeMs()))
				.setText(R.id.content, bean.getAnnounceText());
	}

}

/*
 * Serves a ViewPager with one zoomable image per path. upDate builds a ZoomImageView for each
 * path, starts loading it through FileLogic.displayPic, and keeps views and paths in the same
 * order, so page i shows paths.get(i). Each page is its view object: instantiateItem adds the
 * prebuilt view to the container, and destroyItem removes it.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.hibitat.myview.ZoomImageView;
import com.ixsatix.hibitat.Business.FileLogic;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private List<ZoomImageView> views;
	private List<String> paths;
	private Context ctx;
	
	public ImagePagerAdapter(Context ctx) {
		views = new ArrayList<ZoomImageView>();
		paths = new ArrayList<String>();
		this.ctx=ctx;
	}
	
	/**
	 * A null list is ignored. Otherwise old views and paths are cleared first, so two calls with
	 * three paths each give three pages, not six.
	 */
	public void upDate(List<String> datas){
		if (datas != null) {
			views.clear();
			paths.clear();
			for (int i = 0; i < datas.size(); i++) {
				ZoomImageView view = new ZoomImageView(ctx);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag holds the page index, so the first path's view carries 0.
				view.setTag(i);
				views.add(view);
				FileLogic.displayPic(datas.get(i), view);
				
			}
			paths.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<String> getPaths(){
		return paths;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container , int position , Object object){
		container.removeView((View) object);
	}

	/**
	 * A page whose view upDate replaced is no longer in views, so the pager drops it.
	 */
	@Override
	public int getItemPosition(Object object) {
		int position = views.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}
	
}

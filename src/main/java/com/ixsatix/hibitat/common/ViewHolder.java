/*
 * Keeps each inflated row together with a holder stored in the row's tag, so a recycled row gives
 * its holder back, and caches child views by id on first lookup. setText and setImage return the
 * holder, so calls can be chained.
 */
package com.ixsatix.hibitat.common;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatix.hibitat.Business.FileLogic;

/**
 * 通用的ViewHolder：一行只加载一次布局，并按id缓存其中的控件
 */
public class ViewHolder {

	private SparseArray<View> mViews;
	private View mConvertView;

	private ViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		mConvertView = inflater.inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 获取ViewHolder，convertView为空时加载布局，否则复用
	 */
	public static ViewHolder get(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutId) {
		// A null convertView means there is no row to reuse, so the layout is inflated; otherwise
		// the tag set in the constructor holds the holder.
		if (convertView == null) {
			return new ViewHolder(inflater, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 通过id获取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		// A miss is found once and cached; an id missing from the layout is stored as null and
		// searched again on the next call.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
		// where the caller uses the result.
		return (T) view;
	}

	/**
	 * 设置TextView的文字
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * 通过文件名下载并显示图片
	 */
	public ViewHolder setImage(int viewId, String fileName) {
		ImageView img = getView(viewId);
		FileLogic.displayPic(fileName, img);
		return this;
	}
}

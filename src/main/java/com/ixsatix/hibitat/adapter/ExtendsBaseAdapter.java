/*
 * Base adapter whose rows all use one layout. getView gets a reused or newly inflated ViewHolder,
 * passes it and the row's item to the subclass's convert, and returns the holder's root view.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixsatix.hibitat.common.ViewHolder;

/**
 * 使用通用ViewHolder的Adapter，子类只需实现convert
 */
public abstract class ExtendsBaseAdapter<T> extends SuperBaseAdapter<T> {

	private int layoutId;

	public ExtendsBaseAdapter(Context ctx, int layoutId) {
		super(ctx);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(inflater, convertView, parent, layoutId);
		// convert runs on every call, also for reused rows, so it must set every view it uses.
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * 把数据填到一行中
	 */
	public abstract void convert(ViewHolder holder, T bean);
}

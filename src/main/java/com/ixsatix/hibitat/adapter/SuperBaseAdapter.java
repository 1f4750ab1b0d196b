/*
 * Generic BaseAdapter base that keeps its rows in mData and offers an inflater to subclasses.
 * Count and items come from mData, and an item's id is its position.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展BaseAdapter
 */
public abstract class SuperBaseAdapter<T> extends BaseAdapter {
	
	/**
	 * Created from the constructor's Context for subclasses to use.
	 */
	protected LayoutInflater inflater;
	protected List<T> mData;

	public SuperBaseAdapter(Context ctx) {
		mData = new ArrayList<T>();
		inflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 添加一条数据，并通知数据源改变
	 * @param t
	 */
	public void addData(T t) {
		if(t != null) {
			mData.add(t);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 添加多条数据，并通知数据源改变
	 * @param t
	 */
	public void addDatas(List<T> t) {
		if(t != null) {
			// addAll copies the elements, so later changes to the passed list don't reach mData.
			mData.addAll(t);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空后添加多条数据，并通知数据源改变
	 * @param t
	 */
	public void upData(List<T> t) {
		if(t != null) {
			// Clearing first makes this a replacement; an empty list leaves the adapter empty and
			// still notifies.
			mData.clear();
			mData.addAll(t);
			notifyDataSetChanged();
		}
	}
	
	
}

/*
 * ArrayAdapter of strings with helpers that append or replace entries and then call
 * notifyDataSetChanged. Each helper ignores a null argument.
 */
package com.ixsatix.hibitat.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuperArrayAdapter extends ArrayAdapter<String> {
	
	private List<String> data;

	public SuperArrayAdapter(Context context, int resource, List<String> list) {
		super(context, resource, list);
		// Given a non-null list, data becomes that same caller's list, the one handed to the
		// superclass, so the helpers also change the caller's list.
		data = new ArrayList<String>();
		if(list != null)
			data = list;
	}
	
	/**
	 * 添加一条数据，并通知数据源改变
	 * @param t
	 */
	public void addData(String t) {
		if(t != null) {
			data.add(t);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 添加多条数据，并通知数据源改变
	 * @param ts
	 */
	public void addDatas(List<String> ts) {
		if(ts != null) {
			data.addAll(ts);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 清空后添加多条数据，并通知数据源改变
	 * @param ts
	 */
	public void upDatas(List<String> ts) {
		if(ts != null) {
			data.clear();
			data.addAll(ts);
			notifyDataSetChanged();
		}
	}

}

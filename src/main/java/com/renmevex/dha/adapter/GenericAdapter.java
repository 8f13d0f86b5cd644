package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Like JsonAdapter, but backed by a List of models; subclasses only supply getView.
 */
public abstract class GenericAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context context;

	public GenericAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends a further page of items to the rows shown.
	 */
	public void addAll(List<T> more) {
		list.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	abstract public View getView(int position, View convertView,
			ViewGroup parent);

	// 使用inflater直接构造项
	protected View createListItemView(int resource, ViewGroup root) {
		return (LayoutInflater.from(context).inflate(resource, root, false));
	}
}

/*
 * Base for list adapters backed by an org.json JSONArray. It supplies counts, items and row
 * inflation and tracks one selected position, while subclasses write getView.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonAdapter extends BaseAdapter {

	protected JSONArray list;
	protected Context context;

	/**
	 * -1 means that no row is selected.
	 */
	protected int selectedIndex;

	public JsonAdapter(Context context, JSONArray list) {
		this.context = context;
		this.list = list;

		selectedIndex = -1;
	}

	@Override
	public int getCount() {
		// A null array counts as empty.
		return list == null ? 0 : list.length();
	}

	@Override
	public JSONObject getItem(int position) {
		// optJSONObject returns null for a position past the end or for an entry that is not an
		// object.
		return list.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedIndex(int position) {
		selectedIndex = position;
		notifyDataSetChanged();
	}

	public void setSelected(ListView listView, int position) {
		int first = listView.getFirstVisiblePosition();
		listView.getChildAt(selectedIndex - first);
		// Unlike setSelectedIndex, this only changes the stored index and does not notify the
		// adapter.
		selectedIndex = position;
		listView.getChildAt(selectedIndex - first);
	}

	/**
	 * Appends a further page of items to the rows shown.
	 */
	public void addAll(JSONArray more) {
		// Appends into the same JSONArray the adapter holds, so list must be non-null here.
		for (int i = 0; i < more.length(); i++) {
			list.put(more.opt(i));
		}
		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public ViewGroup getSelectedView(ListView listview) {
		// Converts the adapter position to a child index among the visible rows, so selected 12
		// with first visible 10 gives child 2. getChildAt returns null when that row is off
		// screen.
		return (ViewGroup) listview.getChildAt(selectedIndex
				- listview.getFirstVisiblePosition());
	}

	@Override
	abstract public View getView(int position, View convertView,
			ViewGroup parent);
	
	
	// 使用inflater直接构造项
	protected View createListItemView(int resource, ViewGroup root) {
		return (LayoutInflater.from(context).inflate(resource, root, false));
	}

}

/*
 * Backs a ListView with a typed item list whose rendering subclasses supply through getView. Every
 * method that replaces, appends or clears items calls notifyDataSetChanged so the bound list
 * redraws, while removeItemAt leaves that to the caller. The nested ViewHolder caches child
 * lookups on each row view so recycled rows skip repeated findViewById calls.
 */
package com.melmebex.huiyi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items stay null until setItems, setItemArray or addItems is called; getCount and getItem treat
 * null as an empty list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements
		AbsListView.RecyclerListener {
	protected List<T> items;
	protected ListView listView;
	protected AdapterView.OnItemClickListener itemClickListener;
	protected Context context;
	
	public BaseListAdapter(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * A null collection is ignored without a notification; otherwise the items are appended in
	 * place, so a list handed to setItems is itself modified.
	 */
	public void addItems(Collection<T> its) {
	    if (its != null) {
            if (items == null) {
                items = new ArrayList<T>();
            }
            items.addAll(its);
            notifyDataSetChanged();
	    }
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		this.notifyDataSetChanged();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Unlike getItem, this throws when no items were ever set.
	 */
	public Object getItemAt(int index) {
		return items.get(index);
	}

	public List<T> getItems() {
		return items;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * Returns null when the list is absent or empty; any other out-of-range position throws, and
	 * the caller must notify the adapter itself after a removal.
	 */
	public Object removeItemAt(int position) {
		if ((null == items) || items.isEmpty()) {
			return null;
		} else {
			return items.remove(position);
		}
	}

	@Override
	public int getCount() {
		return ((items != null) ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		if (items != null) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes when earlier items are removed.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup content);

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setItemArray(T[] elements) {
		ArrayList<T> list = new ArrayList<T>(elements.length);
		for (T t : elements) {
			list.add(t);
		}
		setItems(list);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onMovedToScrapHeap(View view) {

	}

	public static class ViewHolder {

		// Caches looked-up child views in a SparseArray stored as the view's tag
		@SuppressWarnings("unchecked")
		public static <T extends View> T findView(View view, int id) {
			// A tag of any other type set on this view makes this cast throw.
			SparseArray<View> tag = (SparseArray<View>) view.getTag();
			if (tag == null) {
				tag = new SparseArray<View>();
				view.setTag(tag);
			}

			View child = tag.get(id);
			if (child == null) {
				child = view.findViewById(id);
				tag.put(id, child);
			}

			return (T) child;
		}
	}
}

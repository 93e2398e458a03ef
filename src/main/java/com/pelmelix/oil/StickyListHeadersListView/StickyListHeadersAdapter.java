package com.pelmelix.oil.StickyListHeadersListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A ListAdapter that also supplies sticky headers. Positions with the same header id share one
 * header.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * return sticky header View
	 * 
	 * @param position
	 *            数据下标
	 * @param convertView
	 *            convertView
	 * @param parent
	 *            listview
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Get a header id. Header View is slowly changed and the new header View
	 * load. (Invoked while slow scroll )
	 * 
	 * @param position
	 *            数据下标
	 * @return
	 */
	long getHeaderId(int position);
}

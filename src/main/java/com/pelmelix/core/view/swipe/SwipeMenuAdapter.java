package com.pelmelix.core.view.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter so that every row comes inside a SwipeMenuLayout with the menu the
 * creator builds. Menu taps carry the wrapped adapter's position.
 */
public class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

    private ListAdapter mAdapter;
    private Context mContext;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        mAdapter = adapter;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;
        if (convertView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
            View content = layout.getContentView();
            contentView = mAdapter.getView(position, content, parent);
            if (contentView == content) {
                layout.closeMenu();
                layout.setPosition(position);
                return layout;
            }
        } else {
            contentView = mAdapter.getView(position, null, parent);
        }
        SwipeMenu menu = new SwipeMenu(mContext);
        createMenu(menu);
        SwipeMenuView menuView = new SwipeMenuView(menu);
        menuView.setOnSwipeItemClickListener(this);
        SwipeMenuLayout layout = new SwipeMenuLayout(contentView, menuView);
        layout.setPosition(position);
        return layout;
    }

    /**
     * Fills the menu of a new row; SwipeMenuListView hands it to its creator.
     */
    public void createMenu(SwipeMenu menu) {
    }

    /**
     * A menu button was tapped; SwipeMenuListView passes it on with the row's adapter position.
     */
    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }
}

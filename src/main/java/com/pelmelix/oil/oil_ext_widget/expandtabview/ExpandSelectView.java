/*
 * Shows one list of text options for a tab of ExpandTabView, with a label array and a value array
 * that share the same indexes. Construction inflates the list layout, picks a background by
 * location and wires an ExpandTextAdapter. Clicking an item records its label, closes the owner's
 * popup, updates the matching tab title and then passes the value, label and index to the
 * OnSelectListener.
 */
package com.pelmelix.oil.oil_ext_widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelmelix.oil.R;

/**
 * 标签样式的提示面板
 *
 */
public class ExpandSelectView extends RelativeLayout implements
		ExpandViewAction {
	private ExpandTextAdapter adapter;
	private String[] items;
	/**
	 * Values that run parallel to items: index i here belongs to label i there, and this value is
	 * the first argument given to the listener.
	 */
	private String[] itemsVaule;
	private String showText;
	private String mDistance;
	private ListView mListView;
	private ExpandTabView expandTabView;
	private OnSelectListener mOnSelectListener;

	/**
	 * 获取当前显示的文字
	 *
	 * @return
	 */
	public String getShowText() {
		return showText;
	}

	public void setSelectedPosition(int position) {
		adapter.setSelectedPosition(position);
	}

	/**
	 * 回调方法
	 *
	 */
	public interface OnSelectListener {
		void getValue(String distance, String locationName, int position);
	}

	public ExpandSelectView(Context context, AttributeSet attrs, int defStyle,
							ViewLoction type) {
		super(context, attrs, defStyle);
		init(context, type);
	}

	public ExpandSelectView(Context context, AttributeSet attrs,
							ViewLoction type) {
		super(context, attrs);
		init(context, type);
	}

	public ExpandSelectView(Context context, ViewLoction mType,
							String[] items, String[] itemsVaule, ExpandTabView expandTabView) {
		super(context);
		// The fields are set before init because init hands items to the adapter and reads
		// itemsVaule.
		this.items = items;
		this.itemsVaule = itemsVaule;
		this.expandTabView = expandTabView;
		init(context, mType);
	}

	public ExpandSelectView(Context context, ViewLoction mType,
							int items, int itemsVaule, ExpandTabView expandTabView) {
		super(context);
		this.items = context.getResources().getStringArray(items);
		this.itemsVaule = context.getResources().getStringArray(itemsVaule);
		this.expandTabView = expandTabView;
		init(context, mType);
	}

	/**
	 * 返回当前列表的数据
	 *
	 * @return
	 */
	public String[] getAdapterData() {
		return items;
	}

	private void init(Context context, ViewLoction type) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.oil_view_distance, this, true);
		switch (type) {
			case Left:
				setBackgroundDrawable(getResources().getDrawable(R.drawable.oil_choosearea_bg_left));
				break;
			case Right:
				setBackgroundDrawable(getResources().getDrawable(R.drawable.oil_choosearea_bg_right));
				break;
			case Center:
				setBackgroundDrawable(getResources().getDrawable(R.drawable.oil_choosearea_bg_mid));
				break;
		}

		mListView = (ListView) findViewById(R.id.listView);
		adapter = new ExpandTextAdapter(context, items, R.drawable.oil_choose_item_right,
				R.drawable.oil_choose_eara_item_selector, this);
		adapter.setTextSize(17);
		// Marks the first entry whose value equals mDistance as selected, without notifying the
		// adapter, and sets it as the label returned by getShowText; if nothing matches, nothing
		// is selected.
		if (mDistance != null) {
			for(int i = 0 ; i < itemsVaule.length ; i++) {
				if(itemsVaule[i].equals(mDistance)){
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter
				.setOnItemClickListener(new ExpandTextAdapter.OnItemClickListener() {
					public void onItemClick(View view, View view1, int position) {
						// With no listener attached, a click does nothing, not even updating
						// showText.
						if (mOnSelectListener != null) {
							showText = items[position];
							onRefresh(view);
							mOnSelectListener.getValue(itemsVaule[position], items[position], position);
						}
					}
				});
	}

	/**
	 * 刷新当前面板
	 *
	 * @param view
	 */
	private void onRefresh(View view) {
		// Closes the popup first, then replaces the tab title only if it differs from the new
		// label; an index of -1 leaves every title unchanged.
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}

	/**
	 * 获取当前用户操作的ExpandTabView位置
	 *
	 * @return
	 */
	private int getPositon(View tView) {
		// Linear search by object identity over the owner's view list; it returns the first
		// matching index, or -1.
		for (int i = 0; i < expandTabView.getViewList().size(); i++) {
			Log.v("test", "i:" + i + ":" + expandTabView.getViewList().get(i));
			Log.v("test", "tView:" + tView);
			if (expandTabView.getViewList().get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 清除已选项
	 */
	public void clearSelect() {
		if(adapter != null ){
			adapter.setSelectedPosition(-1);
		}
	}

	/**
	 * Left empty because ExpandTabView calls show and hide around its popup and this list needs no
	 * extra action.
	 */
	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public enum ViewLoction{
		Left,Right,Center
	}
}

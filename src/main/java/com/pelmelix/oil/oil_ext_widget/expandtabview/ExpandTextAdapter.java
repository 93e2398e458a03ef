package com.pelmelix.oil.oil_ext_widget.expandtabview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmelix.oil.R;

/**
 * The text rows of an ExpandSelectView panel. The selected row gets the selected background, the
 * others the normal one; a tap selects the row and reports the panel, the row and its position.
 */
public class ExpandTextAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;
    private int mSelectedDrawableId;
    private int mNormalDrawableId;
    private View mPanel;
    private int mSelectedPosition = -1;
    private float mTextSize;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnRowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            setSelectedPosition(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mPanel, view, position);
            }
        }
    };

    /**
     * @param selectedDrawableId background of the selected row
     * @param normalDrawableId   background of the other rows
     * @param panel              the view holding the list, handed back on a tap
     */
    public ExpandTextAdapter(Context context, String[] items, int selectedDrawableId, int normalDrawableId, View panel) {
        mContext = context;
        mItems = items;
        mSelectedDrawableId = selectedDrawableId;
        mNormalDrawableId = normalDrawableId;
        mPanel = panel;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedPositionNoNotify(int position) {
        mSelectedPosition = position;
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.oil_choose_item, parent, false);
            view.setOnClickListener(mOnRowClickListener);
        } else {
            view = (TextView) convertView;
        }
        view.setTag(position);
        view.setText(mItems[position]);
        if (mTextSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        }
        view.setBackgroundResource(position == mSelectedPosition ? mSelectedDrawableId : mNormalDrawableId);
        view.setPadding(20, 0, 0, 0);
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View panel, View row, int position);
    }
}

package com.pelmelix.oil.StickyListHeadersListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.pelmelix.core.view.xlistview.XListView;

/**
 * Pull-to-refresh list whose rows are grouped in sections: the first row of each section carries
 * the section header above it (rows with the same header id share one section), and the header
 * of the section at the top of the list stays pinned there, pushed up by the next section's
 * header as it arrives. Taps on a header go to the OnHeaderClickListener instead of the row.
 * List positions are those of XListView (the refresh header is position 0).
 */
public class StickyListHeadersListView extends XListView {

    private StickyListHeadersAdapter mAdapter;
    private OnHeaderClickListener mOnHeaderClickListener;

    /** header pinned at the top, null while none is shown */
    private View mStickyHeader;
    private long mStickyHeaderId;
    private int mStickyPosition = -1;
    /** how far the pinned header is pushed up by the next section's header (0 or less) */
    private int mStickyOffset;

    private final int mTouchSlop;
    private float mHeaderDownY = -1;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearStickyHeader();
        }

        @Override
        public void onInvalidated() {
            clearStickyHeader();
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        clearStickyHeader();
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerDataSetObserver(mDataSetObserver);
        super.setAdapter(new SectionAdapter());
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    private void clearStickyHeader() {
        mStickyHeader = null;
        mStickyPosition = -1;
    }

    private boolean hasOwnHeader(int position) {
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateStickyHeader();
        if (mStickyPosition >= 0) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mStickyOffset);
            canvas.clipRect(0, 0, mStickyHeader.getWidth(), mStickyHeader.getHeight());
            mStickyHeader.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Picks the section of the first data row on screen and measures its header; no header is
     * pinned while the refresh header or the footer is the first row.
     */
    private void updateStickyHeader() {
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || getChildCount() == 0 || position < 0 || position >= mAdapter.getCount()) {
            clearStickyHeader();
            return;
        }
        long headerId = mAdapter.getHeaderId(position);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mStickyHeader == null || mStickyHeaderId != headerId) {
            mStickyHeader = mAdapter.getHeaderView(position, mStickyHeader, this);
            mStickyHeaderId = headerId;
            measureStickyHeader(width);
        } else if (mStickyHeader.getWidth() != width) {
            measureStickyHeader(width);
        }
        mStickyPosition = position;

        mStickyOffset = 0;
        int headerHeight = mStickyHeader.getHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SectionRow && ((SectionRow) child).header != null) {
                int top = child.getTop() - getPaddingTop();
                if (top < headerHeight) {
                    mStickyOffset = top - headerHeight;
                }
                break;
            }
        }
    }

    private void measureStickyHeader(int width) {
        ViewGroup.LayoutParams lp = mStickyHeader.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mStickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        mStickyHeader.layout(0, 0, mStickyHeader.getMeasuredWidth(), mStickyHeader.getMeasuredHeight());
    }

    private boolean isOnStickyHeader(float y) {
        return mStickyPosition >= 0 && y >= getPaddingTop()
                && y < getPaddingTop() + mStickyOffset + mStickyHeader.getHeight();
    }

    /**
     * A tap on the pinned header reports the header instead of the row under it; a drag that
     * starts there still scrolls the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            mHeaderDownY = isOnStickyHeader(ev.getY()) ? ev.getY() : -1;
        } else if (mHeaderDownY >= 0) {
            if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mHeaderDownY) > mTouchSlop) {
                mHeaderDownY = -1;
            } else if (action == MotionEvent.ACTION_UP) {
                mHeaderDownY = -1;
                if (isOnStickyHeader(ev.getY())) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(this, mStickyHeader, mStickyPosition, mStickyHeaderId, true);
                    }
                    return true;
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mHeaderDownY = -1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One list row: the section header (first row of a section only) above the caller's row.
     */
    private static class SectionRow extends LinearLayout {
        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void bind(View header, View item) {
            if (this.header != header || this.item != item) {
                removeAllViews();
                if (header != null) {
                    detach(header);
                    addView(header);
                }
                detach(item);
                addView(item);
                this.header = header;
                this.item = item;
            }
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * Hands the caller's rows to the list, each wrapped in a SectionRow; positions, ids and view
     * types are the caller's.
     */
    private class SectionAdapter extends BaseAdapter {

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
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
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
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(getContext());
            View item = mAdapter.getView(position, row.item, row);
            View header = null;
            if (hasOwnHeader(position)) {
                header = mAdapter.getHeaderView(position, row.header, row);
                final long headerId = mAdapter.getHeaderId(position);
                final View clickedHeader = header;
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHeaderClickListener != null) {
                            mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, clickedHeader,
                                    position, headerId, false);
                        }
                    }
                });
            }
            row.bind(header, item);
            return row;
        }
    }

    public interface OnHeaderClickListener {
        /**
         * @param itemPosition    position in the adapter of the row the header belongs to
         * @param currentlySticky whether the tapped header is the one pinned at the top
         */
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                boolean currentlySticky);
    }
}

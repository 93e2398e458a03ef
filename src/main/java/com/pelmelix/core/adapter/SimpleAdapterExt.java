package com.pelmelix.core.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter 扩展：绑定器可拿到整行数据（ViewBinderEx），可按控件 id 单独注册绑定器，
 * ImageView 的字符串数据按图片地址用 ImageLoader 加载。from 多于 to 时多出的键只留在行数据里
 */
public class SimpleAdapterExt extends SimpleAdapter {

    public interface ViewBinderEx {
        boolean setViewValue(View view, Object data, String textRepresentation, Map dataSet);
    }

    private List<? extends Map<String, ?>> mData;
    private int mResource;
    private String[] mFrom;
    private int[] mTo;
    private LayoutInflater mInflater;
    private ViewBinderEx mViewBinderEx;
    private SparseArray<ViewBinder> mIdBinders = new SparseArray<ViewBinder>();

    public SimpleAdapterExt(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = LayoutInflater.from(context);
    }

    public void setViewBinder(ViewBinderEx viewBinder) {
        mViewBinderEx = viewBinder;
    }

    public void registerBinder(int viewId, ViewBinder binder) {
        mIdBinders.put(viewId, binder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
        bindView(view, mData.get(position));
        return view;
    }

    private void bindView(View view, Map dataSet) {
        for (int i = 0; i < mTo.length; i++) {
            View v = view.findViewById(mTo[i]);
            if (v == null) {
                continue;
            }
            Object data = dataSet.get(mFrom[i]);
            String text = data == null ? "" : data.toString();

            boolean bound = false;
            ViewBinder idBinder = mIdBinders.get(mTo[i]);
            if (idBinder != null) {
                bound = idBinder.setViewValue(v, data, text);
            } else if (mViewBinderEx != null) {
                bound = mViewBinderEx.setViewValue(v, data, text, dataSet);
            } else if (getViewBinder() != null) {
                bound = getViewBinder().setViewValue(v, data, text);
            }
            if (bound) {
                continue;
            }

            if (v instanceof Checkable) {
                if (data instanceof Boolean) {
                    ((Checkable) v).setChecked((Boolean) data);
                } else if (v instanceof TextView) {
                    setViewText((TextView) v, text);
                } else {
                    throw new IllegalStateException(v.getClass().getName()
                            + " should be bound to a Boolean, not a " + (data == null ? "<unknown type>" : data.getClass()));
                }
            } else if (v instanceof TextView) {
                setViewText((TextView) v, text);
            } else if (v instanceof ImageView) {
                if (data instanceof Integer) {
                    setViewImage((ImageView) v, (Integer) data);
                } else {
                    ImageLoader.getInstance().displayImage(text, (ImageView) v);
                }
            } else {
                throw new IllegalStateException(v.getClass().getName() + " is not a view that can be bound by this SimpleAdapter");
            }
        }
    }
}

/*
 * Map view that asks its parent to stop intercepting touch events when a press starts on it, so
 * drags pan the map instead of scrolling an enclosing container. The request is lifted on release,
 * and every event still goes on to the normal map handling.
 */
package com.pelmelix.carloc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.MapView;

public class MyMapView extends MapView {

	public MyMapView(Context context) {
		super(context);
	}
	
	public MyMapView(Context context, AMapOptions aMapOptions){
		super(context,aMapOptions);
	}
	public MyMapView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
	}
	public MyMapView(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			this.getParent().requestDisallowInterceptTouchEvent(false);
			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}

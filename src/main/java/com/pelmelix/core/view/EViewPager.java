/*
 * Keeps ViewPager paging but turns some runtime exceptions from the superclass's touch handling
 * into a false return. Interception swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException. Touch handling swallows IllegalArgumentException silently and
 * logs IllegalStateException through PltpLogs.
 */
package com.pelmelix.core.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelmelix.core.utils.logs.PltpLogs;

/**
 * 自定义ViewPager，忽略触摸处理中抛出的异常
 * 
 */
public class EViewPager extends ViewPager {
	public EViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		// Stays false when the superclass throws, so that event is neither intercepted nor
		// consumed.
		boolean flag = false;
		try {
			flag = super.onInterceptTouchEvent(arg0);
		} catch (IllegalArgumentException e) {
			// 忽略，不拦截事件
		} catch (ArrayIndexOutOfBoundsException e) {
			// 忽略，不拦截事件
		}
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		boolean flag = false;
		try {
			flag = super.onTouchEvent(arg0);
		} catch (IllegalArgumentException e) {
			// 忽略，不消费事件
		}catch (IllegalStateException e) {
			PltpLogs.d("EViewPager", e.getMessage());
		}
		return flag;

	}

}

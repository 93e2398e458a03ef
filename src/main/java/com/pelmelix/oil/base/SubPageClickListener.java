/*
 * Callbacks for taps on a page header's left and right views.
 */
package com.pelmelix.oil.base;

import android.view.View;

/**
 * 主页面对应的接口
 */
public interface SubPageClickListener {
	
	void setLeftViewOnClick(View view);
	
	void setRightViewOnClick(View view);

}

/*
 * Callback pair that a screen implements to react when it is shown or hidden.
 */
package com.pelmelix.pltpsuper.delivergoods.data;

/**
 * 基础界面监听 根据监听处理界面
 *
 */

public interface BaseViewListener {
	public void onShow();

	public void onHide();
}

package com.pelmelix.core.view.actionsheet;

/**
 * item click event
 * 
 */
public interface ActionSheetItemClickLisener {
	/**
	 * item click listener
	 */
	void itemClickOk(String item);
}

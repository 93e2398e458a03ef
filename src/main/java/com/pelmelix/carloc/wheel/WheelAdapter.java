package com.pelmelix.carloc.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/** 
	 * Gets number of items
	 * @return the number of items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width.
	 * If -1 is returned there will be no limited length.
	 * 
	 * @return the maximum item length or -1
	 */	
	int getMaximumLength();

}

package com.pelmelix.core.view.swipe;

/**
 * Fills a SwipeMenu with its items.
 */
public interface SwipeMenuCreator {

	/**
	 * create menu.
	 * 
	 * @param menu
	 */
	void create(SwipeMenu menu);

}

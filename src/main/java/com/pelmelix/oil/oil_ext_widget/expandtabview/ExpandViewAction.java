/*
 * Callbacks a tab's content view receives when its popup opens and closes.
 */
package com.pelmelix.oil.oil_ext_widget.expandtabview;

public interface ExpandViewAction {
	void show();
	void hide();
}

/*
 * Package-private callback that reports an orientation as an int.
 */
package com.pelmelix.core.utils.toast;

interface OnOrientationListener {

	void onOrientationChanged(int orientation);
	
}

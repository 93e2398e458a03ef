/*
 * Single-method callback that hands an int index to its implementer.
 */
package com.pelmelix.oil.oil_ext_widget;

public interface OnViewChangeListener {
    void onViewChange(int aIndex);
}

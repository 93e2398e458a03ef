/*
 * Single-method callback; CarlocMyCarAdapter implements it to receive its status filter.
 */
package com.pelmelix.carloc.adapter;

public interface OnMycarTypeChangeListener {
    public abstract void onMyCarTypeChange(String type);
}

package com.pelmelix.core.cities.tree;

/**
 * 城市选中回调
 */
public interface CitySelectCallback {
    void execute(Element element);
}

package com.pelmelix.core.cities.tree.levl;

import com.pelmelix.core.BaseFragment;

/**
 * 城市选择页（CityFragment、CityOftenFragment）的基类
 */
public abstract class BaseCityFragment extends BaseFragment {
}

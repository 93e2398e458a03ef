/*
 * Callback interface whose single method receives a SwipeMenu to build or configure.
 */
package com.pelmelix.oil.oil_ext_widget.swipe;

import com.pelmelix.core.view.swipe.SwipeMenu;

public interface SwipeMenuCreator {
  void create(SwipeMenu menu);
}

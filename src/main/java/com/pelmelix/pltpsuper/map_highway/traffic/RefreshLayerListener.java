/*
 * Callback contract delivering a fresh vehicle list or a load-error message.
 */
package com.pelmelix.pltpsuper.map_highway.traffic;

import java.util.ArrayList;

public interface RefreshLayerListener {

	public void loadLayer(ArrayList<VehicleMarker> list);

	public void loadError(String str);

}

/*
 * Request type with an empty body; all of its behavior comes from BaseBeanReq.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.bean;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class GoodsStationRequest extends BaseBeanReq {
}

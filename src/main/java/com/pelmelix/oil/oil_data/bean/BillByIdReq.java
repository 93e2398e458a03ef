/*
 * Request type adding no fields of its own beyond what BaseBeanReq holds.
 */
package com.pelmelix.oil.oil_data.bean;

import com.pelmelix.oil.base.BaseBeanReq;

public class BillByIdReq extends BaseBeanReq {

	private static final long serialVersionUID = 1L;

}

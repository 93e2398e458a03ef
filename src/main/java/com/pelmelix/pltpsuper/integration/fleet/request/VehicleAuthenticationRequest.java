/*
 * Serializable request type that declares no fields beyond its serialization id.
 */
package com.pelmelix.pltpsuper.integration.fleet.request;

import java.io.Serializable;

public class VehicleAuthenticationRequest implements Serializable {
	private static final long serialVersionUID = 2893615845354193515L;

}

/*
 * Empty class with no fields or methods, usable only as a marker object.
 */
package com.pelmelix.pltpsuper.integration.fleet.event;

public class FleetCarListEvent {

}

/*
 * Base class for the XML-mapped beans, giving each one a CURSOR string.
 */
package com.pelmelix.pltpsuper.map_highway.highway.data.bean;

public class BasicBean {
	@XmlReflect(key = "highwayinfo")
	public static final String ROOTKEY = "highwayinfo";
	public String CURSOR;
}

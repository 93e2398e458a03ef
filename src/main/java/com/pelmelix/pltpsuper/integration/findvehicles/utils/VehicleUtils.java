/*
 * Masks a vehicle number by replacing its last two characters with "**", e.g. "AB1234" gives
 * "AB12**".
 */
package com.pelmelix.pltpsuper.integration.findvehicles.utils;

public class VehicleUtils {
	
	public static String hiddenVehicleNumLast2Bits(String vehicleNum){
		int length = vehicleNum.length();
		StringBuilder sb = new StringBuilder();
		sb.append(vehicleNum.subSequence(0,length-2));
		sb.append("**");
		return  sb.toString();
	}

}

/*
 * Declares no fields or methods, so an instance carries no data of its own.
 */
package com.pelmelix.pltpsuper.integration.findvehicles.bean;

public class SaveCallRecordRsp {
}

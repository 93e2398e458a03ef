/*
 * Callback that receives a time both as a string and as a Long.
 */
package com.pelmelix.pltpsuper.delivergoods.utils;

public interface SystemTimeInterface {
     void returnTimeStamp(String systemCurrentTimes,Long systemCurrentTime);
}

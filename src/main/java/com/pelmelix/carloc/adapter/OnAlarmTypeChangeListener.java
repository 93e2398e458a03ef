/*
 * Single-method callback that hands an alarm type string to its implementer.
 */
package com.pelmelix.carloc.adapter;

public interface OnAlarmTypeChangeListener {

    public void onAlarmTypeChange(String alarmType);
}

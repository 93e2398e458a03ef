/*
 * Contract with three methods: bind three text views, execute, and executeCancle.
 */
package com.pelmelix.pltpsuper.delivergoods.utils;

import android.widget.TextView;

public interface DriverCallInterface {
    void initViewData(TextView titleView, TextView messageView, TextView problemView);

    void execute();

    void executeCancle();
}

/*
 * A contract for objects that are first given status and content views and then run.
 */
package com.pelmelix.core.net;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface CallInterface {
    void initViewData(TextView statusTxt, TextView contentTxt, View statusBg, View showView, ImageView iconImg);

    void execute();
}

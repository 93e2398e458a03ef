/*
 * Contract that takes three TextViews, two Views and one ImageView through initViewData, plus a
 * separate execute step.
 */
package com.pelmelix.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ExCallInterface {
	void initViewData(TextView tvHistoryUnderlink, TextView tvExceptionArrivel,
			TextView tv_BidPrice, View vLineUnderlinkHistory,
			View vLineReachExceptionUpload, ImageView ivLineBidprice);

	void execute();
}

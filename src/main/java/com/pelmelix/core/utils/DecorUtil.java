/*
 * Shows a one-off full-screen guide image over an activity. addGuide reads the first-start guide
 * value stored in DataManager. When that value differs from VERSION, it lays an ImageView with the
 * Guide's drawable across the activity's content frame, and tapping the image removes it again.
 */
package com.pelmelix.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelmelix.core.business.DataManager;
import com.pelmelix.pltpsuper.core.R;

public class DecorUtil {
	/**
	 * Each constant binds a guide to the drawable resource used as the overlay background.
	 */
	public enum Guide {
		oil_mianpage(R.drawable.oil_mainpage_navigation);

		private Guide(int drawable) {
			this.drawable = drawable;
		}

		private final int drawable;

		public int getDrawble() {
			return this.drawable;
		}
	}

	private static String VERSION = "1";

	@SuppressLint("NewApi")
	public static void addGuide(Activity activity, Guide guide) {
		if (activity != null && guide != null) {
			String version = DataManager.getInstance().getFirstStartGuide();
			// Only a stored value equal to "1" suppresses the guide; null or any other value lets
			// it show.
			if (!VERSION.equals(version)) {
				final ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content);
				// The content root must be a FrameLayout so that the image can fill it with
				// match-parent params. The guide_view id check stops repeated calls from stacking
				// a second overlay.
				if (view instanceof FrameLayout && view.findViewById(R.id.guide_view) == null) {
					final ImageView iv = new ImageView(activity);
					iv.setId(R.id.guide_view);
					iv.setBackgroundResource(guide.getDrawble());
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							view.removeView(iv);
						}
					});
					view.addView(iv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				}
			}

		}
	}

}

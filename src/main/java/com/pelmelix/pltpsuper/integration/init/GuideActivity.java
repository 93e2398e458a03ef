/*
 * Shows four guide pictures through the template activity. When the sliding-end event fires, it
 * opens MainActivity, closes the guide, and saves the app's current version name as the
 * first-start guide marker.
 */
package com.pelmelix.pltpsuper.integration.init;

import android.content.Intent;

import com.pelmelix.core.activity.GuideTempletActivity;
import com.pelmelix.core.utils.Utils;
import com.pelmelix.pltpsuper.integration.R;
import com.pelmelix.pltpsuper.integration.home.MainActivity;

public class GuideActivity extends GuideTempletActivity {

    @Override
    protected void setImageResource() {
        addGuidePicture(R.drawable.app_guide_one);
        addGuidePicture(R.drawable.app_guide_two);
        addGuidePicture(R.drawable.app_guide_three);
        addGuidePicture(R.drawable.app_guide_four);
        setSlidingEvent(new ISlidingEndEvent() {
            @Override
            public void slidingEndAction() {
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                mDataManager.setFirstStartGuide(Utils.extractPltpVersionName(GuideActivity.this));
            }
        });
    }
}

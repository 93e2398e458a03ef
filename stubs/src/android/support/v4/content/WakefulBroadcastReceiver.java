// Stand-in for support-v4's WakefulBroadcastReceiver (absent from the served r7 jar): the app uses
// it only as a plain BroadcastReceiver.
package android.support.v4.content;

import android.content.BroadcastReceiver;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    public WakefulBroadcastReceiver() {
    }
}

// Stand-in for Umeng social's UMImage: a share image from a drawable resource or a URL. Nothing is
// posted, so it is never loaded.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, String url) {
    }
}

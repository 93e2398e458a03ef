// Stand-in for Umeng social's BaseShareContent: the setters the per-platform share contents have
// in common. Nothing is posted, so the values are not kept.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}

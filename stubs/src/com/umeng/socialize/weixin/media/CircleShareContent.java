// Stand-in for Umeng social's CircleShareContent: share content for WeChat Moments
// (its setters are in BaseShareContent).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}

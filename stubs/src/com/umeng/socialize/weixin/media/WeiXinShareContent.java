// Stand-in for Umeng social's WeiXinShareContent: share content for WeChat friends
// (its setters are in BaseShareContent).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}

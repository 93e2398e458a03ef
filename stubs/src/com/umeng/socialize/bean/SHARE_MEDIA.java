// Stand-in for Umeng social's SHARE_MEDIA: the share platforms the app's share board offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

// Stand-in for Umeng social's QQShareContent: share content for QQ friends
// (its setters are in BaseShareContent).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}

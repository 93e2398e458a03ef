// Stand-in for Umeng social's QZoneShareContent: share content for QZone
// (its setters are in BaseShareContent).
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}

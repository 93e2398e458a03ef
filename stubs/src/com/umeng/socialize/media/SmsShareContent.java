// Stand-in for Umeng social's SmsShareContent: share content for SMS (setters in BaseShareContent).
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}

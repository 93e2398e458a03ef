// Stand-in for Umeng social's SmsHandler: the SMS platform handler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}

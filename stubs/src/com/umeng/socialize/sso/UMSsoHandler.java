// Stand-in for Umeng social's UMSsoHandler: the common base of the platform handlers; adding one to
// the SDK does nothing (no sign-in, no network).
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }
}

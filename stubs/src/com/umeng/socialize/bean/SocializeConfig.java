// Stand-in for Umeng social's SocializeConfig: the share settings of a UMSocialService. The
// stand-in never shows toasts, so closeToast() has nothing to do.
package com.umeng.socialize.bean;

public class SocializeConfig {

    public void closeToast() {
    }
}

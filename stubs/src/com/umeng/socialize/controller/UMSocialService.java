// Stand-in for Umeng social's UMSocialService: takes the share content for each platform; nothing
// is posted (no network).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public boolean setShareMedia(BaseShareContent media) {
        return media != null;
    }
}

/*
 * Response carrying share content as four plain strings: an image, a link, a description and a
 * title, each with a matching getter and setter.
 */
package com.pelmelix.core.net.model.message.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class MessageShareDataRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;
    /**
     * Unlike several sibling responses, these fields have no initializer, so each getter returns
     * null until its setter has been called.
     */
    private String shareImgWx;
    private String shareUrl;
    private String shareDescWx;
    private String shareTitleWx;
    public String getShareImgWx() {
        return shareImgWx;
    }
    public void setShareImgWx(String shareImgWx) {
        this.shareImgWx = shareImgWx;
    }
    public String getShareUrl() {
        return shareUrl;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public String getShareDescWx() {
        return shareDescWx;
    }
    public void setShareDescWx(String shareDescWx) {
        this.shareDescWx = shareDescWx;
    }
    public String getShareTitleWx() {
        return shareTitleWx;
    }
    public void setShareTitleWx(String shareTitleWx) {
        this.shareTitleWx = shareTitleWx;
    }
    
}

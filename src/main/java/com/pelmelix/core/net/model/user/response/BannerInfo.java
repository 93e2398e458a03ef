package com.pelmelix.core.net.model.user.response;

import java.io.Serializable;

public class BannerInfo extends BaseBeanRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String imageUrl;
    private String showOrder;
    private String description;
    private String forwardUrl;
    private String shareUrl;
    private String shortShareUrl;
    private String shareImgWx;
    private String shareTitleWx;
    private String shareDescWx;
    private String fromKey;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShortShareUrl() {
        return shortShareUrl;
    }

    public void setShortShareUrl(String shortShareUrl) {
        this.shortShareUrl = shortShareUrl;
    }

    public String getShareImgWx() {
        return shareImgWx;
    }

    public void setShareImgWx(String shareImgWx) {
        this.shareImgWx = shareImgWx;
    }

    public String getShareTitleWx() {
        return shareTitleWx;
    }

    public void setShareTitleWx(String shareTitleWx) {
        this.shareTitleWx = shareTitleWx;
    }

    public String getShareDescWx() {
        return shareDescWx;
    }

    public void setShareDescWx(String shareDescWx) {
        this.shareDescWx = shareDescWx;
    }

    public String getFromKey() {
        return fromKey;
    }

    public void setFromKey(String fromKey) {
        this.fromKey = fromKey;
    }
}

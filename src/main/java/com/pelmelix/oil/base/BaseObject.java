package com.pelmelix.oil.base;

import java.io.Serializable;

/**
 * 请求报文 body 的根类: NetUtil 发送前写入登录用户的 tokenId 与 userId
 */
public class BaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tokenId;
    private String userId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

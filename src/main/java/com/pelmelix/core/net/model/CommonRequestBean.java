package com.pelmelix.core.net.model;

/**
 * The request envelope sent as the "param" form field: {head, body, sign}.
 */
public class CommonRequestBean {

    private HeadResultBean head;

    private PLTPRequest body;

    private String sign;

    public HeadResultBean getHead() {
        return head;
    }

    public void setHead(HeadResultBean head) {
        this.head = head;
    }

    public PLTPRequest getBody() {
        return body;
    }

    public void setBody(PLTPRequest body) {
        this.body = body;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

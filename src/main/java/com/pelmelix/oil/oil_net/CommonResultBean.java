package com.pelmelix.oil.oil_net;

/**
 * 请求报文: {head, body, sign}
 */
public class CommonResultBean {
    private HeadResultBean head;
    private Object body;
    private String sign;

    public HeadResultBean getHead() {
        return head;
    }

    public void setHead(HeadResultBean head) {
        this.head = head;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

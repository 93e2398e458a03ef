package com.pelmelix.oil.oil_net;

/**
 * 响应报文: head 为结果头, body 为业务数据的 JSON 文本
 */
public class CommonResponseBean {
    private HeadResultBean head;
    private String body;

    public HeadResultBean getHead() {
        return head;
    }

    public void setHead(HeadResultBean head) {
        this.head = head;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

/*
 * Response with two string fields, keyCode and kid, each with a getter and setter.
 */
package com.pelmelix.core.net.model.message.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class PushCuntomContentMessageRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    /**
     * Neither field has an initializer, so both read as null until set.
     */
    private String keyCode;
    
    private String  kid;

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
    
    
}

/*
 * Response that carries an unread count, held as a string.
 */
package com.pelmelix.core.net.model.message.response;

import com.pelmelix.core.net.model.user.response.BaseBeanRsp;

public class MessageInsideNumRsp extends BaseBeanRsp {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to an empty string, so a response whose field was never set reads as empty instead
     * of null.
     */
    private String unReadNum="";

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }
    
    
}

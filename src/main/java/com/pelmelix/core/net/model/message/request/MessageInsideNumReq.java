/*
 * Request that adds nothing to BaseBeanReq and carries only its inherited fields.
 */
package com.pelmelix.core.net.model.message.request;

import com.pelmelix.core.net.model.user.request.BaseBeanReq;

public class MessageInsideNumReq extends BaseBeanReq {
    private static final long serialVersionUID = 1L;

    
}

package com.pelmelix.core.net.model.user.request;

import com.pelmelix.core.net.model.PLTPRequest;

import java.io.Serializable;

/**
 * Base of the vehicle request bean: a request body with no shared fields of its own.
 */
public class BaseBeanRequest extends PLTPRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}

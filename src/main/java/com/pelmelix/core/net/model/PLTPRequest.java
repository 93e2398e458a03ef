/*
 * Base request holding a public operation code string, which most of the goods request classes
 * inherit.
 */
package com.pelmelix.core.net.model;

public class PLTPRequest {
    public String OPERATION_CODE;

}

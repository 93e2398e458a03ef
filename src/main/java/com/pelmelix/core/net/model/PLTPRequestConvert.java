/*
 * Plain holder for client info, a param string, a signature and a token id.
 */
package com.pelmelix.core.net.model;

public class PLTPRequestConvert {
    public String clientinfo;
    public String param;

    public String sign;
    /**
     * Starts as a fixed literal rather than null until a caller assigns another value.
     */
    public String tokenId = "ddfsafsfsf";

}

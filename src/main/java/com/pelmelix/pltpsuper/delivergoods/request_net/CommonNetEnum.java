/*
 * Three plain constants, LIST, DELETE and DELETE_ALL, carrying no data or behaviour.
 */
package com.pelmelix.pltpsuper.delivergoods.request_net;

public enum CommonNetEnum {
    LIST,
    DELETE,
    DELETE_ALL
}

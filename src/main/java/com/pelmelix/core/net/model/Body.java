/*
 * Declares an empty marker interface; implementing it adds no methods and no behavior to a type.
 */
package com.pelmelix.core.net.model;

public interface Body {

}

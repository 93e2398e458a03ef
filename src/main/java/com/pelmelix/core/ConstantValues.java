/*
 * Fixed tab positions 0 to 3 for the home, message, find and me fragments.
 */
package com.pelmelix.core;

public class ConstantValues {
    public static final int HOME_FRAGMENT_INDEX = 0;
    public static final int MESSAGE_FRAGMENT_INDEX = 1;
    public static final int FIND_FRAGMENT_INDEX = 2;
    public static final int ME_FRAGMENT_INDEX = 3;
}

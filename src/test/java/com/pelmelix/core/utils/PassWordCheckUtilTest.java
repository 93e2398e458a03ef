package com.pelmelix.core.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The weak-password rule that register, reset and change password refuse with ERROR_MSG. */
public class PassWordCheckUtilTest {

    @Test
    public void repeatedAndRunningDigitsAreWeak() {
        assertTrue(PassWordCheckUtil.checkPassWord("666666"));
        assertTrue(PassWordCheckUtil.checkPassWord("912345678"));
        assertTrue(PassWordCheckUtil.checkPassWord("85432106"));
    }

    @Test
    public void mixedOrScatteredPasswordsPass() {
        assertFalse(PassWordCheckUtil.checkPassWord("abc123456"));
        assertFalse(PassWordCheckUtil.checkPassWord("13572468"));
        assertFalse(PassWordCheckUtil.checkPassWord("66666"));
    }
}

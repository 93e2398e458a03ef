/*
 * Declares four no-argument void callbacks: goTimer, endTimer, goStaticPage and register.
 */
package com.pelmelix.pltpsuper.map_highway.highway.activity;

public interface RefreshRegister {
    void goTimer();

    void endTimer();

    void goStaticPage();

    void register();

}

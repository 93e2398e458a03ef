package com.pelmelix.pltpsuper.integration;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

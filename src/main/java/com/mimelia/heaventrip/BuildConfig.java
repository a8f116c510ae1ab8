package com.mimelia.heaventrip;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

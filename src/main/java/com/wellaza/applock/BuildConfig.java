package com.wellaza.applock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

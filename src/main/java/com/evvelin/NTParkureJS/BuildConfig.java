package com.evvelin.NTParkureJS;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

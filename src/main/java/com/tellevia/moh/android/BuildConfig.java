package com.tellevia.moh.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.lorritix.dk;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.gtarcade.ljjy";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "gtarcade_google_aab";
    public static final int VERSION_CODE = 32;
    public static final String VERSION_NAME = "1.32";
}

/*
 * Holds build constants for the app: package name, build type, debug flag, version code and name,
 * and one key string.
 */
package com.app.vipc;

public final class AppConfig{
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.app.qqzb";
    public static final String BUILD_TYPE = "release";
    public static final String BETTING_ALLOW_VERSION = "BettingAllowVersion";
    public static final int VERSION_CODE = 21200;
    public static final String VERSION_NAME = "2.1.2";
}

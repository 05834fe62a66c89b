/*
 * Builds the Getui service permission string by appending AppConfig's package name.
 */
package com.app.vipc;

public final class PushConfig {

    public static final class GetuiPermission{
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService." + AppConfig.PACKAGE_NAME;
    }
}

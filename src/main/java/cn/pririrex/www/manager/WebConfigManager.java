/*
 * Process-wide holder for the last WebConfig passed to setWebConfig; each call replaces the
 * previous value.
 */
package cn.pririrex.www.manager;

import cn.pririrex.www.entities.WebConfig;

public class WebConfigManager {
    private static final WebConfigManager instance = new WebConfigManager();
    private WebConfig webConfig;

    public static WebConfigManager getInstance() {
        return instance;
    }

    public void setWebConfig(WebConfig webConfig) {
        this.webConfig = webConfig;
    }
}

/*
 * Read-only version check result: two int version fields, update text, a download URL string and
 * nested Settings.
 */
package cn.pririrex.www.entities;

public class CheckInfo {
    private int checkVersion;
    private int versionCode;
    private String updateInfo;
    private String downloadUrl;
    private Settings settings;

    public int getCheckVersion() { return checkVersion; }
    public int getVersionCode() { return versionCode; }
    public String getUpdateInfo() { return updateInfo; }
    public String getDownloadUrl() { return downloadUrl; }
    public Settings getSettings() { return settings; }

    /**
     * settings is null when absent, so callers must check it before isJiancai; jiancai itself
     * defaults to false.
     */
    public static class Settings {
        private boolean jiancai;

        public boolean isJiancai() { return jiancai; }
    }
}

package cn.pririrex.www.entities;

public class CheckInfo {
    private int checkVersion;
    private Settings settings;
    private int versionCode;
    private String downloadUrl;
    private String updateInfo;
    public int getCheckVersion() { return checkVersion; }
    public Settings getSettings() { return settings; }
    public int getVersionCode() { return versionCode; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getUpdateInfo() { return updateInfo; }

    public static class Settings {
        private boolean jiancai;
        public boolean isJiancai() { return jiancai; }
    }
}

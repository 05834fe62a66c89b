/*
 * Describes one navigation entry: id, name, favicon, play code, and a nested Platform that holds a
 * single mb string. Every field here is read-only.
 */
package cn.pririrex.www.entities;

public class NavigationInfo {
    private String _id;
    private String name;
    private String favicon;
    private String playCode;
    private Platform platform;

    public String get_id() { return _id; }
    public String getName() { return name; }
    public String getFavicon() { return favicon; }
    public String getPlayCode() { return playCode; }
    public Platform getPlatform() { return platform; }

    public static class Platform {
        private String mb;

        public String getMb() { return mb; }
    }
}

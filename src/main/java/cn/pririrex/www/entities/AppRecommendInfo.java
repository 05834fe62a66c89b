/*
 * Describes one recommended app by name, image, overview text and file string, all null when
 * absent.
 */
package cn.pririrex.www.entities;

public class AppRecommendInfo {
    private String name;
    private String image;
    private String overview;
    private String file;

    public String getName() { return name; }
    public String getImage() { return image; }
    public String getOverview() { return overview; }
    public String getFile() { return file; }
}

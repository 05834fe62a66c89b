/*
 * Mutable image entry: two path strings and a selected flag, all public.
 */
package cn.pririrex.www.entities;

public class ImageItemInfo {
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected;
}

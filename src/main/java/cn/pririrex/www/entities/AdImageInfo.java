/*
 * Data object for an ad image: an image string, sizes and sdkList int arrays and an int type, all
 * read-only through getters.
 */
package cn.pririrex.www.entities;

public class AdImageInfo {
    private String image;
    private int[] sizes;
    private int type;
    private int[] sdkList;

    public String getImage() { return image; }
    public int[] getSizes() { return sizes; }
    public int getType() { return type; }
    public int[] getSdkList() { return sdkList; }
}

/*
 * Data object with an int type and an int array sdkList, read through getters.
 */
package cn.pririrex.www.entities;

public class AdConfig {
    private int type;
    private int[] sdkList;

    public int getType() { return type; }
    public int[] getSdkList() { return sdkList; }
}

/*
 * Immutable header data: a title and two int image values, all fixed by the constructor since
 * there are no setters.
 */
package cn.pririrex.www.entities;

public class HeaderInfo {
    private String title;
    private int leftImage;
    private int rightImage;

    public HeaderInfo(String title, int leftImage, int rightImage) {
        this.title = title;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public String getTitle() { return title; }
    public int getLeftImage() { return leftImage; }
    public int getRightImage() { return rightImage; }
}

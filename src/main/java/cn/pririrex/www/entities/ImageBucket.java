/*
 * Groups ImageItemInfo entries under a bucket name.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ImageBucket {
    private String bucketName;
    private List<ImageItemInfo> imageList;

    public ImageBucket(String bucketName, List<ImageItemInfo> imageList) {
        this.bucketName = bucketName;
        this.imageList = imageList;
    }

    /**
     * A null list counts as 0; the list is kept by reference, so adding to it later raises the
     * count.
     */
    public int getCount() { return imageList == null ? 0 : imageList.size(); }
    public String getBucketName() { return bucketName; }
    public List<ImageItemInfo> getImageList() { return imageList; }
}

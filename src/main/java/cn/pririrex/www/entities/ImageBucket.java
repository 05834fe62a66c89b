package cn.pririrex.www.entities;

import java.util.List;

public class ImageBucket {
    private int count;
    private String bucketName;
    private List<ImageItemInfo> imageList;
    public ImageBucket(String bucketName, List<ImageItemInfo> imageList) {
        this.bucketName = bucketName;
        this.imageList = imageList;
        this.count = imageList.size();
    }
    public int getCount() { return count; }
    public String getBucketName() { return bucketName; }
    public List<ImageItemInfo> getImageList() { return imageList; }
}

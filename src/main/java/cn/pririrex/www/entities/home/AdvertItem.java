/*
 * Turns an AdvertInfo.Content into a home list row marked as advert news.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AdvertInfo;

public class AdvertItem extends HomeMatchItem {
    public AdvertItem() { }
    /**
     * The content must be non-null. Its one image serves both as the thumbnail and as a
     * one-element images array. itemType is not set here, so it stays 0.
     */
    public AdvertItem(AdvertInfo.Content content) {
        setApp(content.getApp());
        setTitle(content.getTitle());
        setThumbnail(content.getImage());
        setImages(new String[]{content.getImage()});
        setTag(content.getTag());
        setUrl(content.getLink());
        setVt(content.getVt());
        setAdvertNews(true);
    }

}

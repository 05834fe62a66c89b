/*
 * Wraps a TTFeedAd as a multi-type list row.
 */
package cn.pririrex.www.entities.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedAdItem implements MultiItemEntity {
    private TTFeedAd ttFeedAd;

    /**
     * Offsets the ad's image mode by 77000, so mode 3 gives 77003. setTtFeedAd must run first, or
     * this throws NullPointerException.
     */
    public int getItemType() { return 77000 + ttFeedAd.getImageMode(); }
    public TTFeedAd getTtFeedAd() { return ttFeedAd; }
    public void setTtFeedAd(TTFeedAd ttFeedAd) { this.ttFeedAd = ttFeedAd; }
}

package cn.pririrex.www.functions.advertisement;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.comm.pi.AdData;

// A GDT native ad row in a news list (type 4, item_ad_root).
public class NativeAdItem implements MultiItemEntity {
    private AdData adData;

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}

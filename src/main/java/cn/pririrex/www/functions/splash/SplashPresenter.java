/*
 * Decides what the splash screen shows once the configuration arrives. start() triggers the
 * network load and a check-status refresh. onAdConfigLoaded then picks one of three things: the
 * fallback image while under check, an SDK ad chosen from the server list when the type is -1, or
 * else a server image or the fallback image.
 */
package cn.pririrex.www.functions.splash;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdImageInfo;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.advertisement.AdLoader;

public class SplashPresenter implements SplashContract.Presenter {

    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_TENCENT = 3;
    private static final int TYPE_TOUTIAO = 5;

    private SplashContract.View view;
    private SplashDataLoader dataLoader;

    public SplashPresenter(SplashContract.View view) {
        this.view = view;
        dataLoader = new SplashDataLoader(this);
    }

    @Override
    public void start() {
        dataLoader.loadData();

        CheckManager.getInstance().refreshCheckInfo();
    }

    @Override
    public void onAdConfigLoaded(AdImageInfo adImageInfo) {
        // True once a display has been chosen above, which skips the type-based switch below.
        boolean abandonType = false;
        if (CheckManager.getInstance().isUnderCheck(MyApplication.appContext)) {
            view.showDefaultImage();
            abandonType = true;
        } else if (adImageInfo.getType() == -1) {
            int adType = AdLoader.selectId("error_advert_type_splash", adImageInfo.getSdkList(), new int[]{TYPE_TENCENT, TYPE_TOUTIAO});
            // If selectId returns -1, nothing is shown here, and the switch below falls to its
            // default case, because -1 is not TYPE_IMAGE; that gives the fallback image.
            abandonType = adType != -1;
            switch (adType) {
                case TYPE_TENCENT: {
                    view.showTencentAd();
                    break;
                }
                case TYPE_TOUTIAO: {
                    view.showTouTiaoAd();
                    break;
                }
            }
        }
        if (!abandonType) {
            switch (adImageInfo.getType()) {
                case TYPE_IMAGE:
                    String imageUrl = adImageInfo.getImage();
                    int[] sizes = adImageInfo.getSizes();
                    // Drops the last four characters and appends the first size: a path a/b.png
                    // with sizes[0] = 720 becomes IMAGE_SERVER + a/b-720.jpg. The path needs at
                    // least four characters and sizes at least one entry.
                    String prefix = imageUrl.substring(0, imageUrl.length() - 4);
                    StringBuffer extendFormat = new StringBuffer(prefix);
                    imageUrl = ApiUrls.IMAGE_SERVER + extendFormat.append("-" + sizes[0] + ".jpg").toString();
                    view.showImage(imageUrl);
                    break;
                default:
                case TYPE_DEFAULT:
                    view.showDefaultImage();
                    break;
            }
        }
    }
}

/*
 * Splash screen contract. The view shows a default image, an image from a URL, a native ad or one
 * of three third-party ad types. The presenter reacts to the loaded ad config, and the data source
 * starts loading.
 */
package cn.pririrex.www.functions.splash;

import cn.pririrex.www.entities.AdImageInfo;
import cn.pririrex.www.functions.mvp_base.BasePresenter;
import cn.pririrex.www.functions.mvp_base.BaseView;

public interface SplashContract {
    interface View extends BaseView {
        void showDefaultImage();

        void showImage(String imageUrl);

        void showNativeAd();

        void showTencentAd();

        void showBaiduAd();

        void showTouTiaoAd();
    }

    interface Presenter extends BasePresenter {
        void onAdConfigLoaded(AdImageInfo adImageInfo);
    }

    interface SplashDataSource {
        void loadData();
    }
}

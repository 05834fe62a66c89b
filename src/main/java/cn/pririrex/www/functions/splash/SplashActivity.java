/*
 * Runs the launch screen and decides when to move on to MainActivity. onCreate arms a 5 second
 * timeout and starts the presenter. The presenter later calls one of the show methods to display a
 * fallback image, a server image or an SDK splash ad. Each ad helper reports clicks and finishes
 * through SplashCallback. Its skipped flag, together with the finished flag, makes sure
 * MainActivity is started once, whether by timeout, ad end, skip tap or return from an ad page.
 */
package cn.pririrex.www.functions.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.mvp_base.BaseMvpActivity;
import cn.pririrex.www.utils.ViewClickListener;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseMvpActivity implements SplashContract.View {

    private Handler handler;
    private Runnable skipRunnable;

    private SplashPresenter presenter;
    /**
     * Set once MainActivity has been started or the activity is destroyed; every caller of
     * goToMain checks it first.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler = new Handler();
        skipRunnable = SplashTimeoutTask.create(this);
        // After 5000 ms the runnable opens MainActivity, unless an ad click or the skip tap has
        // removed it or the screen has already moved on.
        handler.postDelayed(skipRunnable, 5000);
        presenter = new SplashPresenter(this);
        presenter.start();
        MobclickAgent.onEvent(getApplicationContext(),"welcomeCount");

        query = new AQuery(this);
    }

    final void jumpToMainIfNotFinished() {
        if (!finished) {
            goToMain();
        }
    }

    private void goToMain()
    {
        // Set before the next screen starts, so later timeout or ad callbacks see the flag and do
        // nothing.
        finished = true;
        Intent intent =new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the pending timeout keeps it from running after the activity is gone;
            // finished then blocks any late ad callback.
            handler.removeCallbacks(skipRunnable);
        }
        finished = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On each resume, each helper's skipped flag works as a two-step gate. The first resume only
     * arms it. A later resume with the flag already set, such as returning after an ad click, runs
     * the check and leaves for MainActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (tencentHelper != null) {
            if (tencentHelper.isSkipped()) {
                checkTencentAd();
            }
            tencentHelper.setSkipped(true);
        }
        if (baiduHelper != null) {
            if (baiduHelper.isSkipped()) {
                checkBaiduAd();
            }
            baiduHelper.setSkipped(true);
        }
        if (touTiaoHelper != null) {
            if (touTiaoHelper.isSkipped()) {
                checkTouTiaoAd();
            }
            touTiaoHelper.setSkipped(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows these keys, so Back cannot close the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showDefaultImage() {
        query.id(R.id.containerRoot).visibility(View.GONE);
        query.id(R.id.ivWelcomeImage).getImageView().setImageResource(R.drawable.welcome_image);
        query.id(R.id.ivWelcomeImage).visibility(View.VISIBLE);
    }

    @Override
    public void showImage(String imageUrl) {
        query.id(R.id.containerRoot).visibility(View.GONE);
        // Hides the ad container, then loads without animation over a white placeholder into the
        // welcome image view.
        Glide.with(getApplicationContext())
                .load(imageUrl)
                .dontAnimate()
                .placeholder(new ColorDrawable(getResources().getColor(R.color.White)))
                .into(query.id(R.id.ivWelcomeImage).getImageView());
        query.id(R.id.ivWelcomeImage).visibility(View.VISIBLE);
    }

    @Override
    public void showNativeAd() {
        // The image view is made visible for the ad, and containerRoot is passed as the view whose
        // display the ad reports.
        NativeSplashHelper nativeHelper = new NativeSplashHelper(query.id(R.id.splashImage).visibility(View.VISIBLE).getImageView(), query.id(R.id.containerRoot).getView(), this);
        nativeHelper.setListener(new TencentSplashHelper.SplashCallback() {
            @Override
            public void onClicked() {
                // A click cancels the timeout, so leaving then waits for onFinished.
                if (handler != null) {
                    handler.removeCallbacks(skipRunnable);
                }
            }

            @Override
            public void onFinished() {
                if (!finished) {
                    goToMain();
                }
            }
        });
        nativeHelper.load();
    }

    @Override
    public void showTencentAd() {
        // The skip view is shown and handed to the SDK, whose onADTick updates its countdown text.
        query.id(R.id.skip_view).visibility(View.VISIBLE);
        RelativeLayout container = (RelativeLayout) query.id(R.id.splash_container).getView();
        query.id(R.id.skip_view).clicked(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping skip cancels the timeout and arms the flag before the check, so the
                // check opens MainActivity at once.
                if (handler != null) {
                    handler.removeCallbacks(skipRunnable);
                }
                tencentHelper.setSkipped(true);
                checkTencentAd();
            }
        });
        tencentHelper =
                new TencentSplashHelper(query.id(R.id.skip_view).getTextView(), container, this);
        tencentHelper.setListener(new TencentSplashHelper.SplashCallback() {
            @Override
            public void onClicked() {
                // Marks the helper skipped, so that coming back to this screen after the click
                // leads to MainActivity via onResume.
                if (handler != null) {
                    handler.removeCallbacks(skipRunnable);
                    tencentHelper.setSkipped(true);
                }
            }

            @Override
            public void onFinished() {
                tencentHelper.setSkipped(true);
                checkTencentAd();
            }
        });
        tencentHelper.load();
    }

    @Override
    public void showBaiduAd() {
        RelativeLayout container = (RelativeLayout) query.id(R.id.splash_container).getView();
        // The Baidu helper starts its ad in the constructor, so no load call follows, and the
        // listener is attached afterwards.
        baiduHelper =
                new BaiduSplashHelper(container);
        baiduHelper.setListener(new TencentSplashHelper.SplashCallback() {
            @Override
            public void onClicked() {
                if (handler != null) {
                    handler.removeCallbacks(skipRunnable);
                    baiduHelper.setSkipped(true);
                }
            }

            @Override
            public void onFinished() {
                baiduHelper.setSkipped(true);
                checkBaiduAd();
            }
        });
    }

    @Override
    public void showTouTiaoAd() {
        RelativeLayout container = (RelativeLayout) query.id(R.id.splash_container).getView();
        touTiaoHelper =
                new TouTiaoSplashHelper(container, this);
        touTiaoHelper.setListener(new TencentSplashHelper.SplashCallback() {
            @Override
            public void onClicked() {
                if (handler != null) {
                    handler.removeCallbacks(skipRunnable);
                }
                touTiaoHelper.setSkipped(true);
            }

            @Override
            public void onFinished() {
                touTiaoHelper.setSkipped(true);
                checkTouTiaoAd();
            }
        });
    }

    private final boolean enabled = false;
    private TencentSplashHelper tencentHelper;

    private BaiduSplashHelper baiduHelper;

    private TouTiaoSplashHelper touTiaoHelper;

    /**
     * The three check methods share one pattern: if the flag is already set and the screen is
     * still open, go to MainActivity; otherwise only set the flag. For example, a first call with
     * skipped false only arms it, and a second call moves on.
     */
    private void checkTencentAd() {
        if (tencentHelper != null) {
            if (tencentHelper.isSkipped() && !finished) {
                goToMain();
            } else {
                tencentHelper.setSkipped(true);
            }
        }
    }

    private void checkBaiduAd() {
        if (baiduHelper != null) {
            if (baiduHelper.isSkipped() && !finished) {
                goToMain();
            } else {
                baiduHelper.setSkipped(true);
            }
        }
    }

    private void checkTouTiaoAd() {
        if (touTiaoHelper != null) {
            if (touTiaoHelper.isSkipped() && !finished) {
                goToMain();
            } else {
                touTiaoHelper.setSkipped(true);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}

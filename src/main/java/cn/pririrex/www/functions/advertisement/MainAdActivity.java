/*
 * Shows a full-screen advert passed in the "info" intent extra, with an entry animation on adRoot.
 * An image click, the close button and the back key all run the same exit animation, and the
 * Activity finishes when that animation ends. exitStarted makes sure the exit runs only once.
 */
package cn.pririrex.www.functions.advertisement;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.utils.AdvertClickHandler;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;

public class MainAdActivity extends BaseActivity {

    private boolean exitStarted = false;

    private Animation exitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_ad);

        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_activity_in);
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_activity_out);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing with a zero transition leaves the exit animation as the only visible
                // close effect.
                finish();
                overridePendingTransition(0,0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        try {
            // If the extra is missing or has no content, the exception is printed, and the image
            // stays empty and unclickable, but close and back still work.
            AdvertInfo advertInfo = (AdvertInfo) (getIntent().getExtras().getSerializable("info"));

            Glide.with(getApplicationContext()).load(advertInfo.getContent().getImage()).into(query.id(R.id.imageView).getImageView());
            query.id(R.id.imageView).clicked(new AdvertClickHandler(advertInfo.getContent().getApp(), getApplicationContext()) {
                @Override
                public void onAdvertClick(View v) {
                    super.onAdvertClick(v);

                    // The click handler runs first, then the dialog animates out.
                    startExitAnimation(exitAnimation);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

        query.id(R.id.close).clicked(this::onCloseClick);

        query.id(R.id.adRoot).getView().startAnimation(startAnimation);
    }

    private void onCloseClick(View view) {
        startExitAnimation(exitAnimation);
    }

    protected void startExitAnimation(Animation anim){
        // Guards against a double tap, or a tap followed by back, restarting the animation and
        // calling finish twice.
        if(!exitStarted){
            // The root's background is cleared before the slide-out so only the animated content
            // is seen leaving.
            query.id(R.id.root).background(R.color.Transparent);
            query.id(R.id.root).getView().startAnimation(anim);
            exitStarted = true;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the Activity at once; it only starts the exit
        // animation.
        startExitAnimation(exitAnimation);
    }


}

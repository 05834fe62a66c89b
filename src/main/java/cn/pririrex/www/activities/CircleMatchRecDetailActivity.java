/*
 * Shows the "网友态度" detail screen from its layout with an up button, and routes head portrait,
 * like/unlike and post clicks to a new CircleItemActions each time.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.dialog.CircleItemActions;

import com.app.qqzb.R;

public class CircleMatchRecDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_match_rec_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("网友态度");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.HeadPortrait:
                new CircleItemActions().onHeadPortraitClick(v);
                break;
            case R.id.likeRoot:
            // Like and unlike share one handler, which is given the clicked view.
            case R.id.unlikeRoot:
                new CircleItemActions().onLikeClick(v);
                break;
            case R.id.circle_post_layout:
                new CircleItemActions().onPostClick(v, false);
                break;
        }
    }

}

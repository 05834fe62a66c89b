/*
 * Hosts the circle main screen from its layout, with no up button. When a CircleMainFragment
 * attaches, its action bar view is installed as the bar's custom view, filling the bar and
 * centred. Clicks on list item parts are routed to a new CircleItemActions for each click, so no
 * state carries from one click to the next.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.dialog.CircleItemActions;
import cn.pririrex.www.fragments.CircleMainFragment;

import com.app.qqzb.R;

public class CircleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof CircleMainFragment) {
            // Posted to the decor view so the custom view is set on a later main-thread turn,
            // after the attach callback has returned.
            getWindow().getDecorView().post(() -> setFragmentCustomView(fragment));
        }
    }

    void setFragmentCustomView(Fragment fragment) {
        CircleMainFragment circleFragment = (CircleMainFragment) fragment;
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        getSupportActionBar().setCustomView(circleFragment.getActionBarView(), layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_attention_button:
                new CircleItemActions().onAttentionClick(v);
                break;
            case R.id.HeadPortrait:
                new CircleItemActions().onHeadPortraitClick(v);
                break;
            case R.id.circle_post_layout:
                new CircleItemActions().onPostClick(v, false);
                break;
            case R.id.imageView9:
                new CircleItemActions().onImageClick(v);
                break;
            case R.id.likeRoot:
            // Both the like and unlike views go to the same handler, which receives the clicked
            // view.
            case R.id.unlikeRoot:
                new CircleItemActions().onLikeClick(v);
                break;
            default:
                break;
        }
    }
}

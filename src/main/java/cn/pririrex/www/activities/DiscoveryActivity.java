/*
 * Hosts a NaviFragment in the root container. After layout, it puts the fragment's tab view into
 * the action bar as a centred custom view 178 by 35 dp in size. All of this runs only on a fresh
 * start; with a saved state the block is skipped.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;

import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;

public class DiscoveryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);

        if (savedInstanceState == null) {
            // Create and add the fragment to the activity.
            final NaviFragment navi = new NaviFragment();
            navi.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.root, navi).commit();
            // commit is queued rather than run at once, so readStartTab is called before the
            // transaction executes.
            navi.readStartTab();
            // Posting to the root view defers the action bar setup until the queued commit has
            // run.
            findViewById(R.id.root).post(new Runnable() {
                @Override
                public void run() {
                    ActionBar.LayoutParams lp = new ActionBar.LayoutParams(AppUtils.dpToPx(DiscoveryActivity.this,
                            178.0), AppUtils.dpToPx(DiscoveryActivity.this, 35.0));
                    lp.gravity = Gravity.CENTER;
                    getSupportActionBar().setCustomView(navi.getTabView(), lp);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            });
        }
    }
}

/*
 * Activity for the national trend screen: it sets its layout, builds a toolbar with the back icon,
 * and installs that toolbar as the action bar with the title hidden and Up enabled.
 */
package cai88.entrance;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;

public class TrendNationalActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trend_nation_frame);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(AppUtils.dpToPx(getApplicationContext(), 178.0), AppUtils.dpToPx(getApplicationContext(), 35.0));
        layoutParams.gravity = Gravity.CENTER;
        Toolbar toolbar = setupToolbar("走势图", null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        // The toolbar has to be installed before getSupportActionBar returns it for the display
        // flags below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

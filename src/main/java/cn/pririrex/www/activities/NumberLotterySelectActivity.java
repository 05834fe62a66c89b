/*
 * Builds the number-check pick screen for one game. It reads the game from the intent, names the
 * toolbar after it, and places the matching pick fragment into the container. The toolbar menu
 * never touches the fragment directly. Instead it posts a SelectResetEvent on the default
 * EventBus, so the reset reaches only subscribers registered for that event.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pririrex.www.common.SelectResetEvent;
import cn.pririrex.www.fragments.DltCheckUpSelectFragment;
import cn.pririrex.www.fragments.SsqCheckUpSelectFragment;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

/**
 * 号码体检: pick the balls of one game (extra "lottery": "ssq", the default, or "dlt") and send
 * them for a report. The menu clears the picks.
 */
public class NumberLotterySelectActivity extends BaseActivity {

    /**
     * Lets a caller ask by list position whether an item is checked; this activity neither
     * implements nor calls it.
     */
    public interface CheckStateProvider {
        boolean isItemChecked(int position);
    }

    public interface EnableStateController {
        void disableItem(int position);

        void enableItem(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_select);
        // Calling equals on the literal needs no null check, so a missing extra simply gives
        // false.
        boolean dlt = "dlt".equals(getIntent().getStringExtra("lottery"));
        setupToolbar(getString(R.string.numberCheckUp) + (dlt ? "-大乐透" : "-双色球"), new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                EventBus.getDefault().post(new SelectResetEvent());
                return true;
            }
        }, R.menu.menu_select_reset, true, R.id.root);
        // Adds the fragment only on a first start. After recreation the fragment manager restores
        // the fragment already added, and adding again would put a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, dlt ? new DltCheckUpSelectFragment() : new SsqCheckUpSelectFragment())
                    .commit();
        }
    }
}

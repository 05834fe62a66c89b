/*
 * Hosts the account management screen, whose fragments push onto the support back stack and change
 * the toolbar title through showTitle. The toolbar's home arrow and the hardware back key share
 * one rule: finish when the back stack is empty, otherwise pop one entry and restore the default
 * title when that pop returns to the root. Activity results are passed on to the UMShareAPI social
 * SDK, and its instance is released in onDestroy.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.app.qqzb.R;
import com.umeng.socialize.UMShareAPI;

public class AccountManageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_manage);

        // The title is drawn by the custom toolbar, so the action bar's own title is turned off
        // below to avoid showing it twice.
        Toolbar toolbar = setupToolbar(getString(R.string.AccountManager), null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
    }

    /**
     * setting title
     */
    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With no fragments pushed, the home arrow leaves the activity instead of popping.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                    finish();
                    handled = true;
                } else {
                    // A count of 1 means this pop goes back to the root screen, so the title is
                    // reset before the last pushed fragment's title would be left behind; with
                    // deeper stacks the fragment shown next sets its own title.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        setToolbarTitle(getString(R.string.AccountManager));
                    }
                    getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK, so a login or share flow started from a fragment
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Mirrors the home-arrow logic; since handled stays true, the default back handling never
        // runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                finish();
            } else {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    setToolbarTitle(getString(R.string.AccountManager));
                }
                getSupportFragmentManager().popBackStack();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy so the SDK drops its hold on this activity.
        UMShareAPI.get(this).release();
    }
}

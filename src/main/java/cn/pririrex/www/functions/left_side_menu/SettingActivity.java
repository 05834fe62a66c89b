/*
 * Builds the settings screen: update status with a red dot and hint, a push switch synced to the
 * server, an optional app-recommend entry, and a cache size with a clear button. Registration with
 * the default EventBus ends onCreate and is undone in onDestroy, so MessageRefreshEvents reach the
 * screen only while it exists.
 */
package cn.pririrex.www.functions.left_side_menu;

import api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.pririrex.www.activities.AppRecommendActivity;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.common.MessageRefreshEvent;
import cn.pririrex.www.dialog.AppUpdateManager;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.CacheManager;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ViewClickListener;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import retrofit2.Response;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar("设置", null, 0, true, R.id.root);

        // The initial marker state comes from AppUpdateManager; a MessageRefreshEvent can later
        // turn it on, but nothing here turns it off.
        boolean hasNewVer = AppUpdateManager.getInstance().hasNewVersion(getApplicationContext());

        if (hasNewVer) {
            query.id(R.id.redPoint).visibility(View.VISIBLE);
            query.id(R.id.updateHint).text("发现新版本");
        }
        else {
            query.id(R.id.redPoint).visibility(View.GONE);
            query.id(R.id.updateHint).text("已是最新版本");
        }
        // The click handler reaches the activity through this weak reference, read at click time.
        final WeakReference<Context> activityRef = new WeakReference<Context>(this);
        query.id(R.id.updateCheck).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateManager.getInstance().checkUpdate(activityRef.get(), true);
            }
        });
        Switch switchView = (Switch) query.id(R.id.switchView).getView();
        // The stored value is applied before the listener is attached, so this initial setChecked
        // sends no request.
        switchView.setChecked(UserManager.getInstance().getUser().isPushSwitch());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // The flag goes to the server as 1 for on and 0 for off.
                final int push = isChecked ? 1:0;
                String clientId = AppUtils.getClientId(getApplicationContext());
                // The request runs asynchronously via enqueue; only onSuccess writes the new value
                // into the cached user.
                ApiClient.getInstance().getUserService().updatePushSwitch(clientId, push).enqueue(new ResponseCallback<ClientInfoResult>() {
                    @Override
                    protected void onSuccess(Response<ClientInfoResult> response) {
                        super.onSuccess(response);
                        UserManager.getInstance().getUser().setPushSwitch(isChecked);
                    }
                });
            }
        });
        // When disabled, the entry is hidden and its click listener removed.
        if (AppUtils.isAppRecommendEnabled(getApplicationContext())) {
            query.id(R.id.appRecommend).visibility(View.VISIBLE).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), AppRecommendActivity.class));
                }
            });
        }
        else {
            query.id(R.id.appRecommend).visibility(View.GONE).clicked(null);
        }

        // The size is read once here and again after clearing.
        query.id(R.id.cacheSize).text(CacheManager.getInstance().getCacheSize(getApplicationContext()));
        query.id(R.id.clearCache).clicked(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                CacheManager.getInstance().clearCache(getApplicationContext());
                // Refresh the shown size once clearing has had time to finish
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        query.id(R.id.cacheSize).text(CacheManager.getInstance().getCacheSize(getApplicationContext()));
                    }
                }, 1500);
            }
        });
        // Events are then delivered to onEventMainThread below.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep this activity
        // reachable after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each MessageRefreshEvent, so it may touch views;
     * the event's contents are ignored and the new-version marker is always shown.
     */
    public void onEventMainThread(MessageRefreshEvent e) {
        query.id(R.id.redPoint).visibility(View.VISIBLE);
        query.id(R.id.updateHint).text("发现新版本");
    }
}

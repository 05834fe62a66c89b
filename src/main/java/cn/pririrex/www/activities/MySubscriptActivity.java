package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.common.SubscriptionsUpdatedEvent;

import com.app.qqzb.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;

// My subscriptions: the subscribed sites, or the chooser of columns when none is chosen yet or on "edit".
public class MySubscriptActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscript);
        setupToolbar(getString(R.string.mySubscript), null, 0, true, R.id.root);
        View.OnClickListener buttons = new MySubscriptActivity$1(this).clickListener();
        query.id(R.id.refreshBtn).clicked(buttons);
        query.id(R.id.submitBtn).clicked(buttons);
        query.id(R.id.editBtn).clicked(buttons);
        EventBus.getDefault().register(this);
        loadSubscriptions();
    }

    // An empty body reads the subscriptions without changing them.
    private void loadSubscriptions() {
        ApiClient.getInstance().getContentService().postSubscriptions(new JsonObject())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriptActivity$1(this));
    }

    void showChooser(boolean chooser) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (chooser) {
            transaction.hide(getSupportFragmentManager().findFragmentById(R.id.my_subscript_articles_fragment))
                    .show(getSupportFragmentManager().findFragmentById(R.id.subscript_fragment));
        } else {
            transaction.show(getSupportFragmentManager().findFragmentById(R.id.my_subscript_articles_fragment))
                    .hide(getSupportFragmentManager().findFragmentById(R.id.subscript_fragment));
        }
        transaction.commitAllowingStateLoss();
        query.id(R.id.chooserBar).visibility(chooser ? View.VISIBLE : View.GONE);
        query.id(R.id.editBtn).visibility(chooser ? View.GONE : View.VISIBLE);
    }

    public void onEventMainThread(SubscriptionsUpdatedEvent event) {
        loadSubscriptions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

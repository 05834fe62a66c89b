package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.common.SubscribeArticlesLoadedEvent;
import cn.pririrex.www.common.SubscriptionsUpdatedEvent;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.fragments.SubscriptFragment;
import cn.pririrex.www.utils.SimpleSubscriber;

import com.app.qqzb.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

// My subscriptions: the subscribed sites, or the chooser of columns when none is chosen yet or on "edit".
public class MySubscriptActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscript);
        setupToolbar(getString(R.string.mySubscript), null, 0, true, R.id.root);
        View.OnClickListener buttons = new SubscriptionsLoader(this).clickListener();
        query.id(R.id.refreshBtn).clicked(buttons);
        query.id(R.id.submitBtn).clicked(buttons);
        query.id(R.id.editBtn).clicked(buttons);
        EventBus.getDefault().register(this);
        loadSubscriptions();
    }

    // An empty body reads the subscriptions without changing them.
    private void loadSubscriptions() {
        ApiClient.getInstance().getContentService().postSubscriptions(new JsonObject())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriptionsLoader(this));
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

    /** The loader of the user's subscriptions and the handler of the chooser's buttons. */
    static class SubscriptionsLoader extends SimpleSubscriber<SubscribeArticlesInfo> {
        private final MySubscriptActivity activity;

        SubscriptionsLoader(MySubscriptActivity activity) {
            this.activity = activity;
        }

        // Counts the chosen items; none chosen yet opens the chooser, else the subscribed list.
        @Override
        public void onNext(SubscribeArticlesInfo info) {
            int[] values = {0};
            if (info.getList() != null) {
                Observable.from(info.getList()).subscribe(MySubscriptRecommendAction.create(this, values));
            }
            EventBus.getDefault().post(new SubscribeArticlesLoadedEvent(info));
            ((MySubscriptArticlesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_subscript_articles_fragment)).show(info);
            activity.showChooser(values[0] == 0);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            activity.showChooser(true);
        }

        void onRecommendSubTitle(int[] values, SubscribeArticlesInfo.RecommendSubTitle subTitle) {
            for (SubscribeArticlesInfo.RecommendSubItem item : subTitle.getList()) {
                if (item.isSelected()) values[0]++;
            }
        }

        void onItemClick(View view) {
            SubscriptFragment chooser = (SubscriptFragment) activity.getSupportFragmentManager().findFragmentById(R.id.subscript_fragment);
            if (view.getId() == R.id.refreshBtn) {
                chooser.refreshAdapter();
            } else if (view.getId() == R.id.submitBtn) {
                chooser.submitSubscriptions();
            } else {
                activity.showChooser(true);
            }
        }

        View.OnClickListener clickListener() {
            return MySubscriptClickListener.create(this);
        }
    }
}

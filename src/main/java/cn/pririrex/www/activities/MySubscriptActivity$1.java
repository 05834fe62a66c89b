package cn.pririrex.www.activities;

import android.view.View;

import cn.pririrex.www.common.SubscribeArticlesLoadedEvent;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.fragments.SubscriptFragment;
import cn.pririrex.www.utils.SimpleSubscriber;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

import rx.Observable;

/** MySubscriptActivity's loader of the user's subscriptions and the handler of the chooser's buttons. */
class MySubscriptActivity$1 extends SimpleSubscriber<SubscribeArticlesInfo> {
    private final MySubscriptActivity activity;

    MySubscriptActivity$1(MySubscriptActivity activity) {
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

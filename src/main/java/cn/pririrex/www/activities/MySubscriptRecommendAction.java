/*
 * An RxJava Action1 that casts each emitted item to SubscribeArticlesInfo.RecommendSubTitle and
 * hands it, with an int array captured at creation, to the loader's onRecommendSubTitle.
 */
package cn.pririrex.www.activities;

import cn.pririrex.www.entities.SubscribeArticlesInfo;


import rx.functions.Action1;

final class MySubscriptRecommendAction implements Action1 {
    private final MySubscriptActivity.SubscriptionsLoader owner;
    /**
     * The constructor stores the caller's array reference directly, so every call shares one array
     * and any change to it is visible to later calls.
     */
    private final int[] values;

    private MySubscriptRecommendAction(MySubscriptActivity.SubscriptionsLoader owner, int[] values) {
        this.owner = owner;
        this.values = values;
    }

    public static Action1 create(MySubscriptActivity.SubscriptionsLoader owner, int[] values) {
        return new MySubscriptRecommendAction(owner, values);
    }

    @Override
    public void call(Object obj) {
        this.owner.onRecommendSubTitle(this.values, (SubscribeArticlesInfo.RecommendSubTitle) obj);
    }
}

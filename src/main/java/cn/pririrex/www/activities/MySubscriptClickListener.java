/*
 * Sends each click to onItemClick on the MySubscriptActivity.SubscriptionsLoader it was created
 * for, passing the clicked view unchanged; create is the only way to build one.
 */
package cn.pririrex.www.activities;

import android.view.View;


final class MySubscriptClickListener implements View.OnClickListener {
    private final MySubscriptActivity.SubscriptionsLoader owner;

    private MySubscriptClickListener(MySubscriptActivity.SubscriptionsLoader owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(MySubscriptActivity.SubscriptionsLoader owner) {
        return new MySubscriptClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onItemClick(view);
    }
}

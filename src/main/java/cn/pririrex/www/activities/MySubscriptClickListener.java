package cn.pririrex.www.activities;

import android.view.View;


final class MySubscriptClickListener implements View.OnClickListener {
    private final MySubscriptActivity$1 owner;

    private MySubscriptClickListener(MySubscriptActivity$1 owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(MySubscriptActivity$1 owner) {
        return new MySubscriptClickListener(owner);
    }

    private static View.OnClickListener newInstance(MySubscriptActivity$1 owner) {
        return new MySubscriptClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        this.owner.onItemClick(view);
    }
}

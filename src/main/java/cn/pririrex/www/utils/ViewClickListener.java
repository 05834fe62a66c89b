package cn.pririrex.www.utils;

import android.view.View;

// A click listener that ignores a second tap within half a second.
public abstract class ViewClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 500) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}

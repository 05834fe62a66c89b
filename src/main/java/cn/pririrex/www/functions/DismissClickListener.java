/*
 * Click listener holding one ConfirmDialog; each click passes that dialog and the clicked view to
 * the static MainActivity.onDismissClick, which decides what dismissing does.
 */
package cn.pririrex.www.functions;

import android.view.View;

import cn.pririrex.www.utils.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    private final ConfirmDialog target;

    private DismissClickListener(ConfirmDialog target) {
        this.target = target;
    }

    public static View.OnClickListener create(ConfirmDialog target) {
        return new DismissClickListener(target);
    }

    @Override public void onClick(View view) {
        MainActivity.onDismissClick(target, view);
    }
}

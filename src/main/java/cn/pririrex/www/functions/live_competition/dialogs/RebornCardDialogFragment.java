/*
 * Revive-card notice that closes when the continue button is tapped, or by itself after six
 * seconds.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.view.View;

import com.app.qqzb.R;

/**
 * 复活卡对话框
 */
public class RebornCardDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_dati_relive;
    }

    @Override
    protected void initViews(View rootView) {
        aq.id(R.id.goingOn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed close checks isAdded, so it does nothing if the dialog was already
                // closed by the button or has left its host.
                if (isAdded()) {
                    dismiss();
                }
            }
        }, 6000);
    }

}

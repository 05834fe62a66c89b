/*
 * Shows a notice dialog that needs no arguments or listeners; its only control, the
 * continue-watching button, dismisses it.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.view.View;

import com.app.qqzb.R;

public class MissStartingDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_dati_ongoing;
    }

    @Override
    protected void initViews(View rootView) {
        aq.id(R.id.continueWatching).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

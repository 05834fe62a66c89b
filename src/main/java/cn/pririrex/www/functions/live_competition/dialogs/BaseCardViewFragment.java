/*
 * Base for card dialogs; finishQuestion dismisses only while the fragment is attached, allowing
 * state loss after onSaveInstanceState.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

public abstract class BaseCardViewFragment extends BaseDialogFragment {
    protected int progress;

    protected void finishQuestion() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}

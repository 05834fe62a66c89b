/*
 * Base dialog fragment that inflates the subclass's layout in a window with no title and a
 * transparent background. It binds an AQuery to the root and then hands the root to initViews.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.androidquery.AQuery;

public abstract class BaseDialogFragment extends DialogFragment {
    protected AQuery aq;

    protected abstract int getLayoutRes();

    protected abstract void initViews(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so window
        // setup is skipped then.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        // aq is bound before initViews runs, so subclasses can use it there.
        aq = new AQuery(rootView);
        initViews(rootView);
        return rootView;
    }
}

/*
 * Click listener that, when an advert entity is present, hands its type and first two arguments to
 * a new LiveActionHandler. It then always calls onAdvertClick, an empty hook that subclasses can
 * override.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.view.View;

import cn.pririrex.www.action.LiveActionHandler;
import cn.pririrex.www.entities.AppEntity;

// Runs the advert's action on a click, then the onAdvertClick hook.
public class AdvertClickHandler implements View.OnClickListener {
    private final AppEntity app;
    private final Context context;

    public AdvertClickHandler(AppEntity app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (app != null) {
            AppEntity.ArgumentsEntity args = app.getArguments();
            // When the arguments are missing, null is passed for both items.
            new LiveActionHandler("", context, null, 0).handleAction(app.getType(),
                    args == null ? null : args.getItem0(), args == null ? null : args.getItem1());
        }
        onAdvertClick(v);
    }

    public void onAdvertClick(View v) {
    }
}

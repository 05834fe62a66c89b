/*
 * Minimal view contract: every view must supply a Context through getViewContext.
 */
package cn.pririrex.www.functions.mvp_base;

import android.content.Context;

public interface BaseView {
    Context getViewContext();
}

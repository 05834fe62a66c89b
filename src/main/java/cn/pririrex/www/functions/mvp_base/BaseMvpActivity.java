/*
 * Common base for MVP screens; it adds no members to BaseActivity.
 */
package cn.pririrex.www.functions.mvp_base;

import cn.pririrex.www.activities.BaseActivity;

public abstract class BaseMvpActivity extends BaseActivity {
}

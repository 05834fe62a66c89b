// Stands in for UltimateRecyclerView's uiUtils.CacheFragmentStatePagerAdapter: a state pager adapter whose pages come from createItem.
package com.marshalchen.ultimaterecyclerview.uiUtils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }
}

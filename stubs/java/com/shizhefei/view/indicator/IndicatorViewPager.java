// Stands in for shizhefei ViewPagerIndicator's IndicatorViewPager: ties a FixedIndicatorView's tabs to a ViewPager of fragments.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    private final FixedIndicatorView indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    private int currentItem;

    public IndicatorViewPager(FixedIndicatorView indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPager.this.indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                int previous = currentItem;
                currentItem = position;
                IndicatorViewPager.this.indicator.select(position);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(previous, position);
                }
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null here; the library hands back a tab view for reuse.
            indicator.addTab(adapter.getViewForTab(i, null, indicator), new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.setAdapter(adapter.pagerAdapter);
        currentItem = viewPager.getCurrentItem();
        indicator.select(currentItem);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        onIndicatorPageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public static abstract class IndicatorFragmentPagerAdapter {
        final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}

package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.DltCheckUpSelectFragment;
import cn.pririrex.www.fragments.SsqCheckUpSelectFragment;

import com.app.qqzb.R;

/** 中奖助手: the ssq and dlt check-up pickers in a pager; extra "viewpager_position" picks the page. */
public class NumberLotteryHelperActivity extends BaseActivity {
    private final Fragment[] pages = {new SsqCheckUpSelectFragment(), new DltCheckUpSelectFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_helper);
        setupToolbar(getString(R.string.numberHelper), null, 0, true, R.id.root);
        final ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        final RadioGroup tabs = (RadioGroup) findViewById(R.id.radioGroup);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.check(position == 0 ? R.id.ssqTab : R.id.dltTab);
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pager.setCurrentItem(checkedId == R.id.ssqTab ? 0 : 1);
            }
        });
        int position = getIntent().getIntExtra("viewpager_position", 0);
        pager.setCurrentItem(position);
        tabs.check(position == 0 ? R.id.ssqTab : R.id.dltTab);
    }
}

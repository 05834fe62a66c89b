/*
 * Two-page trend screen: page 0 holds TrendNationalFragment and page 1 holds
 * TrendHighFrequencyLotteryFragment, both inside a ViewPager driven by an indicator whose bar is
 * hidden. A two-button radio group in the toolbar acts as the page switcher. Three inputs keep the
 * radio buttons and the page in sync: checking a radio button, swiping a page, and a StateEvent
 * posted on the default EventBus. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy.
 */
package cai88.entrance;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.common.StateEvent;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class TrendCollectionActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener {
	public static final String TAG = "TrendCollectionActivity";

	private com.shizhefei.view.indicator.IndicatorViewPager viewPagerIndicator;
	private ViewPager viewPager;

	private RadioButton nationalRadio, localRadio;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabmain);

		Resources res = getResources();

		viewPager = findViewById(R.id.fragment_tabmain_viewPager);
		FixedIndicatorView fixedIndicatorView = findViewById(R.id.fragment_tabmain_indicator);
		// A transparent scroll bar of height 0 hides the indicator line, leaving the radio group
		// as the visible switcher.
		fixedIndicatorView.setScrollBar(new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), getResources().getColor(R.color.Transparent), 0));

		View navigationView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.navi_radio_group, null);
		radioGroup = navigationView.findViewById(R.id.topBarRadioGroup);
		// The inflated navigation view is kept in the radio group's tag so getNavigationBarView
		// can return it later.
		radioGroup.setTag(navigationView);

		localRadio = radioGroup.findViewById(R.id.radioGroupTwo);
		nationalRadio = radioGroup.findViewById(R.id.radioGroupOne);
		nationalRadio.setText("全国彩种");
		localRadio.setText("地方彩种");

		// The button is checked before the listener is attached, so this initial check does not
		// trigger onCheckedChanged.
		nationalRadio.setChecked(true);

		// The radio group is shown as a centred 178 by 35 dp custom view in the action bar.
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(AppUtils.dpToPx(getApplicationContext(), 178.0), AppUtils.dpToPx(getApplicationContext(), 35.0));
		layoutParams.gravity = Gravity.CENTER;
		Toolbar toolbar = setupToolbar("", null, 0,false,R.id.root);
		toolbar.setNavigationIcon(R.drawable.back_btn);
		setSupportActionBar(toolbar);
		getSupportActionBar().setCustomView(navigationView, layoutParams);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		radioGroup.setOnCheckedChangeListener(this);

		int selectedColor = res.getColor(R.color.TabTextSelected);
		int unSelectedColor = res.getColor(R.color.TabText);

		fixedIndicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener(16.0F, 16.0F, selectedColor, unSelectedColor));
		// There are only two pages, so a limit of 2 keeps both fragments alive while the user
		// switches.
		viewPager.setOffscreenPageLimit(2);
		viewPagerIndicator = new com.shizhefei.view.indicator.IndicatorViewPager(fixedIndicatorView, viewPager);

		viewPagerIndicator.setAdapter(new TrendPagerAdapter(getSupportFragmentManager()));
		// A swipe updates the radio highlight. The setChecked call inside it fires
		// onCheckedChanged, which sets the same page again; that has no further effect, so the
		// exchange ends there.
		viewPagerIndicator.setOnIndicatorPageChangeListener(new com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int prePosition, int position) {
				switch (position) {
					case 0:
						highlightNationalTab();
						break;
					case 1:
						highlightLocalTab();
						break;
				}
			}
		});

		de.greenrobot.event.EventBus.getDefault().register(this);

	}

	/**
	 * Called by EventBus on the main thread. A national event moves to page 0, and anything else
	 * moves to page 1.
	 */
	public void onEventMainThread(StateEvent event) {
		if (event.isNational()) {
			selectNationalTab();
		} else {
			selectLocalTab();
		}
	}

	private void selectNationalTab() {
		highlightNationalTab();
		viewPager.setCurrentItem(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		switch(checkedId) {
			case R.id.radioGroupOne:
				selectNationalTab();
				break;
			case R.id.radioGroupTwo:
				selectLocalTab();
				break;
		}
	}

	private void selectLocalTab() {
		highlightLocalTab();
		viewPager.setCurrentItem(1);
	}

	/**
	 * The active button gets the theme red and the other turns white. setChecked is needed so that
	 * event- and swipe-driven changes also move the radio check.
	 */
	public void highlightNationalTab() {
		nationalRadio.setChecked(true);
		nationalRadio.setTextColor(getResources().getColor(R.color.NewRedTheme));
		localRadio.setTextColor(Color.WHITE);
	}

	public void highlightLocalTab() {
		localRadio.setChecked(true);
		nationalRadio.setTextColor(Color.WHITE);
		localRadio.setTextColor(getResources().getColor(R.color.NewRedTheme));
	}

	public View getNavigationBarView() {
		return (View)radioGroup.getTag();
	}

	private class TrendPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public TrendPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public int getCount() {
			// The page count is fixed at 2, matching the two radio buttons.
			return 2;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.tab_top, container, false);
			}

			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Only position 0 gives the national fragment; every other position gives the
			// high-frequency fragment.
			if (position == 0) {
				return new TrendNationalFragment();
			} else {
				return new TrendHighFrequencyLotteryFragment();
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops StateEvents from reaching a destroyed activity.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

}

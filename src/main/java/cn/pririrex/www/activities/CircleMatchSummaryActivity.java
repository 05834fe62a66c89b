/*
 * Match recommendation summary with two tabs, "未开赛" (CircleMatchRecLiveFragment) and "已开赛"
 * (CircleMatchRecOffLiveFragment). The "type" extra picks the title: 0 gives 胜平负 and any other
 * value gives 让球. The menu action opens a calendar dialog; picking a date closes it and tells each
 * CircleMatchRecLiveFragment in the fragment manager to load that date. Tapping a summary item
 * opens CircleMatchRecDetailActivity with the item's tag and the same type.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pririrex.www.fragments.CircleMatchRecLiveFragment;
import cn.pririrex.www.fragments.CircleMatchRecOffLiveFragment;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;
import com.squareup.timessquare.CalendarPickerView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;

public class CircleMatchSummaryActivity extends BaseActivity implements View.OnClickListener, CalendarPickerView.OnDateSelectedListener {

	private ViewPager viewPager; //对viewPager的声明
	private SlidingTabLayout tabLayout;//声明顶部滑动菜单
	private AlertDialog dateDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataBindingUtil.setContentView(this,
				R.layout.activity_circle_match_summary);
		//赛果识别，0代表胜平负 否则代表让球
		final int type = getIntent().getIntExtra("type", 0);
		String title = type ==0 ?"胜平负":"让球";
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(title);
		viewPager = ((ViewPager) findViewById(R.id.viewPager)); // 在activity的布局文件中找viewpager
		tabLayout = ((SlidingTabLayout) findViewById(R.id.sliding_tabs));
		// With only two pages, this limit keeps both fragments created, so a date pick can reach
		// the live fragment from either tab.
		viewPager.setOffscreenPageLimit(2);

		viewPager.setAdapter(new CirclePagerAdapter(getSupportFragmentManager()));

		// Deferred with post so the tab strip binds to the pager on a later main-thread turn,
		// after the adapter has been set.
		viewPager.post(() -> setupTabs());
	}
	/**
	 * 设置TAB
	 */
	final void setupTabs() {
		tabLayout.setViewPager(viewPager);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { //menu.item的具体点击事件
		switch (item.getItemId()) {
			case R.id.action_right1: {
				final CalendarPickerView view = (CalendarPickerView) getLayoutInflater().inflate(
						R.layout.calendar_picker_dialog, null, false);
				view.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
					@Override
					public void onInvalidDateSelected(Date date) {

					}
				});
				// The selectable range runs from 365 days ago to this time tomorrow, with today
				// preselected.
				Calendar tomorrow = Calendar.getInstance();
				tomorrow.add(Calendar.DAY_OF_YEAR, 1);
				Calendar yearAgo = Calendar.getInstance();
				yearAgo.add(Calendar.DAY_OF_YEAR, -365);
				view.init(yearAgo.getTime(),tomorrow.getTime()).withSelectedDate(new Date());
				dateDialog = new AlertDialog.Builder(this).setView(view).create();
				dateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						// Dialog dimensions are fixed only once the dialog is showing.
						view.fixDialogDimens();

					}
				});
				dateDialog.show();
				// The dialog is kept in a field so onDateSelected can dismiss it once a date is
				// picked.
				view.setOnDateSelectedListener(this);
				break;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { //添加menu里面的item
		getMenuInflater().inflate(R.menu.menu_result_actions, menu);
		return true;
	}

	public class CirclePagerAdapter extends CacheFragmentStatePagerAdapter {

		public CirclePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		protected Fragment createItem(int position) { //复写创建fragment函数
			// Positions other than 0 and 1 return null; getCount of 2 keeps requests to those two.
			RecyclerViewBaseFragment fragment = null;
			switch (position) {
				case 0:
					fragment = new CircleMatchRecLiveFragment();
					break;
				case 1:
					fragment = new CircleMatchRecOffLiveFragment();
					break;
				default:
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = null;
			switch (position) {
				case 0:
					title = "未开赛";
					break;
				case 1:
					title = "已开赛";
					break;
			}
			return title;
		}
	}

	@Override
	public void onDateSelected(Date date) {
		dateDialog.dismiss();
		// Every fragment currently in the manager is checked, but only live-match fragments reload
		// for the date; the started-matches tab is left as it is.
		Observable.from(getSupportFragmentManager().getFragments()).subscribe(fragment -> refreshLiveFragment(date, fragment));
	}


	static void refreshLiveFragment(Date date, Fragment liveFragment) {
		if (liveFragment instanceof CircleMatchRecLiveFragment) {
			((CircleMatchRecLiveFragment) liveFragment).loadForDate(date);
		}
	}

	@Override
	public void onDateUnselected(Date date) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_layout_circle_summary:
				final Intent intent = new Intent(this, CircleMatchRecDetailActivity.class);
				// The clicked view's tag must be Serializable, or this cast throws.
				intent.putExtra("info", (Serializable) v.getTag());
				// Forwards this screen's type, defaulting to 0, so the detail screen shows the
				// same result kind.
				intent.putExtra("type", getIntent().getIntExtra("type", 0));
				startActivity(intent);
				break;
		}
	}
}

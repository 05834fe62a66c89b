/*
 * Fills a lobby list with the latest lottery draw results and runs a repeating ad-refresh task
 * tied to the fragment lifecycle. Subclasses supply parallel arrays: the game code at position i
 * is bound into the lobbyLayout child at index i of the matching index array. bindResults reads
 * the "digit" and "sporttery" sections into LotteryResult objects and passes each to
 * bindDigitItem, bindSportteryItem or bindSfcItem, then stops the refresh indicator. Subclasses
 * create the protected handler, refreshTask and ad views. scheduleRefresh and cancelRefresh do
 * nothing until both handler and refreshTask exist, and onResume, onPause and onDestroy restart,
 * stop and tear down that task.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.activities.BasketBallLotteryResultActivity;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;
import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.activities.SoccerDCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.LotteryResult;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SFCResultView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LotteryResultBaseFragment extends BaseFragment {
	protected AdConfig resultInfo;
	protected com.baidu.mobads.AdView feedAd;
	protected BannerView bannerView;
	protected View adBannerView;
	/**
	 * Stays null until a subclass creates it; while it or refreshTask is null, scheduling and
	 * cancelling do nothing.
	 */
	protected Handler handler;
	protected Runnable refreshTask;
	/**
	 * Time in milliseconds of the last ad load, or 0 if none has run since creation or since
	 * releaseResources; onResume schedules nothing while it is 0.
	 */
	protected long lastAdTime = 0L;

	/**
	 * Must match getDigitGames() in length and order, otherwise bindResults indexes past the end
	 * of this array.
	 */
	protected abstract int[] getDigitChildIndices();

	protected abstract String[] getDigitGames();

	/**
	 * Children 4, 6, 7 and 8 are bound by bindSportteryItem; any other index is bound by
	 * bindSfcItem.
	 */
	protected abstract int[] getSportteryChildIndices();

	protected abstract String[] getSportteryGames();

	protected abstract int getLayoutId();

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentLayout(getLayoutId());
	}

	/**
	 * Posting to the inherited refreshLayout runs the change on that view's UI message queue;
	 * nothing happens when refreshLayout is null.
	 */
	public void postRefreshing(final boolean refreshing) {
		if (this.refreshLayout != null) {
			this.refreshLayout.post(new Runnable() {
				public void run() {
					setRefreshing(refreshing);
				}
			});
		}
	}

	private void setRefreshing(boolean refreshing) {
		this.refreshLayout.setRefreshing(refreshing);
	}

	/**
	 * Each digit game's row is bound from its own try block, so a game missing from the JSON only
	 * leaves that one row unchanged. Sporttery games that are missing are logged and skipped.
	 */
	public void bindResults(JSONObject resultsJson) {
		final JSONObject digitJsonObject = JsonUtils.optJSONObject(resultsJson, "digit", null);
		final JSONObject sportteryJsonObject = JsonUtils.optJSONObject(resultsJson, "sporttery", null);
		LinearLayout lobbyLayout = (LinearLayout) findView(R.id.lobbyLayout);
		for (int i = 0; i < getDigitGames().length; i++) {
			try {
				final LotteryResult ds = new LotteryResult();
				// getJSONObject throws JSONException when this game code is absent, which skips
				// the whole row.
				final JSONObject currentGameResultObject = digitJsonObject.getJSONObject(getDigitGames()[i]);
				// Category 1 marks a digit game and 2 a sporttery game; the same values are sent
				// as the "categrory" extra when a row is clicked.
				ds.setCategory(1);
				if (currentGameResultObject.has("_id")) {
					ds.set_id(JsonUtils.optString(currentGameResultObject, "_id", ""));
				}
				if (currentGameResultObject.has("name")) {
					ds.setRealName(JsonUtils.optString(currentGameResultObject, "name", ""));
				}
				if (currentGameResultObject.has("game")) {
					ds.setGame(JsonUtils.optString(currentGameResultObject, "game", ""));
				}
				if (currentGameResultObject.has("cycle")) {
					ds.setCycle(JsonUtils.optString(currentGameResultObject, "cycle", ""));
				}
				if (currentGameResultObject.has("issue")) {
					ds.setIssue(JsonUtils.optString(currentGameResultObject, "issue", ""));
				}
				if (currentGameResultObject.has("numbers")) {
					// Each element is turned into a string, so [3, 15] becomes ["3", "15"]. If
					// "numbers" is present but is not an array, the numbers are set to null.
					JSONArray numbers = JsonUtils.optJSONArray(currentGameResultObject, "numbers", null);
					List strings = null;
					if (numbers != null) {
						strings = new ArrayList();
						for (int j = 0; j < numbers.length(); j++) {
							strings.add(numbers.get(j).toString());
						}
					}
					ds.setNumbers(strings);
				}
				if (currentGameResultObject.has("sjh")) {
					String[] sjh = JsonUtils.optStringArray(currentGameResultObject, "sjh", new String[0]);
					ds.setSjh(sjh);
				}
				if (currentGameResultObject.has("luckyBlue")) {
					ds.setLuckyBlue(JsonUtils.optString(currentGameResultObject, "luckyBlue", ""));
				}
				// The row is picked by position: the i-th game code maps to the i-th child index.
				bindDigitItem(ds, lobbyLayout.getChildAt(getDigitChildIndices()[i]));
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		for (int i = 0; i < getSportteryGames().length; i++) {
			final LotteryResult sp = new LotteryResult();
			String game = getSportteryGames()[i];
			JSONObject currentGameResult = null;
			try {
				// A missing game leaves currentGameResult null, and the null check below skips
				// that game.
				currentGameResult = sportteryJsonObject.getJSONObject(game);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			if (currentGameResult == null) {
				continue;
			}
			// The game is set on every pass, defaulting to "", because the row binders switch on
			// it.
			sp.setGame(JsonUtils.optString(currentGameResult, "game", ""));
			if (currentGameResult.has("issue")) {
				sp.setIssue(JsonUtils.optString(currentGameResult, "issue", ""));
			}
			sp.setCategory(2);
			if (currentGameResult.has("time")) {
				sp.setTime(JsonUtils.optString(currentGameResult, "time", ""));
			}
			if (currentGameResult.has("total")) {
				sp.setTotal(JsonUtils.optInt(currentGameResult, "total", 0));
			}
			if (currentGameResult.has("finished")) {
				sp.setFinished(JsonUtils.optInt(currentGameResult, "finished", 0));
			}
			if (currentGameResult.has("numbers")) {
				JSONArray numbers = JsonUtils.optJSONArray(currentGameResult, "numbers", null);
				ArrayList strings = null;
				if (numbers != null) {
					strings = new ArrayList();
					for (int j = 0; j < numbers.length(); j++) {
						try {
							strings.add(numbers.get(j).toString());
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
				}
				sp.setNumbers(strings);
			}
			if (currentGameResult.has("name")) {
				sp.setRealName(JsonUtils.optString(currentGameResult, "name", ""));
			}
			if (currentGameResult.has("cycle")) {
				sp.setCycle(JsonUtils.optString(currentGameResult, "cycle", ""));
			}
			// The target row's index decides which binder formats it.
			switch (getSportteryChildIndices()[i]) {
				case 4:
				case 6:
				case 7:
				case 8:
					bindSportteryItem(sp, lobbyLayout.getChildAt(getSportteryChildIndices()[i]));
					break;
				default:
					bindSfcItem(sp, lobbyLayout.getChildAt(getSportteryChildIndices()[i]));
			}
		}
		// Called after every row is bound, so the refresh spinner stops only once the lobby is
		// filled.
		postRefreshing(false);
	}

	/**
	 * Sets the row's name, issue and cycle texts, the lucky ball, the test numbers for fc3d and
	 * the red balls. A click opens ResultDetailActivity.
	 */
	private void bindDigitItem(final LotteryResult ds, View convertView) {
		final AQuery query = new AQuery(convertView);
		query.id(R.id.tvGamesName).text(ds.getRealName());
		query.id(R.id.tvIssue).text(ds.getIssue() + getString(R.string.cycle));
		LuckyBallView luckyBallView = (LuckyBallView) query.id(R.id.lbLuckBall).getView();
		if (luckyBallView != null) {
			// The lucky ball appears only when luckyBlue was in the JSON; otherwise the view is
			// removed from the layout.
			if (ds.getLuckyBlue() != null) {
				luckyBallView.setVisibility(View.VISIBLE);
				luckyBallView.setLuckyBlue(ds.getLuckyBlue(), true);
			} else {
				luckyBallView.setVisibility(View.GONE);
			}
		}
		String sjhText;
		// For fc3d, each test number gets a leading space, e.g. {"1","2","3"}
		// gives " 1 2 3".
		if ("fc3d".equals(ds.getGame())) {
			sjhText = "";
			for (String sjh : ds.getSjh() != null ? ds.getSjh() : new String[0]) {
				sjhText = sjhText + " " + sjh;
			}
			query.id(R.id.sjh).visibility(View.VISIBLE).text("试机号:" + sjhText);
			// The hint appears when there are no test numbers; for example, a null or empty sjh
			// array leaves sjhText as "".
			if (sjhText.length() == 0) {
				query.id(R.id.hint).visibility(View.VISIBLE);
			} else {
				query.id(R.id.hint).visibility(View.INVISIBLE);
			}
		} else {
			query.id(R.id.sjh).visibility(View.GONE);
		}
		query.id(R.id.tvCycle).text(ds.getCycle());
		RedBallView redBallView = (RedBallView) query.id(R.id.rvRedballView).getView();
		if (redBallView != null) {
			redBallView.setNumbers(ds.getNumbers(), ds.getGame(), true);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("game", ds.getGame());
				bundle.putString("real_name", ds.getRealName());
				bundle.putInt("categrory", 1);
				bundle.putString("issue", ds.getIssue());
				// The row's own context is used to start the detail screen with game, real_name,
				// categrory 1 and issue.
				query.getContext().startActivity(new Intent(query.getContext(), ResultDetailActivity.class).putExtras(bundle));
			}
		});
		showDividerAndArrow(query);
	}

	private void showDividerAndArrow(AQuery query) {
		query.id(R.id.divider).visibility(View.VISIBLE);
		query.id(R.id.arrow).visibility(View.VISIBLE);
	}

	/**
	 * The colour bar, icon and header depend on the game. jczq and jclq show the match day from
	 * time, while dc and dcsfgg show the issue plus the cycle suffix. Other codes keep the layout
	 * defaults for these views.
	 */
	private void bindSportteryItem(final LotteryResult sp, View convertView) {
		final AQuery query = new AQuery(convertView);
		query.id(R.id.tvGamesName).text(sp.getRealName());
		switch (sp.getGame()) {
			case "jczq":
				query.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
				query.id(R.id.ivJCIcon).image(R.drawable.jczq);
				query.id(R.id.tvIssue).text("比赛日" + sp.getTime());
				break;
			case "jclq":
				query.id(R.id.tvColorBar).background(R.drawable.selector_jclq_colorbar);
				query.id(R.id.ivJCIcon).image(R.drawable.jclq);
				query.id(R.id.tvIssue).text("比赛日" + sp.getTime());
				break;
			case "dc":
				query.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
				query.id(R.id.ivJCIcon).image(R.drawable.zqdc);
				query.id(R.id.tvIssue).text(sp.getIssue() + getString(R.string.cycle));
				break;
			case "dcsfgg":
				query.id(R.id.tvColorBar).background(R.drawable.selector_sfgg_colorbar);
				query.id(R.id.ivJCIcon).image(R.drawable.sfgg);
				query.id(R.id.tvIssue).text(sp.getIssue() + getString(R.string.cycle));
				break;
		}
		// Replaces the colour bar text with the counts. For example, total 12 and finished 5 give
		// jcTextOne+"12"+jcTextTwo+" "+jcTextThree+"5"+jcTextTwo.
		query.id(R.id.tvColorBar).text(
				getString(R.string.jcTextOne) + sp.getTotal() + getString(R.string.jcTextTwo) + " " +
						getString(R.string.jcTextThree) + sp.getFinished() + getString(R.string.jcTextTwo));
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("game", sp.getGame());
				bundle.putString("real_name", sp.getRealName());
				bundle.putInt("categrory", 2);
				// Each game opens its own result screen, and only dc and dcsfgg pass their issue.
				// Any other game code makes the click do nothing.
				if (sp.getGame().equals("jczq")) {
					startActivity(new Intent(query.getContext(), SoccerLotteryResultActivity.class));
				} else if (sp.getGame().equals("jclq")) {
					startActivity(new Intent(query.getContext(), BasketBallLotteryResultActivity.class));
				} else if (sp.getGame().equals("dc")) {
					Intent i = new Intent(query.getContext(), SoccerDCLotteryResultActivity.class);
					i.putExtra("issue", sp.getIssue());
					startActivity(i);
				} else if (sp.getGame().equals("dcsfgg")) {
					Intent i = new Intent(query.getContext(), DCSFCLotteryResultActivity.class);
					i.putExtra("issue", sp.getIssue());
					startActivity(i);
				}
			}
		});
		showDividerAndArrow(query);
	}

	/**
	 * Rows bound here open ResultDetailActivity with category 2 and the issue.
	 */
	private void bindSfcItem(final LotteryResult sp, View convertView) {
		final AQuery query = new AQuery(convertView);
		query.id(R.id.tvGamesName).text(sp.getRealName());
		query.id(R.id.tvIssue).text(sp.getIssue() + getString(R.string.cycle));
		query.id(R.id.tvCycle).text(sp.getCycle());
		SFCResultView sfcResultView = (SFCResultView) query.id(R.id.sfcView).getView();
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("game", sp.getGame());
				bundle.putString("real_name", sp.getRealName());
				bundle.putInt("categrory", 2);
				bundle.putString("issue", sp.getIssue());
				startActivity(new Intent(query.getContext(), ResultDetailActivity.class).putExtras(bundle));
			}
		});
		// Only sfc, lcbqc and scjqc push their numbers into the SFC result view; other games leave
		// it unchanged.
		switch (sp.getGame()) {
			case "sfc":
			case "lcbqc":
			case "scjqc":
				sfcResultView.setNumbers(sp.getNumbers(), true);
				break;
		}
		showDividerAndArrow(query);
	}

	/**
	 * Sets a section title and shows the divider and arrow on the given view.
	 */
	private void bindCategory(View convertView, String tvCategrory) {
		AQuery query = new AQuery(convertView);
		query.id(R.id.tvCategrory).text(tvCategrory);
		showDividerAndArrow(query);
	}

	/**
	 * Removes any pending runs of refreshTask from the handler's queue; exceptions are only
	 * logged.
	 */
	private void cancelRefresh() {
		try {
			if (handler != null && refreshTask != null) {
				handler.removeCallbacks(refreshTask);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Posts one run of refreshTask after initialDelay milliseconds; the task reposts itself after
	 * that.
	 */
	protected void scheduleRefresh(long initialDelay) {
		try {
			if (handler != null && refreshTask != null) {
				handler.postDelayed(refreshTask, initialDelay);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resetting lastAdTime to 0 stops onResume from rescheduling. Nulling the ad views lets a
	 * later setup inflate and load them again. handler and refreshTask are kept.
	 */
	protected void releaseResources() {
		try {
			lastAdTime = 0L;
			cancelRefresh();
			if (bannerView != null) {
				bannerView.destroy();
				bannerView = null;
			}
			if (feedAd != null) {
				feedAd.destroy();
				feedAd = null;
			}
			if (adBannerView != null) {
				adBannerView = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (lastAdTime != 0L) {
			// resume the ad refresh without breaking the 30 second interval
			long offset = System.currentTimeMillis() - lastAdTime;
			// For example, a load 10000 ms ago gives offset 10000 and a delay of 20000. A load
			// 45000 ms ago gives a delay of 0, so it reloads at once.
			long initialDelay = lastAdTime == 0L || offset >= 30000L ? 0L : 30000L - Math.abs(offset);
			scheduleRefresh(initialDelay);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling here stops ad loads while the fragment is not visible; onResume restarts
		// them.
		cancelRefresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
}

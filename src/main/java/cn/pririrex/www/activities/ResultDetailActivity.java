/*
 * Shows the prize breakdown of one draw, using the game, issue, display name and category read
 * from the intent. initViews builds the list, header and bottom bar, then loadDetails fetches the
 * draw and fills the shared items list. Each prize level becomes a type-1 row. The football games
 * sfc, scjqc and lcbqc also get a type-2 row for each match, and the header is bound from the same
 * JSON root. For ssq and dlt the bottom bar offers three shortcuts. Other games get an advert in
 * the bar when the app is not under check. The menu can switch to the recent-results list, which
 * also closes this screen.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import api.ApiClient;
import cai88.dlt.TrendChartsDaletouActivity;
import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.adapters.LotteryResultAdapter;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.utils.AdvertUtils;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.ResultDetailHeaderView;

import com.app.qqzb.R;
import com.app.vipc.livelobby.ActivityResultDetailBinding;
import com.androidquery.AQuery;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 往期详情
 */
public class ResultDetailActivity extends BaseActivity implements View.OnClickListener{
	private String realName = "";
	private String issue = "";
	private String game = "";
	private ListView listView;
	private LotteryResultAdapter adapter;
	/**
	 * The same list the adapter shows; the network callback appends rows to it, so it must exist
	 * before loadDetails runs.
	 */
	private List<LotteryResultItem> items;
	private DecimalFormat df;
	private AQuery aq;
	private ResultDetailHeaderView headerView;
	/**
	 * Read from the "categrory" key, the same key spelling used when opening ResultListActivity.
	 */
	private int category;
    private ActivityResultDetailBinding mBinding;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_result_detail);

		// Any failure while reading the extras, such as missing extras, shows a toast and finishes
		// before any view is built.
		try{
			Bundle bundle = getIntent().getExtras();
			realName = bundle.getString("real_name");
			issue = bundle.getString("issue");
			game = bundle.getString("game");
			category = bundle.getInt("categrory");
			
			
		}catch(Exception e){
			e.printStackTrace();
			ToastUtils.show(getApplicationContext(), "加载出错");
			finish();
			return;
		}
		
		// Order matters: loadDetails' callback uses headerView, items, adapter and df, which are
		// created in initViews.
		initViews();
		loadDetails();
		
	}

	public void initViews(){
		aq = new AQuery(this);
		// For example, 12345678 is formatted as "12,345,678"; this formatter is handed to the
		// header.
		df = new DecimalFormat("#,###,###");
		listView = (ListView) findViewById(R.id.lvListView);

        // Only ssq and dlt show the bar here and get click handling; onClick treats every game
        // other than ssq as dlt.
        if("ssq".equals(game) || "dlt".equals(game)){
			aq.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
            aq.id(R.id.bottomOne).text("中奖助手").clicked(this);
            aq.id(R.id.bottomTwo).text("走势图").clicked(this);
            aq.id(R.id.bottomThree).text("专家杀号").clicked(this);
		}
		Toolbar toolbar = setupToolbar(realName, null, 0, false, R.id.root);
		toolbar.setNavigationIcon(R.drawable.back_btn);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);//默认开启，我这里不需要在action bar上显示title，所以关掉它。
        getSupportActionBar().setDisplayUseLogoEnabled(false);
		items = new ArrayList<LotteryResultItem>();
		adapter = new LotteryResultAdapter(this, items);
		headerView = new ResultDetailHeaderView(this, category);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// The advert request is skipped entirely while CheckManager reports the app as under
		// check.
		if(!CheckManager.getInstance().isUnderCheck(this.getApplicationContext()))
			loadAdvert();

	}

    public void loadAdvert(){
        AdvertUtils.requestAdvert(aq, advertInfo -> updateBottomBar(advertInfo));
    }

    void updateBottomBar(AdvertInfo advertInfo){
        // The advert changes the bar only for games other than ssq and dlt: it hides the first two
        // buttons, tints the third and binds the advert through data binding.
        if(!"ssq".equals(game) && !"dlt".equals(game)){
            aq.id(R.id.bottomBarRoot).visible();
            aq.id(R.id.divider).visible();
            aq.id(R.id.bottomOne).visibility(View.GONE);
            aq.id(R.id.bottomTwo).visibility(View.GONE);
            aq.id(R.id.bottomThree).textColor(getResources().getColor(R.color.red));
            aq.id(R.id.layout_advert).backgroundColor(getResources().getColor(android.R.color.white));
            mBinding.setAdvert(advertInfo);
        }
    }

	public void loadDetails(){

        ApiClient.getInstance().getLotteryService().getDetails(game, issue).enqueue(new ResponseCallback<JsonObject>(){
            @Override
            protected void onSuccess(Response<JsonObject> response) {
                super.onSuccess(response);
                String details = response.body().toString();
                try {
                    JSONObject root = new JSONObject(details);
                    // A missing "details" key gives an empty array, so no prize rows are added.
                    JSONArray detailsArray = JsonUtils.optJSONArray(root, "details", new JSONArray());
                    // 当前这期出奖结果的金额信息
                    for (int i = 0; i < detailsArray.length(); i++) {
                        LotteryResultItem item = new LotteryResultItem();
                        JSONObject detailsItem;
                        try {
                            detailsItem = detailsArray.getJSONObject(i);
                            // setFirst marks the first row of each group, separately for prize
                            // rows and match rows.
                            if (i == 0) {
                                item.setFirst(true);
                            } else {
                                item.setFirst(false);
                            }
                            item.setType(1);
                            item.setAwards(JsonUtils.optString(detailsItem, "awards", ""));
                            item.setCount(JsonUtils.optString(detailsItem, "count", ""));
                            item.setBonus(JsonUtils.optString(detailsItem, "bonus", ""));
                            item.setGame(game);
                            items.add(item);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                    // 足彩的对阵赛果信息
                    if (game.equals("sfc") || game.equals("scjqc") || game.equals("lcbqc")) {
                        JSONArray matchArray = JsonUtils.optJSONArray(root, "matches", new JSONArray());
                        if (matchArray != null) {
                            for (int i = 0; i < matchArray.length(); i++) {
                                LotteryResultItem item = new LotteryResultItem();
                                // The row is added before parsing, so a match that fails to parse
                                // still leaves a row holding the item's defaults.
                                items.add(item);
                                JSONObject matchItem;
                                try {
                                    matchItem = matchArray.getJSONObject(i);
                                    if (i == 0) {
                                        item.setFirst(true);
                                    } else {
                                        item.setFirst(false);
                                    }
                                    item.setType(2);
                                    item.setWinnum(JsonUtils.optString(matchItem, "winnum", "-"));
                                    item.setSeq(JsonUtils.optInt(matchItem, "seq", 0));
                                    item.setHome(JsonUtils.optString(matchItem, "home", ""));
                                    item.setAway(JsonUtils.optString(matchItem, "away", ""));
                                    item.setGame(game);
                                    // Each score or result field is set only when its key is
                                    // present; otherwise the item keeps its own default. -1 is
                                    // passed as the fallback value.
                                    if(matchItem.has("homeScore"))
                                        item.setHomeScore(JsonUtils.optInt(matchItem, "homeScore", -1));
                                    if(matchItem.has("awayScore"))
                                        item.setAwayScore(JsonUtils.optInt(matchItem, "awayScore", -1));
                                    if(matchItem.has("halfResult"))
                                        item.setHalfResult(JsonUtils.optInt(matchItem, "halfResult", -1));
                                    if(matchItem.has("fullResult"))
                                        item.setFullResult(JsonUtils.optInt(matchItem, "fullResult", -1));
                                    if(matchItem.has("homeResult"))
                                        item.setHomeResult(JsonUtils.optInt(matchItem, "homeResult", -1));
                                    if(matchItem.has("awayResult"))
                                        item.setAwayResult(JsonUtils.optInt(matchItem, "awayResult", -1));
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                    // The header is bound only after all rows are built. Setting the adapter again
                    // re-attaches it, so the list shows the rows appended to items.
                    headerView.bindData(root, realName, df);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// Opens the recent-results list with the same game, name and category, then finishes so
		// this screen is not left on the back stack.
		case R.id.recent_list://最近开奖
			Bundle bundle = new Bundle();
			bundle.putString("game", game);
			bundle.putString("real_name", realName);
			bundle.putInt("categrory", category);
			startActivity(new Intent(this, ResultListActivity.class).putExtras(bundle));
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_result_list, menu);
		// The first item of menu_result_list is forced visible on this screen.
		menu.getItem(0).setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.bottomOne:
                //启中奖助手或号码助手
                if("ssq".equals(game)){
                    intent = new Intent(this, NumberLotteryHelperActivity.class).putExtra("viewpager_position", 0);
                }else{
                    intent = new Intent(this, NumberLotteryHelperActivity.class).putExtra("viewpager_position", 1);
                }
                startActivity(intent);
                break;
            case R.id.bottomTwo:
                //启走势图
                if("ssq".equals(game)){
                    // ssq opens the ssq chart; every other game opens the dlt chart with the fixed
                    // game code and play code passed as extras.
                    intent = new Intent(this, TrendChartsSsqActivity.class).putExtra("gamecode", "ssq").putExtra("playcode", "001-00-01");
                }else{
                    intent = new Intent(this, TrendChartsDaletouActivity.class).putExtra("gamecode", "ChaoJiDaLeTou").putExtra("playcode", "113-00-01");
                }
                startActivity(intent);
                break;
            case R.id.bottomThree:
                //启专家杀号
                String serverUrl = "";
                // The page address is ApiConfig.WEB plus "/ssq/excluder" or "/dlt/excluder",
                // tagged with fr=android, and opened in the in-app browser.
                if("ssq".equals(game)){
                    serverUrl = ApiConfig.WEB + "/ssq/excluder?fr=android";
                }else{
                    serverUrl = ApiConfig.WEB + "/dlt/excluder?fr=android";
                }
                intent = new Intent(this, BrowserWebviewActivity.class).putExtra("webview_params", serverUrl);
                startActivity(intent);
                break;
        }
    }
}

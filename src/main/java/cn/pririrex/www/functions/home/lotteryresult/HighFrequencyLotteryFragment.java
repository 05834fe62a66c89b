/*
 * Shows the latest high-frequency lottery draws in an expandable list with a pinned group header,
 * one group per game family, and puts a banner ad into the first row. bindResults rebuilds the
 * adapter's groups from the JSON it is given, expands every group, then calls loadAdvertisement,
 * which requests an ad config and attaches either a GDT banner or a CSJ native banner that reloads
 * every 30 seconds. The ad travels through the adapter as a placeholder LotteryResultItem named
 * "Gdt_banner" or "Csj_banner" at the head of group 0, and getChildType turns that placeholder
 * into an ad row. The ad views, handler, refresh task, resultInfo and lastAdTime are inherited
 * fields shared with the base fragment.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import api.ApiClient;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;
import cn.pririrex.www.views.RedBallView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class HighFrequencyLotteryFragment extends LotteryResultBaseFragment implements ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    PinnedHeaderExpandableListView listView;
    ResultAdapter adapter;
    private final String logTag = "HighFrequencyLottery";
    /**
     * These codes are used as JSON keys in bindResults and as group keys in the adapter, and their
     * order sets the group order; getGroupTitle maps each code to the title at the same index of
     * gameTitles.
     */
    private final String[] gameCodes = {"11x5", "k3", "ssc", "klsf"};
    private final String[] gameTitles = {"11选5", "快3", "时时彩", "快乐十分"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initListView();
    }

    @Override
    public void bindResults(JSONObject json) {
        Gson gson = new Gson();

        // Clearing first means a repeated bindResults call replaces the groups instead of
        // appending a second copy of each.
        if (adapter.getGroupCount() > 0) {
            adapter.clearGroups();
        }

        for (String gameCode : gameCodes) {

            // A game whose array is empty gets no group, so group positions shift: if only "k3"
            // and "ssc" have draws, k3 becomes group 0 and ssc group 1.
            JSONArray data = JsonUtils.optJSONArray(json, gameCode, new JSONArray());
            if (data.length() > 0) {
                LotteryResultItem[] result = gson.fromJson(data.toString(), LotteryResultItem[].class);

                try {
                    // If parsing or adding fails, the error is logged and only that game is left
                    // out.
                    adapter.addGroup(Arrays.asList(result), gameCode);
                } catch (Exception ex) {
                    Log.e(logTag, "function handleData info loadingError" + ex);
                }
            }
        }

        // clearGroups dropped any ad placeholder, so ad views kept from an earlier load are
        // inserted again here; only one provider is used, checked in the order GDT, feed, CSJ.
        if (bannerView != null) {
            adapter.setAdViews(bannerView, null);
            bannerView.loadAD();
        } else if (feedAd != null) {
            adapter.setAdViews(null, feedAd);
        } else if (adBannerView != null) {
            adapter.setCsjBannerView(adBannerView);
        }

        adapter.notifyDataSetChanged();

        // Every group is opened so all draws show without tapping, and the group click listener
        // set in initListView keeps them from being collapsed.
        for (int i = 0; i < adapter.getGroupCount(); i++)
            listView.expandGroup(i);

        // Stops the pull-to-refresh spinner once the new data is bound.
        refreshLayout.setRefreshing(false);

        // loadAdvertisement returns at once if an ad view already exists, so the ad config is only
        // requested until one has been created.
        loadAdvertisement();
    }

    public void initListView() {
        adapter = new ResultAdapter(getHostContext());
        listView = (PinnedHeaderExpandableListView) findView(R.id.listView);
        // Returning true consumes every group tap, so groups stay expanded as bindResults left
        // them.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        }, false);

        listView.setOnHeaderUpdateListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_high_frequency_result;
    }

    @Override
    protected int[] getDigitChildIndices() {
        return new int[0];
    }

    @Override
    protected String[] getDigitGames() {
        return new String[0];
    }

    @Override
    protected int[] getSportteryChildIndices() {
        return new int[0];
    }

    @Override
    protected String[] getSportteryGames() {
        return new String[0];
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Uses the same 44 dp height as the group rows made in getGroupView, so the pinned header
        // lines up with the group it stands for.
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_high_frequency_without_divider, null);
        header.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getHostContext(), 44.0)));
        return header;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Runs as the list scrolls and shows the title of the first visible group, or null text
        // when the adapter has no groups.
        new AQuery(headerView)
                .id(R.id.name)
                .text(adapter.getGroupTitle(firstVisibleGroupPos));
    }

    /**
     * Keeps the groups as an ordered list of game codes plus a map from each code to its draw
     * list; addGroup and clearGroups change both together, and every lookup goes through groups
     * first. Child rows come in four types: normal draw (0), k3 dice draw (1), GDT or Baidu banner
     * (2) and CSJ banner (3).
     */
    class ResultAdapter extends BaseExpandableListAdapter {

        private HashMap<String, List<LotteryResultItem>> groupChildren = new HashMap<>();
        private List<String> groups = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;
        /**
         * Banner views shown in type 2 rows; setAdViews fills them, and getChildView prefers
         * bannerView over baiduAdView.
         */
        private BannerView bannerView;
        private com.baidu.mobads.AdView baiduAdView;
        /**
         * View shown in type 3 rows, set by setCsjBannerView.
         */
        private View adContainerView;

        public ResultAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        public void setCsjBannerView(View csjBannerView) {
            this.adContainerView = csjBannerView;

            try {
                // Builds a new list with the placeholder first instead of inserting into the old
                // one, because group 0's list may come from Arrays.asList, which cannot grow. The
                // name check stops a second placeholder from being added when the CSJ ad reloads
                // every 30 seconds.
                if (getGroupCount() > 0 && getChildrenCount(0) > 0 && !"Csj_banner".equals(getChildItem(0, 0).getName())) {

                    LotteryResultItem ad = new LotteryResultItem();
                    ad.setName("Csj_banner");
                    List<LotteryResultItem> children = new ArrayList<>();
                    children.add(0, ad);
                    children.addAll(groupChildren.get(groups.get(0)));
                    groupChildren.put(groups.get(0), children);
                }
            } catch (Exception ex) {
                Log.e(logTag, "setBannerView Error：" + ex);
            }
        }

        public void setAdViews(BannerView view, com.baidu.mobads.AdView adView) {
            bannerView = view;
            baiduAdView = adView;
            insertGdtBanner();
        }

        public void insertGdtBanner() {
            try {
                // Same placeholder scheme as setCsjBannerView, keyed by "Gdt_banner"; with no
                // groups or an empty first group nothing is inserted, and any exception is only
                // logged.
                if (getGroupCount() > 0 && getChildrenCount(0) > 0 && !"Gdt_banner".equals(getChildItem(0, 0).getName())) {

                    LotteryResultItem ad = new LotteryResultItem();
                    ad.setName("Gdt_banner");
                    List<LotteryResultItem> children = new ArrayList<>();
                    children.add(0, ad);
                    children.addAll(groupChildren.get(groups.get(0)));
                    groupChildren.put(groups.get(0), children);
                }
            } catch (Exception ex) {
                Log.e(logTag, "setBannerView Error：" + ex);
            }
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Looks the list up by code, which relies on every entry in groups having a map entry,
            // as addGroup ensures.
            return groupChildren.get(getGroupName(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        public String getGroupName(int groupPosition) {
            // Returns null when there are no groups instead of throwing.
            return groups.size() == 0 ? null : groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        public LotteryResultItem getChildItem(int groupPosition, int childPosition) {
            // Returns null while the map is empty; otherwise it resolves the code through groups
            // and indexes into that game's list.
            return groupChildren.size() == 0 ? null : groupChildren.get(groups.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds reports false, so the list does not track
            // rows across data changes.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // New group views get a fixed 44 dp height; recycled views keep their height and only
            // have their title reset.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.header_high_frequency_lottery, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getHostContext(), 44.0)));
            }

            new AQuery(convertView)
                    .id(R.id.name)
                    .text(getGroupTitle(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Recycled views are only handed back for the same type because getChildTypeCount
            // reports 4, so the layout inflated below always matches the type handled afterwards.
            int type = getChildType(groupPosition, childPosition);
            if (convertView == null) {
                switch (type) {
                    case 0:
                        convertView = inflater.inflate(R.layout.item_lobby_numbers_result, parent, false);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.layout_k3, parent, false);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.view_advert, parent, false);
                        break;
                    case 3:
                        convertView = inflater.inflate(R.layout.view_advert, parent, false);
                        break;
                    default:
                        convertView = inflater.inflate(R.layout.item_lobby_numbers_result, parent, false);
                }
            }

            final LotteryResultItem item = getChildItem(groupPosition, childPosition);

            AQuery query = new AQuery(convertView);
            if (type == 2) {
                RelativeLayout bannerContainer = (RelativeLayout) query.id(R.id.bannerContainer).getView();
                // The container is emptied first so the single banner view can be placed in
                // whichever recycled row is now showing it.
                bannerContainer.removeAllViews();
                if (bannerView != null) {
                    bannerContainer.addView(bannerView);
                } else if (baiduAdView != null) {
                    bannerContainer.addView(baiduAdView);
                }
            } else if (type == 3) {
                RelativeLayout bannerContainer = (RelativeLayout) query.id(R.id.bannerContainer).getView();
                bannerContainer.removeAllViews();
                if (adContainerView != null) {
                    bannerContainer.addView(adContainerView);
                }
            } else {
                // Draw rows show name, issue with its suffix string, and cycle text.
                query.id(R.id.tvGamesName).text(item.getName());
                query.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));
                query.id(R.id.tvCycle).text(item.getCycle());

                switch (getChildType(groupPosition, childPosition)) {
                    case 0:
                        ((RedBallView) query.id(R.id.rvRedballView).getView()).setNumbers(Arrays.asList(item.getNumbers()), item.getGame(), true);

                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("game", item.getGame());
                                bundle.putString("real_name", item.getName());
                                bundle.putInt("categrory", 3);
                                // The date extra is the first ten characters of the draw time, cut
                                // when the row is tapped.
                                bundle.putString("date", item.getTime().substring(0, 10));

                                startActivity(new Intent(getHostContext(), HighFrequencyListActivity.class).putExtras(bundle));
                            }
                        });

                        break;
                    case 1:
                        try {
                            // Only the first three numbers map to the three dice images, and extra
                            // numbers are ignored; a value outside "1" to "6" gives drawable id 0.
                            for (int i = 0; i < item.getNumbers().length; i++) {
                                switch (i) {
                                    case 0:
                                        query.id(R.id.ivOne).background(getNumberDrawable(item.getNumbers()[i]));
                                        break;
                                    case 1:
                                        query.id(R.id.ivTwo).background(getNumberDrawable(item.getNumbers()[i]));
                                        break;
                                    case 2:
                                        query.id(R.id.ivThree).background(getNumberDrawable(item.getNumbers()[i]));
                                        break;
                                }
                            }

                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("game", item.getGame());
                                    bundle.putString("real_name", item.getName());
                                    bundle.putInt("categrory", 4);
                                    bundle.putString("date", item.getTime().substring(0, 10));

                                    startActivity(new Intent(getHostContext(), Kuai3ResultListActivity.class).putExtras(bundle));
                                }
                            });

                        } catch (Exception ve) {
                            Log.e(logTag, "getChildView k3 data loadingError" + ve);
                        }

                        break;
                }

                // The arrow is shown only on draw rows, which are the ones that open a detail
                // screen.
                query.id(R.id.arrow).visibility(View.VISIBLE);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void addGroup(List<LotteryResultItem> items, String gameKey) {
            // A repeated key would appear twice in groups while the map kept only the last list;
            // bindResults avoids this by clearing first and adding each distinct code once.
            groups.add(gameKey);
            groupChildren.put(gameKey, items);
        }

        public void clearGroups() {
            groups.clear();
            groupChildren.clear();
        }

        @Override
        public int getChildTypeCount() {
            return 4;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {

            // Only row 0 of group 0 can become an ad row, which is where the placeholders are
            // inserted, and the CSJ name is checked before the GDT one. Any other row in a "k3"
            // group is type 1, and all remaining rows get the base adapter's type 0.
            if (groupPosition == 0 && childPosition == 0 && "Csj_banner".equals(getChildItem(groupPosition, childPosition).getName()))
                return 3;

            if (groupPosition == 0 && childPosition == 0 && "Gdt_banner".equals(getChildItem(groupPosition, childPosition).getName()))
                return 2;
            return "k3".equals(groups.get(groupPosition)) ? 1 : super.getChildType(groupPosition, childPosition);
        }

        public String getGroupTitle(int groupPosition) {
            String title = null;
            if (getGroupName(groupPosition) != null) {
                // Maps each known code to its display title; an unknown code leaves the title
                // null.
                switch (getGroupName(groupPosition)) {
                    case "ssc":
                        title = gameTitles[2];
                        break;
                    case "k3":
                        title = gameTitles[1];
                        break;
                    case "11x5":
                        title = gameTitles[0];
                        break;
                    case "klsf":
                        title = gameTitles[3];
                        break;
                }
            }
            return title;
        }

        public int getNumberDrawable(String num) {
            // Maps a die face from "1" to "6" to its image; any other string leaves 0, which names
            // no drawable.
            int drawable = 0;
            switch (num) {
                case "1":
                    drawable = R.drawable.k3_one;
                    break;
                case "2":
                    drawable = R.drawable.k3_two;
                    break;
                case "3":
                    drawable = R.drawable.k3_three;
                    break;
                case "4":
                    drawable = R.drawable.k3_four;
                    break;
                case "5":
                    drawable = R.drawable.k3_five;
                    break;
                case "6":
                    drawable = R.drawable.k3_six;
                    break;
            }

            return drawable;
        }
    }

    public JSONObject getCachedResult() {
        return null;
    }

    private void loadAdvertisement() {

        // If any ad view already exists, no new config is requested, so the ad setup runs at most
        // once per view.
        if (adBannerView != null || bannerView != null || feedAd != null)
            return;

        final String bannerKey = AdLoader.bannerKey;
        ApiClient.getInstance().getAdService().getAdConfig(bannerKey, MyApplication.APP_PLATFORM)
                .enqueue(new ResponseCallback<AdConfig>() {
                    @Override
                    protected void onSuccess(Response<AdConfig> response) {
                        resultInfo = response.body();

                        // Stops when the body is missing, when its type is -1, or when it has no
                        // SDK list.
                        if (resultInfo == null || resultInfo.getType() == -1 || resultInfo.getSdkList() == null)
                            return;

                        if (resultInfo == null || resultInfo.getSdkList().length == 0)
                            return;

                        try {
                            // Only the first SDK in the list counts: 3 selects the GDT banner, 5
                            // the CSJ native banner, and any other value shows no ad.
                            switch (resultInfo.getSdkList()[0]) {
                                // GDT banner
                                case 3:
                                    // The new banner gets a placeholder row in group 0, and
                                    // notifyDataSetChanged redraws the list so that row shows the
                                    // banner.
                                    bannerView = AdLoader.createBannerView(getActivity(), bannerKey);
                                    adapter.setAdViews(bannerView, null);
                                    bannerView.loadAD();
                                    adapter.notifyDataSetChanged();
                                    break;
                                // CSJ native banner, reloaded every 30 seconds
                                case 5:
                                    // The CSJ banner view is inflated once and reused for every
                                    // reload.
                                    if (adBannerView == null) {
                                        adBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_banner_pic, null, false);
                                        // The handler and the refresh task are created once and
                                        // kept, so later setups reuse the same loop.
                                        if (handler == null)
                                            handler = new Handler();

                                        if (refreshTask == null) {
                                            refreshTask = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The load time is recorded before the request, so
                                                    // the delay below counts from the last request; the
                                                    // task then posts itself again 30 s later, which
                                                    // keeps the reload loop going.
                                                    lastAdTime = System.currentTimeMillis();
                                                    AdLoader.loadNativeAd(getActivity(), "CSJ_AD_SLOT_ID_HIGH_FREQUENCY", this::onAdLoaded);
                                                    handler.postDelayed(this, 30 * 1000);
                                                }

                                                final void onAdLoaded(TTNativeAd ad) {
                                                    // Posting through the list view runs the view
                                                    // binding on the main thread, whatever thread
                                                    // delivers the ad.
                                                    listView.post(() -> onAdShown(ad));
                                                }

                                                final void onAdShown(TTNativeAd ad) {
                                                    AdLoader.bindNativeAdToView(getActivity(), adBannerView, ad, new String[]{"ttLotteryOpenChartClicked", "ttLotteryOpenChartExposed"});
                                                    // The placeholder row is added only on the first
                                                    // load; later reloads rebind the same view and
                                                    // redraw.
                                                    adapter.setCsjBannerView(adBannerView);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            };
                                        }

                                        // The delay is 0 on the first load or after 30 s have
                                        // passed. Otherwise it is the rest of the 30 s; a load 12 s
                                        // ago gives 18000 ms.
                                        long timeGap = System.currentTimeMillis() - lastAdTime;
                                        scheduleRefresh((lastAdTime == 0 || timeGap >= 30 * 1000) ? 0 : 30 * 1000 - Math.abs(timeGap));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onError(Response<AdConfig> response) {

                    }

                    @Override
                    public void onFailure(Call<AdConfig> call, Throwable t) {

                    }
                });
    }
}

/*
 * Shows the detail page for one channel. The intent's page_index chooses the games layout (0) or
 * the sites layout (1), and channel_id decides which bottom buttons appear and where they lead.
 * onCreate reads both extras, then calls initViews before initContent, because initContent needs
 * the list view, inflater and AQuery that initViews creates. initContent adds two header views to
 * the pull-to-refresh list and keeps a header radio group and an on-screen radio group checked
 * together. Tab switching goes to a DetailFragment, and a detail request fills the header and
 * wires the bottom buttons when it succeeds. The response JSON is kept for the synopsis menu item.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.ViewHolder;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.DetailInfo;
import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.DetailFragment;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import api.ApiClient;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DetailMainActivity extends BaseActivity {
    private LayoutInflater inflater;
    private ItemAdapter adapter;
    /**
     * 0 selects the games layout and 1 the sites layout. Any other value leaves the title,
     * sectionType and bottom-button handlers unset, since both switches only have cases 0 and 1.
     */
    private int pageIndex;
    private AQuery query2;
    /**
     * Path segment for the detail request: "games" or "sites", set in initContent from pageIndex
     * before the request is sent.
     */
    private String sectionType;
    /**
     * Site address read from the response's platform.mb. It stays empty until the request
     * succeeds, and while it is empty the sites page's first bottom button shows a network-error
     * toast instead of opening a browser.
     */
    private String webUrl = "";
    private String channelId = "";
    private PullToRefreshListView listView;
    /**
     * The whole detail response, stored so the synopsis menu item can pass it on as text. It stays
     * null until the request succeeds.
     */
    private JSONObject intro;
    /**
     * The response's name field. It is shown as the header title and passed as real_name to the
     * comments screen.
     */
    private String realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_main);

        try {
            // A missing page_index reads as 0, which selects the games layout. getExtras()
            // returning null throws here and lands in the catch.
            pageIndex = getIntent().getExtras().getInt("page_index");
            channelId = getIntent().getExtras().getString("channel_id");

        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(getApplicationContext(), "加载出错");
            finish();
            // The return stops onCreate at this point. finish() alone would not prevent initViews
            // and initContent from running on a half-read intent.
            return;
        }

        // The order matters: initContent reads listView, inflater and query2, and only initViews
        // assigns them.
        initViews();
        initContent();
    }

    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.detailListView);
        inflater = LayoutInflater.from(this.getApplicationContext());
        // One AQuery bound to this activity looks up views by id in the activity's layout. The
        // adapter, the update callback and the DetailFragment all use this same instance.
        query2 = new AQuery(this);

    }

    public void initContent() {
        // The banner and headerRadioGroup scroll with the list as header views, while
        // detailRadioGroup is a fixed part of the activity layout. Both radio groups hold the same
        // left and right buttons and are kept in step below.
        RelativeLayout headerBanner = (RelativeLayout) inflater.inflate(R.layout.header_layout_detail_list_view, null);
        final RadioGroup headerRadioGroup = (RadioGroup) inflater.inflate(R.layout.header_radio_group_detail_list_item, null);
        final RadioGroup detailRadioGroup = (RadioGroup) findViewById(R.id.detailRadioGroup);

        headerRadioGroup.setVisibility(View.VISIBLE);
        // The header views are added before setAdapter further down, and in this order, so the
        // banner sits above the scrolling radio group.
        listView.getRefreshableView().addHeaderView(headerBanner);
        listView.getRefreshableView().addHeaderView(headerRadioGroup);

        switch (pageIndex) {
            case 0:
                getSupportActionBar().setTitle(getString(R.string.LotteryDetail));
                sectionType = "games";

                // The games page hides the rating bar and score texts and shows the feature and
                // cycle texts, which onSuccess fills later.
                query2.id(R.id.rbDetailRatingBar).visibility(View.INVISIBLE);
                query2.id(R.id.tvDetailScore).visibility(View.INVISIBLE);

                query2.id(R.id.tvFeature).visibility(View.VISIBLE);
                query2.id(R.id.tvDetailCycle).visibility(View.VISIBLE);
                query2.id(R.id.tvDetailScoreItem).visibility(View.INVISIBLE);

                // Both copies of the left tab get the same label, so the scrolling group and the
                // fixed group read alike.
                query2.id(R.id.radioGroupLeft).text("推荐");
                ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupLeft)).setText("推荐");

                // Channels "dc" and "11x5" get no bottom button group at all. Every other games
                // channel gets its first button relabelled with an icon.
                if (channelId.equals("dc") || channelId.equals("11x5")) {
                    query2.id(R.id.detailBottomBtnGroup).visibility(View.GONE);

                } else {
                    TextView detailBottomBtnText1 = (TextView) findViewById(R.id.detail_bottom_text1);
                    detailBottomBtnText1.setText(getString(R.string.ResultLobby));
                    Drawable detailBottomBtnText1Drawable = getResources().getDrawable(R.drawable.ssq_winning_numbers);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its minimum size first. The same step repeats for each
                    // icon below.
                    detailBottomBtnText1Drawable.setBounds(0, 0, detailBottomBtnText1Drawable.getMinimumWidth(), detailBottomBtnText1Drawable.getMinimumHeight());
                    detailBottomBtnText1.setCompoundDrawables(detailBottomBtnText1Drawable, null, null, null);
                }

                // Only five channels keep the second button. "ssq", "dlt" and "fc3d" get the
                // picture-analysis label and icon. "jczq" and "jclq" get the analysis label with
                // their own icons. Every other channel hides the button.
                if (channelId.equals("jczq") || channelId.equals("jclq") || channelId.equals("ssq") || channelId.equals("dlt") || channelId.equals("fc3d")) {
                    TextView detailBottomBtnText2 = (TextView) findViewById(R.id.detail_bottom_text2);

                    if (channelId.equals("ssq") || channelId.equals("dlt") || channelId.equals("fc3d")) {
                        detailBottomBtnText2.setText(getString(R.string.PictureAnalyse));
                        Drawable picture = getResources().getDrawable(R.drawable.ssq_picture_analyse);
                        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                        detailBottomBtnText2.setCompoundDrawables(picture, null, null, null);
                    } else {
                        detailBottomBtnText2.setText(getString(R.string.JcAnalyse));
                        Drawable picture;

                        if (channelId.equals("jczq")) {
                            picture = getResources().getDrawable(R.drawable.jczq_analyse);
                        } else {
                            picture = getResources().getDrawable(R.drawable.jclq_analyse);
                        }
                        picture.setBounds(0, 0, picture.getMinimumWidth(), picture.getMinimumHeight());
                        detailBottomBtnText2.setCompoundDrawables(picture, null, null, null);

                    }

                } else {
                    query2.id(R.id.detail_bottom_btn2).visibility(View.GONE);
                }

                break;

            case 1:
                // On the sites page the right tab is relabelled as the vote tab, while the bottom
                // buttons keep the labels from the layout.
                getSupportActionBar().setTitle(getString(R.string.WebsiteDetail));
                sectionType = "sites";

                query2.id(R.id.radioGroupRight).text(R.string.vote);
                ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupRight)).setText(R.string.vote);
                break;

        }

        // The adapter keeps this list itself, so every later updateItems call changes this same
        // ArrayList.
        ArrayList<ListItem> items = new ArrayList<ListItem>();
        adapter = new ItemAdapter(items);
        listView.setAdapter(adapter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // positionId tells the fragment which tab to start on: 1 when the intent sets second_page,
        // otherwise 0.
        int positionId = 0;
        if (getIntent().getBooleanExtra("second_page", false)) {
            positionId = 1;
        }

        // These buttons are checked before any listener is attached, so this changes the selection
        // without calling fragment.showTab.
        if (getIntent().getBooleanExtra("second_page", false)) {
            ((RadioButton) headerRadioGroup.findViewById(R.id.radioGroupRight)).setChecked(true);
            ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupRight)).setChecked(true);
        }

        // The fragment is given the list view and query2 so it can fill the list for each tab. The
        // listener below only calls showTab on it.
        final DetailFragment fragment = new DetailFragment(channelId, positionId, pageIndex, listView, query2);

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Only the newly checked button acts. The button its group unchecks also fires,
                // with isChecked false, and is ignored.
                if (isChecked) {
                    // Every tab switch puts the list back into pull-from-end mode.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                    switch (compoundButton.getId()) {
                        case R.id.radioGroupLeft:
                            ((RadioButton) headerRadioGroup.findViewById(R.id.radioGroupLeft)).setChecked(isChecked);
                            ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupLeft)).setChecked(isChecked);
                            // Checking the twin button in the other group fires this listener
                            // again for that twin. Its own setChecked calls change nothing, but
                            // showTab runs once more, so showTab must tolerate repeated calls with
                            // the same tab.
                            fragment.showTab(0);

                            break;

                        case R.id.radioGroupRight:
                            ((RadioButton) headerRadioGroup.findViewById(R.id.radioGroupRight)).setChecked(isChecked);
                            ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupRight)).setChecked(isChecked);
                            fragment.showTab(1);

                            break;
                    }
                }
            }
        };

        ((RadioButton) headerRadioGroup.findViewById(R.id.radioGroupLeft)).setOnCheckedChangeListener(checkedChangeListener);
        ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupLeft)).setOnCheckedChangeListener(checkedChangeListener);
        ((RadioButton) headerRadioGroup.findViewById(R.id.radioGroupRight)).setOnCheckedChangeListener(checkedChangeListener);
        ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupRight)).setOnCheckedChangeListener(checkedChangeListener);

        if (getIntent().getBooleanExtra("second_page", false)) {
            ((RadioButton) headerRadioGroup.findViewById(R.id.radioGroupRight)).setChecked(true);
            ((RadioButton) detailRadioGroup.findViewById(R.id.radioGroupRight)).setChecked(true);
        }

        // The request runs asynchronously. Until onSuccess runs, the header shows no data and the
        // bottom buttons have no click handlers.
        ApiClient.getInstance().getContentService().getDetail(sectionType, channelId).enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void onSuccess(Response<JsonObject> data) {
                super.onSuccess(data);

                // The Gson body is turned back into a string and parsed again with org.json so the
                // JsonUtils helpers can read it. A JSONException here skips everything below,
                // including the button wiring.
                String jsonString = data.body().toString();
                try {
                    JSONObject jSONObject = new JSONObject(jsonString);
                    JSONObject platform = JsonUtils.optJSONObject(jSONObject, "platform", (JSONObject) null);

                    // webUrl comes from platform.mb, with an empty string as the default.
                    webUrl = JsonUtils.optString(platform, "mb", "");

                    intro = jSONObject;
                    realName = JsonUtils.optString(jSONObject, "name", "");

                    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                listView.setPullToRefreshEnabled(false);

                                ListItem nItem = new ListItem(1);
                                ArrayList<ListItem> empty = new ArrayList<ListItem>();
                                empty.add(nItem);
                                adapter.updateItems(empty, true);
                                return;
                            }
                        }
                    };

                    // The icon URL is built from the favicon field. The placeholder shows while
                    // loading, default_background shows on failure, and dontAnimate turns off
                    // Glide's transition.
                    Glide.with(getApplicationContext())
                            .load(AppUtils.getImageUrl(JsonUtils.optString(jSONObject, "favicon", "")))
                            .dontAnimate()
                            .placeholder(R.drawable.icon_place_holder)
                            .error(R.drawable.default_background)
                            .into(query2.id(R.id.ivDetailIcon).getImageView());

                    query2.id(R.id.tvDetailTitle).text(realName);

                    // Sites page. The rating bar takes the first three characters of score.overall
                    // ("4.56" gives 4.5, "4" gives 4, none gives 0). The exp, ana and wid sub-scores
                    // show only their first character ("4.2" gives "4", none gives "").
                    if (pageIndex == 1) {
                        String overall = JsonUtils.optString(JsonUtils.optJSONObject(jSONObject, "score", (JSONObject) null), "overall", "");
                        query2.id(R.id.rbDetailRatingBar).rating(overall.isEmpty() ? 0 : Float.parseFloat(String.format("%.3s", overall)));
                        query2.id(R.id.tvDetailScore).text(overall + "(" + JsonUtils.optString(JsonUtils.optJSONObject(jSONObject, "score", (JSONObject) null), "count", "") + getString(R.string.CommentPeople));

                        query2.id(R.id.tvDetailScoreItem)
                                .text(getString(R.string.WebExp) + " "
                                                + String.format("%.1s", JsonUtils.optString(JsonUtils.optJSONObject(jSONObject, "score", (JSONObject) null), "exp", "")) + "   "
                                                + getString(R.string.Analysis) + " "
                                                + String.format("%.1s", JsonUtils.optString(JsonUtils.optJSONObject(jSONObject, "score", (JSONObject) null), "ana", "")) + "   "
                                                + getString(R.string.Withdraw) + " "
                                                + String.format("%.1s", JsonUtils.optString(JsonUtils.optJSONObject(jSONObject, "score", (JSONObject) null), "wid", ""))
                                );

                    } else {
                        // The games page fills the feature and cycle texts that initContent made
                        // visible.
                        query2.id(R.id.tvFeature).text(JsonUtils.optString(jSONObject, "feature", ""));
                        query2.id(R.id.tvDetailCycle).text(JsonUtils.optString(jSONObject, "cycle", ""));
                    }

                    // Click handlers are attached only here, after the data arrives, so taps on
                    // the bottom buttons before then do nothing.
                    switch (pageIndex) {
                        case 0:
                            query2.id(R.id.detail_bottom_btn1).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Number-draw channels open ResultListActivity with category
                                    // 1, and "sfc" opens it with category 2. The two sports
                                    // channels open their own result screens. Any other channel
                                    // ignores the tap.
                                    if (channelId.equals("ssq")) {
                                        openResultList("ssq", "双色球", 1);

                                    } else if (channelId.equals("dlt")) {
                                        openResultList("dlt", "大乐透", 1);

                                    } else if (channelId.equals("fc3d")) {
                                        openResultList("fc3d", "福彩3D", 1);
                                    } else if (channelId.equals("pl3")) {
                                        openResultList("pl3", "排列三", 1);
                                    } else if (channelId.equals("pl5")) {
                                        openResultList("pl5", "排列五", 1);
                                    } else if (channelId.equals("qxc")) {
                                        openResultList("qxc", "七星彩", 1);
                                    } else if (channelId.equals("qlc")) {
                                        openResultList("qlc", "七乐彩", 1);
                                    } else if (channelId.equals("jczq")) {
                                        startActivity(new Intent(DetailMainActivity.this, SoccerLotteryResultActivity.class));

                                    } else if (channelId.equals("jclq")) {
                                        startActivity(new Intent(DetailMainActivity.this, BasketBallLotteryResultActivity.class));

                                    } else if (channelId.equals("sfc")) {
                                        openResultList("sfc", "胜负彩", 2);

                                    }
                                }
                            });

                            query2.id(R.id.detail_bottom_btn2).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This opens an analysis page in the in-app browser. Any
                                    // channel not matched before the final else falls through to
                                    // the DLT page, and "fc3d" is the only branch that logs no
                                    // analytics event.
                                    if (channelId.equals("jczq")) {
                                        MobclickAgent.onEvent(DetailMainActivity.this, "onSportsDataAnalyseClicked");
                                        startActivity(new Intent(DetailMainActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", ApiUrls.JCZQ_ANALYSE));

                                    } else if (channelId.equals("jclq")) {
                                        MobclickAgent.onEvent(DetailMainActivity.this, "onSportsDataAnalyseClicked");
                                        startActivity(new Intent(DetailMainActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", ApiUrls.JCLQ_ANALYSE));

                                    } else if (channelId.equals("ssq")) {
                                        MobclickAgent.onEvent(DetailMainActivity.this, "onNumberDataAnalyseClicked");
                                        startActivity(new Intent(DetailMainActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", ApiUrls.SSQ_ANALYSE));

                                    } else if (channelId.equals("fc3d")) {
                                        startActivity(new Intent(DetailMainActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", ApiUrls.FC3D_ANALYSE));

                                    } else {
                                        MobclickAgent.onEvent(DetailMainActivity.this, "onNumberDataAnalyseClicked");
                                        startActivity(new Intent(DetailMainActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", ApiUrls.DLT_ANALYSE));
                                    }
                                }
                            });
                            break;

                        case 1:
                            query2.id(R.id.detail_bottom_btn1).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // An empty webUrl means the site address never arrived, so the
                                    // user sees the network-error toast instead of a blank
                                    // browser.
                                    if (webUrl.length() == 0 || webUrl == null || webUrl.equals("")) {
                                        ToastUtils.show(DetailMainActivity.this, getString(R.string.networkError));
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("webview_params", webUrl);

                                        startActivity(new Intent(DetailMainActivity.this, BrowserWebviewActivity.class).putExtras(bundle));
                                    }
                                }
                            });

                            query2.id(R.id.detail_bottom_btn2).clicked(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // instanceof is false for null, so a missing user is sent to
                                    // LoginActivity. A non-null UserInfo opens the comments screen
                                    // with the channel id and name.
                                    if (UserManager.getInstance().getUserInfo() instanceof UserInfo) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("channel_id", channelId);
                                        bundle.putString("real_name", realName);

                                        startActivity(new Intent(DetailMainActivity.this, WebsitesCommentsActivity.class).putExtras(bundle));
                                    } else {
                                        startActivity(new Intent(DetailMainActivity.this, LoginActivity.class));
                                    }
                                }
                            });

                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the extras ResultListActivity reads: the game code, the display name, and the
     * category under the key "categrory". The receiving screen must use that exact key.
     */
    private void openResultList(String game, String realName, int category) {
        Bundle bundle = new Bundle();
        bundle.putString("game", game);
        bundle.putString("real_name", realName);
        bundle.putInt("categrory", category);
        startActivity(new Intent(DetailMainActivity.this, ResultListActivity.class).putExtras(bundle));
    }

    /**
     * Backs the list with ListItem rows of two view types. Type 0 rows are DetailInfo entries
     * shown as news or comment rows. Type 1 rows get an empty view.
     */
    public class ItemAdapter extends BaseAdapter {
        private List<ListItem> items;

        public ItemAdapter(ArrayList<ListItem> items) {
            // The passed list is kept as is, not copied, so updateItems edits the list created in
            // initContent.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            switch (getItemViewType(position)) {
                case 0:
                    // A type 0 row must be a DetailInfo, or this cast throws ClassCastException.
                    final DetailInfo content = (DetailInfo) items.get(position);
                    // Drawing any type 0 row hides the no-data text in the activity layout.
                    query2.id(R.id.tvNodata).visibility(View.GONE);

                    // Channel 1 on page index 1 gives a comment row. Every other type 0 row is a
                    // news row.
                    if (content.getChannel() == 1 && content.getPageIndex() == 1) {
                        ViewHolder commentHolder;

                        // Both layouts share view type 0, so a recycled view is reused only when
                        // its root id matches the wanted layout. Otherwise a fresh view and holder
                        // are inflated.
                        if (convertView != null && convertView.getId() == R.id.itemDetailComments) {
                            commentHolder = (ViewHolder) convertView.getTag();
                        } else {
                            commentHolder = new ViewHolder();
                            convertView = inflater.inflate(R.layout.item_detail_comments, null, false);
                            commentHolder.commentText = (TextView) convertView.findViewById(R.id.tvComment);
                            commentHolder.commentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
                            commentHolder.nickName = (TextView) convertView.findViewById(R.id.tvNickName);
                            commentHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rbCommentRatingbar);
                            convertView.setTag(commentHolder);
                        }

                        commentHolder.commentText.setText(content.getComment());
                        commentHolder.commentCount.setText(content.getSubmitDate());
                        commentHolder.nickName.setText(content.getNickName());
                        commentHolder.ratingBar.setRating(content.getItemScore());

                    } else {
                        ViewHolder newsHolder;

                        if (convertView != null && convertView.getId() == R.id.itemDetailNews) {
                            newsHolder = (ViewHolder) convertView.getTag();
                        } else {
                            newsHolder = new ViewHolder();
                            convertView = inflater.inflate(R.layout.item_detail_news_listview, parent, false);
                            newsHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                            newsHolder.description = (TextView) convertView.findViewById(R.id.tvDescription);
                            newsHolder.commentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
                            convertView.setTag(newsHolder);
                        }

                        newsHolder.title.setText(content.getTitle());

                        // If converting the HTML description throws, the row is still returned.
                        // The description view then keeps whatever text it held, which on a
                        // recycled view is the previous row's text.
                        try {
                            newsHolder.description.setText(Html.fromHtml(content.getDescription()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Both row kinds put the submit date into the view held as commentCount.
                        newsHolder.commentCount.setText(content.getSubmitDate());
                    }

            }

            // Type-1 rows have no layout of their own: an empty row instead of a null view.
            return convertView != null ? convertView : new View(parent.getContext());
        }

        @Override
        public int getItemViewType(int position) {
            // The type field must be 0 or 1, below getViewTypeCount, because ListView uses it to
            // index its recycled views. Any other value breaks recycling.
            return items.get(position).type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * clearExisting true replaces the rows, while false appends. For example, 5 existing rows
         * and 3 new ones give 8 rows when appending and 3 when clearing.
         */
        public void updateItems(List<ListItem> items, boolean clearExisting) {
            if (clearExisting)
                this.items.clear();

            this.items.addAll(items);
            super.notifyDataSetChanged();

            // Posted so the check runs after the list has handled the change. If the first visible
            // position is 0, the fixed radio group is hidden and the header copy is the one in
            // view.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView.getRefreshableView().getFirstVisiblePosition() == 0) {
                        query2.id(R.id.detailRadioGroup).visibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            case R.id.synopsis_menu:
                Intent intent = new Intent(DetailMainActivity.this, SynopsisDialogActivity.class);
                // Before the detail request succeeds, intro is null, so the dialog gets an error
                // string under the same INTROOBJECT extra instead of JSON. MCHANNEL passes
                // pageIndex so the dialog knows the page kind.
                if (intro == null) {
                    intent.putExtra("INTROOBJECT", getResources().getString(R.string.UpdateNetworkError));
                } else {
                    intent.putExtra("INTROOBJECT", intro.toString());
                }
                intent.putExtra("MCHANNEL", pageIndex);
                startActivity(intent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the synopsis item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_synopsis_action, menu);
        return true;
    }
}

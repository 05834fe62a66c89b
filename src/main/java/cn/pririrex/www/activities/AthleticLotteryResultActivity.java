/*
 * Shows lottery match results for two consecutive days as an expandable list, with one group per
 * day, a pinned date header and a calendar picker. onCreate binds the layout, sets up the list and
 * toolbar, requests an advert and calls loadResults with the subclass's adapter. loadResults
 * fetches the newer day, then, inside that callback, the older day; only after the second response
 * does it attach the adapter and expand group 0. Subclasses supply the lottery type, the hour
 * limit, the JSON parser and a ResultAdapter that maps each result to row texts and odds.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import api.ApiClient;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.MatchResult;
import cn.pririrex.www.utils.AdvertUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.app.vipc.databinding.ActivityLotteryResultLayoutBinding;
import com.google.gson.JsonArray;
import com.squareup.timessquare.CalendarPickerView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * T bounds the result type a subclass works with, while the adapter and the parser here deal in
 * MatchResult. The activity is its own listener for clicks, group expansion and calendar date
 * choices.
 */
public abstract class AthleticLotteryResultActivity<T extends MatchResult> extends BaseActivity implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, CalendarPickerView.OnDateSelectedListener {

    public static final String DATE_PICKER_TAG = "datepicker";
    /**
     * Holds the data-bound root set in onCreate. It is protected so subclasses can reach its
     * views.
     */
    protected ActivityLotteryResultLayoutBinding binding;
    /**
     * Assigned in initViews and read by the expansion listener, by loadResults and by the
     * adapter's pinned-header update, so initViews must run before any results arrive.
     */
    PinnedHeaderExpandableListView listView;
    /**
     * Rebuilt on each tap of the calendar action. onDateSelected dismisses it, so a date choice
     * only arrives after this has been set.
     */
    AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up the list and the toolbar in the content set
        // here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lottery_result_layout);
        initViews();
        // The advert arrives asynchronously and is handed to showAdvert, which does nothing here
        // unless a subclass overrides it.
        AdvertUtils.requestAdvert(this.query, new AdvertUtils.AdvertCallback() {
            @Override
            public void onAdvertLoaded(AdvertInfo advertInfo) {
                showAdvert(advertInfo);
            }
        });
        // A null day asks for the default pair of days, chosen by the hour rule in loadResults.
        loadResults(createAdapter(), null);
    }

    public void showAdvert(AdvertInfo advertInfo){

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called once per onCreate. The returned adapter is filled by loadResults.
     */
    protected abstract AthleticLotteryResultActivity<T>.ResultAdapter createAdapter();

    protected abstract String getLotteryType();

    /**
     * Hour of day, compared with HOUR_OF_DAY (0 to 23), before which the default load skips today.
     */
    protected abstract int getHourLimit();

    protected void initViews() {
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.listView);
        listView.setOnGroupExpandListener(this);
        // setupToolbar also shifts the view with id root for the translucent status bar. The back
        // icon is set here directly because canBack is passed as false.
        Toolbar toolbar = setupToolbar("", null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        // The action bar is non-null once setSupportActionBar has run above. The title and logo
        // are hidden, leaving the back icon and the menu.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // The first group's row sits under the pinned header, so only the header is refreshed.
        if (groupPosition == 0) {
            listView.requestRefreshHeader();
        } else {
            // Converts the group position to a flat list position and subtracts the first visible
            // position to get the index among on-screen rows, then flips that row's arrow to match
            // the current expansion state.
            View v = listView.getChildAt(listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)) - listView.getFirstVisiblePosition());
            AQuery aq = new AQuery(v);
            if (listView.isGroupExpanded(groupPosition))
                aq.id(R.id.imageView).image(R.drawable.down_arrow);
            else
                aq.id(R.id.imageView).image(R.drawable.athletic_lottery_pinned_up_arrow);
        }
    }

    /**
     * A null theDay means today. day2 is always one day before day1.
     */
    protected void loadResults(final ResultAdapter adapter, final Date theDay) {
        // Each day is formatted and used as a request date. In every branch day2 is one day before
        // day1.
        Date day1;
        Date day2;
        if (theDay == null) {
            day1 = new Date(System.currentTimeMillis());
        } else {
            day1 = theDay;
        }
        if (theDay == null) {
            day2 = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
        } else {
            day2 = new Date(theDay.getTime() - DateUtils.DAY_IN_MILLIS);
        }
        // Uses the device's current hour, not theDay, so the rule below only changes the default
        // load.
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        // Before the configured hour, today's results are not out yet, so show the two previous days
        if (hour < getHourLimit()) {
            // Example with a limit of 12: at 09:00 a default load asks for yesterday and then the
            // day before; at 14:00 it asks for today and yesterday. An explicit theDay is kept as
            // given.
            if (theDay == null) {
                if (theDay == null) {
                    day1 = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                    day2 = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * 2);
                }
            }
        }
        // Both days are rendered as yyyy-MM-dd for the request. Date.getDay gives 0 for Sunday
        // through 6 for Saturday, which feeds the week-day label.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final String firstDateString = dateFormat.format(day1);
        final String secondDateString = dateFormat.format(day2);
        final int firstWeekDay = day1.getDay();
        final int secondWeekDay = day2.getDay();
        // The second day's request starts only after the first succeeds, so the groups end in
        // day1, day2 order and the adapter is attached once both days are in.
        ApiClient.getInstance().getLotteryService().getResults(getLotteryType(), firstDateString).enqueue(new ResponseCallback<JsonArray>() {
            @Override
            protected void onSuccess(Response<JsonArray> response) {
                super.onSuccess(response);
                MatchResult[] results = parseResults(response.body().toString());
                List<MatchResult> entities = new ArrayList<>();
                for (MatchResult game : results) {
                    // The first day keeps only results whose getFull is non-null. If none remain,
                    // no group is added for that day.
                    if (game.getFull() != null)
                        entities.add(game);
                }
                if (entities.size() > 0) {
                    String text = firstDateString + "  " + getString(R.string.week) + AppUtils.getWeekDayText(firstWeekDay, AthleticLotteryResultActivity.this);
                    // The parsed order is reversed before display.
                    Collections.reverse(entities);
                    // addGroup clears any earlier groups before adding this one, so the newer day
                    // becomes group 0.
                    adapter.addGroup(text, entities);
                }
                ApiClient.getInstance().getLotteryService().getResults(getLotteryType(), secondDateString).enqueue(new ResponseCallback<JsonArray>() {
                    @Override
                    protected void onSuccess(Response<JsonArray> response) {
                        super.onSuccess(response);
                        // Arrays.asList gives a fixed-size list backed by the array. Reversing it
                        // in place is allowed, and every parsed result of the second day is kept.
                        List<MatchResult> entities = Arrays.asList(parseResults(response.body().toString()));
                        String text = secondDateString + "  " + getString(R.string.week) + AppUtils.getWeekDayText(secondWeekDay, AthleticLotteryResultActivity.this);
                        Collections.reverse(entities);
                        adapter.appendGroup(text, entities);
                        // The list shows nothing new until both requests succeed. Expanding group
                        // 0 here also fires onGroupExpand, which refreshes the pinned header.
                        listView.setAdapter(adapter);
                        listView.setOnHeaderUpdateListener(adapter);
                        listView.expandGroup(0);
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The calendar action opens a picker whose range runs from ten days ago to tomorrow,
            // with today selected.
            case R.id.action_right1:
                final CalendarPickerView dialogView = (CalendarPickerView) getLayoutInflater()
                        .inflate(R.layout.calendar_picker_dialog, null, false);
                dialogView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
                    @Override
                    public void onInvalidDateSelected(Date date) {
                    }
                });
                Calendar tomorrow = Calendar.getInstance();
                // Adding to DAY_OF_WEEK moves the date by whole days and rolls over month ends.
                tomorrow.add(Calendar.DAY_OF_WEEK, 1);
                Calendar tenDaysAgo = Calendar.getInstance();
                tenDaysAgo.add(Calendar.DAY_OF_WEEK, -10);
                dialogView.init(tenDaysAgo.getTime(), tomorrow.getTime()).withSelectedDate(new Date());
                dialogView.setOnDateSelectedListener(this);
                dialog = new AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create();

                // fixDialogDimens runs only once the dialog is on screen and its window exists.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialogView.fixDialogDimens();
                    }
                });
                dialog.show();
                result = true;
                break;
            // Handled here as well as in BaseActivity, finishing the screen.
            case android.R.id.home:
                finish();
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
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_result_actions, menu);
        return true;
    }


    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onDateSelected(Date date) {
        // Only closes the picker. The chosen date is not passed on from here.
        dialog.dismiss();
    }

    /**
     * Builds three lines: the league, the last three characters of the issue and the last eleven
     * characters of the match text. For example, an issue ending in 015 shows 015. An issue
     * shorter than 3 characters or a match shorter than 11 makes substring throw
     * StringIndexOutOfBoundsException.
     */
    protected String formatMatchInfo(MatchResult game) {
        String issue = game.getIssue();
        String match = game.getMatch();
        return game.getLeague() + "\n" + issue.substring(issue.length() - 3) + "\n" + match.substring(match.length() - 11);
    }

    /**
     * Turns one JSON array body into results. It is called once for each day's response.
     */
    protected abstract MatchResult[] parseResults(String raw);

    /**
     * An inner, non-static class, so it reads the activity's listView, resources and layout
     * inflater. Group titles are kept in insertion order in groups and map to their results in
     * groupChildren. Two groups with the same title share one map entry, so both positions show
     * the later list.
     */
    public abstract class ResultAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {
        private HashMap<String, List<MatchResult>> groupChildren;
        private ArrayList<String> groups;
        private LayoutInflater inflater;

        public ResultAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            groupChildren = new HashMap<String, List<MatchResult>>();
            groups = new ArrayList<String>();
        }

        /**
         * Starts a fresh group set: it clears all groups, then adds this one as group 0.
         */
        public void addGroup(String key, List<MatchResult> list) {
            clearGroups();
            groups.add(key);
            groupChildren.put(key, list);
        }

        /**
         * Adds after the existing groups without clearing.
         */
        public void appendGroup(String key, List<MatchResult> list) {
            groups.add(key);
            groupChildren.put(key, list);
        }

        public void clearGroups() {
            groups.clear();
            groupChildren.clear();
        }


        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // An out-of-range position throws. A listed title always has a map entry, because
            // groups and the map are filled together.
            return groupChildren.get(groups.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        public String getGroupName(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildResult(groupPosition, childPosition);
        }

        public MatchResult getChildResult(int groupPosition, int childPosition) {
            return groupChildren.get(groups.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions within the current group list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycled views are reused, so the date and the arrow are rewritten every time to
            // clear old state.
            if (convertView == null) convertView = inflater.inflate(R.layout.list_pinned_item_athletic_lottery, null);
            AQuery aq = new AQuery(convertView);
            aq.id(R.id.date).text(getGroupName(groupPosition));
            if (isExpanded) aq.id(R.id.imageView).image(R.drawable.down_arrow);
            else
                aq.id(R.id.imageView).image(R.drawable.athletic_lottery_pinned_up_arrow);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) convertView = inflater.inflate(getItemLayoutId(), null);
            AQuery aq = new AQuery(convertView);
            MatchResult result = getChildResult(groupPosition, childPosition);
            // The column header inside the row layout shows only on the first row of each group.
            if (childPosition == 0) {
                aq.id(R.id.header).visibility(View.VISIBLE);
            } else {
                aq.id(R.id.header).visibility(View.GONE);
            }
            // The colour comes from column 1 through getResultColor.
            aq.id(R.id.tvResult).textColor(getResultColor(result));
            aq.id(R.id.tvIssue).text(formatMatchInfo(result));

            aq.id(R.id.tvHomeAway).text(getHomeAway(result));
            // Composed as label, then the bracket in parentheses. When both are empty the text is
            // exactly "()", and the check below is aimed at that case, hiding the view while
            // keeping its space.
            aq.id(R.id.tvResult).text(getResultLabel(result) + "(" + getScoreBracket(result) + ")");

            int textVisible = "()".equals(aq.id(R.id.tvResult).getTextView().getText()) ? View.INVISIBLE : View.VISIBLE;
            aq.id(R.id.tvResult).visibility(textVisible);
            aq.id(R.id.result1).text(getColumn1(result));
            aq.id(R.id.result2).text(getColumn2(result));
            aq.id(R.id.result3).text(getColumn3(result));
            aq.id(R.id.result4).text(getColumn4(result));
            aq.id(R.id.result5).text(getColumn5(result));
            // Each odds string goes through formatOdds, which shows "--" for a dash or for a value
            // that is not positive.
            aq.id(R.id.sp1).text(formatOdds(getSpread1(result)));
            aq.id(R.id.sp2).text(formatOdds(getSpread2(result)));
            aq.id(R.id.sp3).text(formatOdds(getSpread3(result)));
            aq.id(R.id.sp4).text(formatOdds(getSpread4(result)));
            aq.id(R.id.sp5).text(formatOdds(getSpread5(result)));
            return convertView;
        }

        public String formatSigned(int score) {
            // Prefixes a plus only for positive values: 3 gives +3, 0 gives 0 and -2 gives -2.
            return score > 0 ? "+" + score : "" + score;
        }

        @ColorInt
        protected int getResultColor(MatchResult result) {
            // Colours by the text of column 1, checking for the win, lose and draw strings in that
            // order. A text containing both win and lose takes the win colour, and any other text
            // stays black.
            String resultLabel = getColumn1(result);

            int color = getResources().getColor(android.R.color.black);
            if (resultLabel.contains(getString(R.string.win))) {
                color = getResources().getColor(R.color.winColor);
            } else if (resultLabel.contains(getString(R.string.lose))) {
                color = getResources().getColor(R.color.loseColor);
            } else if (resultLabel.contains(getString(R.string.draw))) {
                color = getResources().getColor(R.color.drawColor);
            }

            return color;
        }

        public abstract String formatScores(int[] scores);

        private String formatOdds(String odds) {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(2);
            // Examples: "-" gives "--"; "0" or "-1.5" give "--"; "1.856" gives "1.86", since at
            // most two fraction digits are kept in the default locale's format. Any other text
            // that is not a number makes parseDouble throw NumberFormatException.
            return "-".equals(odds) ? "--" : Double.parseDouble(odds) <= 0 ? "--" : format.format(Double.parseDouble(odds));
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        protected abstract String getResultLabel(MatchResult result);

        protected abstract int getItemLayoutId();

        protected abstract String getHomeAway(MatchResult result);

        protected abstract String getScoreBracket(MatchResult result);

        protected abstract String getColumn1(MatchResult result);

        protected abstract String getColumn2(MatchResult result);

        protected abstract String getColumn3(MatchResult result);

        protected abstract String getColumn4(MatchResult result);

        protected abstract String getColumn5(MatchResult result);

        protected abstract String getSpread1(MatchResult result);

        protected abstract String getSpread2(MatchResult result);

        protected abstract String getSpread3(MatchResult result);

        protected abstract String getSpread4(MatchResult result);

        protected abstract String getSpread5(MatchResult result);

        @Override
        public View getPinnedHeader() {
            // A fresh view is inflated from the group-row layout so the pinned header looks like a
            // group row.
            View header = getLayoutInflater().inflate(R.layout.list_pinned_item_athletic_lottery, null);
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return header;
        }

        @Override
        public void updatePinnedHeader(View header, int groupPosition) {
            // Called with the group that sits under the pinned header. It copies that group's
            // title and reads its expansion state from the activity's listView to pick the arrow.
            AQuery aq = new AQuery(header);
            aq.id(R.id.date).text(getGroupName(groupPosition));
            if (listView.isGroupExpanded(groupPosition)) {
                aq.id(R.id.imageView).image(R.drawable.down_arrow);
            } else {
                aq.id(R.id.imageView).image(R.drawable.athletic_lottery_pinned_up_arrow);
            }
        }

        private Context context;

    }
}

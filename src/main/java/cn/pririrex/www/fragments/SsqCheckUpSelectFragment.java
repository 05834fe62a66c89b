/*
 * Lets the user pick a set number of red and blue balls from two grids, by tapping or by a random
 * draw, and sends the picks to the server's check-up endpoint. Each grid has a BallGridAdapter
 * whose selected list is the only record of the picks. Checkbox changes update that list, and
 * submitting reads it. The pick limits are stored as view tags on each grid before its adapter is
 * built, because the adapter constructor reads them. A SelectResetEvent on the EventBus rebuilds
 * both grids with empty selections; the fragment is registered from onCreateView to onDestroyView.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import api.ApiClient;
import cn.pririrex.www.activities.NumberLotteryExaminationActivity;
import cn.pririrex.www.activities.NumberLotterySelectActivity;
import cn.pririrex.www.common.SelectResetEvent;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.BallCheckBox;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

public class SsqCheckUpSelectFragment extends Fragment implements View.OnClickListener {

    protected AQuery aq;

    /**
     * Sixteen zero-padded labels; the padding keeps a plain string sort in numeric order.
     */
    public String[] getBlueNumbers() {
        return new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16"};
    }

    /**
     * Thirty-three zero-padded labels for the red grid, in the same format as the blue ones.
     */
    public String[] getRedNumbers() {
        return new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33"};
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_up_select, null);
        aq = new AQuery(view);

        setupViews();
        EventBus.getDefault().register(this);

        return view;
    }

    private void setupViews() {
        aq.id(R.id.btn_ready).clicked(this);
        aq.id(R.id.random).clicked(this);
        aq.id(R.id.btn_clear).clicked(this);

        // With the default count the red label reads "红球：限选6个"; applyTextStyle below greys
        // everything after its first three characters.
        aq.id(R.id.redText).text("红球：限选" + getRedCount() + "个");
        aq.id(R.id.blueText).text("蓝球：限选" + getBlueCount() + "个");

        applyTextStyle(aq.id(R.id.redText).getTextView());
        applyTextStyle(aq.id(R.id.blueText).getTextView());

        initGrids();
        aq.id(R.id.bottomActionBar).visibility(View.VISIBLE);
    }

    /**
     * Each count serves as both the minimum and the maximum of its grid, so exactly this many must
     * be picked. Overriding a count changes the grid limit, the label and the submit prompt
     * together.
     */
    protected int getBlueCount() {
        return 1;
    }

    protected int getRedCount() {
        return 6;
    }

    protected String getEventId() {
        return "SSQ_Helper";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ready:
                MobclickAgent.onEvent(getContext(), getEventId());
                submitCheck();
                break;
            case R.id.random:
                // Unchecking every ball runs the adapters' listeners, which empty their selected
                // lists, so the random draw starts from zero picks and never meets the maximum.
                clearSelections();
                // pick after the cleared state has been applied
                AndroidSchedulers.mainThread().createWorker().schedule(this::randomPick);
                break;
            case R.id.btn_clear:
                clearSelections();
            default:
                break;
        }
    }

    /**
     * randomly mark some balls in the block
     * the numbers of balls are specified in getBlueCount() and getRedCount()
     */
    final void randomPick() {

        //randomly mark red balls
        randomCheck(R.id.redGrid, getRedCount(), getRedNumbers().length);

        //randomly mark blue balls
        randomCheck(R.id.blueGrid, getBlueCount(), getBlueNumbers().length);
    }

    /**
     * The tags must be set before the adapters are built, because the adapter constructor reads
     * R.id.tag_min and R.id.tag_max and unboxes them to int.
     */
    private void initGrids() {
        GridView blueGrid = aq.id(R.id.blueGrid).getGridView();
        GridView redGrid = aq.id(R.id.redGrid).getGridView();

        blueGrid.setTag(R.id.tag_max, getBlueCount());
        blueGrid.setTag(R.id.tag_min, getBlueCount());
        redGrid.setTag(R.id.tag_max, getRedCount());
        redGrid.setTag(R.id.tag_min, getRedCount());

        BallGridAdapter redAdapter = new BallGridAdapter(R.color.red, redGrid);
        BallGridAdapter blueAdapter = new BallGridAdapter(R.color.blue, blueGrid);

        redGrid.setAdapter(redAdapter);
        blueGrid.setAdapter(blueAdapter);
    }

    /**
     * Each uncheck goes through BallGridAdapter.onCheckedChanged, which removes that number from
     * the adapter's selected list; only children the grid currently holds are visited.
     */
    private void clearSelections() {
        GridView blueGrid = aq.id(R.id.blueGrid).getGridView();
        GridView redGrid = aq.id(R.id.redGrid).getGridView();

        //clear red
        for (int i = 0; i < redGrid.getChildCount(); i++) {
            ((CheckBox) redGrid.getChildAt(i)).setChecked(false);
        }

        //clear blue
        for (int i = 0; i < blueGrid.getChildCount(); i++) {
            ((CheckBox) blueGrid.getChildAt(i)).setChecked(false);
        }

        blueGrid.postInvalidate();
        redGrid.postInvalidate();
    }

    /**
     * Marks count distinct positions in the grid with the given id, drawing again until an
     * unmarked index comes up; for example 6 of 33 red positions. count must not exceed range, or
     * no free index can be found. Each setChecked fires the adapter listener, which records the
     * number.
     */
    public void randomCheck(int id, int count, int range) {
        Random random = new Random();
        int rand;
        boolean[] isChecked = new boolean[range];

        for (int j = 0; j < count; j++) {
            do {
                rand = random.nextInt(range);
            } while (isChecked[rand]);
            isChecked[rand] = true;
            ((CheckBox) aq.id(id).getGridView().getChildAt(rand)).setChecked(true);
        }
        aq.id(id).getGridView().postInvalidate();
    }

    /**
     * Colours the text from index 3 to its end with textGrey3, so for "蓝球：限选1个" the three leading
     * characters keep the default colour and "限选1个" turns grey.
     */
    protected void applyTextStyle(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.textGrey3)), 3, textView.getText().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public String getLotteryType() {
        return "ssq";
    }

    /**
     * Refuses to submit until both grids hold their minimum, then posts {"numbers": [...]} with
     * the reds sorted and the blue after them, e.g. ["03","11","17","22","28","31","09"]. A
     * successful response with a body opens NumberLotteryExaminationActivity with the result as
     * the "info" extra.
     */
    public void submitCheck() {
        BallGridAdapter redAdapter = (BallGridAdapter) aq.id(R.id.redGrid).getGridView().getAdapter();
        BallGridAdapter blueAdapter = (BallGridAdapter) aq.id(R.id.blueGrid).getGridView().getAdapter();


        if (!redAdapter.isMinReached() || !blueAdapter.isMinReached()) {
            ToastUtils.show(getContext(), "请选择" + getRedCount() + "个红球和" + getBlueCount() + "个蓝球");
            return;
        }

        List<String> selectedItems = new ArrayList<>();
        ArrayList<String> redSelected = redAdapter.getSelected();
        ArrayList<String> blueSelected = blueAdapter.getSelected();

        JsonArray numberArray = new JsonArray();
        JsonObject body = new JsonObject();

        // Sorts the adapter's own selected list in place; because of the zero padding, "09" sorts
        // before "10".
        Collections.sort(redSelected);

        selectedItems.addAll(redSelected);
        selectedItems.addAll(blueSelected);

        for (String numberStr : selectedItems) {
            numberArray.add(numberStr);
        }
        body.add("numbers", numberArray);

        ToastUtils.show(getContext(), "正在计算中，请稍后……");
        ApiClient.getInstance().getLotteryService().checkUp(getLotteryType(), body)
                .enqueue(new ResponseCallback<NumberLotteryCheckUpInfo>() {

            @Override
            protected void onSuccess(Response<NumberLotteryCheckUpInfo> response) {
                super.onSuccess(response);
                // The response can arrive after the fragment has left its activity; in that case
                // no screen is opened.
                if (getActivity() != null && response.body() != null) {
                    NumberLotteryCheckUpInfo info = response.body();
                    Intent intent = new Intent(getActivity(), NumberLotteryExaminationActivity.class);
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-running setupViews builds fresh adapters with empty selected lists and resets the labels,
     * which drops every pick.
     */
    public void onEventMainThread(SelectResetEvent event) {
        // 清除选择
        setupViews();
    }

    /**
     * Holds one grid's numbers and the numbers picked from it, creating a BallCheckBox for each
     * position and updating the list on each check change. A ball's number is found from its child
     * index in the grid, so the child order must match the adapter positions.
     */
    protected class BallGridAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener,
            NumberLotterySelectActivity.CheckStateProvider, NumberLotterySelectActivity.EnableStateController {
        private GridView grid;
        private int minCount;
        private int maxCount;
        private ArrayList<String> selected;
        String[] items;
        int colorRes;
        private String colorName;

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        /**
         * Only R.color.red and R.color.blue set items and colorName. The grid's tags must already
         * hold the limits.
         */
        public BallGridAdapter(int color, GridView grid) {
            this.colorRes = color;
            switch (color) {
                case R.color.red:
                    items = getRedNumbers();
                    colorName = "红球";
                    break;
                case R.color.blue:
                    items = getBlueNumbers();
                    colorName = "蓝球";
                    break;
                default:
                    break;
            }
            this.grid = grid;
            this.minCount = (int) grid.getTag(R.id.tag_min);
            this.maxCount = (int) grid.getTag(R.id.tag_max);
            this.selected = new ArrayList<>(maxCount);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        public String getItemAt(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // The recycled view is ignored: every call builds a fresh ball, checked when its
            // number is in the selected list.
            ColorDrawable uncheckBg = new ColorDrawable(getResources().getColor(android.R.color.white));
            ColorDrawable checkBg = new ColorDrawable(getResources().getColor(colorRes));

            BallCheckBox button = new BallCheckBox(getActivity(), uncheckBg, checkBg);
            button.setBorder(getResources().getColor(R.color.border), 1.5f);
            button.setText(items[position]);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(null);
            button.setChecked(selected.contains(items[position]));
            button.setOnCheckedChangeListener(this);

            return button;
        }

        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            if (isChecked) {
                // At the maximum the new check is undone with the listener detached, so the revert
                // is not handled as an uncheck, and a toast states the limit.
                if (selected.size() >= maxCount) {
                    btn.setOnCheckedChangeListener(null);
                    btn.setChecked(false);
                    btn.setOnCheckedChangeListener(this);
                    ToastUtils.show(getActivity(), "最多选择" + maxCount + "个" + colorName);
                    return;
                } else {
                    // For example, tapping the fifth red child (index 4) adds "05".
                    selected.add(getItemAt(grid.indexOfChild(btn)));
                }
            } else {
                // Removing a number that is not in the list leaves the list unchanged.
                selected.remove(getItemAt(grid.indexOfChild(btn)));
            }
            btn.postInvalidate();
        }

        @Override
        public void disableItem(int position) {
            CheckBox checkBox = (CheckBox) grid.getChildAt(position);
            checkBox.setEnabled(false);
        }

        @Override
        public void enableItem(int position) {
            View view = grid.getChildAt(position);
            view.setEnabled(true);
        }

        /**
         * Because min and max are equal, this is true only once the exact count has been picked.
         */
        public boolean isMinReached() {
            return selected.size() >= minCount;
        }

        /**
         * Returns the live list, not a copy, so a caller that sorts or edits it changes the
         * adapter's state.
         */
        public ArrayList<String> getSelected() {
            return selected;
        }

        @Override
        public boolean isItemChecked(int position) {
            CheckBox checkBox = (CheckBox) grid.getChildAt(position);
            return checkBox.isChecked();
        }
    }
}

/*
 * Builds a fixed seven-row subscription picker. The first block is a title and two rows of two
 * items from the first recommendation group; the second is a title and three rows of two from the
 * second group. refreshData shuffles both groups and takes the first four and six items, so each
 * call offers a new random pick, and it unchecks every box bound so far. Each item row holds two
 * check boxes whose changes this adapter receives and records in selectedMap, keyed by item id.
 * onCheckedChanged expects each check box's tag to hold its RecommendSubItem.
 */
package cn.pririrex.www.adapters;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.entities.SubscribeArticlesInfo.RecommendSubItem;
import cn.pririrex.www.entities.SubscribeArticlesInfo.RecommendSubTitle;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.app.vipc.databinding.LayoutSubscriptItemBinding;
import com.app.vipc.databinding.LayoutSubscriptTitleBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class SubscriptRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    public static final int TITLE_TYPE = 100;
    public static final int ITEM_TYPE = 101;

    /**
     * Gains two entries on every item bind, in bind order; refreshData walks it to clear each box.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private List<RecommendSubItem> leftSubItems;
    private List<RecommendSubItem> rightSubItems;
    private ArrayMap<String, String> selectedMap = new ArrayMap<>(); //已选中的id, name

    private SubscribeArticlesInfo subscribeInfo;

    public SubscriptRecyclerViewAdapter(SubscribeArticlesInfo subscribeInfo) {

        this.subscribeInfo = subscribeInfo;
        refreshData();
    }

    public void refreshData() {

        // The first two entries of the list must be RecommendSubTitle groups holding at least 4
        // and 6 items, or the cast or subList throws.
        Collections.shuffle(((RecommendSubTitle) subscribeInfo.getList().get(0)).getList());
        Collections.shuffle(((RecommendSubTitle) subscribeInfo.getList().get(1)).getList());

        // subList returns views of the shuffled lists, so these slices follow the lists' new order
        // rather than being copies.
        leftSubItems = ((RecommendSubTitle) subscribeInfo.getList().get(0)).getList().subList(0, 4);
        rightSubItems = ((RecommendSubTitle) subscribeInfo.getList().get(1)).getList().subList(0, 6);

        // The listener is detached before unchecking, so these changes never reach
        // onCheckedChanged, and selectedMap and the items' selected flags are left as they were.
        Observable.from(checkBoxes).subscribe(c -> resetCheckBox(c));
    }

    static void resetCheckBox(CheckBox c) {
        c.setOnCheckedChangeListener(null);
        c.setChecked(false);
    }

    public ArrayMap<String, String> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TITLE_TYPE:
                LayoutSubscriptTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_subscript_title, parent, false);
                holder = new TitleViewHolder(titleBinding);
                break;
            case ITEM_TYPE:
                LayoutSubscriptItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_subscript_item, parent, false);
                holder = new SubscriptItemViewHolder(itemBinding);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<RecommendSubItem> items = null;
        String title = null;

        // Titles sit at 0 and 3. Positions 1 and 2 take left items 0–1 and 2–3; positions 4 to 6
        // take right items 0–1, 2–3 and 4–5.
        switch (position) {
            case 0:
                title = ((RecommendSubTitle) subscribeInfo.getList().get(0)).getTitle();
                break;
            case 1:
                items = leftSubItems.subList(0, 2);
                break;
            case 2:
                items = leftSubItems.subList(2, 4);
                break;
            case 3:
                title = ((RecommendSubTitle) subscribeInfo.getList().get(1)).getTitle();
                break;
            case 4:
                items = rightSubItems.subList(0, 2);
                break;
            case 5:
                items = rightSubItems.subList(2, 4);
                break;
            case 6:
                items = rightSubItems.subList(4, 6);
                break;
        }

        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).getBinding().setTitle(title);
        }
        if (holder instanceof SubscriptItemViewHolder) {

            SubscriptItemViewHolder itemHolder = (SubscriptItemViewHolder) holder;
            itemHolder.getBinding().setLeftItem(items.get(0));
            itemHolder.getBinding().setRightItem(items.get(1));
            AQuery aq = new AQuery(itemHolder.itemView);
            // The right box is searched within right_check because both halves reuse the checkBox
            // id.
            CheckBox leftCheckBox = aq.id(R.id.left_check).id(R.id.checkBox).getCheckBox();
            CheckBox rightCheckBox = ((CheckBox)aq.id(R.id.right_check).getView().findViewById(R.id.checkBox));

            // The boxes stay disabled and without a listener until the posted runnable runs after
            // this bind. As a result, checked-state changes made while binding do not reach
            // onCheckedChanged, and taps are ignored until then.
            leftCheckBox.setEnabled(false);
            rightCheckBox.setEnabled(false);
            leftCheckBox.post(new Runnable() {
                @Override
                public void run() {

                    leftCheckBox.setEnabled(true);
                    rightCheckBox.setEnabled(true);
                    leftCheckBox.setOnCheckedChangeListener(SubscriptRecyclerViewAdapter.this);
                    rightCheckBox.setOnCheckedChangeListener(SubscriptRecyclerViewAdapter.this);
                }
            });
            checkBoxes.add(leftCheckBox);
            checkBoxes.add(rightCheckBox);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 3) {
            return TITLE_TYPE;
        }
        return ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // Fixed at seven rows: two titles, two left item rows and three right item rows, matching
        // the switch in onBindViewHolder.
        return 7;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be the box's RecommendSubItem; unchecking an id that is absent leaves
        // selectedMap unchanged.
        RecommendSubItem item = (RecommendSubItem) buttonView.getTag();
        item.setSelected(isChecked);
        if (isChecked) {
            selectedMap.put(item.get_id(), item.getName());
        } else {
            selectedMap.remove(item.get_id());
        }
    }

    public static class SubscriptItemViewHolder extends RecyclerView.ViewHolder {

        private LayoutSubscriptItemBinding binding;

        public SubscriptItemViewHolder(LayoutSubscriptItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public LayoutSubscriptItemBinding getBinding() {
            return binding;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private LayoutSubscriptTitleBinding binding;

        public TitleViewHolder(LayoutSubscriptTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public LayoutSubscriptTitleBinding getBinding() {
            return binding;
        }
    }

    @BindingAdapter("bind:subscriptText")
    public static void setSubscriptText(CheckBox checkBox, RecommendSubItem item) {

        if (item != null) {
            SpannableString ss = new SpannableString(item.getName() + "\n" + item.getDesc());
            // Only the part after the name, from the newline to the end, is drawn at 13dp in grey;
            // the name keeps the box's own style. A null item leaves the text unchanged.
            ss.setSpan(new AbsoluteSizeSpan(AppUtils.dpToPx(MyApplication.appContext, 13.0)), item.getName().length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textGrey)), item.getName().length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            checkBox.setText(ss);
        }
    }
}

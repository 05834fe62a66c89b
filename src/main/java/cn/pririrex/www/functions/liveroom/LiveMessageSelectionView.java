/*
 * Implements a three-tab filter for live-room messages, where tabThree shows the current choice
 * and tapping it expands or collapses the other two tabs by animation. Picking tabOne or tabTwo
 * while expanded copies its title onto tabThree and collapses. 200 ms later it reports the
 * matching TYPE_ constant to the listener and relabels the other two tabs with the titles not
 * chosen. The expanded flag is shared by every path and is flipped, not set, by expandMenu and
 * collapseMenu, so each caller checks it first. A stored boolean preference makes the menu open by
 * itself a second after creation, until the first click clears it.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.MessageUtils;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageSelectionView extends LinearLayout implements View.OnClickListener {
    /**
     * Values sent to the listener; toMessageType maps 全部, 精华 and 主播 to 1, 2 and 3.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_ANCHOR = 3;
    public static final int TYPE_ESSENCE = 2;
    private Animation firstAnimIn;
    private Animation firstAnimOut;
    /**
     * Preference key for the hint flag; init and onClick read and write the same key, written
     * there as a literal.
     */
    public final String firstClickKey;
    /**
     * True while tabOne and tabTwo are shown; onClick and the delayed hint read it to choose
     * between expanding and collapsing.
     */
    private boolean expanded;
    private Animation secondAnimIn;
    private Animation secondAnimOut;
    private TextView tabOne;
    private TextView tabTwo;
    private TextView tabThree;
    private OnMessageTypeSelectedListener listener;
    /**
     * Child i is first labelled menuTitles[i], so the third child starts as 全部;
     * setFirstSecondTextViewText later keeps this order for the two titles not chosen.
     */
    private final String[] menuTitles = new String[]{"精华", "主播", "全部"};

    public LiveMessageSelectionView(Context context) {
        super(context);
        this.expanded = false;
        this.firstClickKey = "LiveMessageSelectionViewFirstClick";
        this.init(context, null, 0);
    }

    public LiveMessageSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.expanded = false;
        this.firstClickKey = "LiveMessageSelectionViewFirstClick";
        this.init(context, attrs, 0);
    }

    public LiveMessageSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.expanded = false;
        this.firstClickKey = "LiveMessageSelectionViewFirstClick";
        this.init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_livemessage_selection, this, true);
        // Relies on every child being a TextView and there being at most three, since
        // getChildAt(i) is cast and indexes menuTitles.
        for (int i = 0; i < this.getChildCount(); ++i) {
            TextView textView = (TextView) this.getChildAt(i);
            textView.setText(this.menuTitles[i]);
        }

        this.firstAnimIn = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_first);
        this.firstAnimOut = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_first_reverse);
        this.secondAnimIn = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_second);
        this.secondAnimOut = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_second_reverse);
        this.tabOne = (TextView) this.findViewById(R.id.one);
        this.tabTwo = (TextView) this.findViewById(R.id.two);
        this.tabThree = (TextView) this.findViewById(R.id.three);
        this.tabOne.setOnClickListener(this);
        this.tabTwo.setOnClickListener(this);
        this.tabThree.setOnClickListener(this);
        // Open the menu once as a hint until the user has clicked it
        if (MessageUtils.getBoolean(context, "LiveMessageSelectionViewFirstClick", true)) {
            // Runs 1000 ms later; the expanded check skips it if a click already opened the menu,
            // because expandMenu would flip the flag back to false.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!LiveMessageSelectionView.this.expanded) {
                        LiveMessageSelectionView.this.expandMenu();
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.one:
                // Acts only while expanded; tabThree takes the chosen title at once, while the
                // listener call and relabelling wait 200 ms on v's queue.
                if (this.expanded) {
                    final String text = this.tabOne.getText().toString();
                    this.tabThree.setText(text);
                    this.collapseMenu();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveMessageSelectionView.this.setFirstSecondTextViewText(text);
                        }
                    }, 200L);
                }
                break;
            case R.id.two:
                if (this.expanded) {
                    final String text = this.tabTwo.getText().toString();
                    this.tabThree.setText(text);
                    this.collapseMenu();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveMessageSelectionView.this.setFirstSecondTextViewText(text);
                        }
                    }, 200L);
                }
                break;
            // The current-choice tab only toggles the menu and never notifies the listener.
            case R.id.three:
                if (this.expanded) {
                    this.collapseMenu();
                } else {
                    this.expandMenu();
                }
        }

        // Runs for every click, even ignored taps on tabOne or tabTwo while collapsed, so any tap
        // turns off the startup hint for later instances.
        MessageUtils.putBoolean(v.getContext(), "LiveMessageSelectionViewFirstClick", false);
    }

    /**
     * Flips rather than sets expanded, which is why each caller checks the flag before calling; it
     * plays the animations loaded from the reverse resources and a red background.
     */
    private void expandMenu() {
        this.tabTwo.startAnimation(this.secondAnimOut);
        this.tabOne.startAnimation(this.firstAnimOut);
        this.tabThree.setBackgroundResource(R.drawable.live_red_selected);
        this.expanded = !this.expanded;
    }

    /**
     * Mirror of expandMenu with the forward animations and a black background; the same flip rule
     * applies.
     */
    private void collapseMenu() {
        this.tabTwo.startAnimation(this.secondAnimIn);
        this.tabOne.startAnimation(this.firstAnimIn);
        this.tabThree.setBackgroundResource(R.drawable.live_black_selected);
        this.expanded = !this.expanded;
    }

    /**
     * Example: text 主播 sends TYPE_ANCHOR (3), otherTitles becomes [精华, 全部], and children 0 and 1
     * are relabelled 精华 and 全部 while tabThree already shows 主播.
     */
    private void setFirstSecondTextViewText(String text) {
        // The listener is optional; with none set, the tabs are still relabelled.
        if (this.listener != null) {
            this.listener.onMessageTypeSelected(this.toMessageType(text));
        }

        List<String> otherTitles = new ArrayList<>();
        for (String menuTitle : this.menuTitles) {
            if (!menuTitle.equals(text)) {
                otherTitles.add(menuTitle);
            }
        }

        for (int i = 0; i < otherTitles.size(); ++i) {
            TextView textView = (TextView) this.getChildAt(i);
            textView.setText(otherTitles.get(i));
        }
    }

    /**
     * An unknown title falls back to TYPE_ALL, the same as "全部".
     */
    private int toMessageType(String title) {
        int type = TYPE_ALL;
        switch (title) {
            case "全部":
                type = TYPE_ALL;
                break;
            case "精华":
                type = TYPE_ESSENCE;
                break;
            case "主播":
                type = TYPE_ANCHOR;
        }

        return type;
    }

    public void setOnMessageTypeSelectedListener(OnMessageTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMessageTypeSelectedListener {
        void onMessageTypeSelected(int type);
    }
}

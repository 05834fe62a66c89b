/*
 * Maps a layout resource ID and its inflated root view to the binding object for that layout, and
 * maps layout tags and binding-variable IDs back to names. LAYOUT_IDS and LAYOUT_TAGS are parallel
 * arrays. getDataBinder finds the layout's position in LAYOUT_IDS, checks the view's tag against
 * the tag at the same position, then picks the binding class in a switch. getLayoutId walks the
 * same pairing in reverse, and BR_KEYS is indexed directly by variable ID. All state is static and
 * final, so every instance answers the same way.
 */
package android.databinding;

import android.view.View;

import com.app.vipc.R;

import com.app.vipc.databinding.ActivityCircleMatchSummaryBinding;
import com.app.vipc.databinding.ActivityLiveRoomBinding;
import com.app.vipc.databinding.ActivityLotteryResultLayoutBinding;
import com.app.vipc.databinding.ActivitySendMainBinding;
import com.app.vipc.databinding.FragmentRecyclerViewBasePaddingtopBinding;
import com.app.vipc.databinding.FragmentSsqTrendHistoryBinding;
import com.app.vipc.databinding.FragmentSsqTrendResultBinding;
import com.app.vipc.databinding.ItemMainNewsAdSmallPicBinding;
import com.app.vipc.databinding.LayoutSubscriptItemBinding;
import com.app.vipc.databinding.LayoutSubscriptTitleBinding;
import com.app.vipc.databinding.SsqTrendHistoryItemBinding;
import com.app.vipc.databinding.SsqTrendHistoryItemHeaderBinding;
import com.app.vipc.databinding.SsqTrendResultItemBinding;
import com.app.vipc.livelobby.ActivityResultDetailBinding;
import com.app.vipc.livelobby.CheckboxTopicBinding;
import com.app.vipc.livelobby.CircleProRecommendHeaderBinding;
import com.app.vipc.livelobby.GameItemBinding;
import com.app.vipc.livelobby.ItemLiveLobbyMatchBinding;
import com.app.vipc.livelobby.ItemLiveLobbyMatchNewBinding;
import com.app.vipc.livelobby.ItemMyFansBinding;
import com.app.vipc.livelobby.ItemWebsitesBinding;
import com.app.vipc.livelobby.LayoutCircleMatchRecommendBinding;
import com.app.vipc.livelobby.LayoutNewPlanTitleBinding;
import com.app.vipc.livelobby.LiveFragmentBinding;
import com.app.vipc.livelobby.LiveHeaderBinding;
import com.app.vipc.livelobby.LiveRoomDigitBinding;
import com.app.vipc.livelobby.NewsBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 14;

    /**
     * Position i here and position i in LAYOUT_TAGS describe the same layout. Adding or removing a
     * layout means editing both arrays at the same position and adding a case to the switch in
     * getDataBinder; otherwise the tag check compares against another layout's tag.
     */
    private static final int[] LAYOUT_IDS = {
            R.layout.activity_circle_match_summary,
            R.layout.activity_live_room,
            R.layout.activity_live_room_digit,
            R.layout.activity_lottery_result_layout,
            R.layout.activity_result_detail,
            R.layout.activity_send_main,
            R.layout.checkbox_topic,
            R.layout.circle_pro_recommend_header,
            R.layout.fragment_recycler_view_base_paddingtop,
            R.layout.fragment_recycler_view_float_action,
            R.layout.fragment_ssq_trend_history,
            R.layout.fragment_ssq_trend_result,
            R.layout.item_games,
            R.layout.item_live_lobby_match,
            R.layout.item_live_lobby_match_new,
            R.layout.item_main_news_ad_small_pic,
            R.layout.item_my_fans,
            R.layout.item_websites,
            R.layout.layout_circle_match_recommend,
            R.layout.layout_live_lobby_header,
            R.layout.layout_new_plan_title,
            R.layout.layout_subscript_item,
            R.layout.layout_subscript_title,
            R.layout.main_live_news_item,
            R.layout.ssq_trend_history_item,
            R.layout.ssq_trend_history_item_header,
            R.layout.ssq_trend_result_item
    };
    /**
     * Each tag is "layout/" plus the layout name plus "_0". getDataBinder requires the root view's
     * tag to equal the entry for its layout, and getLayoutId maps a tag back to the ID at the same
     * position.
     */
    private static final String[] LAYOUT_TAGS = {
            "layout/activity_circle_match_summary_0",
            "layout/activity_live_room_0",
            "layout/activity_live_room_digit_0",
            "layout/activity_lottery_result_layout_0",
            "layout/activity_result_detail_0",
            "layout/activity_send_main_0",
            "layout/checkbox_topic_0",
            "layout/circle_pro_recommend_header_0",
            "layout/fragment_recycler_view_base_paddingtop_0",
            "layout/fragment_recycler_view_float_action_0",
            "layout/fragment_ssq_trend_history_0",
            "layout/fragment_ssq_trend_result_0",
            "layout/item_games_0",
            "layout/item_live_lobby_match_0",
            "layout/item_live_lobby_match_new_0",
            "layout/item_main_news_ad_small_pic_0",
            "layout/item_my_fans_0",
            "layout/item_websites_0",
            "layout/layout_circle_match_recommend_0",
            "layout/layout_live_lobby_header_0",
            "layout/layout_new_plan_title_0",
            "layout/layout_subscript_item_0",
            "layout/layout_subscript_title_0",
            "layout/main_live_news_item_0",
            "layout/ssq_trend_history_item_0",
            "layout/ssq_trend_history_item_header_0",
            "layout/ssq_trend_result_item_0"
    };
    /**
     * The index equals the binding variable ID. For example, ID 9 is "item" and ID 24 is
     * "matchInfo", while IDs 18 to 23 hold no name and yield null.
     */
    private static final String[] BR_KEYS = {
            "_all",
            "advert",
            "all",
            "betType",
            "checked",
            "content",
            "count",
            "entity",
            "info",
            "item",
            "leftItem",
            "period",
            "position",
            "rightItem",
            "summary",
            "title",
            "topic",
            "userInfo",
            null,
            null,
            null,
            null,
            null,
            null,
            "matchInfo"
    };

    /**
     * Returns null for a layout ID this mapper does not list; otherwise it builds a new binding
     * around the given view, passing the component through to the binding's constructor unchanged.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int index = -1;
        // Scans all 27 entries without breaking on a match, so index ends as the last position
        // holding layoutId.
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == layoutId) {
                index = i;
            }
        }
        // An unknown layout ID yields null here rather than an exception.
        if (index < 0) {
            return null;
        }
        // A view with no tag fails this check as well, because String.equals(null) is false, so it
        // throws. Example: R.layout.item_games sits at position 12, so its view must carry the tag
        // "layout/item_games_0".
        if (!LAYOUT_TAGS[index].equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Case labels must be compile-time constants, so this switch relies on the R.layout fields
        // being constant. Binding class names do not always follow the layout name: item_games
        // gives GameItemBinding and main_live_news_item gives NewsBinding.
        switch (layoutId) {
            case R.layout.activity_circle_match_summary:
                return new ActivityCircleMatchSummaryBinding(bindingComponent, view);
            case R.layout.activity_live_room:
                return new ActivityLiveRoomBinding(bindingComponent, view);
            case R.layout.activity_live_room_digit:
                return new LiveRoomDigitBinding(bindingComponent, view);
            case R.layout.activity_lottery_result_layout:
                return new ActivityLotteryResultLayoutBinding(bindingComponent, view);
            case R.layout.activity_result_detail:
                return new ActivityResultDetailBinding(bindingComponent, view);
            case R.layout.activity_send_main:
                return new ActivitySendMainBinding(bindingComponent, view);
            case R.layout.checkbox_topic:
                return new CheckboxTopicBinding(bindingComponent, view);
            case R.layout.circle_pro_recommend_header:
                return new CircleProRecommendHeaderBinding(bindingComponent, view);
            case R.layout.fragment_recycler_view_base_paddingtop:
                return new FragmentRecyclerViewBasePaddingtopBinding(bindingComponent, view);
            case R.layout.fragment_recycler_view_float_action:
                return new LiveFragmentBinding(bindingComponent, view);
            case R.layout.fragment_ssq_trend_history:
                return new FragmentSsqTrendHistoryBinding(bindingComponent, view);
            case R.layout.fragment_ssq_trend_result:
                return new FragmentSsqTrendResultBinding(bindingComponent, view);
            case R.layout.item_games:
                return new GameItemBinding(bindingComponent, view);
            case R.layout.item_live_lobby_match:
                return new ItemLiveLobbyMatchBinding(bindingComponent, view);
            case R.layout.item_live_lobby_match_new:
                return new ItemLiveLobbyMatchNewBinding(bindingComponent, view);
            case R.layout.item_main_news_ad_small_pic:
                return new ItemMainNewsAdSmallPicBinding(bindingComponent, view);
            case R.layout.item_my_fans:
                return new ItemMyFansBinding(bindingComponent, view);
            case R.layout.item_websites:
                return new ItemWebsitesBinding(bindingComponent, view);
            case R.layout.layout_circle_match_recommend:
                return new LayoutCircleMatchRecommendBinding(bindingComponent, view);
            case R.layout.layout_live_lobby_header:
                return new LiveHeaderBinding(bindingComponent, view);
            case R.layout.layout_new_plan_title:
                return new LayoutNewPlanTitleBinding(bindingComponent, view);
            case R.layout.layout_subscript_item:
                return new LayoutSubscriptItemBinding(bindingComponent, view);
            case R.layout.layout_subscript_title:
                return new LayoutSubscriptTitleBinding(bindingComponent, view);
            case R.layout.main_live_news_item:
                return new NewsBinding(bindingComponent, view);
            case R.layout.ssq_trend_history_item:
                return new SsqTrendHistoryItemBinding(bindingComponent, view);
            case R.layout.ssq_trend_history_item_header:
                return new SsqTrendHistoryItemHeaderBinding(bindingComponent, view);
            case R.layout.ssq_trend_result_item:
                return new SsqTrendResultItemBinding(bindingComponent, view);
        }
        // Reached only by an ID that is listed in LAYOUT_IDS but has no case above.
        return null;
    }

    /**
     * Always returns null, so no layout here gets a binding built from several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Returns the ID paired with the first equal tag, or 0 when nothing matches, which includes a
     * null tag.
     */
    int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_TAGS.length; i++) {
            if (LAYOUT_TAGS[i].equals(tag)) {
                return LAYOUT_IDS[i];
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // The bounds check keeps negative or too-large IDs from throwing. For example, -1 and 25
        // both return null, as do the unnamed slots 18 to 23.
        return id >= 0 && id < BR_KEYS.length ? BR_KEYS[id] : null;
    }
}

/*
 * Pages one user's posts through the parent's cursor paging; the user id and a topic-header flag
 * come from the arguments.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import api.ApiClient;
import cn.pririrex.www.entities.CirclePlanPage;
import retrofit2.Call;

/** One user's posts (plan sheets), paged; the topic header only when asked for. */
public class CircleSheetChatFragment extends CircleChatItemFragment {

    public static Fragment newInstance(String uid, boolean showTopic) {
        CircleSheetChatFragment fragment = new CircleSheetChatFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putBoolean("showTopic", showTopic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Call<CirclePlanPage> createPageCall(String cursor) {
        // Requires the arguments set by newInstance; a null uid is passed through unchanged.
        return ApiClient.getInstance().getContentService().getUserPosts(getArguments().getString("uid"), cursor);
    }

    @Override
    protected MyCirclePlanRecyclerViewAdapter createAdapter(CirclePlanPage page) {
        // With showTopic set, the parent's choice applies, and because no topic argument exists
        // here, that choice is always the header adapter.
        return getArguments().getBoolean("showTopic") ? super.createAdapter(page) : new MyCirclePlanRecyclerViewAdapter(page.getList());
    }
}

/*
 * Reuses the circle post paging but fetches one match's posts by its id, and builds an adapter
 * that heads the posts with that single match.
 */
package cn.pririrex.www.fragments;

import java.util.Collections;

import api.ApiClient;
import cn.pririrex.www.adapters.CircleMatchRecAdapter;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.entities.CirclePlanPage;
import retrofit2.Call;

/** The match of the activity's "info" extra with the users' posts on it ("type": its bet type). */
public class CircleMatchRecDetailFragment extends CircleChatItemFragment {

    private CircleMatchRecInfo getMatch() {
        // Read from the activity intent on every call, so the extra must be present before the
        // first page is requested.
        return (CircleMatchRecInfo) getActivity().getIntent().getSerializableExtra("info");
    }

    @Override
    protected Call<CirclePlanPage> createPageCall(String cursor) {
        return ApiClient.getInstance().getContentService().getMatchPosts(getMatch().getMatchId(), cursor);
    }

    @Override
    protected MyCirclePlanRecyclerViewAdapter createAdapter(CirclePlanPage page) {
        return new CircleMatchRecAdapter(page.getList(), Collections.singletonList(getMatch()),
                getActivity().getIntent().getIntExtra("type", 0));
    }
}

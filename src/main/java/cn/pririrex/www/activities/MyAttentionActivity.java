package cn.pririrex.www.activities;

import android.os.Bundle;

import java.util.List;

import cn.pririrex.www.adapters.CircleFansFocusSimpleAdater;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.listitems.EmptyStateAdapter;

/** The users the logged-in user follows. */
public class MyAttentionActivity extends BaseAttentionFansActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("我的关注");
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List data) {
        return new CircleFansFocusSimpleAdater(data).setEmptyState(new EmptyStateAdapter(null, 1));
    }

    @Override
    protected String buildUrl(boolean loadMore) {
        return buildListUrl("follows", loadMore);
    }
}

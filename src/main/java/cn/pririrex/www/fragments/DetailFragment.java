/*
 * Loads news or comments for one channel into a pull-to-refresh list owned by the host. The
 * request uses the sites path or the games path depending on pageIndex. Switching tabs reloads
 * from the start, and a pull fetches the next batch by skipping the items already counted. Each
 * reply is parsed by hand so that every element gets the tab and pageIndex before mapping. The
 * items then go to the host activity's adapter, and a total of zero shows the no-data view.
 */
package cn.pririrex.www.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.DetailInfo;
import cn.pririrex.www.entities.ListItem;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

// Loads one tab of a channel's detail page (0 news, 1 comments) into the page's list; reaching the end loads more.
public class DetailFragment extends Fragment {
    private final String channelId;
    private final int pageIndex;
    private final PullToRefreshListView listView;
    private final AQuery query;
    private int tab;
    /**
     * The number of items shown for the current tab, used as the skip offset of the next append
     * load.
     */
    private int count;

    public DetailFragment(String channelId, int initialTab, int pageIndex, PullToRefreshListView listView, AQuery query) {
        this.channelId = channelId;
        this.pageIndex = pageIndex;
        this.listView = listView;
        this.query = query;
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                load(false);
            }
        });
        // Starts the first load during construction, before the fragment is attached.
        showTab(initialTab);
    }

    public void showTab(int tab) {
        this.tab = tab;
        load(true);
    }

    private void load(final boolean reset) {
        // Snapshot of the tab at request time, so a reply that arrives after a tab switch is
        // dropped.
        final int loadingTab = tab;
        // For example, pageIndex 1, tab 0 and count 20 on an append give
        // details/sites/<id>/news?skip=20; any other pageIndex uses games.
        String url = ApiUrls.MAIN_SERVER + "details/" + (pageIndex == 1 ? "sites/" : "games/") + channelId
                + (tab == 0 ? "/news" : "/comments") + "?skip=" + (reset ? 0 : count);
        query.ajax(url, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String json, AjaxStatus status) {
                // Runs first so the pull spinner stops even when the result is dropped.
                listView.onRefreshComplete();
                if (json == null || loadingTab != tab) return;
                List<ListItem> items = new ArrayList<>();
                Gson gson = new Gson();
                for (JsonElement element : (JsonArray) new JsonParser().parse(json)) {
                    element.getAsJsonObject().addProperty("channel", loadingTab);
                    element.getAsJsonObject().addProperty("pageIndex", pageIndex);
                    items.add(gson.fromJson(element, DetailInfo.class));
                }
                // For example, an append of 10 onto 20 makes 30, while a reset sets the count to
                // the new batch size.
                count = reset ? items.size() : count + items.size();
                adapter().updateItems(items, reset);
                query.id(R.id.tvNodata).visibility(count == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private DetailMainActivity.ItemAdapter adapter() {
        return (DetailMainActivity.ItemAdapter) ((HeaderViewListAdapter) listView.getRefreshableView().getAdapter()).getWrappedAdapter();
    }
}

/*
 * Shows subscription choices from a SubscribeArticlesInfo that arrives over the EventBus, and
 * posts the user's chosen labels back to the server. The fragment stays registered from onCreate
 * to onDestroy. Each SubscribeArticlesLoadedEvent replaces the stored info and rebuilds the list.
 * Submitting sends the adapter's selected map. If the fragment is visible when the reply comes, it
 * then shows the articles fragment and broadcasts the reply as a SubscriptionsUpdatedEvent.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;
import cn.pririrex.www.common.SubscribeArticlesLoadedEvent;
import cn.pririrex.www.common.SubscriptionsUpdatedEvent;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import cn.pririrex.www.utils.SimpleSubscriber;

public class SubscriptFragment extends RecyclerViewBaseFragment {
    private SubscribeArticlesInfo subscribeInfo;

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        recyclerView.removeItemDecoration(itemDecoration);
        swipeRefreshLayout.setEnabled(false);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Delivered on the main thread, which lets refreshData touch recyclerView directly.
     */
    public void onEventMainThread(SubscribeArticlesLoadedEvent event) {
        subscribeInfo = event.getInfo();
        refreshData(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    /**
     * When there is no data yet, too few entries, or data that throws while being checked, the
     * list shows a retry view whose click runs this method again.
     */
    @Override
    public void refreshData(boolean isRefresh) {
        try {
            // Needs at least two groups: the first with 4 or more entries and the second with 6 or
            // more. Fewer groups, or a missing list, throw, and the catch shows the retry view
            // as well.
            if (subscribeInfo == null ||
                    (subscribeInfo.getList().get(0).getList().size() < 4 ||
                            subscribeInfo.getList().get(1).getList().size() < 6)) {
                // Before any event has arrived, subscribeInfo is null and this branch is taken.
                AppUtils.showRetryView(recyclerView, this::onRefreshClicked);
            } else {
                recyclerView.setAdapter(new SubscriptRecyclerViewAdapter(subscribeInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showRetryView(recyclerView, this::onEmptyClicked);
        }
    }

    /**
     * Retry for the too-little-data case. It re-checks the stored info and does not request new
     * data.
     */
    private void onRefreshClicked(View view) {
        refreshData(true);
    }

    /**
     * Retry for the exception path; like the other handler, it only re-checks the stored info.
     */
    private void onEmptyClicked(View view) {
        refreshData(true);
    }

    @Override
    public void loadMoreData(boolean isRefresh) {

    }

    /**
     * Does nothing until refreshData has set a SubscriptRecyclerViewAdapter.
     */
    public void refreshAdapter() {
        if (recyclerView.getAdapter() instanceof SubscriptRecyclerViewAdapter) {
            SubscriptRecyclerViewAdapter adapter = (SubscriptRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.refreshData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds {"subscriptions":[{"_id":labelId,"name":name},...]} from the adapter's selected map.
     * With an empty map it only shows a snackbar and sends nothing.
     */
    public void submitSubscriptions() {
        if (recyclerView.getAdapter() instanceof SubscriptRecyclerViewAdapter) {
            final SubscriptRecyclerViewAdapter adapter = (SubscriptRecyclerViewAdapter) recyclerView.getAdapter();
            if (adapter.getSelectedMap().size() > 0) {

                JsonObject postBody = new JsonObject();
                final JsonArray subscriptionsArray = new JsonArray();
                // Observable.from with no scheduler emits synchronously, so every label is in the
                // array before the request is sent.
                Observable.from(adapter.getSelectedMap().keySet())
                        .subscribe(labelId -> addSubscription(adapter, subscriptionsArray, labelId));

                postBody.add("subscriptions", subscriptionsArray);

                ApiClient.getInstance().getContentService().postSubscriptions(postBody).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                onResult((SubscribeArticlesInfo) o);
                            }

                            public void onResult(SubscribeArticlesInfo data) {
                                // The reply can arrive after the fragment is hidden; in that case
                                // nothing is shown or posted.
                                if (isVisible()) {
                                    getFragmentManager().beginTransaction().show(
                                            getFragmentManager().findFragmentById(R.id.my_subscript_articles_fragment)
                                    ).commit();
                                    EventBus.getDefault().post(new SubscriptionsUpdatedEvent(data));
                                }
                            }
                        });
            } else {
                Snackbar.make(recyclerView, "请选择需要订阅的栏目", Snackbar.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Looks the name up in the same map, so labelId must be one of its keys; for example, key "a1"
     * mapped to "News" becomes {"_id":"a1","name":"News"}.
     */
    static void addSubscription(SubscriptRecyclerViewAdapter adapter, JsonArray subscriptionsArray, String labelId) {
        String name = adapter.getSelectedMap().get(labelId);
        JsonObject subscription = new JsonObject();
        subscription.addProperty("_id", labelId);
        subscription.addProperty("name", name);
        subscriptionsArray.add(subscription);
    }
}

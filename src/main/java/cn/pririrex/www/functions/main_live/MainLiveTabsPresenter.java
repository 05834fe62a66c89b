/*
 * Loads the first data for the live tabs: today's matches in the next direction, then the news
 * list for the same tag, and hands both to the view through onTabDataLoaded. The loading indicator
 * goes on at the start and off on every outcome. A failed match request shows a load error and
 * skips the news request; a failed news request still delivers the matches with null news.
 */
package cn.pririrex.www.functions.main_live;

import api.ApiClient;

import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import cn.pririrex.www.utils.SimpleSubscriber;

public class MainLiveTabsPresenter implements MainLiveTabsContract.Presenter {
    private MainLiveTabsContract.View view;

    public MainLiveTabsPresenter(MainLiveTabsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadTabs(final String tabTag) {
        view.showLoading();
        fetchMatches("today", "next", tabTag)
                .subscribe(new SimpleSubscriber<LiveListResult>() {

                    @Override
                    public void onNext(LiveListResult result) {
                        // News is requested only after the matches arrive, so the view gets both
                        // together.
                        loadLiveInfo(result, tabTag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        AppUtils.showLoadError(view.getViewContext());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void loadLiveInfo(final LiveListResult page, String tag) {
        ApiClient.getInstance().getContentService()
                .getLiveNews(tag)
                .enqueue(new ResponseCallback<HomeItemList>() {
                    @Override
                    protected void onSuccess(Response<HomeItemList> response) {
                        view.hideLoading();
                        view.onTabDataLoaded(page, response.body());

                    }

                    @Override
                    protected void onError(Response<HomeItemList> response) {
                        view.hideLoading();
                        view.onTabDataLoaded(page, null);

                    }

                    @Override
                    public void onFailure(Call<HomeItemList> call, Throwable t) {
                        view.hideLoading();
                        view.onTabDataLoaded(page, null);

                    }
                });
    }

    /**
     * The bookmark tab uses its own endpoint, which takes no tag; every other tag goes to
     * getMatches. Results are observed on the Android main thread so subscribers can touch views.
     */
    private Observable<LiveListResult> fetchMatches(String day, String direction, String tabTag) {
        Observable<LiveListResult> observable;
        switch (tabTag) {
            case "bookmark":
                observable = ApiClient.getInstance().getLiveService().getBookmarkMatches(day, direction).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                break;
            default:
                observable = ApiClient.getInstance().getLiveService().getMatches(tabTag, day, direction).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                break;
        }
        return observable;
    }
}

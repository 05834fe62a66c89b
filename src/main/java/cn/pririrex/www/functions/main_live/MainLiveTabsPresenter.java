package cn.pririrex.www.functions.main_live;

import api.ApiClient;

import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import retrofit2.Call;
import retrofit2.Response;

import rx.g;
import rx.o;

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
                .b(new o<LiveListResult>() {

                    @Override
                    public void onNext(LiveListResult result) {
                        loadLiveInfo(result, tabTag);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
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
        ApiClient.getInstance().getNewsService()
                .getLiveNews(tag)
                .enqueue(new ResponseCallback<HomeItemList>() {
                    @Override
                    protected void onResponseSuccess(Response<HomeItemList> response) {
                        view.hideLoading();
                        view.onTabDataLoaded(page, response.body());

                    }

                    @Override
                    protected void onResponseFailure(Response<HomeItemList> response) {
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

    private g<LiveListResult> fetchMatches(String day, String direction, String tabTag) {
        g<LiveListResult> observable;
        switch (tabTag) {
            case "bookmark":
                observable = ApiClient.getInstance().getLiveService().getBookmarkMatches(day, direction).a(rx.a.b.a_2.a());
                break;
            default:
                observable = ApiClient.getInstance().getLiveService().getMatches(tabTag, day, direction).a(rx.a.b.a_2.a());
                break;
        }
        return observable;
    }
}

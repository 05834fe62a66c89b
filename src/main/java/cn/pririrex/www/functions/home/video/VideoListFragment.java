/*
 * Shows a swipe-to-refresh video feed. A later refresh either prepends new videos, with any stored
 * recommendations, above the old ones behind a divider row, or replaces the list when refreshMode
 * is 1. buildVideoRequest posts {refresh, imei}. onResponse caches the first page, builds rows
 * through fillVideoList and keeps the recommend list for the next prepend. dividerPosition,
 * refreshMode and firstPage carry state between refreshes. The share listener builds a ShareInfo
 * for the ShareHelper dialog, and playback follows pause, resume and configuration changes through
 * VideoPlayerManager.
 */
package cn.pririrex.www.functions.home.video;

import api.ApiClient;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import cn.pririrex.www.listeners.ScrollToTopListener;
import cn.pririrex.www.listeners.ShareListener;
import cn.pririrex.www.common.LiveRefreshEvent;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.home.VideoListModel;
import cn.pririrex.www.entities.home.VideoItem;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.views.ShareHelper;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class VideoListFragment extends SwipeRefreshFragment {

    /**
     * Differs from the top news fragment's "cacheKey", so the two cached pages don't overwrite
     * each other.
     */
    private final String cacheKey = "cacheKey_videList";

    /**
     * 1 makes a refresh replace the list. onResponse sets it to 0 after every reply, so later
     * refreshes prepend; a LiveRefreshEvent sets it back to 1.
     */
    private int refreshMode = 1;

    private ShareHelper shareDialog;

    private Animation refreshAnimation;

    /**
     * Index of the divider added by the last live, non-first refresh; 0 means no divider is
     * tracked.
     */
    private int dividerPosition = 0;

    /**
     * 视频推荐列表缓存时间
     */
    public static long cacheInterval = 1000 * 60 * 2L;

    /**
     * 视频推荐
     */
    private List<VideoItem> recommendList = new ArrayList<>();

    /**
     * 第一页
     */
    private boolean firstPage=true;


    @Override
    public BaseQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        shareDialog = new ShareHelper(getActivity());

        refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_scale_in);
        refreshAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                query.id(R.id.newRecommendationsHint).visibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                query.id(R.id.newRecommendationsHint).visibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        EventBus.getDefault().register(this);
    }

    public VideoListFragmentAdapter buildAdapter() {
        VideoListFragmentAdapter videoListFragmentAdapter = new VideoListFragmentAdapter(getActivity(), null);
        videoListFragmentAdapter.setShareListener(new ShareListener() {
            @Override
            public void onShare(AppEntity entity, String title, String url) {
                AppEntity.ArgumentsEntity arguments = null;
                if (entity != null) {
                    arguments = entity.getArguments();
                }
                ShareInfo shareModel = new ShareInfo();
                String content = "分享来自" + getString(R.string.app_name);
                if (arguments != null) {
                    shareModel.setType(entity.getType());
                    shareModel.setmTitle(StringUtils.isBlank(arguments.getItem1()) ? title : arguments.getItem1());
                    shareModel.setmDescription(StringUtils.isBlank(arguments.getItem2()) ? content : arguments.getItem2());
                    shareModel.setPutUrl(StringUtils.isBlank(arguments.getItem3()) ? url : arguments.getItem3());
                    shareModel.setImage(arguments.getItem4());
                } else {
                    shareModel.setType("browser");
                    shareModel.setmTitle(title);
                    shareModel.setmDescription(content);
                    shareModel.setPutUrl(url);
                }

                shareDialog.setShareInfo(shareModel);
                shareDialog.show(R.id.root);
            }
        });
        videoListFragmentAdapter.setOnScrollToTopListener(new ScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 500);
            }
        });
        return videoListFragmentAdapter;
    }

    @Override
    public Call<VideoListModel> createRequest() {
        return buildVideoRequest();
    }

    @Override
    public Call<VideoListModel> createLoadMoreRequest() {
        return buildVideoRequest();
    }

    /**
     * Refresh and load-more both send the current refreshMode, which is 0 for both after the first
     * reply.
     */
    private Call<VideoListModel> buildVideoRequest() {
        JsonObject body = new JsonObject();
        body.addProperty("refresh", refreshMode);
        body.addProperty("imei", AppUtils.getImei(getAppContext()));
        return ApiClient.getInstance().getContentService().getVideoList(body);
    }

    @Override
    public void onResponse(Response response, boolean isRefresh) {
        // A null body ends paging (hasMoreData) and is neither cached nor shown.
        if (response.body() == null) {
            return;
        }
        if (firstPage) {
            Gson gson = new Gson();
            String cacheString = gson.toJson(response.body());
            MessageUtils.putString(getAppContext(), cacheKey, cacheString);
        }
        // The body is filled before the flags change, so fillVideoList still sees firstPage and
        // the refreshMode the request used.
        fillVideoList(isRefresh, ((VideoListModel) response.body()), false);
        refreshMode = 0;
        firstPage = false;
        if (response.body() != null && ((VideoListModel) response.body()).getRecommend() != null) {
            recommendList = ((VideoListModel) response.body()).getRecommend();
        }
    }

    private void fillVideoList(boolean isRefresh, VideoListModel newsModels, boolean fromCache) {
        //第一次进来，不管是不是刷新，都认为是刷新
        if (firstPage) {
            adapter.getData().clear();
        }
        List<MultiItemEntity> newsList = newsModels.getItemList();
        // Example: 2 stored recommendations, 5 new items and a divider make an 8-row block
        // prepended at 0, giving dividerPosition 7. The next refresh removes row 7 first.
        // Load-more only appends below it, so that index stays valid.
        if (isRefresh) {
            //是否已经插入过少了，如果有先删除
            if (dividerPosition > 0) {
                adapter.remove(dividerPosition);
            } else {
                // With no tracked divider (first page or a cached render), a stray divider at the
                // end, then at the start, is removed.
                int maxPosition = adapter.getData().size() - 1;
                if (maxPosition >= 0) {
                    //末尾是分割线时先删除
                    MultiItemEntity lastEntity = (MultiItemEntity) adapter.getData().get(maxPosition);
                    // 10002 is the item type given to DividerItem below.
                    // A lone divider is both; it is removed as the first row.
                    if (10002 == lastEntity.getItemType() && maxPosition > 0) {
                        adapter.remove(maxPosition);
                    }
                    //头部是分割线时先删除
                    int minPosition = 0;
                    MultiItemEntity firstEntity = (MultiItemEntity) adapter.getData().get(minPosition);
                    if (10002 == firstEntity.getItemType()) {
                        adapter.remove(minPosition);
                    }
                }

            }

            if (!firstPage) {
                // The divider goes last in the new block, separating it from the older rows below.
                newsList.add(new DividerItem(10002));
            }
            // Mode 0 puts stored recommendations, then the new items, at the top above the old
            // rows. Mode 1 drops the old rows entirely.
            if (refreshMode == 0) {
                if (recommendList.size() > 0) {
                    newsList.addAll(0, recommendList);
                }
                adapter.addData(0, newsList);
            } else {
                adapter.replaceData(newsList);
            }
            // Cached renders and the first page leave dividerPosition unchanged.
            if (!firstPage && !fromCache) {
                dividerPosition = newsList.size() - 1;
                //如果不是第一调用，并且不是缓存调用
                recyclerView.scrollToPosition(0);
            }
            // Cached renders skip the hint, so only live replies announce a new-video count.
            if (!fromCache) {
                query.id(R.id.newRecommendationsHint)
                        .text("为你推荐" + newsModels.getItemList().size() + "条新视频")
                        .getView().startAnimation(refreshAnimation);
            }
        } else {
            // Load-more pages are appended at the end, with no divider or recommendations.
            adapter.addData(newsModels.getItemList());
        }
    }

    @Override
    public boolean hasMoreData(Response response) {
        // Paging continues while the body has a non-empty list or non-empty recommendations; a
        // null body stops it.
        return response.body() != null
                && ((((VideoListModel) response.body()).getList() != null && ((VideoListModel) response.body()).getList().size() > 0)
                || (((VideoListModel) response.body()).getRecommend() != null && ((VideoListModel) response.body()).getRecommend().size() > 0));
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // The player gets the new configuration before the fragment's own handling runs.
        VideoPlayerManager.getInstance().onConfigurationChanged(configuration);
        super.onConfigurationChanged(configuration);
    }

    /**
     * The cached first page is rendered as a refresh with fromCache true, so no hint is shown and
     * dividerPosition is not updated.
     */
    @Override
    public void setupEmptyRetry(boolean isRefresh) {
        String cacheString =
                MessageUtils.getString(getAppContext(), cacheKey, "");
        if (StringUtils.isEmpty(cacheString)) {
            super.setupEmptyRetry(isRefresh);
        } else {
            final Gson gson = new Gson();
            final VideoListModel responseModel = gson
                    .fromJson(cacheString, VideoListModel.class);
            fillVideoList(true, responseModel, true);
        }
    }

    @Override
    protected boolean keepsItemsOnRefresh() {
        return true;
    }

    public void pauseVideo() {
        // Pauses the shared player with the same argument onPause uses, for callers outside the
        // lifecycle.
        VideoPlayerManager.getInstance().onPause(true);
    }

    @Override
    protected boolean isDeferred() {
        return true;
    }

    /**
     * 刷新最新
     */
    public void onEventMainThread(LiveRefreshEvent event) {
        if (event != null) {
            // refreshMode 1 makes the reply replace the list instead of prepending to it.
            recyclerView.scrollToPosition(0);
            refreshMode = 1;
            requestData();
        }
    }
}

/*
 * Declares the contract between the live-list screen and its presenter. The view renders pages and
 * loading state and can open the match filter. The presenter fetches first, next and previous
 * pages, merges score updates into shown items and filters items by selected leagues.
 */
package cn.pririrex.www.functions.main_live;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchFilterEntity;
import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.functions.mvp_base.BasePresenter;
import cn.pririrex.www.functions.mvp_base.BaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 直播列表数据
 */
public class LiveListDataContract {
    /**
     * Declares no members.
     */
    public interface Marker {
    }


    /**
     * Implemented by the screen; the presenter calls showFirstPage, appendPage or prependPage with
     * each fetched result, and wraps paged requests in showLoading and hideLoading.
     */
    public interface View extends BaseView {

        /*显示第一页*/
        void showFirstPage(LiveListResult data);

        /*添加更多分页*/
        void appendPage(LiveListResult data);

        /*显示新增项目*/
        void prependPage(LiveListResult result, boolean refresh);

        /*隐藏Loading*/
        void hideLoading();

        /*设置Presenter*/
        void setPresenter(LiveListDataContract.Presenter presenter);

        /*打开赛事筛选*/
        void openMatchFilter();

        /*显示loading*/
        void showLoading();
    }

    /**
     * mergeScores changes the items it is given in place, while filterMatches builds and returns a
     * new list.
     */
    public interface Presenter extends BasePresenter {

        /*获取第一页数据*/
        void loadFirst(String tab);

        /*获取下一页数据*/
        void loadNext(String tag, String tab);

        /*获取上一页数据*/
        void loadPrev(String tag, String tab, boolean refresh);

        /*更新比分方法*/
        void mergeScores(List<StickyListItem<LiveMatchInfo>> oldItems, List<LiveMatchInfo> updateItems);

        /*打开赛事筛选*/
        void openMatchFilter();

        /*重新加载顶部Tab*/
        void refreshTab(String matchType);

        /*过滤已选联赛列表*/
        List<StickyListItem<LiveMatchInfo>> filterMatches(final List<StickyListItem<LiveMatchInfo>> items, HashMap<String, MatchFilterEntity> selMatchList, boolean showJingcai);
    }
}

/*
 * Base for screens that list the logged-in user's follows or fans in an UltimateRecyclerView,
 * paged by RecyclerViewLoadingManager. onCreate reads the user id and token, builds the manager
 * and calls loadData(true). The first page is requested with code 100 and later pages with code
 * 200, both using URLs from the subclass's buildUrl. Responses are parsed by Gson into
 * attentionList and appended to the list's adapter, which must be a CircleFansFocusBaseAdapter.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.adapters.CircleFansFocusBaseAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.MyAttentionOrFansInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.user.UserManager;

import com.app.qqzb.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public abstract class BaseAttentionFansActivity extends BaseActivity implements RecyclerViewLoadingManager.LoadingListener{
    public enum FansOrAttentionType {
        ATTENTION, FANS, NoData
    }

    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;
    protected List<MyAttentionOrFansInfo.AttentionOrFans> attentionList;
    protected String userId;
    protected String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_circle_main);
        // Runs before the first load so buildUrl can include the id and the token. When no user is
        // logged in, both stay null.
        loadCurrentUser();
        recyclerView =  (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        loadingManager=  new RecyclerViewLoadingManager(this, recyclerView,this);

        loadData(true);
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List data) {
        // No adapter is made here. onDataLoaded expects the recycler view to already hold a
        // CircleFansFocusBaseAdapter.
        return null;
    }

    @Override
    public void loadData(boolean refresh) {
        if(refresh) {
            showProgress();
        }
        String url  = buildUrl(false);
        // Request code 100 marks a first-page load, and onPageStart uses 200 for later pages. A
        // refresh also shows the progress bar.
        query.ajax(url, String.class, loadingManager.createAjaxCallback(100));
    }

    @Override
    public void onPageStart(int currentPage, int count) {
        String url = buildUrl(true);
        query.ajax(url, String.class, loadingManager.createAjaxCallback(200));
    }

    @Override
    public boolean hasMoreData() {
        return attentionList != null && attentionList.size()>0;
    }

    @Override
    public List parseResponse(Object response, int requestCode) {
        MyAttentionOrFansInfo myAttentionOrFansInfo = new Gson().fromJson((String) response, MyAttentionOrFansInfo.class);
        // Each page replaces attentionList, so hasMoreData and getItemCount reflect the last page
        // only. Every entry of the follows list is marked as followed; fans keep what was sent.
        attentionList = myAttentionOrFansInfo.getList();
        if (attentionList != null && this instanceof MyAttentionActivity) {
            for (MyAttentionOrFansInfo.AttentionOrFans attentionOrFans : attentionList) {
                attentionOrFans.setIsFocus(true);
            }
        }
        return attentionList;
    }

    @Override
    public int getItemCount() {
        return attentionList == null? 0: attentionList.size();
    }

    /**
     * Appends to the existing rows rather than replacing them. The cast fails unless the adapter
     * is a CircleFansFocusBaseAdapter.
     */
    @Override
    public void onDataLoaded(List data) {
        ((CircleFansFocusBaseAdapter) recyclerView.getAdapter()).appendItems(data);
    }

    @Override
    public Call createFirstPageCall() {
        return null;
    }

    @Override
    public Call createPageCall(int refreshMode, int startIndex) {
        return null;
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public List parseFallback(String message, int refreshMode) {
        return null;
    }

    // The pages of one of the user's lists ("follows", "fans") on the server, from the rows shown.
    protected String buildListUrl(String list, boolean loadMore) {
        // The offset is the number of rows the adapter already shows, or 0 on a fresh load.
        // Example: list "fans" with 20 rows and loadMore true gives SERVER +
        // circle/users/{uid}/fans?utk=token&offset=20, and {uid} is then replaced by userId.
        int offset = loadMore ? recyclerView.getAdapter().getItemCount() : 0;
        return replaceRegex(ApiConfig.SERVER + "circle/users/{uid}/" + list + "?utk=" + token + "&offset=" + offset, "\\{uid\\}", userId);
    }

    public String replaceRegex(String str, String regex, String with) {
        // Returns an empty string if any argument is null, so a missing userId yields an empty
        // URL. The with argument is used as a regex replacement, so a $ or a backslash in it is
        // treated specially.
        if (str != null && regex != null && with != null) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            return matcher.replaceAll(with);
        } else
            return "";
    }

    protected abstract String buildUrl(boolean loadMore);
    protected  void loadCurrentUser(){
        // The fields are left unchanged when no user is logged in.
        if(UserManager.getInstance().isLogin()) {
            UserInfo info = UserManager.getInstance().getUserInfo();
            this.userId = info.get_id();
            this.token = info.getToken();
        }
    }
}

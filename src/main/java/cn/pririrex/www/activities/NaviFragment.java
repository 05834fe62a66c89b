package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import cai88.entrance.NavigationGameAdapter;
import cn.pririrex.www.adapters.NavigationAdapter;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Discovery: the games list and the sites list, switched by the tab view the activity puts in its action bar.
public class NaviFragment extends BaseFragment {
    private int currentTab;
    private RadioGroup tabView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_navi);
        ((ListView) findView(R.id.gamesList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), DetailMainActivity.class)
                        .putExtra("channel_id", ((NavigationInfo) parent.getItemAtPosition(position)).get_id())
                        .putExtra("page_index", 0));
            }
        });
        load("games", 0);
        load("sites", 1);
        showTab(currentTab);
    }

    // The tab to start on: "page_index" of the screen's extras (0 games, 1 sites).
    public void readStartTab() {
        currentTab = getArguments() == null ? 0 : getArguments().getInt("page_index", 0);
    }

    public View getTabView() {
        if (tabView == null) {
            tabView = (RadioGroup) LayoutInflater.from(getActivity()).inflate(R.layout.view_navi_tabs, null);
            tabView.check(currentTab == 0 ? R.id.naviGames : R.id.naviSites);
            tabView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    showTab(checkedId == R.id.naviGames ? 0 : 1);
                }
            });
        }
        return tabView;
    }

    private void showTab(int tab) {
        currentTab = tab;
        query.id(R.id.gamesList).visibility(tab == 0 ? View.VISIBLE : View.GONE);
        query.id(R.id.sitesList).visibility(tab == 1 ? View.VISIBLE : View.GONE);
    }

    private void load(String section, final int pageType) {
        query.ajax(ApiUrls.MAIN_SERVER + section, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String json, AjaxStatus status) {
                if (getActivity() == null) return;
                query.id(R.id.progressBar).visibility(View.GONE);
                if (json == null) {
                    ToastUtils.show(getActivity(), getString(R.string.networkError));
                    return;
                }
                List<NavigationInfo> list = new Gson().fromJson(json, new TypeToken<List<NavigationInfo>>() {
                }.getType());
                ((ListView) findView(pageType == 0 ? R.id.gamesList : R.id.sitesList))
                        .setAdapter(pageType == 0 ? new NavigationGameAdapter(list) : new NavigationAdapter(pageType, list));
            }
        });
    }
}

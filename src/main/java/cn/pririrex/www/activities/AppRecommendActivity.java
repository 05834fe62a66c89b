/*
 * Shows a vertical list of recommended apps fetched from the content service's getAppRecommends
 * call. Each success parses the JSON array with Gson into AppRecommendInfo items and installs a
 * fresh inner adapter. A click on the list's empty view repeats the request, and each row's
 * download button opens the app's file URL through an ACTION_VIEW intent.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.ApiClient;
import cn.pririrex.www.entities.AppRecommendInfo;
import cn.pririrex.www.utils.ResponseCallback;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AppRecommendActivity extends BaseActivity {

    private UltimateRecyclerView recommendList;
    private List<AppRecommendInfo> appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the original-article layout, which supplies the R.id.RecyclerView list and the
        // root view the toolbar needs.
        setContentView(R.layout.activity_original_article);
        setupToolbar("应用推荐", null, 0, true, R.id.root);

        initList();
    }

    private void initList() {
        appList = new ArrayList<>();
        recommendList = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set before the request starts, so the adapter installed on success
        // can lay out at once.
        recommendList.setLayoutManager(mLayoutManager);
        loadApps(true);

        // When nothing has loaded, tapping the empty placeholder repeats the request.
        recommendList.setEmptyViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApps(false);
            }
        });
    }

    private void loadApps(boolean isFirstLoad) {
        // The request runs asynchronously; only onSuccess is overridden here, so any other outcome
        // is left to ResponseCallback.
        ApiClient.getInstance().getContentService().getAppRecommends().enqueue(new ResponseCallback<JsonArray>() {
            @Override
            protected void onSuccess(Response<JsonArray> response) {
                Gson gson = new Gson();
                // Replaces the list instead of adding to it, so a retry that succeeds shows only
                // the newest server data.
                appList = gson.fromJson(response.body().toString(), new TypeToken<List<AppRecommendInfo>>() {
                }.getType());
                // Builds a new adapter on every success, bound to the list just parsed.
                AppRecommendAdapter appRecommendAdapter = new AppRecommendAdapter(appList);
                recommendList.setAdapter(appRecommendAdapter);
            }
        });
    }

    /**
     * Inner (non-static) class, so its click handlers can call the activity's startActivity.
     */
    class AppRecommendAdapter extends UltimateViewAdapter {

        private List<AppRecommendInfo> apps;

        public AppRecommendAdapter(List<AppRecommendInfo> apps) {
            this.apps = apps;
        }

        public class ViewHolder extends UltimateRecyclerviewViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }


        @Override
        public int getAdapterItemCount() {
            // The row count comes only from the apps list.
            return apps.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            return getViewHolder(LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.item_app_recommend, viewGroup, false));
        }

        @Override
        public RecyclerView.ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        /**
         * This list has no header, so no header holder is created and header binding is empty.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AQuery aq = new AQuery(holder.itemView);
            // Loads the app icon URL into the image view, showing the placeholder drawable until
            // it arrives.
            Glide.with(aq.getContext()).load(apps.get(position).getImage()).placeholder(R.drawable.app_recommend_placeholder).into(aq.id(R.id.app_recommend_image).getImageView());
            aq.id(R.id.app_recommend_name).text(apps.get(position).getName());
            aq.id(R.id.app_recommend_overview).text(apps.get(position).getOverview());
            aq.id(R.id.app_recommend_downlaod_button).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file field is parsed as a URI, so the system chooses what handles it,
                    // for example a browser for an http link.
                    Uri uri = Uri.parse(apps.get(position).getFile());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        @Override
        public long generateHeaderId(int position) {
            // Every row returns the same header id, 0.
            return 0;
        }
    }
}

/*
 * Fetches a JSON list of columns from the subclass's URL and shows each column's part name as a
 * row; tapping a row opens PictureColumnActivity with that column. Loading runs once on creation
 * and again whenever the empty view is tapped. A null response only shows a network-error toast
 * and leaves the list as it was.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

// The columns (parts) at getArticleUrl(); a column opens its article list in PictureColumnActivity.
public abstract class BaseOriginalArticleActivity extends BaseActivity {
    private UltimateRecyclerView recyclerView;

    /**
     * Subclasses choose the endpoint that supplies the column list; it is read on every load,
     * including retries.
     */
    protected abstract String getArticleUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_article);
        setSupportActionBar(setupToolbar("", null, 0, true, R.id.root));
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        // The empty view doubles as a retry button, so a failed first load can be repeated without
        // leaving the screen.
        recyclerView.setEmptyViewOnclickListener(v -> loadColumns());
        loadColumns();
    }

    private void loadColumns() {
        query.ajax(getArticleUrl(), String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String json, AjaxStatus status) {
                // AQuery hands back null content when the request failed; any adapter set by an
                // earlier load stays in place.
                if (json == null) {
                    ToastUtils.show(BaseOriginalArticleActivity.this, getString(R.string.networkError));
                    return;
                }
                List<OriginalArticleInfo> columns = new Gson().fromJson(json, new TypeToken<List<OriginalArticleInfo>>() {
                }.getType());
                // Each successful load replaces the adapter rather than merging into the old one.
                recyclerView.setAdapter(new ColumnAdapter(columns));
            }
        });
    }

    private class ColumnAdapter extends UltimateViewAdapter {
        private final List<OriginalArticleInfo> columns;

        ColumnAdapter(List<OriginalArticleInfo> columns) {
            this.columns = columns;
        }

        @Override
        public int getAdapterItemCount() {
            return columns.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_original_part, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row layout's root must be a TextView for the cast below to work.
            final OriginalArticleInfo column = columns.get(position);
            ((TextView) holder.itemView).setText(column.getPart());
            // The whole column object travels as the "OriginalArticleInfo" extra, so its type must
            // be Serializable or Parcelable.
            holder.itemView.setOnClickListener(v -> startActivity(new Intent(BaseOriginalArticleActivity.this, PictureColumnActivity.class)
                    .putExtra("OriginalArticleInfo", column)));
        }
    }
}

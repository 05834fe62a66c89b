/*
 * Binds NavigationInfo entries to data-binding rows, with pageType choosing the layout: 1 uses the
 * website row and any other value the game row. Each row shows its item and a favicon loaded with
 * Glide from the URL built by AppUtils.getImageUrl. Tapping a website row's container opens the
 * platform's mb address in BrowserWebviewActivity. Tapping the row itself opens DetailMainActivity
 * with the item id and page type.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;
import com.app.vipc.livelobby.GameItemBinding;
import com.app.vipc.livelobby.ItemWebsitesBinding;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    private List<NavigationInfo> items;
    /**
     * Fixed for the adapter's life, so every recycled view carries the binding type that the tag
     * cast expects.
     */
    private int pageType;

    public NavigationAdapter(int pageType, List<NavigationInfo> items) {

        this.items = items;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        ViewDataBinding binding = null;
        if (view == null){
            if (pageType==1){
                binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_websites, viewGroup, false);
            } else {
                binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_games, viewGroup, false);
            }
            view = binding.getRoot();
            // The binding is kept as the view's tag, so later calls cast it back instead of
            // inflating again.
            view.setTag(binding);
        }
        NavigationInfo item  = items.get(position);
        String faviconUrl = AppUtils.getImageUrl(item.getFavicon());
        if (pageType==1) {
            ItemWebsitesBinding websiteBinding = (ItemWebsitesBinding) view.getTag();

            websiteBinding.setInfo(item);
            websiteBinding.setPosition(position);
            // Glide shows the placeholder until the favicon from the built URL is loaded into the
            // binding's icon view.
            com.bumptech.glide.Glide.with(viewGroup.getContext()).load(faviconUrl).placeholder(R.drawable.icon_place_holder).into(websiteBinding.icon);
            websiteBinding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundleRet = new Bundle();
                    bundleRet.putString("webview_params", items.get(position).getPlatform().getMb());
                    // An empty mb value shows a network error toast instead of opening the
                    // browser.
                    if (items.get(position).getPlatform().getMb().length() == 0) {
                        ToastUtils.show(viewGroup.getContext(), viewGroup.getContext().getString(R.string.networkError));
                    } else {
                        viewGroup.getContext().startActivity(new Intent(viewGroup.getContext(), BrowserWebviewActivity.class).putExtras(bundleRet));
                    }
                }
            });
            // executePendingBindings applies the new info and position now, so the row is complete
            // when it is returned rather than on a later frame.
            websiteBinding.executePendingBindings();
            view = websiteBinding.getRoot();
        } else if (pageType==0) {
            GameItemBinding gameBinding = (GameItemBinding) view.getTag();

            gameBinding.setInfo(item);

            com.bumptech.glide.Glide.with(viewGroup.getContext()).load(faviconUrl).placeholder(R.drawable.icon_place_holder).into(gameBinding.icon);
            gameBinding.executePendingBindings();
            view = gameBinding.getRoot();
        }

        // The listener looks up items by position at click time and passes pageType on as
        // page_index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DetailMainActivity.class);
                intent.putExtra("channel_id", items.get(position).get_id());
                intent.putExtra("page_index", pageType);
                view.getContext().startActivity(intent);
            }
        });
        return view;

    }

}

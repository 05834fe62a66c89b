/*
 * Adapter that shows NavigationInfo entries as data-bound game rows, with each icon loaded through
 * Glide from a URL built out of the entry's favicon. A null list yields zero rows. The
 * GameItemBinding is kept in the row's tag so recycled rows rebind without inflating again.
 */
package cai88.entrance;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.app.vipc.livelobby.GameItemBinding;
import com.bumptech.glide.Glide;

import java.util.List;

public class NavigationGameAdapter extends BaseAdapter {
    private List<NavigationInfo> navigationList;
    public  NavigationGameAdapter(List<NavigationInfo> navigationList) {
        this.navigationList = navigationList;
    }

    @Override
    public int getCount() {
        return navigationList != null ? navigationList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return navigationList != null ? navigationList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            GameItemBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_games, parent, false);
            convertView = viewBinding.getRoot();
            convertView.setTag(viewBinding);
        }

        NavigationInfo item = navigationList.get(position);

        String url = AppUtils.getImageUrl(item.getFavicon());
        GameItemBinding viewBinding = (GameItemBinding)convertView.getTag();
        viewBinding.setInfo(item);
        // The placeholder shows until the image loads. executePendingBindings then applies the new
        // item at once, so a recycled row does not briefly show its previous entry.
        Glide.with(parent.getContext()).load(url).placeholder(R.drawable.icon_place_holder).into(viewBinding.icon);
        viewBinding.executePendingBindings();

        return viewBinding.getRoot();

    }
}

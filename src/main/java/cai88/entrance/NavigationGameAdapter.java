package cai88.entrance;

import android.databinding.k;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.app.vipc.livelobby.GameItemBinding;
import com.bumptech.glide.l;

import java.util.List;

public class NavigationGameAdapter extends BaseAdapter {
    private List<NavigationInfo> navigationList;
    public  NavigationGameAdapter(List<NavigationInfo> navigationList) {
        this.navigationList = navigationList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return navigationList != null ? navigationList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return navigationList != null ? navigationList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The binding is created once per row and kept as its tag, so recycled rows reuse it.
        if (convertView == null) {
            GameItemBinding viewBinding = k.a(LayoutInflater.from(parent.getContext()), R.layout.item_games, parent, false);
            convertView = viewBinding.i();
            convertView.setTag(viewBinding);
        }

        // This needs a non-null list, but getView is never called while getCount returns 0.
        NavigationInfo item = navigationList.get(position);

        String url = AppUtils.getImageUrl(item.getFavicon());
        GameItemBinding viewBinding = (GameItemBinding)convertView.getTag();
        viewBinding.setItem(item);
        l.c(parent.getContext()).a(url).c(R.drawable.icon_place_holder).a(viewBinding.iconIv);
        viewBinding.c();

        return viewBinding.i();

    }
}

package cn.pririrex.www.activities;

import android.os.Bundle;
import android.widget.GridView;

import cn.pririrex.www.adapters.SubscribeCardAdapter;
import cn.pririrex.www.entities.CardsInfo;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.fragments.BaseFragment;

import com.app.qqzb.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

// The grid of the columns the user has subscribed to.
public class MySubscriptArticlesFragment extends BaseFragment {
    private SubscribeArticlesInfo info;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_my_subscript_articles);
        if (info != null) show(info);
    }

    // Shown now, or once the view is made when the subscriptions arrive first.
    void show(SubscribeArticlesInfo info) {
        this.info = info;
        if (getContentView() == null) return;
        List<CardsInfo> cards = new ArrayList<>();
        Gson gson = new Gson();
        for (SubscribeArticlesInfo.RecommendSubTitle group : info.getList()) {
            for (SubscribeArticlesInfo.RecommendSubItem item : group.getList()) {
                if (!item.isSelected()) continue;
                JsonObject card = new JsonObject();
                card.addProperty("siteName", item.getName());
                card.addProperty("itemFavicon", "subscriptions/" + item.get_id() + ".png");
                cards.add(gson.fromJson(card, CardsInfo.class));
            }
        }
        ((GridView) findView(R.id.subscribeGrid)).setAdapter(new SubscribeCardAdapter(getActivity(), cards));
    }
}

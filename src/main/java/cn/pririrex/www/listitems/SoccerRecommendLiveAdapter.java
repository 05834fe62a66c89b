/*
 * Builds on the soccer recommendation row by also binding the percentage bars and the single-match
 * tag after the parent's layout. It overrides the detail click so that tapping a row opens
 * LiveRoomActivity for that match with the type "football", rather than the parent's detail page.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.view.View;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class SoccerRecommendLiveAdapter extends SoccerRecommendAdapter {

    public SoccerRecommendLiveAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<SoccerRecommendInfo> items) {
        super(innerAdapter, items);
    }


    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The parent binds the state layout first, then this adds the recommendation data on top.
        super.bindViewHolder(holder, position);
        // A new AQuery on the same item view, since the one made inside the parent's
        // bindViewHolder is not returned.
        AQuery aq = new AQuery(holder.itemView);
        bindRecommendData(aq, position);
    }

    @Override
    protected void bindDetailClick(final int position, AQuery aq) {
        aq.id(R.id.match_live_root).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent is built with the application context but started from the
                    // clicked view's context.
                    Intent intent = new Intent(MyApplication.appContext, LiveRoomActivity.class);
                    intent.putExtra("matchId", (matches.get(position)).getMatchId());
                    intent.putExtra("type", "football");
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

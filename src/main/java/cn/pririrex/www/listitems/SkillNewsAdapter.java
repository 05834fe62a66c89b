/*
 * Binds one card per LotterySkillInfo. Each card has a header with the game name and a more button
 * that opens DetailMainActivity for that game's channel, followed by up to 15 article title slots
 * that each open ArticleWebviewActivity. Slots start as ViewStubs and are inflated only when an
 * article first needs them; later binds of a recycled holder show or hide the slots already
 * inflated. getNewsViewId maps a slot index to its view id, and both binding loops stay inside its
 * 0 to 14 range.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CompetitionInfo;
import cn.pririrex.www.entities.LotterySkillInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class SkillNewsAdapter extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<UltimateRecyclerviewViewHolder> {
    protected List<LotterySkillInfo> skillInfos;

    public SkillNewsAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<LotterySkillInfo> skillInfos) {
        super(innerAdapter);
        this.skillInfos = skillInfos;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_news_layout, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int pos) {
        final LotterySkillInfo skillInfo = skillInfos.get(pos);
        final AQuery query = new AQuery(holder.itemView);
        // The header click passes channel_id from the game's _id, page_index 0 and second_page
        // true.
        query.id(R.id.content_item).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(query.getContext(), DetailMainActivity.class);
                intent.putExtra("channel_id", skillInfo.getGame().get_id());
                intent.putExtra("page_index", 0);
                intent.putExtra("second_page", true);
                query.getContext().startActivity(intent);
            }
        });
        query.id(R.id.rightBtn).visibility(View.VISIBLE).image(R.drawable.more);
        query.id(R.id.contentText).text(skillInfo.getGame().getName());
        if (skillInfo.getArticles() != null && skillInfo.getArticles().size() > 0) {
            // At most 15 articles are shown because there are only 15 slot ids: with 20 articles,
            // items 15 to 19 are skipped.
            for (int i = 0; i < Math.min(skillInfo.getArticles().size(), 15); i++) {
                View slot = query.id(getNewsViewId(i)).getView();
                // Elements are cast to CompetitionInfo.Panel.Articles, so any other element type
                // throws ClassCastException.
                final CompetitionInfo.Panel.Articles article = (CompetitionInfo.Panel.Articles) skillInfo.getArticles().get(i);
                // A slot that is still a ViewStub is inflated now. Any other view was inflated on
                // an earlier bind and may have been hidden by the loop below, so it is made
                // visible again.
                if (slot instanceof ViewStub) {
                    slot = ((ViewStub) slot).inflate();
                } else {
                    slot.setVisibility(View.VISIBLE);
                }
                final AQuery slotQuery = new AQuery(slot);
                slotQuery.id(R.id.contentText).text(article.getTitle());
                // Each slot's listener captures this row's article, so a click opens that
                // article's _id as webview_params.
                slotQuery.id(slot).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        query.getContext().startActivity(
                                new Intent(query.getContext(), ArticleWebviewActivity.class)
                                        .putExtra("webview_params", article.get_id()));
                    }
                });
            }
        }
        // Hides the unused slots after the last article, e.g. with 4 articles slots 4 to 14
        // are hidden, and all of them without articles. Stubs that were never inflated draw
        // nothing, so they are left alone.
        for (int j = skillInfo.getArticles() == null ? 0 : skillInfo.getArticles().size(); j < 15; j++) {
            View slot = query.id(getNewsViewId(j)).getView();

            if (!(slot instanceof ViewStub))
                slot.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return skillInfos == null ? 0 : skillInfos.size();
    }


    /**
     * An index outside 0 to 14 falls through to 0. Callers never pass such an index, since both
     * loops stop below 15.
     */
    protected int getNewsViewId(int index) {
        switch (index) {
            case 0:
                return R.id.news_one;
            case 1:
                return R.id.news_two;
            case 2:
                return R.id.news_three;
            case 3:
                return R.id.news_four;
            case 4:
                return R.id.news_five;
            case 5:
                return R.id.news_six;
            case 6:
                return R.id.news_seven;
            case 7:
                return R.id.news_eight;
            case 8:
                return R.id.news_nine;
            case 9:
                return R.id.news_ten;
            case 10:
                return R.id.news_eleven;
            case 11:
                return R.id.news_twelve;
            case 12:
                return R.id.news_thirteen;
            case 13:
                return R.id.news_fourteen;
            case 14:
                return R.id.news_fifteen;
        }
        return 0;
    }
}

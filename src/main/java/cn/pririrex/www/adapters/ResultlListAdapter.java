/*
 * Binds past draws to UltimateRecyclerView rows behind an optional ad row. The constructor picks
 * one ad view, preferring the BannerView, then the Baidu AdView, then the plain banner view, and
 * adRows shifts every draw position by one when it exists. onBindViewHolder either moves that ad
 * view into the ad row's container or fills a draw row with issue, time, lucky ball and, by
 * category, the RedBallView, the SFCResultView or three dice.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.entities.LotteryResult;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SFCResultView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

/**
 * Past draws of one game. When an ad view exists it takes row 0 and the draws follow it.
 * Category 1 and 2 rows open the draw's detail; 3 (balls) and 4 (dice) are high-frequency draws.
 */
public class ResultlListAdapter extends RecyclerViewBaseAdapter<LotteryResult> {
    /**
     * View type returned only for position 0, and only when an ad view exists.
     */
    private static final int TYPE_AD = 2;
    /**
     * Face images for dice values 1 to 6; value n uses index n - 1.
     */
    private static final int[] DICE = {R.drawable.k3_one, R.drawable.k3_two, R.drawable.k3_three,
            R.drawable.k3_four, R.drawable.k3_five, R.drawable.k3_six};
    private final View adView;
    private final int category;

    public ResultlListAdapter(BannerView bannerView, AdView baiduAd, View adBannerView, List<LotteryResult> list, int category) {
        super(list);
        this.adView = bannerView != null ? bannerView : baiduAd != null ? baiduAd : adBannerView;
        this.category = category;
    }

    private int adRows() {
        return adView != null ? 1 : 0;
    }

    @Override
    public LotteryResult getItem(int position) {
        // Removes the ad row from the position to get the draw index, and Math.max clamps the ad
        // row itself to draw 0; e.g. with an ad, position 3 reads draw 2.
        return dataList.get(Math.max(position - adRows(), 0));
    }

    @Override
    public int getAdapterItemCount() {
        // The count includes the ad row, so 10 draws with an ad give 11 rows.
        return dataList.size() + adRows();
    }

    @Override
    public int getItemViewType(int position) {
        return adView != null && position == 0 ? TYPE_AD : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_advert, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_AD) {
            ViewGroup container = (ViewGroup) holder.itemView.findViewById(R.id.bannerContainer);
            // A view can have only one parent, so the ad view is detached from any earlier
            // container before it is added; if it already sits in this container nothing changes.
            if (adView.getParent() != container) {
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                container.addView(adView);
            }
            return;
        }
        final LotteryResult result = getItem(position);
        final AQuery aq = new AQuery(holder.itemView);
        aq.id(R.id.tvIssue).text(result.getIssue() + aq.getContext().getString(R.string.cycle));
        aq.id(R.id.tvCycle).text(result.getTime());
        ((LuckyBallView) aq.id(R.id.lbLuckBall).visibility(result.getLuckyBlue() != null ? View.VISIBLE : View.GONE).getView())
                .setLuckyBlue(result.getLuckyBlue(), false);
        aq.id(R.id.rvRedballView).visibility(category == 1 || category == 3 ? View.VISIBLE : View.GONE);
        aq.id(R.id.sfcView).visibility(category == 2 ? View.VISIBLE : View.GONE);
        aq.id(R.id.diceLayout).visibility(category == 4 ? View.VISIBLE : View.GONE);
        // Category 2 fills the SFCResultView, 4 the dice, and every other category the
        // RedBallView; the SFC and red-ball setters get true only for the first draw row, position
        // 1 with an ad and 0 without.
        if (category == 2) {
            ((SFCResultView) aq.id(R.id.sfcView).getView()).setNumbers(result.getNumbers(), position == adRows());
        } else if (category == 4) {
            int[] ids = {R.id.ivOne, R.id.ivTwo, R.id.ivThree};
            for (int i = 0; i < ids.length; i++) {
                List<String> numbers = result.getNumbers();
                // A missing number counts as 0, while text that is not an integer throws
                // NumberFormatException.
                int n = numbers != null && numbers.size() > i ? Integer.parseInt(numbers.get(i).trim()) : 0;
                // Values outside 1 to 6, including the 0 for a missing number, make the die
                // INVISIBLE so it keeps its space, and clear its background.
                aq.id(ids[i]).visibility(n >= 1 && n <= 6 ? View.VISIBLE : View.INVISIBLE).background(n >= 1 && n <= 6 ? DICE[n - 1] : 0);
            }
        } else {
            ((RedBallView) aq.id(R.id.rvRedballView).getView()).setNumbers(result.getNumbers(), result.getGame(), position == adRows());
        }
        // Categories above 2 get no click listener; setting null also clears a listener left on a
        // recycled row by an earlier bind.
        holder.itemView.setOnClickListener(category > 2 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ResultDetailActivity.class)
                        .putExtra("game", result.getGame())
                        .putExtra("real_name", result.getRealName())
                        .putExtra("categrory", category)
                        .putExtra("issue", result.getIssue()));
            }
        });
    }
}

/*
 * Shows match recommendation rows ahead of the parent adapter's circle plan posts in one
 * RecyclerView. With posts, positions 0 to matchList.size()-1 are matches and the posts follow;
 * without posts, a title row takes position 0 and the matches follow it. Each match row sizes win,
 * draw and lose bars by layout weight, using the spf or rqspf odds chosen by betType.
 * getItemCount, getItemViewType and onBindViewHolder all apply this same offset rule, so a layout
 * change must update all three together.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.app.vipc.livelobby.LayoutCircleMatchRecommendBinding;
import com.app.vipc.livelobby.LayoutNewPlanTitleBinding;

import java.util.ArrayList;
import java.util.List;

public class CircleMatchRecAdapter extends MyCirclePlanRecyclerViewAdapter {
    public static final int TYPE_MATCH_REC = 1000;
    public static final int TYPE_PLAN_TITLE = 1001;
    /**
     * 0 selects the spf odds; any other value selects rqspf, for both the bar weights and the
     * binding.
     */
    private int betType;
    private List<CircleMatchRecInfo> matchList;

    public static class CircleMatchRecViewHolder extends RecyclerView.ViewHolder {
        protected LayoutCircleMatchRecommendBinding binding;

        public CircleMatchRecViewHolder(View itemView, LayoutCircleMatchRecommendBinding binding) {
            super(itemView);
            this.binding = binding;
        }

        public LayoutCircleMatchRecommendBinding getBinding() {
            return this.binding;
        }
    }

    public CircleMatchRecAdapter(List<CircleMatchRecInfo> matchList, int betType) {
        // The parent receives a new empty list, so no posts are passed in and the title-row layout
        // applies while items stays empty.
        super(new ArrayList());
        this.matchList = matchList;
        this.betType = betType;
    }

    public CircleMatchRecAdapter(List<CircleBasePostItemInfo> postList, List<CircleMatchRecInfo> matchList, int betType) {
        super(postList);
        this.matchList = matchList;
        this.betType = betType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case TYPE_MATCH_REC:
                LayoutCircleMatchRecommendBinding matchRecommendBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_circle_match_recommend, parent, false);
                result = new CircleMatchRecViewHolder(matchRecommendBinding.getRoot(), matchRecommendBinding);
                break;
            case TYPE_PLAN_TITLE:
                LayoutNewPlanTitleBinding titleBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_new_plan_title, parent, false);
                // The title joins substring(0, 10) of the first match's matchTime and substring(0,
                // 3) of its displayTime; shorter strings throw StringIndexOutOfBoundsException. An
                // empty matchList shows a fixed text instead, and the title is set only when the
                // holder is created.
                titleBinding.setTitle(this.matchList.isEmpty() ? "暂时没有赛事数据" : this.matchList.get(0).getMatchTime().substring(0, 10) + " " + this.matchList.get(0).getDisplayTime().substring(0, 3));
                titleBinding.executePendingBindings();
                result = new MyCirclePlanRecyclerViewAdapter.ViewHolder(titleBinding.getRoot());
                break;
            default:
                result = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CircleMatchRecViewHolder) {
            // without posts the first row is the title row
            if (this.items.isEmpty()) {
                // Example: no posts and 2 matches gives an item count of 3; position 0 is the
                // title, and positions 1 and 2 map to match indexes 0 and 1.
                position--;
            }
            CircleMatchRecViewHolder matchHolder = (CircleMatchRecViewHolder) holder;
            AQuery aq = new AQuery(holder.itemView);
            CircleMatchRecInfo.BetInfo betInfo = this.matchList.get(position).getBetInfo();
            float win = this.betType == 0 ? betInfo.getSpf().getWin() : betInfo.getRqspf().getWin();
            float draw = this.betType == 0 ? betInfo.getSpf().getDraw() : betInfo.getRqspf().getDraw();
            float lose = this.betType == 0 ? betInfo.getSpf().getLose() : betInfo.getRqspf().getLose();
            // All-zero odds would leave three zero-weight bars, so each is set to 1 for equal
            // thirds; otherwise the raw odds become the weights, so win 2, draw 1, lose 1 gives
            // win twice the weight of each other bar.
            if (win + draw + lose == 0.0f) {
                lose = 1.0f;
                draw = 1.0f;
                win = 1.0f;
            }
            setPercentWeight(aq.id(R.id.winPercent).getView(), win);
            setPercentWeight(aq.id(R.id.drawPercent).getView(), draw);
            setPercentWeight(aq.id(R.id.losePercent).getView(), lose);
            matchHolder.getBinding().setBetType(this.betType);
            matchHolder.getBinding().setMatchInfo(this.matchList.get(position));
            // The tag stores this row's CircleMatchRecInfo, so any code reading the tag later gets
            // the match behind that row.
            holder.itemView.setTag(this.matchList.get(position));
            matchHolder.getBinding().executePendingBindings();
        } else if (!(holder instanceof MyCirclePlanRecyclerViewAdapter.ViewHolder)) {
            // Posts follow the matches, so subtracting matchList.size() gives the parent's own
            // position; with 3 matches, post 0 sits at position 3.
            super.onBindViewHolder(holder, position - this.matchList.size());
        }
    }

    @Override
    public int getItemCount() {
        // Posts plus matches, plus one title row only when there are no posts: 0 posts and 4
        // matches gives 5, while 2 posts and 4 matches gives 6.
        return this.items.size() + this.matchList.size() + (this.items.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (!this.items.isEmpty()) {
            // Positions after the matches are delegated to the parent with the match count
            // removed, keeping them consistent with onBindViewHolder.
            return position < this.matchList.size() ? TYPE_MATCH_REC : super.getItemViewType(position - this.matchList.size());
        }
        if (position == 0) {
            return TYPE_PLAN_TITLE;
        }
        return TYPE_MATCH_REC;
    }

    /**
     * Edits the view's existing params in place, so the view must sit inside a RelativeLayout or
     * the cast throws ClassCastException.
     */
    public void alignPercentText(TextView view, boolean aligned) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (aligned) {
            params.addRule(RelativeLayout.ALIGN_BASELINE, R.id.tv_bf);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        }
        Log.i("dev", "stared");
        view.setLayoutParams(params);
    }

    /**
     * setLayoutParams is what makes the changed weight take effect on the next layout pass; the
     * view's parent must be a LinearLayout for the cast to succeed.
     */
    public void setPercentWeight(View view, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }
}

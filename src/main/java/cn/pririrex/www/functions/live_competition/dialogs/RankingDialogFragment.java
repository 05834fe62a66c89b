/*
 * Shows the reward list for a round. initViews takes a RankChartInfo from the "questionBundle"
 * argument, passes its user list to the inner RewardAdapter, shows the winner count and wires the
 * mall button to an in-app web page. RewardAdapter inflates one row per ChartUser, and
 * RewardViewHolder holds the three views each row binds.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.dati.RankChartInfo;
import cn.pririrex.www.views.CircleImageView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 奖励记录列表
 */
public class RankingDialogFragment extends BaseCardViewFragment {

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_dati_reward;
    }

    @Override
    protected void initViews(View rootView) {
        RankChartInfo chart = (RankChartInfo) getArguments().getSerializable("questionBundle");
        RecyclerView recyclerView = (RecyclerView) aq.id(R.id.recyclerView).getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RewardAdapter(chart.getList()));
        // The winner count comes from getCount rather than the list size, and it is shown only
        // when a list is present.
        if (chart.getList() != null) {
            aq.id(R.id.infoTv1).text(chart.getCount() + "位获奖者");
        }
        aq.id(R.id.mall).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the browser activity with the mall URL passed under the webview_params
                // extra.
                startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ApiUrls.MAIN_JCMALL));
            }
        });
    }

    private class RewardAdapter extends RecyclerView.Adapter<RewardViewHolder> {
        private List<RankChartInfo.ChartUser> users;

        public RewardAdapter(List<RankChartInfo.ChartUser> users) {
            // The list is kept as given; a null list is allowed and produces an empty adapter, as
            // getItemCount returns 0.
            this.users = users;
        }

        @Override
        public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RewardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_reward, parent, false));
        }

        @Override
        public void onBindViewHolder(RewardViewHolder holder, int position) {
            // Each row loads the avatar with a placeholder and sets the nickname and bonus text
            // from the user at that position.
            RankChartInfo.ChartUser user = users.get(position);
            Glide.with(holder.itemView.getContext())
                    .load(user.getAvatar())
                    .dontAnimate()
                    .placeholder(R.drawable.new_avatar_place_holder)
                    .into(holder.avatarView);
            holder.nameView.setText(user.getNickname());
            holder.bonusView.setText(user.getBonus());
        }

        @Override
        public int getItemCount() {
            return users != null ? users.size() : 0;
        }
    }

    private class RewardViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView, bonusView;

        public RewardViewHolder(View view) {
            super(view);
            // The views are looked up once per holder, so binding a recycled row does not search
            // the layout again.
            avatarView = (CircleImageView) view.findViewById(R.id.personal_head_portrait);
            nameView = (TextView) view.findViewById(R.id.username);
            bonusView = (TextView) view.findViewById(R.id.reward);
        }
    }
}

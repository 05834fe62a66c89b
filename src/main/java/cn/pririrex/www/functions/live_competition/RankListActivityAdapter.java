/*
 * Binds a mixed list of ranking rows into a RecyclerView through the multi-type quick adapter. The
 * constructor registers four numeric item types, each with its layout. The library calls convert
 * for each row, and convert hands the row to bindItem. bindItem switches on the same type numbers
 * and casts the row to the matching entity class, so each item's getItemType value must be one of
 * those four and must agree with the item's class.
 */
package cn.pririrex.www.functions.live_competition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.RankListHead;
import cn.pririrex.www.entities.dati.RankListInfo;
import cn.pririrex.www.entities.dati.RankUser;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RankListActivityAdapter extends BaseMultiItemQuickAdapter {


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every element of the data list must implement MultiItemEntity, or this cast throws
        // ClassCastException.
        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    public RankListActivityAdapter(List data) {
        super(data);
        // These type numbers must stay identical to the case labels in bindItem; a type registered
        // without a case gets its layout but no data bound.
        addItemType(6, R.layout.item_dati_rank_head1);
        addItemType(10002, R.layout.item_dati_rank_head2);
        addItemType(10001, R.layout.item_dati_rank_item);
        addItemType(7, R.layout.view_tip);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // An item type not listed below falls through the switch, and its row keeps whatever the
        // inflated or recycled views already show.
        switch (item.getItemType()) {
            case 6:
                RankListHead head = (RankListHead) item;
                holder.setText(R.id.countTv, head.getId());
                holder.setText(R.id.bonusTv, head.getTitle());
                break;
            case 10002:
                bindRankLevels(holder, (RankListInfo.RankLevelList) item);
                break;
            case 10001:
                bindRankUser(holder, (RankUser) item);
                break;
            case 7:
                ((TextView)holder.getView(R.id.nodataTv)).setText("*只显示部分中奖名单");
                break;

        }
    }

    private void bindRankLevels(BaseViewHolder holder, RankListInfo.RankLevelList levels) {
        Context context = holder.itemView.getContext();
        // Each array is ordered by view suffix 2, 1, 3, so list element 0 fills the views ending
        // in 2, element 1 those ending in 1, and element 2 those ending in 3; all four arrays must
        // keep this same order.
        LinearLayout[] rankPanels = {
                (LinearLayout) holder.getView(R.id.rankPnl2),
                (LinearLayout) holder.getView(R.id.rankPnl1),
                (LinearLayout) holder.getView(R.id.rankPnl3),
        };
        ImageView[] avatars = {
                (ImageView) holder.getView(R.id.avatarIv2),
                (ImageView) holder.getView(R.id.avatarIv1),
                (ImageView) holder.getView(R.id.avatarIv3),
        };
        TextView[] names = {
                (TextView) holder.getView(R.id.nameTv2),
                (TextView) holder.getView(R.id.nameTv1),
                (TextView) holder.getView(R.id.nameTv3),
        };
        TextView[] bonuses = {
                (TextView) holder.getView(R.id.bonusTv2),
                (TextView) holder.getView(R.id.bonusTv1),
                (TextView) holder.getView(R.id.bonusTv3),
        };
        // Only the first three users are shown. A null list hides all three panels, while a list
        // of two fills slots 0 and 1 and hides the panel ending in 3.
        for (int i = 0; i < 3; i++) {
            RankUser rankUser;
            if (levels.getList() != null && i < levels.getList().size()) {
                rankUser = levels.getList().get(i);
            } else {
                rankUser = null;
            }
            // Visibility is set on every bind, not only when hiding, because a recycled holder may
            // still have a panel hidden by an earlier, shorter list.
            rankPanels[i].setVisibility(rankUser != null ? View.VISIBLE : View.GONE);
            if (rankUser != null) {
                // The placeholder stays in the avatar view until the image loads, and dontAnimate
                // turns off Glide's cross-fade.
                Glide.with(context)
                        .load(rankUser.getAvatar())
                        .dontAnimate()
                        .placeholder(R.drawable.new_avatar_place_holder)
                        .into(avatars[i]);
                names[i].setText(rankUser.getNickname());
                bonuses[i].setText(rankUser.getBonus());
            }
        }
    }

    /**
     * Binds a single ranked row (avatar, nickname and bonus) from one RankUser, with no null
     * checks, so the item must be non-null.
     */
    private void bindRankUser(BaseViewHolder holder, RankUser rankUser) {
        Glide.with(holder.itemView.getContext())
                .load(rankUser.getAvatar())
                .dontAnimate()
                .placeholder(R.drawable.new_avatar_place_holder)
                .into((ImageView) holder.getView(R.id.personal_head_portrait));
        holder.setText(R.id.nameTv, rankUser.getNickname());
        holder.setText(R.id.bonusTv, rankUser.getBonus());

    }


}

/*
 * Base for a single row holding four entrance views, with the layout chosen by the subclass
 * through getLayoutId. Clicks on all four views go to the adapter itself as its
 * View.OnClickListener, so the subclass's onClick has to tell them apart by view id. Nothing is
 * bound per position; the entrance list is only kept for subclasses to use.
 */
package cn.pririrex.www.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.EntranceInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public abstract class EntranceBaseAdapter extends DataBinder<UltimateRecyclerviewViewHolder>  implements View.OnClickListener{
    protected List<EntranceInfo> entranceItems;

    public EntranceBaseAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<EntranceInfo> entranceItems) {
        super(innerAdapter);
        this.entranceItems = entranceItems;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(getLayoutId(),
                        viewGroup,
                        false);
        UltimateRecyclerviewViewHolder viewHolder = new RecyclerViewBaseAdapter.ViewHolder(view);
        AQuery aQuery = new AQuery(view);
        // Click wiring happens once, when the holder is created, and not on every bind, since the
        // row content is fixed by the layout.
        aQuery.id(R.id.entranceViewOne).clicked(this);
        aQuery.id(R.id.entranceViewTwo).clicked(this);
        aQuery.id(R.id.entranceViewThree).clicked(this);
        aQuery.id(R.id.entranceViewFour).clicked(this);
        return viewHolder;
    }

    protected abstract int getLayoutId();

    /**
     * Empty on purpose: the entrances are static in the layout, and their clicks were already
     * wired in newViewHolder.
     */
    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}

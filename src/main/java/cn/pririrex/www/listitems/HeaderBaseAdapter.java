/*
 * Binds one header row per HeaderInfo, showing its title, an optional left icon and a right button
 * image, and passes taps to the subclass's onItemClick. A resource id of 0 means no image. A zero
 * left image hides the icon, and a zero right image leaves the row without a click handler. The
 * list is held by reference, so the row count and contents follow the caller's list.
 */
package cn.pririrex.www.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.HeaderInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public abstract class HeaderBaseAdapter extends DataBinder<UltimateRecyclerviewViewHolder> {

    protected List<HeaderInfo> headerItems;

    public HeaderBaseAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<HeaderInfo> headerItems) {
        super(innerAdapter);
        this.headerItems = headerItems;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_main_fragment_header,
                        viewGroup,
                        false);
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, final int position) {
        final AQuery query = new AQuery(ultimateRecyclerviewViewHolder.itemView);
        query.id(R.id.contentText).text(headerItems.get(position).getTitle());
        // A left image of 0 sets the view to GONE rather than INVISIBLE, so the title takes its
        // space instead of leaving a gap.
        if (headerItems.get(position).getLeftImage() != 0) {
            query.id(R.id.leftImageView).visibility(View.VISIBLE).image(headerItems.get(position).getLeftImage());
        } else {
            query.id(R.id.leftImageView).visibility(View.GONE);
        }
        // The right image is set before the check below, so a value of 0 is also passed to
        // image(); only the click wiring depends on the zero check.
        query.id(R.id.rightBtn).image(headerItems.get(position).getRightImage());
        if (headerItems.get(position).getRightImage() != 0) {
            query.id(R.id.content_item).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, but the item is looked up at tap
                    // time, so if the list changed without a rebind, the tap reports whichever
                    // item now sits at that index.
                    onItemClick(v, headerItems.get(position));
                }
            });
        } else {
            // Clearing the listener matters on recycled rows, which could otherwise keep the
            // handler of a clickable header bound there earlier.
            query.id(R.id.content_item).clicked(null);
        }
    }

    protected abstract void onItemClick(View v, HeaderInfo headerItem);


    @Override
    public int getItemCount() {
        return headerItems.size();
    }


}

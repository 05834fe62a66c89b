/*
 * Inflates view_card_item into itself and exposes its header and item sections for callers to
 * fill. setType shows one and hides the other, and any type but 1 or 2 hides both.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.qqzb.R;

/** A card row: type 1 shows the site header part, type 2 the article part. */
public class CardItemView extends FrameLayout {
    private final LinearLayout headerView;
    private final RelativeLayout itemView;

    public CardItemView(Context context) {
        super(context);
        // The layout is attached to this frame, so findViewById below finds the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_card_item, this, true);
        headerView = findViewById(R.id.cardHeader);
        itemView = findViewById(R.id.cardItem);
    }

    public LinearLayout getHeaderView() {
        return headerView;
    }

    public RelativeLayout getItemView() {
        return itemView;
    }

    public void setType(int type) {
        headerView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        itemView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }
}

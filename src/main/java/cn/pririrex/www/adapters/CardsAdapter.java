/*
 * Binds a list of CardsInfo entries to CardItemView rows, and each entry's item type decides what
 * is filled in. Type 1 fills the header part: site favicon, name, and either a rating with comment
 * count or a cycle text. Type 2 fills the item part: title, HTML description, submit date and a
 * tag badge. Views are created once and reused through a holder kept in the view's tag, and the
 * type is handed to the view with setType after binding. Favicons load through one AQuery instance
 * built in the constructor, which also supplies the placeholder bitmap.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.CardsInfo;
import cn.pririrex.www.views.CardItemView;

import com.androidquery.AQuery;
import com.app.qqzb.R;

import java.util.List;

public class CardsAdapter extends BaseAdapter {


    private Context context;
    /**
     * Backing list, used as given; getCount, getItem and getView index straight into it, so
     * positions must stay within its size.
     */
    private List<CardsInfo> cards;

    /**
     * Shown in the favicon view while the real image loads; fetched once in the constructor.
     */
    private Bitmap placeholderBitmap = null;

    public CardsAdapter(Context context, List<CardsInfo> cardsInfo) {

        this.context = context;
        this.cards = cardsInfo;

        imageLoader = new AQuery(this.context);
        // Must follow the line above, because getCachedImage is called on imageLoader, which is
        // null until it is created there.
        placeholderBitmap = imageLoader.getCachedImage(R.drawable.icon_place_holder);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private AQuery imageLoader;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CardItemView cardView;
        CardViewHolder holder;
        int itemType = cards.get(position).getItemType();
        // A new CardItemView gets a holder with both the header and the item child views, so one
        // view can serve either type; a recycled view is cast back to CardItemView and its holder
        // read from the tag.
        if (view == null) {
            cardView = new CardItemView(this.context);
            holder = new CardViewHolder();
            cardView.setTag(holder);
            LinearLayout headerView = cardView.getHeaderView();
            holder.headerImage = (ImageView) headerView.findViewById(R.id.ivHeaderImage);
            holder.headerName = (TextView) headerView.findViewById(R.id.tvHeaderName);
            holder.headerRatingBar = (RatingBar) headerView.findViewById(R.id.rbHeaderRatingBar);
            holder.headerCommentCount = (TextView) headerView.findViewById(R.id.tvHeaderCommentCount);
            holder.headerCommentIcon = (ImageView) headerView.findViewById(R.id.ivHeaderCommentIcon);
            holder.cycle = (TextView) headerView.findViewById(R.id.tvCycle);
            RelativeLayout itemView = cardView.getItemView();
            holder.title = (TextView) itemView.findViewById(R.id.tvTitle);
            holder.description = (TextView) itemView.findViewById(R.id.tvDescription);
            holder.commentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
            holder.tagImage = (ImageView) itemView.findViewById(R.id.ivTagImage);
        } else {
            cardView = (CardItemView) view;
            holder = (CardViewHolder) cardView.getTag();
        }


        switch (itemType) {
            case 1:
                // The entry's favicon path is appended to ApiUrls.IMAGE_SERVER, and
                // placeholderBitmap stands in until the image arrives.
                imageLoader.id(holder.headerImage)
                        .image(ApiUrls.IMAGE_SERVER + cards.get(position).getItemFavicon(), true, true, 0, 0, placeholderBitmap, 0);
                holder.headerName.setText(cards.get(position).getSiteName());
                // Page index 1 shows the rating and comment count; any other page hides the rating
                // bar, count and comment icon and shows the cycle text instead.
                if (cards.get(position).getPageIndex() == 1) {
                    holder.headerRatingBar.setRating(cards.get(position).getItemScore());
                    holder.headerCommentCount.setText(cards.get(position).getCommentCount());
                } else {
                    holder.headerRatingBar.setVisibility(View.GONE);
                    holder.headerCommentCount.setVisibility(View.GONE);
                    holder.headerCommentIcon.setVisibility(View.GONE);
                    holder.cycle.setVisibility(View.VISIBLE);
                    holder.cycle.setText(cards.get(position).getCycle());
                }
                break;
            case 2:
                holder.title.setText(cards.get(position).getTitle());
                // The description is parsed as HTML, so its markup is rendered rather than shown
                // as text.
                holder.description.setText(Html.fromHtml(cards.get(position).getDescription()));
                // For this type the view named for the comment count receives the submit date.
                holder.commentCount.setText(cards.get(position).getSubmitDate());
                holder.tagImage.setVisibility(View.VISIBLE);
                // Each known tag key picks a badge drawable; an unknown tag still makes the badge
                // visible but leaves whatever image it already had.
                switch (cards.get(position).getTag()) {
                    case "jiqiao":
                        holder.tagImage.setImageResource(R.drawable.tag_skill);
                        break;
                    case "toutiao":
                        holder.tagImage.setImageResource(R.drawable.tag_headline);
                        break;
                    case "redian":
                        holder.tagImage.setImageResource(R.drawable.tag_hotspot);
                        break;
                    case "dujia":
                        holder.tagImage.setImageResource(R.drawable.tag_exclusive);
                        break;
                    case "huodong":
                        holder.tagImage.setImageResource(R.drawable.tag_activity);
                        break;
                    case "jiajiang":
                        holder.tagImage.setImageResource(R.drawable.tag_coupon);
                        break;
                    default:
                        break;
                }
                break;
        }
        // Runs for every type, including types other than 1 and 2, for which nothing above is
        // bound.
        cardView.setType(itemType);
        return cardView;

    }
}

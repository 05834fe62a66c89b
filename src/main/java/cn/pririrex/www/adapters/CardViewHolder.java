/*
 * Plain holder for one card row's views: a header with image, name, rating and comment count, then
 * cycle, title, description, comment count and tag.
 */
package cn.pririrex.www.adapters;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CardViewHolder {
    ImageView headerImage;
    TextView headerName;
    RatingBar headerRatingBar;
    TextView headerCommentCount;
    ImageView headerCommentIcon;
    TextView cycle;
    TextView title;
    TextView description;
    TextView commentCount;
    ImageView tagImage;
}

/*
 * Plain holder of the text and rating views that one list row binds.
 */
package cn.pririrex.www.adapters;

import android.widget.RatingBar;
import android.widget.TextView;

public class ViewHolder {
    public TextView commentText;
    public TextView commentCount;
    public TextView nickName;
    public RatingBar ratingBar;
    public TextView title;
    public TextView description;
}

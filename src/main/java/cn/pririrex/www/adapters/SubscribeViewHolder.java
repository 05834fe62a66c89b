package cn.pririrex.www.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for the icon and name views of one subscription row.
 */
class SubscribeViewHolder {
    ImageView ivSubscribeIcon;
    TextView tvSubscribeName;
}
